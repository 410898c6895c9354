package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final ExpertQuestionFragment owner;

    QuestionItemClickListener(ExpertQuestionFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so item positions are shifted by one
        owner.questions.getJSONObject(position - 1);
        // Every row opens the same type 2 chat with the expert, whichever question was tapped.
        owner.turnTo(new ChatFragment().setChatType(2).setToUser(owner.expert));
    }
}
