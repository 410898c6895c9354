/*
 * Custom View that lays out a queue of text, emoji, inline-image and remote-image blocks into
 * wrapped lines and draws them itself, with tappable regions for detected links and for blocks
 * that carry a listener. Callers queue TextBlocks through the append methods and endLine;
 * onMeasure then consumes the queue through append, which builds Line objects of positioned
 * LayoutItems, records click rectangles and moves each consumed block into workedInputObjects.
 * onDraw paints those lines, cutting off with an ellipsis when a max line count is set, and
 * onTouchEvent hit-tests the recorded rectangles to highlight a pressed link or block, fire
 * listeners, or schedule the long-press runnable. Layout position is kept in shared fields
 * (drawStart, drawTop, maxHeight, oldLine) that carry over between append calls, so blocks must be
 * laid out in queue order.
 */
package com.yolanda.cs10.common.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.rockerhieu.emojicon.EmojiconHandler;
import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.TextFormatUtil;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.airhealth.fragment.WebFragment;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XRTextView extends View {

	public interface OnClickListener {
		public void onClick();
	}

	/**
	 * Drawn in place of the remaining items on the last visible line when setMaxLine truncates the
	 * text.
	 */
	public static final String ellipsisString = "...";
	private static final String namespace = "rong.android.TextView";
	/**
	 * Matched by findUrls against each appended text; every match becomes a UrlRange whose
	 * characters are underlined and made tappable.
	 */
	public static final String httpUrlRegex = "((([A-Za-z]{3,9}:(?:\\/\\/)?)(?:[\\-;:&=\\+\\$,\\w]+@)?[A-Za-z0-9\\.\\-]+|(?:(www|Www|WWW|Www|WwW|wWW)\\.|[\\-;:&=\\+\\$,\\w]+@)[A-Za-z0-9\\.\\-]+)((:[0-9]+)?)((?:\\/[\\+~%\\/\\.\\w\\-]*)?\\??(?:[\\-\\+=&;%@\\.\\w]*)#?(?:[\\.\\!\\/\\\\\\w]*))?)";// 正则表达式

	public static final int IMG_TOP_MARGIN = DensityUtil.dp2px(3f);// 图片上面空白
	public static final int IMG_BOTTOM_MARGIN = DensityUtil.dp2px(10f);// 图片下面空白
	public static final int BIG_IMAGE_SIZE = DensityUtil.dp2px(78f);// 外链图片尺寸

	private Paint normalPaint = new Paint();
	private Paint hightLightPaint = new Paint();
	private float spacing = DensityUtil.dp2px(1f);// 文字之间的间隔
	private float lineSpacing = DensityUtil.dp2px(3f);// 行距
	/**
	 * Replaced in the constructor by the text size, so emojis match the text height.
	 */
	int emojiSize = DensityUtil.dp2px(22f);// 表情大小

	private float paddingLeft;
	private float paddingRight;
	private float paddingTop;
	private float paddingBottom;

	private float textSize;
	/**
	 * drawStart is the x where the next item goes; firstDrawStart is the x where the current block
	 * began on the current line and is the left edge of its click rectangles.
	 */
	float drawStart;
	float firstDrawStart; // 每行的起始位置
	/**
	 * Left edge of the current link's rectangle on the current line; reset to paddingLeft when a
	 * link wraps.
	 */
	float urlRectLeft;
	private int textColor;
	private int highLightColor;// default hight light color
	private int urlTextColor;// default url text color
	/**
	 * drawTop is the top of the line being filled; maxHeight is the tallest item on it so far and
	 * sets its baseline.
	 */
	float drawTop;
	float maxHeight;
	/**
	 * Set to myWidth - paddingRight on each append, so it depends on the width from the last
	 * onMeasure.
	 */
	float textShowRight;// limit text show below this
	/**
	 * Items of the line being filled; when extending an existing line this is the same list as
	 * oldLine.items.
	 */
	List<LayoutItem> drawObjectList;
	/**
	 * Last already-added line that the current block continues on; null means the current items
	 * form a new line that addNewLine must still add.
	 */
	Line oldLine = null;
	private List<Line> lines;
	private int myWidth, myHeight;
	/**
	 * Set by the constructor and doMeasure; onMeasure only lays out pending blocks while it is
	 * true, so appends after the first layout need doMeasure to appear.
	 */
	private boolean needMeasured;
	/**
	 * -1 or any value of 0 or less means no limit.
	 */
	private int maxLine = -1;// 最大行数
	private boolean supportNewline = false;// 是否支持换行

	/**
	 * Blocks waiting for layout; onMeasure moves them into workedInputObjects, which hit-testing
	 * and getAllText use.
	 */
	private List<TextBlock> inputObjects;// 输入队列
	private List<TextBlock> workedInputObjects;
	private List<UrlRange> urls;// 所有超链接地址

	private TextItem mEllipsisDrawObject;// 省略号

	boolean mSupportSingleTapUrl;

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attrs is dereferenced, so this view must be inflated with attributes; sizes come from
		// the custom namespace with a 15 sp default.
		textSize = DensityUtil.sp2px(attrs.getAttributeIntValue(namespace, "textSize", 15));
		textColor = attrs.getAttributeIntValue(namespace, "textColor", Color.BLACK);
		emojiSize = (int) textSize;
		paddingLeft = DensityUtil.dp2px(10f);
		paddingRight = DensityUtil.dp2px(10f);
		paddingTop = DensityUtil.dp2px(5f);
		paddingBottom = DensityUtil.dp2px(5f);

		normalPaint.setTextSize(textSize);
		normalPaint.setAntiAlias(true);
		hightLightPaint.setAntiAlias(true);
		hightLightPaint.setTextSize(textSize);
		// Links default to the normal text color, so by default they differ from plain text only
		// by their underline.
		urlTextColor = textColor;
		highLightColor = Color.BLUE;
		lines = new ArrayList<Line>();
		needMeasured = true;

		inputObjects = new ArrayList<TextBlock>();
		workedInputObjects = new ArrayList<TextBlock>();
		urls = new ArrayList<UrlRange>();
	}

	/**
	 * Places one block after the content already laid out. It resumes the last line unless
	 * needNewLine is set, wraps whenever an item would pass textShowRight, and records click
	 * rectangles for each line the block touches.
	 */
	private void append(TextBlock input, boolean needNewLine) {
		String s;
		// Before the first measure myWidth is 0, so every item would wrap.
		textShowRight = myWidth - paddingRight;
		oldLine = null;
		if (lines.size() == 0) {
			drawTop = paddingTop;
			drawStart = paddingLeft;
			firstDrawStart = drawStart;
			drawObjectList = new ArrayList<LayoutItem>();
			maxHeight = 0;
		} else {
			oldLine = lines.get(lines.size() - 1);
			// After an ENDLINE the block starts below the previous line's baseline.
			if (needNewLine) {
				drawTop = oldLine.baseline + lineSpacing;
				drawStart = paddingLeft;
				firstDrawStart = drawStart;
				drawObjectList = new ArrayList<LayoutItem>();
				oldLine = null;
				maxHeight = 0;
			} else {
				drawTop = oldLine.top;
				LayoutItem lastItem = oldLine.items.get(oldLine.items.size() - 1);
				drawStart = lastItem.x + lastItem.width;
				firstDrawStart = drawStart;
				drawObjectList = oldLine.items;
				maxHeight = oldLine.baseline - oldLine.top;
			}
		}
		switch (input.type) {
			case ENDLINE:
				break;
			case BIGIMAGE:
			case IMAGE:
				LayoutItem item = null;
				if (input.type == InputType.IMAGE) {
					item = new DrawableItem(this, input.index);
				} else {
					BigImageItem bii = new BigImageItem(this, input.text);
					item = bii;
					bii.loadImage();
				}
				// Closing the line: a line not yet added is added, while an already added one only
				// needs its baseline refreshed.
				if (drawStart + item.width > textShowRight) {
					if (oldLine == null) {
						addNewLine();
					} else {
						oldLine.baseline = drawTop + maxHeight;
						oldLine = null;
					}
					if (input.clickListener != null) {// 换行后之前文字可能存在点击响应
						addClickRect(input, textShowRight);
					}
					drawObjectList = new ArrayList<LayoutItem>();
					drawStart = paddingLeft;
					firstDrawStart = drawStart;
					// The next line starts one line height plus lineSpacing lower.
					drawTop = drawTop + maxHeight + lineSpacing;
					maxHeight = 0;
				}
				if (maxHeight < item.height) {
					maxHeight = item.height;
				}
				item.x = drawStart;
				drawObjectList.add(item);
				drawStart = drawStart + item.width;
				break;

			case TEXT:
				// Walks the formatted string one character or one emoji at a time, building a
				// TextItem or EmojiItem for each.
				s = TextFormatUtil.format(input.text);
				UrlRange urlRange = null;
				for (int i = 0; i < s.length();) {
					boolean newLine = false;

					int[] emojicon = null;
					// A newline only breaks the line when supportNewline is on; otherwise it is
					// measured and drawn like any character.
					if (supportNewline && s.charAt(i) == '\n') {
						newLine = true;
					}
					int skip = 1;
					LayoutItem item1 = null;
					if (!newLine) {
						// The code reads element 0 as a drawable resource (0 meaning no emoji
						// starts at i) and element 1 as how many chars to advance.
						emojicon = EmojiconHandler.getResourceAndSkip(getContext(), s, i, s.length());
						skip = emojicon[1];
					}
					if (emojicon != null && emojicon[0] != 0) {
						item1 = new EmojiItem(this, emojicon[0]);
					} else {
						// Starts tracking a link when position i falls inside one of the block's
						// URL segments, remembering where its rectangle begins.
						if (urlRange == null) {
							urlRange = input.segmentAt(i);
							if (urlRange != null) {
								urlRectLeft = drawStart;
							}
						}

						TextItem item2 = null;
						if (!newLine) {
							// Each character is measured alone and its width truncated to an int,
							// e.g. 8.7 px becomes 8, so a line can drift slightly from the font's
							// own layout.
							float w = normalPaint.measureText(s, i, i + 1);
							item2 = new TextItem();
							item2.text = s.substring(i, i + 1);
							item2.width = (int) w;
							item2.height = (int) normalPaint.getTextSize();
							item2.color = input.color;
							item1 = item2;
							if (urlRange != null) {
								item2.underlined = true;
								item2.color = urlTextColor;
							}
						}
						// At the link's last character the link is registered and its final
						// rectangle ends at that character's right edge; for a newline there is no
						// item, so no rectangle is added.
						if (urlRange != null && i == urlRange.end - 1) {
							urls.add(urlRange);
							if (item2 != null) {
								addUrlClickRect(urlRange, drawStart + item2.width);
							}
							urlRange = null;
						}
					}

					// item1 is null for a newline, and the || short-circuits before it is
					// dereferenced. Example: with textShowRight 300, drawStart 295 and a width of
					// 8, 303 > 300 so the item wraps.
					if (newLine || (drawStart + item1.width > textShowRight)) {
						if (oldLine == null) {
							addNewLine();
						} else {
							oldLine.baseline = drawTop + maxHeight;
							oldLine = null;
						}
						// Before leaving the line, rectangles are closed at the right edge for the
						// part of the block, or of an unfinished link, that lies on it; the link
						// resumes at the left padding on the next line.
						if (input.clickListener != null || urlRange != null) {// 换行后之前文字可能存在点击响应
							if (input.clickListener != null) {
								addClickRect(input, textShowRight);
							}
							if (urlRange != null) {// 换行后之前文字可能存在链接
								addUrlClickRect(urlRange, textShowRight);
								urlRectLeft = paddingLeft;
							}
						}
						drawObjectList = new ArrayList<LayoutItem>();
						drawStart = paddingLeft;
						firstDrawStart = drawStart;
						drawTop = drawTop + maxHeight + lineSpacing;
						maxHeight = 0;
					}
					// A newline contributes no item but gives the next line one text height, so
					// consecutive newlines still leave visible blank lines.
					if (newLine) {
						maxHeight = textSize;
					} else {
						if (maxHeight < item1.height)
							maxHeight = item1.height;
						item1.x = drawStart;
						drawObjectList.add(item1);
						drawStart = drawStart + item1.width;
					}

					i += skip;

				}

				break;
		}
		// Blocks that placed nothing (ENDLINE, empty text) add no line and no click rectangle.
		if (drawObjectList.size() > 0) {
			if (oldLine == null) {
				addNewLine();
			} else {
				oldLine.baseline = drawTop + maxHeight;
			}
			if (input.clickListener != null) {
				// The last rectangle ends at drawStart, where the block's content actually stops.
				addClickRect(input, drawStart);
			}
		}
	}

	/**
	 * True for any character above 127 except the five listed punctuation code points.
	 */
	private boolean isNotShortChar(char c) {
		return c > 127 &&
				!(c == '\u3001' || c == '\uff0c' || c == '\u3002' || c == '\uff1a' || c == '\uff01');
	}

	/**
	 * Rectangles span the line height plus lineSpacing, so a block's rectangles on consecutive
	 * lines touch with no gap. input.rects exists only when a listener was given, which is why
	 * every caller checks clickListener first.
	 */
	void addClickRect(TextBlock input, float right) {
		RectF rect = new RectF();
		rect.left = firstDrawStart;
		rect.right = right;
		rect.top = drawTop;
		rect.bottom = drawTop + maxHeight + lineSpacing;
		input.rects.add(rect);
	}

	void addNewLine() {
		Line line = new Line();
		// The line keeps a reference to drawObjectList, so items added later are still drawn as
		// part of it.
		line.items = drawObjectList;
		line.top = drawTop;
		line.baseline = drawTop + maxHeight;
		lines.add(line);
	}

	void addUrlClickRect(UrlRange urlRange, float right) {
		RectF rect = new RectF();
		rect.left = urlRectLeft;
		rect.right = right;
		rect.top = drawTop;
		rect.bottom = drawTop + maxHeight + lineSpacing;
		urlRange.rects.add(rect);
	}

	/**
	 * Starts a new line first unless the last queued block is already an ENDLINE; only the pending
	 * queue is checked, not content already laid out.
	 */
	public void appendBigImage(String url, OnClickListener listener) {
		TextBlock input = new TextBlock();
		input.type = InputType.BIGIMAGE;
		input.text = url;
		if (listener != null) {
			input.clickListener = listener;
			input.rects = new ArrayList<RectF>();
		}
		if (inputObjects.size() > 0 && inputObjects.get(inputObjects.size() - 1).type != InputType.ENDLINE) {
			endLine();
		}
		inputObjects.add(input);
	}

	public void appendContentText(String content, OnClickListener listener) {

	}

	public void appendHighlightedText(String content, OnClickListener listener) {
		appendText(content, listener, highLightColor);
	}

	public void appendImage(int resId) {
		appendImage(resId, false);
	}

	public void appendImage(int resId, boolean bigImage) {
		TextBlock input = new TextBlock();
		input.type = InputType.IMAGE;
		input.index = resId;
		// Marked highlighted so onMeasure keeps the preceding text block as the candidate for
		// highlight extension across inline images.
		input.highlighted = true;
		inputObjects.add(input);
	}

	public void appendText(String content) {
		appendText(content, null, textColor);
	}

	public void appendText(String content, OnClickListener listener) {
		appendText(content, listener, textColor);
	}

	/**
	 * URLs are found here, before queueing, so the segments exist when append lays the text out.
	 */
	public void appendText(String content, OnClickListener listener, int color) {
		TextBlock input = new TextBlock();
		input.text = content;
		input.color = color;
		input.type = InputType.TEXT;
		if (listener != null) {
			input.clickListener = listener;
			input.rects = new ArrayList<RectF>();
		}
		findUrls(input);
		inputObjects.add(input);
	}

	/** 检查url,若无http 加http */
	String changeUrl(String url) {
		return url.contains("://") ? url : "http://" + url;
	}

	/**
	 * Does not request layout or set needMeasured; call doMeasure afterwards so the new content is
	 * laid out.
	 */
	public void clear() {
		lines.clear();
		workedInputObjects.clear();
		inputObjects.clear();
		urls.clear();
	}

	void copyStringToClipBoard(String str) {
		ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("data", str);
		cm.setPrimaryClip(clip);
	}

	public void doMeasure() {
		needMeasured = true;
		requestLayout();
	}

	/** 画边上的高亮背景 */
	void drawRects(Canvas canvas, List<RectF> rects) {
		for (int i = 0; i < rects.size(); i++) {
			canvas.drawRoundRect(rects.get(i), DensityUtil.dp2px(3f), DensityUtil.dp2px(3f), normalPaint);
		}
	}

	public void endLine() {
		TextBlock input = new TextBlock();
		input.type = InputType.ENDLINE;
		inputObjects.add(input);
	}

	/** 判断文本中有无url */
	public void findUrls(TextBlock input) {
		Matcher matcher = Pattern.compile(httpUrlRegex).matcher(input.text);// 添加匹配条件
		while (matcher.find()) {// 如果匹配到目标是会执行
			if (input.segments == null) {
				input.segments = new ArrayList<UrlRange>();
			}
			UrlRange urlRange = new UrlRange();
			urlRange.start = matcher.start();
			urlRange.end = matcher.end();
			urlRange.url = matcher.group();
			input.segments.add(urlRange);
		}
	}

	/**
	 * Only blocks already laid out are included; pending blocks are left out.
	 */
	String getAllText() {
		StringBuilder builder = new StringBuilder();
		for (TextBlock data : workedInputObjects) {
			if (data.type == InputType.TEXT) {
				builder.append(data.text);
			}
		}
		return builder.toString();
	}

	/**
	 * True from the ACTION_DOWN that posted longClickPerformer, so UP and CANCEL know a callback
	 * may need removing.
	 */
	boolean mHasPerformLongClick;
	private LongPressRunnable longClickPerformer = new LongPressRunnable(this);

	private long tapDownTime = 0;
	/**
	 * The link under the finger; kept after UP or CANCEL while popupWindow is set so its highlight
	 * stays visible.
	 */
	UrlRange pressedUrl;
	TextBlock pressedInputObject;
	PopupWindow popupWindow;

	boolean copyMode;// copy mode

	@Override
	protected void onDraw(Canvas canvas) {

		// Copy mode greys the whole text area before the text is drawn.
		if (copyMode) {
			normalPaint.setColor(0xFFCCCCCC);
			canvas.drawRoundRect(new RectF(paddingLeft, paddingTop, getWidth() - paddingRight, getHeight()),
					DensityUtil.dp2px(3f), DensityUtil.dp2px(3f), normalPaint);
		}
		// Press highlights are drawn before the items so the text stays on top.
		if (pressedUrl != null) {
			normalPaint.setColor(0xFFCCCCCC);
			drawRects(canvas, pressedUrl.rects);
		}
		if (pressedInputObject != null) {
			normalPaint.setColor(0xFFCCCCCC);
			drawRects(canvas, pressedInputObject.rects);
		}

		boolean needShowEllipsis = false;// 是否需要显示省略号
		if (maxLine > 0 && maxLine < lines.size()) {
			needShowEllipsis = true;
		}
		for (int i = 0; i < lines.size(); i++) {
			// Lines past maxLine are never drawn.
			if (i == maxLine)
				return;
			Line line = lines.get(i);
			float x = paddingLeft;
			float maxLineWidthWithoutEllipsis = myWidth - paddingRight;

			for (int j = 0; j < line.items.size(); j++) {
				LayoutItem item = line.items.get(j);

				// On the last visible line, once the space left cannot hold both the ellipsis and
				// the next item, the ellipsis replaces the rest. Example: right limit 300, x 270,
				// ellipsis 30 and item 8 wide gives 30 < 38, so the ellipsis is drawn at 272 and
				// drawing stops.
				if (needShowEllipsis &&
						maxLine == i + 1 &&
						maxLineWidthWithoutEllipsis - x < mEllipsisDrawObject.width + item.width) {
					mEllipsisDrawObject.x = x + DensityUtil.dp2px(2f);
					mEllipsisDrawObject.draw(canvas, line, normalPaint);
					return;
				}
				item.draw(canvas, line, normalPaint);
				if (needShowEllipsis) {
					// x only needs tracking when an ellipsis may be drawn.
					x = item.x + item.width;
				}
			}
		}
	}

	/** 默认设置 长宽 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is always taken from the spec, but height is only recomputed while needMeasured is
		// set.
		myWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (needMeasured) {
			needMeasured = false;
			TextBlock lastUrlObject = null;
			// Finds the last laid-out non-ENDLINE block; if it is text, a leading ENDLINE in this
			// batch may extend its highlight.
			for (int i = workedInputObjects.size() - 1; i >= 0; i--) {
				TextBlock urlObject = workedInputObjects.get(i);
				if (urlObject.type == InputType.ENDLINE) {
					continue;
				}
				if (urlObject.type == InputType.TEXT) {
					lastUrlObject = urlObject;
				}
				break;
			}
			boolean endLineLastTime = false;
			for (int i = 0; i < inputObjects.size(); i++) {
				TextBlock input = inputObjects.get(i);

				if (input.type == InputType.ENDLINE) {
					// Only the first ENDLINE of a run acts, so several endLine calls make one
					// break, and an ENDLINE before any line exists is ignored. The block's last
					// click rectangle is stretched to the right edge so its highlight fills the
					// rest of the line.
					if (!endLineLastTime && lines.size() != 0) {// 当前是换行,且上次不是换行
						if (lastUrlObject != null) {// 换行前,之前文字带高亮,则高亮到行尾延伸
							if (lastUrlObject.clickListener != null && lastUrlObject.rects.size() > 0) {
								lastUrlObject.rects.get(lastUrlObject.rects.size() - 1).right = myWidth - paddingRight;
							}
						}
						endLineLastTime = true;
					}
				} else {

					append(inputObjects.get(i), endLineLastTime);
					workedInputObjects.add(input);
					endLineLastTime = false;
					// Text becomes the candidate, highlighted inline images keep the previous one,
					// and any other block clears it.
					lastUrlObject = input.type == InputType.TEXT ?
							input : (input.type == InputType.IMAGE && input.highlighted) ?
									lastUrlObject : null;
				}
			}
			// Pending blocks are consumed; later layouts only append new ones to the existing
			// lines.
			inputObjects.clear();
			// Height ends at the baseline of the last visible line plus bottom padding, e.g.
			// maxLine 2 with 5 lines uses the second line.
			if (lines.size() > 0) {
				Line line;
				if (maxLine > 0 && maxLine < lines.size()) {
					line = lines.get(maxLine - 1);
				} else {
					line = lines.get(lines.size() - 1);
				}
				myHeight = (int) (line.baseline + paddingBottom);
			} else
				myHeight = (int) (paddingTop + paddingBottom);
		}

		super.setMeasuredDimension(myWidth, myHeight);
	}

	/** 处理超链接与可点击文字的点击 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// DOWN picks the first URL rect, then the first clickable block, containing the point. A
		// tap counts only if UP comes before the long-press timeout.
		boolean result = false;
		boolean clicked = false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_DOWN:
				// Used on UP to tell a tap from a long press.
				tapDownTime = System.currentTimeMillis();
				for (UrlRange ur : urls) {//判断 点击是否在url上
					for (RectF rect : ur.rects) {
						if (rect.contains(x, y)) {
							pressedUrl = ur;
							invalidate();
							break;
						}
					}
					if (pressedUrl != null) {
						break;
					}
				}
				if (pressedUrl != null) {
					longClickPerformer.downX = event.getX();
					longClickPerformer.downY = event.getY();
					longClickPerformer.pressedSegment = pressedUrl;
				}
				// The long-press callback is posted whenever single-tap link mode is on or the
				// press is on a link.
				if (mSupportSingleTapUrl || pressedUrl != null) {
					mHasPerformLongClick = true;
					postDelayed(longClickPerformer, ViewConfiguration.getLongPressTimeout());
				}
				// In single-tap link mode a press on a link skips the block hit-test.
				if (mSupportSingleTapUrl && pressedUrl != null) {
					result = true;
					break;
				}
				for (TextBlock input : workedInputObjects) {
					if (input.clickListener != null) {
						for (RectF rect : input.rects) {
							if (rect.contains(x, y)) {
								pressedInputObject = input;
								invalidate();
								result = true;
								break;
							}
							if (pressedInputObject != null) {
								break;
							}
						}
					}
				}
				if (pressedInputObject != null || pressedUrl != null) {
					result = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				pressedInputObject = null;
				// The link stays pressed while its popup is open.
				if (popupWindow == null) {
					pressedUrl = null;
				}
				if (mHasPerformLongClick) {
					removeCallbacks(longClickPerformer);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP: // 手指释放
				long tapTime = System.currentTimeMillis() - tapDownTime;
				if (mHasPerformLongClick) {
					removeCallbacks(longClickPerformer);
				}
				// With a 500 ms timeout, an UP 300 ms after DOWN counts as a tap and an UP after
				// 600 ms does not.
				if (tapTime < ViewConfiguration.getLongPressTimeout()) {
					if (mSupportSingleTapUrl && pressedUrl != null) {
						// Type 0 shows the copy / open / open-in-browser menu for the link.
						showPopUpWindow(changeUrl(pressedUrl.url), y, 0);
						clicked = true;
					} else {
						// The listener only fires if the finger is lifted inside one of the
						// pressed block's rectangles.
						if (pressedInputObject != null) {
							for (int i = 0; i < pressedInputObject.rects.size(); i++) {
								if (pressedInputObject.rects.get(i).contains(x, y)) {
									pressedInputObject.clickListener.onClick(); // 调用监听
									clicked = true;
									break;
								}
							}
						}
					}
				}
				result = clicked;
				if (popupWindow == null) {// 有popupwindou 需要调用dismiss的时候重置
					pressedUrl = null;
				}
				pressedInputObject = null;
				invalidate();
				break;
		}
		// Handled events return true; otherwise the event is consumed while a popup is open and
		// passed to View otherwise.
		if (result) {
			return result || clicked;
		}
		result = popupWindow != null || super.onTouchEvent(event);
		return result;
	}

	void openUrlInBrowser(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast("打开网址失败");
		}

	}

	void openUrlInWebFragment(String url) {
		// Does nothing when no MainActivity is found.
		MainActivity activity = ActivityStack.findMainActivity();
		if (activity != null) {
			WebFragment fragment = new WebFragment();
			fragment.setCurUrl(url);
			activity.gotoFragment(fragment);
		}
	}

	/**
	 * The color is copied into each block when it is appended, so only later appendHighlightedText
	 * calls use it.
	 */
	public void setDefaultHighLightColor(int color) {
		highLightColor = color;
		postInvalidate();
	}

	/**
	 * The ellipsis is built here because onDraw needs it whenever maxLine is positive; the height
	 * from onMeasure depends on maxLine, so call doMeasure after changing it.
	 */
	public void setMaxLine(int line) {
		maxLine = line;
		if (line > 0) {
			mEllipsisDrawObject = new TextItem();
			mEllipsisDrawObject.color = textColor;
			mEllipsisDrawObject.text = ellipsisString;
			mEllipsisDrawObject.height = (int) textSize;
			mEllipsisDrawObject.width = (int) normalPaint.measureText(ellipsisString) + DensityUtil.dp2px(10f);
		}
	}

	/**
	 * Does not call the View implementation; the values only affect blocks laid out afterwards.
	 */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	/**
	 * Only affects text laid out afterwards.
	 */
	public void setSupportNewline(boolean supportNewline) {
		this.supportNewline = supportNewline;
	}

	public void setSupportSingleTapUrl(boolean supportSingleTapUrl) {
		mSupportSingleTapUrl = supportSingleTapUrl;
	}

	/**
	 * Only later appended blocks use it; existing items and the ellipsis keep the color they were
	 * given.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		postInvalidate();
	}

	/**
	 * Existing items keep their measured sizes, and emojiSize is not updated; only text laid out
	 * afterwards uses the new size.
	 */
	public void setTextSize(float textSize) {
		this.textSize = DensityUtil.sp2px(textSize);
		normalPaint.setTextSize(this.textSize);
		hightLightPaint.setTextSize(this.textSize);
		postInvalidate();// 复写view时，涉及到重设参数时，一定要强迫去重绘一次
	}

	/** arrive config $height height to draw menu */
	void showPopUpWindow(String urlString, float y, int type) {
		if (popupWindow != null) {
			popupWindow.dismiss(); // popupWindow != null ,首先消除已存在
		}
		popupWindow = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); // 新建popupWindow对象
		PopMenuView menuView = new PopMenuView(getContext()); // 生成菜单的样式
		String[] titles;
		if (type == 1) {
			titles = new String[] { "复制" };
			copyMode = true; // 普通文本的长按监听
			invalidate();
		} else {
			titles = new String[] { "复制", "打开", "在浏览器中打开" };// 若为地址
		}
		menuView.setMenu(titles, new PopupMenuClickListener(this, urlString));
		popupWindow.setContentView(menuView);// 设置显示的界面样式
		popupWindow.setSplitTouchEnabled(true); // 设置窗体可分割
		popupWindow.setOutsideTouchable(true); // 设置点击窗体以外位置，窗口消除；
		popupWindow.setOnDismissListener(new PopupDismissListener(this)); // 设置窗口消除的监听
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.long_tap_menu_bg)); // 设置背景图片
		int[] location = new int[2];
		getLocationOnScreen(location);
		// Puts the menu 50 dp above the touch point on screen, e.g. view top at 400, touch y 30
		// and 50 dp as 100 px gives 330.
		int realY = (int) (location[1] + y) - DensityUtil.dp2px(50f);
		popupWindow.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, realY); // 显示窗口,以onTouchEvent中传来的y作为height显示
	}

}
