/*
 * Binds the five text views of the drug-reminder layout and registers the activity as click
 * listener for btn_finished. Nothing fills the views, and the btn_finished case in onClick runs no
 * statements.
 */
package com.tortenix.member.app.activity;

import android.view.View;
import android.widget.TextView;

import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;

public class TakeDrugRemindActivity extends BaseActivity {
	private TextView tv_drug_name,tv_dosage,tv_addion_info,tv_time,tv_date;
	
	@Override
	protected int getLayoutId() {
		return R.layout.aty_take_drug_remind;
	}

	@Override
	public void initView() {
		tv_drug_name=(TextView) findViewById(R.id.tv_drug_name);
		tv_dosage=(TextView) findViewById(R.id.tv_dosage);
		tv_addion_info=(TextView) findViewById(R.id.tv_addion_info);
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_date=(TextView) findViewById(R.id.tv_date);
		// Passing this works only because the activity serves as the click listener, so clicks
		// reach onClick below.
		findViewById(R.id.btn_finished).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finished:
			
			break;

		default:
			break;
		}
	}
}
