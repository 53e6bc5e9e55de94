/*
 * Wraps chat text in a new Spannable from the single shared factory, turning null into an empty
 * one so callers always get a span.
 */
package com.tortenix.easemob.util;

import android.content.Context;
import android.text.Spannable;

/**
 * 聊天文字的显示：把消息文字做成可带表情的 Spannable
 */
public class SmileUtils {

	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return spannableFactory.newSpannable(text == null ? "" : text);
	}
}
