/*
 * Gives each screen the same start-up order, a custom action bar, its own HttpUtil and a wait
 * dialog built on first use. onCreate pushes the activity onto WActivityStack, sets the layout
 * from getLayoutId, builds the action bar, then runs init, initView and initData; onDestroy pops
 * it again. Subclasses supply the layout and may supply a title string id or their own action bar
 * layout.
 */
package com.tortenix.member.app.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortenix.common.api.HttpUtil;
import com.tortenix.member.R;
import com.tortenix.member.app.widget.CustomProgressDialog;
import com.wutl.common.ui.WActivityStack;

/**
 * Activity 基类：入栈、布局、标题栏，然后依次调用 init、initView、initData
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected HttpUtil httpUtil = new HttpUtil();
	private View actionBarView;
	private CustomProgressDialog waitDialog;

	protected abstract int getLayoutId();

	public abstract void initView();

	public abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WActivityStack.create().addActivity(this);
		setContentView(getLayoutId());
		// The action bar is built before initView, so subclasses calling setActionBarTitle or
		// setAdditionButton there find actionBarView in place. initView must also follow
		// setContentView, since it looks up views.
		initActionBar();
		init(savedInstanceState);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		WActivityStack.create().removeActivity(this);
		super.onDestroy();
	}

	/** 在 initView 之前调用 */
	protected void init(Bundle savedInstanceState) {
	}

	/** 标题的字符串 id，0 为无 */
	protected int getActionBarTitle() {
		return 0;
	}

	/** 自定义标题栏的布局 id，0 用默认标题栏（标题与右侧按钮） */
	protected int getActionBarCustomView() {
		return 0;
	}

	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		// Without an action bar, actionBarView stays null. setActionBarTitle then sets only the
		// window title, and setAdditionButton does nothing.
		if (actionBar == null) {
			return;
		}
		int layout = getActionBarCustomView();
		// A custom layout needs the tv_actionbar_title and btn_actionbar_addition ids for the two
		// setters to affect it; a missing id is skipped.
		actionBarView = LayoutInflater.from(this).inflate(
				layout == 0 ? R.layout.actionbar_default : layout, null);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		if (getActionBarTitle() != 0) {
			setActionBarTitle(getString(getActionBarTitle()));
		}
	}

	public View getActionBarView() {
		return actionBarView;
	}

	public void setActionBarTitle(String title) {
		TextView tv_title = actionBarView == null ? null
				: (TextView) actionBarView.findViewById(R.id.tv_actionbar_title);
		if (tv_title != null) {
			tv_title.setText(title);
		}
		setTitle(title);
	}

	public void setAdditionButton(String text, View.OnClickListener listener) {
		Button btn = actionBarView == null ? null
				: (Button) actionBarView.findViewById(R.id.btn_actionbar_addition);
		if (btn != null) {
			btn.setText(text);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(listener);
		}
	}

	protected void showWaitDialog() {
		// Created on first use and reused afterwards, so repeated calls show the same dialog.
		if (waitDialog == null) {
			waitDialog = CustomProgressDialog.createDialog(this);
		}
		waitDialog.show();
	}

	protected void hideWaitDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
