/*
 * Lists the patient's reminders and opens a matching screen when one is tapped. getRemind posts a
 * request, sorts the returned beans with ScheduleBean.comparator and installs a new adapter over
 * them. The click handler reads each bean from the list field, and the fetch replaces that field
 * together with the adapter.
 */
package com.tortenix.member.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.adapter.ScheduleListAdapter;
import com.tortenix.member.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 日程
 */
public class ListScheduleActivity extends BaseActivity{
	
	private ListView lv_schedule;
	private ScheduleListAdapter mAdapter;
	/**
	 * Starts empty, so the list shows no rows until the fetch returns.
	 */
	private List<ScheduleBean> list = new ArrayList<ScheduleBean>();

	@Override
	protected int getLayoutId() {
		return R.layout.aty_list_schedule;
	}

	@Override
	public void initView() {
		setActionBarTitle("日程");
		
		lv_schedule = (ListView)findViewById(R.id.lv_schedule);
		mAdapter = new ScheduleListAdapter(ListScheduleActivity.this, R.layout.row_schedule_list, list);
		lv_schedule.setAdapter(mAdapter);
		lv_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ScheduleBean sb = list.get(position);
				Bundle bd = new Bundle();
				bd.putSerializable("bean", sb);
				// ProType picks the screen. Values 4 and 6–8 open the common reminder, 5 is routed
				// by its title, and any other value does nothing.
				int proType = StringUtils.toInt(sb.getProType());
				switch(proType){
					case 4:
						IntentUtil.gotoActivity(ListScheduleActivity.this, CommonRemindActivity.class, bd);
						break;
					case 5:
						// Titles are checked in order, so a title holding both words opens the
						// blood pressure screen.
						if(sb.getTitle().contains("血压")){
							IntentUtil.gotoActivity(ListScheduleActivity.this, BpActivity.class, bd);
						}else if(sb.getTitle().contains("血糖")){
							IntentUtil.gotoActivity(ListScheduleActivity.this, BloodSugarActivity.class, bd);
						}else if(sb.getTitle().contains("心电")){
							// Unlike the other targets, the ECG screen gets no bundle.
							IntentUtil.gotoActivity(ListScheduleActivity.this, ECGActivity.class);
						}
						break;
					case 6:
					case 7:
					case 8:
						IntentUtil.gotoActivity(ListScheduleActivity.this, CommonRemindActivity.class, bd);
						break;
				}
			}
		});
		
		getRemind();
	}
	
	/**
	 * 获得提醒信息
	 */
	private void getRemind(){
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetRemind");
		request.put("doDP", "1");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("doStatus", "-1");
		// The date from DateUtil.getDateJustDate is sent as both the start and the end of the
		// range.
		request.put("startTime", DateUtil.getDateJustDate());
		request.put("endTime", DateUtil.getDateJustDate());
		
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				hideWaitDialog();
				WLog.log("api", "getRemind:"+response);
				ResultBean result = JsonUtil.parseJsonObject(response);
				if(result.getResultCode()==1){
					Gson gson = new Gson();
					// A result code other than 1 leaves the list and adapter as they were.
					list = gson.fromJson(result.getData().get("List"), new TypeToken<List<ScheduleBean>>(){}.getType());
					if(list != null){
						// The list is sorted before the adapter is built, so rows appear in
						// comparator order and click positions index the sorted list.
						Collections.sort(list, ScheduleBean.comparator);
						
						mAdapter = new ScheduleListAdapter(ListScheduleActivity.this, R.layout.row_schedule_list, list);
						lv_schedule.setAdapter(mAdapter);
					}
				}
			}
		});
	}

	@Override
	public void initData() {}
	
}
