/*
 * Loads the current patient's blood sugar records and lists them below a header that counts low,
 * normal and high readings. initView builds the header and attaches an adapter over an empty list,
 * then requests the records over a fixed wide date range. On success the parsed records replace
 * list, the three counts are worked out again from each record's Abnormal field, and a new adapter
 * is set.
 */
package com.tortenix.member.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.adapter.BloodSugarAdapter;
import com.tortenix.member.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖数值View
 * 
 *
 */
public class BloodSugarValueFragment extends BaseFragment{

	private ListView lv_blood_sugar_data;
	private TextView tv_bp_high;
	private TextView tv_bp_normal;
	private TextView tv_bp_low;
	
	private BloodSugarAdapter mAdapter;
	/**
	 * Empty list for the first adapter; the success callback replaces this reference instead of
	 * filling it.
	 */
	private List<BloodSugarBean> list = new ArrayList<BloodSugarBean>();

	@Override
	public int getLayoutId() {
		return R.layout.frg_blood_sugar_value;
	}

	@Override
	public void initView(View view) {
		lv_blood_sugar_data = (ListView)view.findViewById(R.id.lv_blood_sugar_data);
		
		// The header is added before setAdapter, because older ListView versions accept header
		// views only before an adapter is set.
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_blood_sugar_value, null);
		lv_blood_sugar_data.addHeaderView(header);
		
		tv_bp_high = (TextView)header.findViewById(R.id.tv_bp_high);
		tv_bp_normal = (TextView)header.findViewById(R.id.tv_bp_normal);
		tv_bp_low = (TextView)header.findViewById(R.id.tv_bp_low);
		
		
		mAdapter = new BloodSugarAdapter(getActivity(), R.layout.row_blood_sugar, list);
		lv_blood_sugar_data.setAdapter(mAdapter);
		// Passes a fixed wide range, which getBloodSugarList sends as startTime and endTime.
		getBloodSugarList("1970-01-01", "2050-01-01");
		
	}
	
	/**
	 * 获取血糖数据
	 * @param beginDate
	 * @param endDate
	 */
	private void getBloodSugarList(String beginDate, String endDate){
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetBloodSugarList");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("abnormal", "-1");
		request.put("startTime", beginDate);
		request.put("endTime", endDate);
		
		httpUtil.post(request, new HttpCallBack(){

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
				
			}
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				WLog.log("api", "success:"+json);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(json);
				if(result.getResultCode() == 1){
					Gson gson = new Gson();
					// Gson reads the List element into records; a missing element gives null, and
					// then the header and adapter stay as they were.
					list = gson.fromJson(result.getData().get("List"), new TypeToken<List<BloodSugarBean>>(){}.getType());
					if(list != null){
						int low = 0;
						int normal = 0;//正常
						int high = 0;//偏高
						for (int i = 0; i < list.size(); i++) {
							// Abnormal 1 counts as low, 2 as high, and any other value as normal.
							// For codes "1", "2" and "0" the header shows 1 high, 1 normal and 1
							// low.
							int states = StringUtils.toInt(list.get(i).getAbnormal());
							if(states == 1){
								low++;
							}else if(states == 2){
								high++;
							}else{
								normal++;
							}
						}
						tv_bp_high.setText(new StringBuilder().append(high).toString());
						tv_bp_normal.setText(new StringBuilder().append(normal).toString());
						tv_bp_low.setText(new StringBuilder().append(low).toString());
						// list now refers to the newly parsed object, so a new adapter is built
						// around it.
						mAdapter = new BloodSugarAdapter(getActivity(), R.layout.row_blood_sugar, list);
						lv_blood_sugar_data.setAdapter(mAdapter);
					}
				}else{
					
				}
			}
		});
	}

	@Override
	public void initData() {
		
	}

}
