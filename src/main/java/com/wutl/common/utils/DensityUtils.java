package com.wutl.common.utils;

import android.content.Context;

/**
 * 尺寸工具
 */
public class DensityUtils {

	/** dip 转 px */
	public static int dip2px(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	/** 屏幕宽度（px） */
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
