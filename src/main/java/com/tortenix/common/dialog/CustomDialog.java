/*
 * Title-less dialog with a title line, a message, and confirm and cancel buttons. The setters
 * return the dialog so calls can be chained. Both buttons route through onClick, which either
 * hands the confirm tap to the listener or dismisses the dialog.
 */
package com.tortenix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tortenix.common.R;

/**
 * 自定义对话框：标题、内容、确定与取消。确定时调用监听器，取消时关闭
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	private TextView tv_title;
	private TextView tv_message;
	private OnClickListener listener;
	private Object object;

	public CustomDialog(Context context) {
		super(context);
		// This must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom);
		tv_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_message = (TextView) findViewById(R.id.tv_dialog_message);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	/**
	 * The title is written into the layout's title view, because the window's own title bar was
	 * removed.
	 */
	@Override
	public void setTitle(CharSequence title) {
		tv_title.setText(title);
	}

	public CustomDialog setMessage(CharSequence message) {
		tv_message.setText(message);
		return this;
	}

	/** 确定时回调，object 原样传回 */
	public CustomDialog setOnConfirmListener(OnClickListener l, Object object) {
		this.listener = l;
		this.object = object;
		return this;
	}

	@Override
	public void onClick(View v) {
		// On confirm with a listener the dialog stays open, so the listener must dismiss it.
		// Confirm with no listener, and cancel, both just close the dialog.
		if (v.getId() == R.id.btn_confirm && listener != null) {
			listener.onClick(this, v.getId(), object);
		} else {
			dismiss();
		}
	}

	public interface OnClickListener {
		void onClick(CustomDialog dialog, int id, Object object);
	}
}
