/*
 * Only supplies the frg_life_style_mental layout; initView and initData do nothing, so the screen
 * shows just what that layout holds.
 */
package com.tortenix.member.app.fragment;

import android.view.View;

import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseFragment;

/**
 * 描述：心理
 */
public class LifeStyleMentalFragment  extends BaseFragment{

	@Override
	public int getLayoutId() {
		return R.layout.frg_life_style_mental;
	}

	@Override
	public void initView(View view) {
		
	}

	@Override
	public void initData() {
		
	}
}
