package com.yolanda.cs10.util;

/**
 * Discards every progress report; use it where progress is not shown.
 */
final class NoopProgressListener implements com.d.a.b.m {
	@Override
	public void a(String key, double progress) {
	}
}
