/*
 * Resolves a raw resource name to its ID; getIdentifier returns 0 when nothing matches.
 */
package com.yolanda.cs10.util;

import android.content.Context;

public class ResourceUtil {

	public static int getResId(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		return id;
	}
}
