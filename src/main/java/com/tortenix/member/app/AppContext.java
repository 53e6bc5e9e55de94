/*
 * Application singleton that exposes itself through static accessors and stores string and boolean
 * settings in one private preferences file. It builds file-server image addresses from the API
 * address, and on logout it clears the stored patient and doctor keys.
 */
package com.tortenix.member.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.ImageView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.tortenix.common.api.HttpUtil;
import com.tortenix.member.R;
import com.wutl.common.WBitmap;

/**
 * 全局应用：配置的读写、登录用户、图片显示
 */
public class AppContext extends Application {

	private static final String PREF_NAME = "zrq_member";
	private static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static helpers read this field, so they work only after the application's onCreate
		// has run; before that they find it null.
		instance = this;
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static Context context() {
		return instance;
	}

	public static Resources resources() {
		return instance.getResources();
	}

	private static SharedPreferences preferences() {
		return instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String get(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public static boolean get(String key, boolean defValue) {
		return preferences().getBoolean(key, defValue);
	}

	public static void set(String key, String value) {
		// commit() writes synchronously and blocks until the value is on disk.
		preferences().edit().putString(key, value).commit();
	}

	public static void set(String key, boolean value) {
		preferences().edit().putBoolean(key, value).commit();
	}

	/** 登录的账号 */
	public String getUserName() {
		return get("key_user_name", "");
	}

	/** 退出登录：清除保存的患者信息，并退出聊天服务 */
	public void logout(EMCallBack callBack) {
		preferences().edit().remove("key_patient_info").remove("key_patient_id")
				.remove("key_doctor_info").remove("key_doctor_id").commit();
		// The local keys are cleared before the chat logout, so they are gone even if that logout
		// fails.
		EMChatManager.getInstance().logout(callBack);
	}

	/** 文件服务的地址：接口地址旁的 ftproot/ */
	public static String filesUrl() {
		// A trailing "api" or "api/" becomes "ftproot/", so a base ending in …/api/ yields
		// …/ftproot/. A base without that ending is returned unchanged.
		return HttpUtil.getApiUrl().replaceFirst("api/?$", "ftproot/");
	}

	/** 头像 */
	public static void displayPortrait(ImageView imageView, String name) {
		// The same default avatar stands in while loading and on failure.
		new WBitmap().displayLoadAndErrorBitmap(imageView, filesUrl() + "UploadHeadPortrait/" + name,
				R.drawable.default_avatar, R.drawable.default_avatar);
	}

	/** 诊疗记录的图片 */
	public static void displayDiagnose(ImageView imageView, String name) {
		new WBitmap().displayLoadAndErrorBitmap(imageView, filesUrl() + "Diagnosehistory/" + name,
				R.drawable.default_image, R.drawable.default_image);
	}

	/** 本地文件或网址的图片 */
	public static void displayLocal(ImageView imageView, String pathOrUrl) {
		new WBitmap().displayLoadAndErrorBitmap(imageView, pathOrUrl,
				R.drawable.default_image, R.drawable.default_image);
	}
}
