/*
 * When a question is closed, opens EvaluationFragment for the fragment's expert with the id of the
 * closed session.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.QuestionCloseListener;

class SessionCreatedHandler implements QuestionCloseListener {
    final ExpertQuestionFragment owner;

    SessionCreatedHandler(ExpertQuestionFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCloseQuestion(Long sessionId) {
        owner.turnTo(new EvaluationFragment().setExpert(owner.expert).setSessionId(sessionId));
    }
}
