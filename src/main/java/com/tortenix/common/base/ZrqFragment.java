/*
 * Base fragment that inflates the subclass's layout, then calls initView on the new root and then
 * initData, in that order, before returning the view. It also provides a per-fragment HttpUtil and
 * a wait dialog that is built on first use.
 */
package com.tortenix.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.common.api.HttpUtil;

/**
 * Fragment 基类：加载布局后依次调用 initView、initData
 */
public abstract class ZrqFragment extends Fragment implements View.OnClickListener {

	protected View view_parent;
	protected HttpUtil httpUtil = new HttpUtil();
	private ProgressDialog waitDialog;

	protected abstract int getLayoutId();

	public abstract void initView(View view);

	public abstract void initData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view_parent = inflater.inflate(getLayoutId(), container, false);
		initView(view_parent);
		initData();
		return view_parent;
	}

	protected void showWaitDialog() {
		// Before attach or after detach there is no activity to build the dialog with, so nothing
		// is shown.
		if (getActivity() == null) {
			return;
		}
		// The dialog is built once and reused on every later call.
		if (waitDialog == null) {
			waitDialog = new ProgressDialog(getActivity());
			waitDialog.setMessage("请稍候...");
		}
		waitDialog.show();
	}

	protected void hideWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
