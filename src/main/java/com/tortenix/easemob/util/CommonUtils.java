/*
 * Reports whether external storage is mounted for reading and writing; a read-only mount counts as
 * absent.
 */
package com.tortenix.easemob.util;

import android.os.Environment;

public class CommonUtils {

	/**
	 * 检测SD卡是否存在（外部存储已挂载）
	 */
	public static boolean isSdcardExists() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
