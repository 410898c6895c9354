package com.yolanda.cs10.common.view;

/**
 * Kinds of block queued in an XRTextView: text, an inline image, a linked big image, or a line
 * break.
 */
enum InputType {
	TEXT, IMAGE, BIGIMAGE, ENDLINE
}
