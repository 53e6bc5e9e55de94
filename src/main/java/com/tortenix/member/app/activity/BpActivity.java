/*
 * Records one blood pressure and heart rate reading with its record time and posts it to the
 * server. The time, the systolic/diastolic pair and the rate are picked through popups that set
 * the displayed text and the string fields sent later. The pressure pair also sets the abnormal
 * flag and the text colour. Saving goes ahead only when all three displayed values are non-empty,
 * and the outcome is reported by toast.
 */
package com.tortenix.member.app.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.widget.DatePickerPopupWindow;
import com.tortenix.member.app.widget.ValuePopupWindow;

import java.util.Calendar;

public class BpActivity extends BaseActivity {

	private TextView tv_record_time;

	private TextView tv_bp, tv_bpm;

	/**
	 * Set only by the popup callbacks and read by saveBp; abnormal holds "0" or "1".
	 */
	private String sys, dia, pul, abnormal;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_bp;
	}

	@Override
	public void initView() {
		setActionBarTitle("血压");

		tv_record_time = (TextView) findViewById(R.id.tv_record_time);
		tv_bp = (TextView) findViewById(R.id.tv_bp);
		tv_bpm = (TextView) findViewById(R.id.tv_bpm);
		findViewById(R.id.rl_record_time).setOnClickListener(this);
		findViewById(R.id.rl_record_bp).setOnClickListener(this);
		findViewById(R.id.rl_record_bpm).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_record_time:
			DatePickerPopupWindow datePop = new DatePickerPopupWindow(BpActivity.this, new DatePickerPopupWindow.OnDatePickerPopupWindowListener() {

				@Override
				public void onDateChose(Calendar cal) {
					tv_record_time.setText(DateUtil.convertCalendar(cal));
				}
			});
			datePop.show(getWindow().getDecorView());
			break;

		case R.id.rl_record_bp:
			new ValuePopupWindow(this).showTwoWheel(getWindow().getDecorView(), "收缩压/舒张压", 70, 300, 50, 40, 180, 45, new ValuePopupWindow.OnValuePopupWindowListener() {

				@Override
				public void onValuePopupSave(int value1, int value2) {
					sys = value1+"";
					dia = value2+"";
					
					// Normal only when systolic is 90 to 139 and diastolic 60 to 89: 120/80 gives
					// "0" in the default colour, while 140/85 gives "1" in red because 140 fails
					// the upper bound.
					if(value1>=90 && value1<140 && value2>=60 && value2<90){
						// Copies tv_bpm's colours so a value shown in red before goes back to the
						// normal colour.
						tv_bp.setTextColor(tv_bpm.getTextColors());
						abnormal = "0";
					}else{
						tv_bp.setTextColor(Color.RED);
						abnormal = "1";
					}
					
					
					tv_bp.setText(value1 + "/" + value2);
				}
			});
			break;

		case R.id.rl_record_bpm:
			new ValuePopupWindow(this).showSingle(getWindow().getDecorView(), "心率", 30, 200, 55, new ValuePopupWindow.OnValuePopupWindowListener() {

				@Override
				public void onValuePopupSave(int value1, int value2) {
					pul = value1+""; 
					tv_bpm.setText(value1+"");
				}
			});
			break;

		case R.id.btn_save:
			// Validation reads the displayed text, not the fields; any empty view blocks the
			// request and shows a toast.
			if (StringUtils.isEmpty(tv_record_time.getText()) || StringUtils.isEmpty(tv_bp.getText()) || StringUtils.isEmpty(tv_bpm.getText())) {
				Toast.makeText(BpActivity.this, "请将信息补充完整", Toast.LENGTH_SHORT).show();
			} else {
				saveBp();
			}
			break;
		}
	}

	private void saveBp() {
		
		showWaitDialog();

		ZrqRequest request = new ZrqRequest("SaveECG");
		request.put("PatientId", AppContext.get("key_patient_id", "0"));
		request.put("InPressure", sys);
		request.put("OutPressure", dia);
		request.put("Rate", pul);
		request.put("Period", "1");
		request.put("Remarks", "");
		// The server receives the displayed time text with ":00" appended, so a change to
		// DateUtil.convertCalendar's format changes what is sent.
		request.put("CreateDate", tv_record_time.getText() + ":00");
		request.put("HasRate", "0");
		request.put("Abnormal", abnormal);

		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				hideWaitDialog();

				ResultBean result = JsonUtil.parseJsonObject(t);
				// Code 1 counts as saved and any other code shows a failure toast, while a network
				// failure only dismisses the wait dialog.
				if (result.getResultCode() == 1) {
					Toast.makeText(BpActivity.this, "数据已提交", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BpActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
}
