/*
 * Acts as a menu of four record rows: blood pressure, blood sugar, ECG and diagnosis records. Each
 * row opens its own screen. The activity is its own click listener and picks the target from the
 * clicked view's id.
 */
package com.tortenix.member.app.activity;

import android.view.View;

import com.tortenix.common.utils.IntentUtil;
import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;

/**
 * 健康记录
 */
public class HealthRecordActivity extends BaseActivity{

	@Override
	protected int getLayoutId() {
		return R.layout.aty_health_record;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.title_health_record;
	}

	@Override
	public void initView() {
		// The title is also given as a string resource in getActionBarTitle, and this call sets it
		// in code.
		setActionBarTitle("健康记录");
		findViewById(R.id.rl_record_bp).setOnClickListener(this);
		findViewById(R.id.rl_record_blood_sugar).setOnClickListener(this);
		findViewById(R.id.rl_record_ecg).setOnClickListener(this);
		findViewById(R.id.rl_record_diagnose).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_record_bp:
				IntentUtil.gotoActivity(this, BpActivity.class);
				break;
			case R.id.rl_record_blood_sugar:
				IntentUtil.gotoActivity(this, BloodSugarActivity.class);
				break;
			case R.id.rl_record_ecg:
				IntentUtil.gotoActivity(this, ECGActivity.class);
				break;
			case R.id.rl_record_diagnose:
				IntentUtil.gotoActivity(this, DiagnosesRecordActivity.class);
				break;
		}
	}

}
