/*
 * Stand-in for the Easemob chat SDK (not served by any registry): only the members this app
 * calls, kept in memory on this device. No chat service is reached.
 */
package com.easemob;

/** Told how a chat-service call ended. */
public interface EMCallBack {
	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String message);
}
