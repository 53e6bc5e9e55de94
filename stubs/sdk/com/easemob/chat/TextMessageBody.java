/*
 * Stand-in for the Easemob chat SDK (not served by any registry): only the members this app
 * calls, kept in memory on this device. No chat service is reached.
 */
package com.easemob.chat;

/** A text message's content. */
public class TextMessageBody extends MessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
