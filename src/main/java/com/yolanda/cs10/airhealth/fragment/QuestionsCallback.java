/*
 * Loads an expert's question list. onError receives the expert, a JSONArray of questions and a
 * chat id in values[0], values[1] and values[2].
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONArray;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

class QuestionsCallback extends SimpleCallback<Object> {
    final ExpertQuestionFragment owner;

    QuestionsCallback(ExpertQuestionFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(Object... values) {
        owner.expert = (Expert) values[0];
        owner.questions = (JSONArray) values[1];
        // Fewer than 10 questions, for example 4, means there is no further page, so load-more is
        // turned off before init runs.
        if (owner.questions.size() < 10) {
            owner.questionLv.setPullLoadEnable(false);
        }
        owner.init();
        owner.chatId = (String) values[2];
    }
}
