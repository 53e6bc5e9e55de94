/*
 * A title-less Dialog built by createDialog from dialog_custom_progress, which cannot be dismissed
 * by touching outside it.
 */
package com.tortenix.member.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tortenix.member.R;

/**
 * 等待对话框：转圈与一行提示
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_custom_progress);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public CustomProgressDialog setMessage(String message) {
		// A dialog made with the plain constructor has no content view yet, so this lookup gives
		// null and the message is dropped. Returning this lets calls be chained.
		TextView tv_message = (TextView) findViewById(R.id.tv_loading_msg);
		if (tv_message != null) {
			tv_message.setText(message);
		}
		return this;
	}
}
