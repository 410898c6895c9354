/*
 * Maps chart and body-shape drawable resource IDs to colored bar drawables and the ARGB colors
 * that match them. getBarDrawables returns the segment drawables and, as a side effect, overwrites
 * the shared static activeColors with a parallel array of palette colors. Readers of activeColors
 * therefore see the result of the most recent successful call. getBodyColor picks one of three
 * palette colors for each body shape. Both methods throw a RuntimeException for any resource ID
 * they do not list.
 */
package com.yolanda.cs10.util;

import android.graphics.Color;

import com.yolanda.cs10.R;

public class BarColors {
	/**
	 * Five opaque colors indexed 0 to 4; every activeColors entry is picked from here by index.
	 */
	public static int[] colorPalette = new int[] { Color.argb(255, 166, 185, 244), Color.argb(255, 151, 88, 160), Color.argb(255, 99, 201, 23), Color.argb(255, 255, 192, 40),
			Color.argb(255, 212, 41, 51) };
	/**
	 * Null until getBarDrawables first succeeds. After that it holds the colors for the last bar
	 * requested, with the same length as the drawable array that call returned.
	 */
	public static int[] activeColors = null;

	/**
	 * Example: bar4 returns four drawables and sets activeColors to palette entries 1 through 4,
	 * so index k of each array describes the same segment.
	 */
	public static int[] getBarDrawables(int drawable) {
		int[] drawables;
		switch (drawable) {
		case R.drawable.bar_2:
			drawables = new int[] { R.drawable.bar_cyan, R.drawable.bar_yellow };
			activeColors = new int[] { colorPalette[2], colorPalette[3] };
			break;
		case R.drawable.bar2:
			drawables = new int[] { R.drawable.bar_purple, R.drawable.bar_cyan };
			activeColors = new int[] { colorPalette[0], colorPalette[2] };
			break;
		case R.drawable.bar3_1:
			drawables = new int[] { R.drawable.bar_purple, R.drawable.bar_cyan, R.drawable.bar_yellow };
			activeColors = new int[] { colorPalette[1], colorPalette[2], colorPalette[3] };
			break;
		case R.drawable.bar3_2:
			drawables = new int[] { R.drawable.bar_cyan, R.drawable.bar_yellow, R.drawable.bar_red };
			activeColors = new int[] { colorPalette[2], colorPalette[3], colorPalette[4] };
			break;
		case R.drawable.bar3_3:
			drawables = new int[] { R.drawable.bar_purple, R.drawable.bar_cyan, R.drawable.bar_yellow };
			activeColors = new int[] { colorPalette[1], colorPalette[2], colorPalette[2] };
			break;
		case R.drawable.bar4:
			drawables = new int[] { R.drawable.bar_purple, R.drawable.bar_cyan, R.drawable.bar_yellow, R.drawable.bar_red };
			activeColors = new int[] { colorPalette[1], colorPalette[2], colorPalette[3], colorPalette[4] };
			break;
		case R.drawable.bar5:
			drawables = new int[] { R.drawable.bar_blackish, R.drawable.bar_purple, R.drawable.bar_cyan, R.drawable.bar_yellow, R.drawable.bar_red };
			activeColors = new int[] { colorPalette[0], colorPalette[1], colorPalette[2], colorPalette[3], colorPalette[4] };
			break;
		// An unknown ID throws before activeColors is assigned, so the colors from the previous
		// call stay in place.
		default:
			throw new RuntimeException("获取资源时，未知的参数异常");
		}
		return drawables;
	}

	/**
	 * Shapes 1–3, 4–6 and 7–9 each share one color, equal to palette entries 1, 2 and 3
	 * respectively.
	 */
	public static int getBodyColor(int bag) {
		int color;
		switch (bag) {
		case R.drawable.bodyshape1:
			color = Color.argb(255, 151, 88, 160);
			break;
		case R.drawable.bodyshape2:
			color = Color.argb(255, 151, 88, 160);
			break;
		case R.drawable.bodyshape3:
			color = Color.argb(255, 151, 88, 160);
			break;
		case R.drawable.bodyshape4:
			color = Color.argb(255, 99, 201, 23);
			break;
		case R.drawable.bodyshape5:
			color = Color.argb(255, 99, 201, 23);
			break;
		case R.drawable.bodyshape6:
			color = Color.argb(255, 99, 201, 23);
			break;
		case R.drawable.bodyshape7:
			color = Color.argb(255, 255, 192, 40);
			break;
		case R.drawable.bodyshape8:
			color = Color.argb(255, 255, 192, 40);
			break;
		case R.drawable.bodyshape9:
			color = Color.argb(255, 255, 192, 40);
			break;
		default:
			throw new RuntimeException("获取颜色时资源ID未知");
		}
		return color;
	}
}
