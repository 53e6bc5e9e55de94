/*
 * Shows a member's reminders for today, tomorrow and the current week. onResume sends one
 * "GetRemind" request per range, and each successful reply sets that range's count label and
 * replaces one of three cached lists. The three header rows switch curIndex, which picks the
 * cached list to display without a new request. Every reply and every tab click copies the chosen
 * cache into list and builds a new adapter over it, so item clicks look up rows in the list the
 * ListView is showing.
 */
package com.tortenix.member.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.activity.BloodSugarActivity;
import com.tortenix.member.app.activity.BpActivity;
import com.tortenix.member.app.activity.CommonRemindActivity;
import com.tortenix.member.app.activity.ECGActivity;
import com.tortenix.member.app.adapter.ScheduleAdapter;
import com.tortenix.member.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends BaseFragment {

	/**
	 * Count labels for today, tomorrow and this week, in that order, set to the size of each
	 * reply.
	 */
	private TextView tv_today_schedule_num;
	private TextView tv_today_tomorrow_num;
	private TextView tv_today_week_num;

	private ScheduleAdapter mAdapter;

	private ListView lv_schedule;

	/**
	 * The list behind the current adapter, assigned by reference from list1, list2 or list3. Row
	 * positions from the ListView index into it.
	 */
	List<ScheduleBean> list = new ArrayList<ScheduleBean>();

	/**
	 * Cached reminders per range (list1 today, list2 tomorrow, list3 week); each successful reply
	 * replaces one of these lists rather than adding to it.
	 */
	private List<ScheduleBean> list1 = new ArrayList<ScheduleBean>();
	private List<ScheduleBean> list2 = new ArrayList<ScheduleBean>();
	private List<ScheduleBean> list3 = new ArrayList<ScheduleBean>();
	/**
	 * 0, 1 or 2 for the selected tab; it persists across refetches so late replies keep the user's
	 * choice on screen.
	 */
	private int curIndex = 0;

	@Override
	public int getLayoutId() {
		return R.layout.frg_tab_schedule;
	}
	@Override
	public void initView(View view) {
		init(view);
	}
	@Override
	public void initData() {

	}
	private void init(View view){
		tv_today_schedule_num = (TextView) view.findViewById(R.id.tv_today_schedule_num);
		tv_today_tomorrow_num = (TextView) view.findViewById(R.id.tv_today_tomorrow_num);
		tv_today_week_num = (TextView) view.findViewById(R.id.tv_today_week_num);
		lv_schedule = (ListView) view.findViewById(R.id.lv_schedule);
		// The three header rows share this fragment as listener; onClick tells them apart by view
		// id.
		view.findViewById(R.id.rl_today_schedule).setOnClickListener(this);
		view.findViewById(R.id.rl_tomorrow_schedule).setOnClickListener(this);
		view.findViewById(R.id.rl_week_schedule).setOnClickListener(this);

		lv_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Valid only while list is the list given to the current adapter, which onClick
				// and onSuccess both keep.
				ScheduleBean sb = list.get(position);
				Bundle bd = new Bundle();
				bd.putSerializable("bean", sb);
				// proType is parsed with StringUtils.toInt. Types 4, 6, 7 and 8 open the common
				// remind screen only when doStatus parses to 0; other types fall to default and do
				// nothing.
				switch (StringUtils.toInt(sb.getProType())) {
				case 4:case 6:case 7:case 8:
					if(StringUtils.toInt(sb.getDoStatus())==0){
						IntentUtil.gotoActivity(getActivity(), CommonRemindActivity.class, bd);
					}
					break;
				case 5://其他体征
					// For type 5 the title is checked for three keywords in this order, and the
					// first match picks the blood pressure, blood sugar or ECG screen; a title
					// with none of them opens nothing.
					if(sb.getTitle().contains("血压")){
						IntentUtil.gotoActivity(getActivity(), BpActivity.class, bd);
					}else if(sb.getTitle().contains("血糖")){
						IntentUtil.gotoActivity(getActivity(), BloodSugarActivity.class, bd);
					}else if(sb.getTitle().contains("心电")){
						IntentUtil.gotoActivity(getActivity(), ECGActivity.class);
					}
					break;
				default:
					break;
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();

		//获取今天、明天、本周的提醒
		getRemind(DateUtil.getDateJustDate(),DateUtil.getDateJustDate(),0);
		// Each call names its slot by index, and its callback writes only that slot before
		// rebinding from curIndex, so the order the replies return in does not change what ends up
		// shown.
		getRemind(DateUtil.getDateTomorrow(),DateUtil.getDateTomorrow(),1);
		getRemind(DateUtil.getWeekFirstDay(),DateUtil.getWeekLastDay(),2);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_today_schedule:
			curIndex = 0;
			list = list1;
			mAdapter = new ScheduleAdapter(getActivity(), R.layout.row_schedule, list);
			lv_schedule.setAdapter(mAdapter);
			break;
		case R.id.rl_tomorrow_schedule:
			curIndex = 1;
			list = list2;
			mAdapter = new ScheduleAdapter(getActivity(), R.layout.row_schedule, list);
			lv_schedule.setAdapter(mAdapter);
			break;
		case R.id.rl_week_schedule:
			curIndex = 2;
			list = list3;
			mAdapter = new ScheduleAdapter(getActivity(), R.layout.row_schedule, list);
			lv_schedule.setAdapter(mAdapter);
			break;

		default:
			break;
		}
	}


	/**
	 * index 0, 1 or 2 tells the callback which label and cache to update; the patient id falls
	 * back to "0" when AppContext has none stored.
	 */
	private void getRemind(String startTime,String endTime,final int index) {
		ZrqRequest request = new ZrqRequest("GetRemind");
		request.put("doDP", "1");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("doStatus", "-1");
		request.put("startTime", startTime);
		request.put("endTime", endTime);
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				// Failure leaves the labels and caches at their previous values.
				super.onFailure(errorNo, strMsg);
			};
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "success:"+t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Any result code other than 1, or a null parsed list, leaves all state unchanged.
				if(result.getResultCode() == 1){
					Gson gson = new Gson();
					List<ScheduleBean> blist = gson.fromJson(result.getData().get("List"), new TypeToken<List<ScheduleBean>>() {}.getType());
					if(blist!=null){
						// Example: a tomorrow reply with 3 items sets its label to "3" and list2
						// to those items; if curIndex is 2 the week list is still shown, but its
						// adapter is rebuilt anyway.
						if(index==0){
							tv_today_schedule_num.setText(blist.size()+"");
							list1 = blist;
						}else if(index==1){
							tv_today_tomorrow_num.setText(blist.size()+"");
							list2 = blist;
						}else if(index==2){
							tv_today_week_num.setText(blist.size()+"");
							list3 = blist;
						}
						if(curIndex==0){
							list = list1;
						}else if(curIndex==1){
							list = list2;
						}else if(curIndex==2){
							list = list3;
						}
						mAdapter = new ScheduleAdapter(getActivity(), R.layout.row_schedule, list);
						lv_schedule.setAdapter(mAdapter);
					}
				}
			};
		});
	}
}
