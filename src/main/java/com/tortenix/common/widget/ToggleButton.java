/*
 * A single boolean drives the label and the background. Every change goes through showState, and
 * only a user tap reaches the listener.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 开关按钮：点击切换开/关并通知监听；setToggleOn/setToggleOff只设置状态
 */
public class ToggleButton extends TextView {

	private boolean toggleOn = false;
	private OnToggleChanged listener;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		// The initial off state is drawn here, so the view is never blank before the first change.
		showState();
	}

	/** 切换状态并通知监听 */
	private void toggle() {
		toggleOn = !toggleOn;
		showState();
		// The listener is optional; without one, a tap still toggles the view.
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	/**
	 * Use these to restore a saved state without firing the listener.
	 */
	public void setToggleOn() {
		toggleOn = true;
		showState();
	}

	public void setToggleOff() {
		toggleOn = false;
		showState();
	}

	private void showState() {
		setText(toggleOn ? "开" : "关");
		setBackgroundColor(toggleOn ? Color.parseColor("#3CB371") : Color.parseColor("#AAAAAA"));
	}

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		listener = onToggleChanged;
	}

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}
}
