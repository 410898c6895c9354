/*
 * Reports a request to close one question, passing the value under the question's id key to the
 * adapter's QuestionCloseListener.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

class CloseQuestionClickListener implements View.OnClickListener {

    final QuestionAdapter owner;
    final JSONObject      question;

    CloseQuestionClickListener(QuestionAdapter questionAdapter, JSONObject question) {
        owner = questionAdapter;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must already be set with setCloseListener when a tap arrives.
        owner.listener.onCloseQuestion(question.getLong("id"));
    }
}
