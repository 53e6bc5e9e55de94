/*
 * Shows the check data layout; view setup and data loading do nothing.
 */
package com.tortenix.member.app.activity;

import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;

public class CheckDataActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.aty_check_data;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

}
