package com.wutl.common.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/** null 或长度为 0 */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/** 转为整数，null 或无法解析时为 0 */
	public static int toInt(Object obj) {
		if (obj == null) {
			return 0;
		}
		try {
			return Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 转为小数，null 或无法解析时为 0 */
	public static double toDouble(Object obj) {
		if (obj == null) {
			return 0;
		}
		try {
			return Double.parseDouble(obj.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
