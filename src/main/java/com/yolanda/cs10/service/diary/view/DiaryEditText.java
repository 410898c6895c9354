/*
 * EditText that watches its own edits as a TextWatcher. When the text captured before an edit is
 * longer than 1000 characters, it calls OnDiaryEditTextListener, deletes the current selection
 * range and restores the cursor.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 日记编辑文本框
 */
public class DiaryEditText extends EditText implements TextWatcher {
    private OnDiaryEditTextListener onDiaryEditTextListener;
    private int number = 0;
    private int selectionStart;
    private int selectionEnd;
    private CharSequence previousText;

    public DiaryEditText(Context context) {
        super(context);
    }

    public DiaryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiaryEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void afterTextChanged(Editable s) {
        number = s.length();
        selectionStart = getSelectionStart();
        selectionEnd = getSelectionEnd();

        // The check uses the text captured in beforeTextChanged, which the TextWatcher contract
        // calls first; 1001 characters passes, 1000 does not, and nothing happens when no listener
        // is set.
        if (previousText.length() > 1000 && onDiaryEditTextListener != null) {
            onDiaryEditTextListener.onDiaryEditText();
            s.delete(selectionStart, selectionEnd);
            // number and the cursor are set again after setText because the whole text was
            // replaced.
            setText(s);
            number = s.length();
            setSelection(selectionEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setOnDiaryEditTextListener(OnDiaryEditTextListener onDiaryEditTextListener) {
        this.onDiaryEditTextListener = onDiaryEditTextListener;
    }

    public interface OnDiaryEditTextListener {
        /**
         * 当日记中的输入字数超过1000时回调
         */
        void onDiaryEditText();
    }

}
