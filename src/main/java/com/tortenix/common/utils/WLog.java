/*
 * Debug-level logging, with a default tag or a tag supplied by the caller.
 */
package com.tortenix.common.utils;

import android.util.Log;

/**
 * 日志
 */
public class WLog {

	private static final String TAG = "zrq";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" before it reaches Log.d.
		Log.d(tag, String.valueOf(msg));
	}
}
