/*
 * Shows the emoji of one string, one cell per code point, in a seven-column grid built in code and
 * hands a tapped emoji to the parent fragment or else the activity; unlike the library's grid,
 * whose cells come from its layouts and can show its bundled emoji pictures, these cells are plain
 * text drawn by the system font.
 */
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emoji panel library's grid (the library is not served by any registry): a grid
 * of emoji built in code; a tap hands the emoji to the parent fragment, or else the activity, when
 * it is an OnEmojiconClickedListener.
 */
public class EmojiconGridFragment extends Fragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    private static final String ARG_EMOJI = "emojicons";

    static EmojiconGridFragment newInstance(String emojicons) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMOJI, emojicons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String text = getArguments() != null ? getArguments().getString(ARG_EMOJI, Emojicon.PANEL) : Emojicon.PANEL;
        final Emojicon[] emojicons = new Emojicon[text.codePointCount(0, text.length())];
        for (int i = 0, at = 0; i < emojicons.length; i++) {
            int cp = text.codePointAt(at);
            emojicons[i] = Emojicon.fromCodePoint(cp);
            at += Character.charCount(cp);
        }
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(7);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojicons.length;
            }

            @Override
            public Object getItem(int position) {
                return emojicons[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) convertView;
                if (cell == null) {
                    cell = new TextView(parent.getContext());
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                    int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                            parent.getResources().getDisplayMetrics());
                    cell.setPadding(0, pad, 0, pad);
                }
                cell.setText(emojicons[position].getEmoji());
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnEmojiconClickedListener listener = null;
                if (getParentFragment() instanceof OnEmojiconClickedListener) {
                    listener = (OnEmojiconClickedListener) getParentFragment();
                } else if (getActivity() instanceof OnEmojiconClickedListener) {
                    listener = (OnEmojiconClickedListener) getActivity();
                }
                if (listener != null) {
                    listener.onEmojiconClicked(emojicons[position]);
                }
            }
        });
        return grid;
    }
}
