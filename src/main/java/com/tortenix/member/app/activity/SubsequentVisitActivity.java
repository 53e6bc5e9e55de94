/*
 * Activity that only inflates aty_subsequent_visit and leaves its view and data hooks empty.
 */
package com.tortenix.member.app.activity;

import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;

public class SubsequentVisitActivity extends BaseActivity{

	@Override
	protected int getLayoutId() {
		return R.layout.aty_subsequent_visit;
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

}
