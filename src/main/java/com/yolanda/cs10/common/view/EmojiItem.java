package com.yolanda.cs10.common.view;

/**
 * An emoji found in the text, drawn square at the view's emoji size.
 */
class EmojiItem extends DrawableItem {

	EmojiItem(XRTextView view, int resId) {
		super(view, resId);
		width = view.emojiSize;
	}
}
