package com.wutl.common.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

	/** 复制文件，失败返回 false */
	public static boolean copyFile(File from, File to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/** 外部存储下名为 name 的目录，没有则创建 */
	public static File getSaveFolder(String name) {
		File folder = new File(Environment.getExternalStorageDirectory(), name);
		folder.mkdirs();
		return folder;
	}

	/** 外部存储下 folder 目录中名为 name 的文件（目录没有则创建） */
	public static File getSaveFile(String folder, String name) {
		return new File(getSaveFolder(folder), name);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// 忽略
			}
		}
	}
}
