/*
 * Builds the panel in code as a single grid of Emojicon.PANEL over a backspace bar, and forwards
 * emoji taps and the backspace to the listener set with setOnEmojiconClickedListener; the
 * library's panel instead pages through category tabs and a recents page.
 */
package com.rockerhieu.emojicon;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emoji panel library's panel (the library is not served by any registry), built
 * in code: the emoji grid (EmojiconGridFragment) over a bar with a backspace key. An emoji tap and
 * the backspace reach the listener set with setOnEmojiconClickedListener; input/backspace put an
 * emoji into, or delete one char (an emoji whole) from, a text box at its cursor.
 */
public class EmojiconsFragment extends Fragment implements EmojiconGridFragment.OnEmojiconClickedListener {

    public interface OnEmojiconClickedListener extends EmojiconGridFragment.OnEmojiconClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private static final String ARG_SYSTEM_DEFAULT = "useSystemDefaults";

    private OnEmojiconClickedListener listener;

    /**
     * The flag is stored but never read here, so cells are always drawn by the font, whereas the
     * library uses it to choose the system font over its bundled pictures.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SYSTEM_DEFAULT, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        this.listener = listener;
    }

    public OnEmojiconClickedListener getOnEmojiconClickedListener() {
        return listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));

        FrameLayout gridHolder = new FrameLayout(inflater.getContext());
        gridHolder.setId(View.generateViewId());
        panel.addView(gridHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView backspace = new TextView(inflater.getContext());
        backspace.setText("⌫ 删除");
        backspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backspace.setTextColor(Color.DKGRAY);
        backspace.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        backspace.setPadding(pad * 2, pad, pad * 2, pad);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        panel.addView(backspace, lp);

        if (getChildFragmentManager().findFragmentByTag("grid") == null) {
            getChildFragmentManager().beginTransaction()
                    .add(gridHolder.getId(), EmojiconGridFragment.newInstance(Emojicon.PANEL), "grid").commit();
        }
        return panel;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (listener != null) {
            listener.onEmojiconClicked(emojicon);
        }
    }

    /** Puts the emoji at the cursor of editText, over the selected text if any. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    /** Deletes the selection, or the char (an emoji whole) before the cursor of editText. */
    public static void backspace(EditText editText) {
        // Deletes from the text directly, where the library sends a delete key event to the box.
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            start = end = text.length();
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
