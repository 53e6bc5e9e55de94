/*
 * Stand-in for the Easemob chat SDK (not served by any registry): only the members this app
 * calls, kept in memory on this device. No chat service is reached.
 */
package com.easemob.chat;

/** An image message's content: the picture's file name. */
public class ImageMessageBody extends MessageBody {

	private final String fileName;

	public ImageMessageBody(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
