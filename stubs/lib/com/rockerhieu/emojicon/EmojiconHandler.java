package com.rockerhieu.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the emoji panel library's emoji finder (the library is not served by any registry).
 * An emoji has a picture when the app holds a drawable named "emoji_" + its code point in lower
 * hex (e.g. emoji_263a); without one it is drawn as text by the font.
 */
public final class EmojiconHandler {

    private static final Map<Integer, Integer> RESOURCES = new HashMap<Integer, Integer>();

    private EmojiconHandler() {
    }

    /**
     * For the char at index of text (up to length): {drawable id, chars the emoji spans}, or
     * {0, 1} when no picture stands for it.
     */
    public static int[] getResourceAndSkip(Context context, CharSequence text, int index, int length) {
        int codePoint = Character.codePointAt(text, index);
        int skip = Math.min(Character.charCount(codePoint), length - index);
        int res = resourceFor(context, codePoint);
        return res == 0 ? new int[] { 0, 1 } : new int[] { res, skip };
    }

    /** Puts the pictures of the emoji of text over them, size pixels high. */
    public static void addEmojis(Context context, Spannable text, int size) {
        int length = text.length();
        for (ImageSpan old : text.getSpans(0, length, ImageSpan.class)) {
            text.removeSpan(old);
        }
        for (int i = 0; i < length;) {
            int[] found = getResourceAndSkip(context, text, i, length);
            if (found[0] != 0) {
                Drawable d = context.getResources().getDrawable(found[0]);
                d.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), i, i + found[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += found[1];
        }
    }

    private static int resourceFor(Context context, int codePoint) {
        if (codePoint < 0x2000) {
            return 0;
        }
        synchronized (RESOURCES) {
            Integer res = RESOURCES.get(codePoint);
            if (res == null) {
                res = context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "drawable",
                        context.getPackageName());
                RESOURCES.put(codePoint, res);
            }
            return res;
        }
    }
}
