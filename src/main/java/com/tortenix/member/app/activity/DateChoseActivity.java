/*
 * Shows a month calendar that marks the days with blood sugar records, and opens
 * BloodSugarActivity for the day the user taps. initView builds an ExtendedCalendarView in code
 * inside rl_main and wires the previous and next buttons of the custom action bar. It then
 * requests all of the patient's blood sugar records. When the reply arrives, executeList reduces
 * the records to distinct date strings and hands them to the calendar. The action bar title
 * follows the calendar's current month after each navigation step.
 */
package com.tortenix.member.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.bean.Day;
import com.tortenix.member.app.widget.ExtendedCalendarView;

import java.util.ArrayList;
import java.util.List;

public class DateChoseActivity extends BaseActivity {
	private ExtendedCalendarView calendarView;
	private LinearLayout rl_main;
	/**
	 * Distinct date parts of record creation times, used by the calendar to mark days.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	protected int getLayoutId() {
		return R.layout.aty_date_chose;
	}

	@Override
	protected int getActionBarCustomView() {
		return R.layout.actionbar_date_chose;
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		View view = this.getActionBarView();
		view.findViewById(R.id.ibtn_pre).setOnClickListener(this);
		view.findViewById(R.id.ibtn_next).setOnClickListener(this);

		rl_main = (LinearLayout) this.findViewById(R.id.rl_main);
		// The calendar is created here, before the request is started, so it exists by the time
		// executeList passes it the dates.
		calendarView = new ExtendedCalendarView(DateChoseActivity.this);
		rl_main.addView(calendarView);

		getBloodSugarList();
		
		calendarView.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener() {
			
			@Override
			public void onDayClicked(AdapterView<?> adapter, View view,
					int position, long id, Day day) {
				Bundle bd = new Bundle();
				bd.putString("date",
						DateUtil.getDate(day.getYear(), day.getMonth(), day.getDay()));
				// The tapped day goes on as a "date" string and this screen finishes, so Back from
				// BloodSugarActivity skips the calendar.
				IntentUtil.gotoActivityAndFinish(DateChoseActivity.this,
						BloodSugarActivity.class, bd);
			}
		});

		// Set after the calendar exists, so getCal gives its starting month.
		setActionBarTitle(DateUtil.getYearMonthStr(calendarView.getCal()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_pre:
			// Each month change is followed by a title update so the header matches the visible
			// month.
			calendarView.previousMonth();
			setActionBarTitle(DateUtil.getYearMonthStr(calendarView.getCal()));
			break;
		case R.id.ibtn_next:
			calendarView.nextMonth();
			setActionBarTitle(DateUtil.getYearMonthStr(calendarView.getCal()));
			break;
		}
	}

	@Override
	public void initData() {
		
	}
	
	private void getBloodSugarList() {
		ZrqRequest request = new ZrqRequest("GetBloodSugarList");
		request.put("PatientID",
				AppContext.get("key_patient_id", "0"));
		request.put("abnormal", "-1");
		// The fixed, very wide time range fetches records from every month at once, so marks are
		// already known when the user pages through months.
		request.put("startTime", "1970-01-01");
		request.put("endTime", "2050-01-01");
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// Failure is ignored; the calendar just stays without marks.
				super.onFailure(errorNo, strMsg);

			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "getBloodSugarList:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				if(result.getResultCode() == 1){
					Gson gson = new Gson();
					// The "List" field of the reply data is parsed with Gson into BloodSugarBean
					// objects; a null result skips marking.
					List<BloodSugarBean> blist = gson.fromJson(result.getData().get("List"), new TypeToken<List<BloodSugarBean>>() {  
					}.getType());
					
					if(blist != null){
						executeList(blist);
					}
				}
			}
		});
	}
	
	private void executeList(List<BloodSugarBean> blist){
		for (BloodSugarBean b : blist) {
			// Only the part before "T" is kept, so several readings on one day collapse into one
			// entry; a value without "T" is kept whole.
			String date = b.getCreateDate().split("T")[0];
			if(!list.contains(date)){
				list.add(date);
			}
		}
		// The whole accumulated list is handed over; the list is never cleared, so dates from
		// earlier replies stay marked.
		calendarView.setListHasDataDate(list);
	}

}
