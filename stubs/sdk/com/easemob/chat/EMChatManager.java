/*
 * Stand-in for the Easemob chat SDK (not served by any registry): only the members this app
 * calls, kept in memory on this device. No chat service is reached.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.Hashtable;

/** The chat client: the conversations held on this device, by user name. */
public class EMChatManager {

	private static final EMChatManager INSTANCE = new EMChatManager();
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** The conversations by user name; empty until a conversation is added. */
	public Hashtable<String, EMConversation> getAllConversations() {
		return conversations;
	}

	/** Forgets this account's conversations, then tells the callback. */
	public void logout(EMCallBack callback) {
		conversations.clear();
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
