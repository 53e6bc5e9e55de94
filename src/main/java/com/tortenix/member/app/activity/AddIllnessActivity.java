/*
 * Collects one personal illness record (illness, confirmed date and outcome) through list popups
 * and a date picker, then returns it to the calling screen as an activity result. When the view is
 * built, the patient ID and name are copied into the record from the stored patient JSON. Each
 * picker writes straight into the shared record, and submit returns whatever has been set so far.
 */
package com.tortenix.member.app.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tortenix.common.bean.IllBean;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.dialog.DialogUtil;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;

public class AddIllnessActivity extends BaseActivity {

	private WPopupWindow pop;

	private TextView tv_ill_name, tv_comfirmed_time, tv_lapse_to;

	/**
	 * The chosen index, not the label, is stored as the record's result, so the order here is the
	 * order of the stored codes.
	 */
	private String[] lapse = { "痊愈", "好转", "后遗", "恶化" };

	private IllBean bean = new IllBean();

	@Override
	protected int getLayoutId() {
		return R.layout.aty_add_illness;
	}

	@Override
	public void initView() {

		tv_ill_name = (TextView) findViewById(R.id.tv_ill_name);
		tv_comfirmed_time = (TextView) findViewById(R.id.tv_comfirmed_time);
		tv_lapse_to = (TextView) findViewById(R.id.tv_lapse_to);
		findViewById(R.id.rl_illness_name).setOnClickListener(this);
		findViewById(R.id.rl_confirmed_time).setOnClickListener(this);
		findViewById(R.id.rl_lapse_to).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);

		pop = new WPopupWindow(this);

		Gson gson = new Gson();
		PatientInfoBean pb = gson.fromJson(AppContext.get("key_patient_info", ""), PatientInfoBean.class);
		if (pb != null) {
			bean.setPatientID(pb.getPatientID());
			bean.setPatientName(pb.getPatientName());
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_illness_name:
			pop.showListItemChoicePopupWindow(getWindow().getDecorView(), getResources().getStringArray(R.array.ill_arr), new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					tv_ill_name.setText(getResources().getStringArray(R.array.ill_arr)[position]);
					bean.setIllName(getResources().getStringArray(R.array.ill_arr)[position]);
					// The ID array is read at the same position as the name array, so both arrays
					// must stay aligned.
					bean.setIllnessID(getResources().getStringArray(R.array.ill_id_arr)[position]);
					pop.dismiss();
				}
			});
			break;

		case R.id.rl_confirmed_time:
			DialogUtil.showDatePickDialog(this, "1970-1-1", new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					if (DateUtil.isBeforeCurrentDate(year, monthOfYear, dayOfMonth)) {
						// DatePicker months are zero-based, hence the +1: picking the third month
						// gives monthOfYear 2, which is shown and stored as month 3.
						tv_comfirmed_time.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						bean.setStartTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
					} else {
						// A date that DateUtil rejects only shows a toast; any earlier choice
						// stays in the view and the record.
						Toast.makeText(AddIllnessActivity.this, "请正确输入日期", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;

		case R.id.rl_lapse_to:
			pop.showListItemChoicePopupWindow(getWindow().getDecorView(), lapse, new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					tv_lapse_to.setText(lapse[position]);
					// The first label stores "0" and the last stores "3".
					bean.setResult(position + "");
					pop.dismiss();
				}
			});

			break;

		case R.id.btn_submit:
			// The record is put into the launching intent and returned with RESULT_OK; the caller
			// reads the "bean" extra.
			Intent intent = getIntent();
			intent.putExtra("bean", bean);
			setResult(RESULT_OK, intent);
			WLog.log("btn_submit");
			finish();
			break;
		}
	}
}
