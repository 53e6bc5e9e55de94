/*
 * Stand-in for the Easemob chat SDK (not served by any registry): only the members this app
 * calls, kept in memory on this device. No chat service is reached.
 */
package com.easemob.util;

import android.os.Environment;

import java.io.File;

/** Where the chat kit keeps its files on external storage. */
public class PathUtil {

	private static final PathUtil INSTANCE = new PathUtil();

	public static PathUtil getInstance() {
		return INSTANCE;
	}

	/** The folder for pictures, made when missing. */
	public File getImagePath() {
		File folder = new File(Environment.getExternalStorageDirectory(), "easemob/image");
		folder.mkdirs();
		return folder;
	}
}
