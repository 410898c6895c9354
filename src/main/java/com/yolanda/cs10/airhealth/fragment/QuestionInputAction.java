/*
 * Dialog that reads a question subject from the given EditText and posts it through
 * ExpertQuestionFragment.postQuestion.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.EditText;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

class QuestionInputAction extends DialogPage {
    final ExpertQuestionFragment owner;
    final EditText input;

    QuestionInputAction(ExpertQuestionFragment fragment, EditText editText) {
        owner = fragment;
        input = editText;
    }

    @Override
    public boolean isCancelable() {
        // The input is trimmed, so text made only of spaces counts as blank. In that case a toast
        // asks again and returning false keeps the dialog open.
        String title = input.getText().toString().trim();
        if (StringUtils.isBlank(title)) {
            ToastUtils.showToast("请输入您的问题主题");
            return false;
        }
        owner.postQuestion(title);
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "请输入您的问题主题";
    }

    @Override
    public View getContentView() {
        return input;
    }
}
