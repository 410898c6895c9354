package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the emoji panel library's text box (the library is not served by any registry): an
 * EditText that shows the emoji typed or put in by the panel, with their pictures when the app has
 * them (see EmojiconHandler), else as the font draws them.
 */
public class EmojiconEditText extends EditText {

    private int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        emojiconSize = (int) getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (emojiconSize > 0 && getText() != null) {
            EmojiconHandler.addEmojis(getContext(), getText(), emojiconSize);
        }
    }
}
