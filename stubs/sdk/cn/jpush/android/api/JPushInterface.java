/*
 * Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api), which is not served:
 * only the calls the app makes. Whether push is stopped is kept in this stand-in's own
 * SharedPreferences ("jpush", key "push_stopped"), so it lasts across screens and starts.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private static final String PREFS = "jpush";
	private static final String KEY_STOPPED = "push_stopped";

	/** 恢复推送 */
	public static void resumePush(Context context) {
		setStopped(context, false);
	}

	/** 停止推送 */
	public static void stopPush(Context context) {
		setStopped(context, true);
	}

	private static void setStopped(Context context, boolean stopped) {
		context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_STOPPED, stopped).commit();
	}
}
