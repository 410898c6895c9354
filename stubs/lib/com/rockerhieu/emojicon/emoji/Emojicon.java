package com.rockerhieu.emojicon.emoji;

import java.io.Serializable;

/**
 * Stand-in for the emoji panel library's emoji value (the library is not served by any registry):
 * one emoji as the text it inserts.
 */
public class Emojicon implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The panel's emoji: characters of the Basic Multilingual Plane that the system font draws, so
     * each is one char of text (the app's text view measures text one char at a time).
     */
    public static final String PANEL = "☺☀☁☔☕⛄⛅⚡❄✨⭐☎⌚⌛⏰⏳✂✉✏⚽⚾⛳⛵✈⛺⛪⛲⚓☝✊✋✌❤♨♻⚠⛔✅✔✖❌❎❓❗⭕➕〽♠♥♣♦";

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
