/*
 * Lists the signed-in user's electrocardiogram records below a header that counts normal and
 * abnormal ones, and opens a record's picture full size when it is tapped. initView adds the
 * header, sets the click handler and starts the request once. On success the records replace list,
 * both counts are worked out again, and a new adapter is set. Until then no adapter is attached.
 */
package com.tortenix.member.app.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.activity.ShowBigImage;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ECGBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.adapter.ECGAdapter;
import com.tortenix.member.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ECGValueFragment extends BaseFragment{

	private ListView lv_ecg_data;
	private TextView tv_normal;
	private TextView tv_abnormal;
	
	private ECGAdapter mAdapter;
	/**
	 * Kept as fields but reset to zero before each count, so a repeated load does not add to old
	 * totals.
	 */
	private int abnormal;
	private int normal;
	private List<ECGBean> list = new ArrayList<ECGBean>();

	@Override
	public int getLayoutId() {
		return R.layout.frg_ecg_value;
	}

	@Override
	public void initView(View view) {
		lv_ecg_data = (ListView) view.findViewById(R.id.lv_ecg_data);
		
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_ecg_value, null);
		lv_ecg_data.addHeaderView(header);
		tv_normal = (TextView) header.findViewById(R.id.tv_normal);
		tv_abnormal = (TextView) header.findViewById(R.id.tv_abnormal);
		// Set before any data arrives; the handler reads list when clicked, so it sees the latest
		// records.
		lv_ecg_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the list header
				if (position > 0) {
					Intent intent = new Intent(getActivity(),
							ShowBigImage.class);
					// Position 0 is the header, so record n sits at position n + 1. The picture
					// path is appended to the file server's folder.
					intent.putExtra(
							"urlpath",
							AppContext.filesUrl() + "Electrocardiogram/" + list.get(position - 1).getPicUrl());
					startActivity(intent);
				}
			}
		});
		getElectrocardiogram();

	}
	
	private void getElectrocardiogram(){
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetElectrocardiogram");
		// Records are chosen by login name rather than patient id, over a fixed wide date range,
		// with "-1" for both abnormal and isAnalyze.
		request.put("loginName", AppContext.getInstance().getUserName());
		request.put("abnormal", "-1");
		request.put("isAnalyze", "-1");
		request.put("startTime", "1970-01-01");
		request.put("endTime", "2050-01-01");
		
		httpUtil.post(request, new HttpCallBack(){

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				WLog.log("api", "getElectrocardiogram:"+json);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(json);
				if(result.getResultCode() == 1){
					Gson gson = new Gson();
					list = gson.fromJson(result.getData().get("List"), new TypeToken<List<ECGBean>>() {}.getType());
					if(list != null){
						abnormal = 0;
						normal = 0;
						for (int i = 0; i < list.size(); i++) {
							// Abnormal "1" counts as abnormal and "0" as normal; any other value
							// is counted in neither. For example "1", "0" and "2" give 1 abnormal
							// and 1 normal across 3 rows.
							if(list.get(i).getAbnormal().equals("1")){
								abnormal++;
							}else if (list.get(i).getAbnormal().equals("0")) {
								normal++;
							}
						}
						tv_abnormal.setText(new StringBuilder().append(abnormal).toString());
						tv_normal.setText(new StringBuilder().append(normal).toString());
						// list now refers to a new object, so a new adapter is built around it.
						mAdapter = new ECGAdapter(getActivity(), R.layout.row_ecg, list);
						lv_ecg_data.setAdapter(mAdapter);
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
