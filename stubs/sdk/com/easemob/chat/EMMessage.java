/*
 * Stand-in for the Easemob chat SDK (not served by any registry): only the members this app
 * calls, kept in memory on this device. No chat service is reached.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

/** One chat message: its type, body, time and extra attributes. */
public class EMMessage {

	public enum Type {
		TXT, IMAGE, VOICE, LOCATION, FILE
	}

	private final Type type;
	private final MessageBody body;
	private final long msgTime;
	private final Map<String, Boolean> attributes = new HashMap<String, Boolean>();

	public EMMessage(Type type, MessageBody body, long msgTime) {
		this.type = type;
		this.body = body;
		this.msgTime = msgTime;
	}

	public Type getType() {
		return type;
	}

	public MessageBody getBody() {
		return body;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setAttribute(String name, boolean value) {
		attributes.put(name, value);
	}

	public boolean getBooleanAttribute(String name, boolean def) {
		Boolean value = attributes.get(name);
		return value == null ? def : value;
	}
}
