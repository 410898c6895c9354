/*
 * Holds one question and its answer in public fields, with getters and setters.
 */
package com.yolanda.cs10.common.calc;

public class QuestionAnswer {

    public String question;

    public String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "问题是：" + question + ", 回答：" + answer;
    }
}
