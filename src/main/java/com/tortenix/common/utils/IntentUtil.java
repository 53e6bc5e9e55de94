/*
 * Starts activities from a context, with an optional Bundle of extras, and can finish the caller
 * afterwards or ask for a result.
 */
package com.tortenix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class IntentUtil {

	public static void gotoActivity(Context context, Class<?> cls) {
		gotoActivity(context, cls, null);
	}

	public static void gotoActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
		// context, such as the application.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void gotoActivityAndFinish(Activity activity, Class<?> cls) {
		gotoActivityAndFinish(activity, cls, null);
	}

	public static void gotoActivityAndFinish(Activity activity, Class<?> cls, Bundle bundle) {
		gotoActivity(activity, cls, bundle);
		activity.finish();
	}

	public static void gotoActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		// This path cannot pass any extras.
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}
}
