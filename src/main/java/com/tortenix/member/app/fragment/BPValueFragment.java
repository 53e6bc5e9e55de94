/*
 * Loads the patient's readings with the GetECGList request, lists them under a header row, and
 * shows in that header how many readings are high, low or normal. initView sets up the list with
 * an empty adapter and starts the request. A response with result code 1 swaps in a new adapter
 * for the parsed list and recounts the three totals from each reading's getAbnormal value.
 */
package com.tortenix.member.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BpBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.adapter.BpAdapter;
import com.tortenix.member.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BPValueFragment extends BaseFragment{
	private ListView lv_bp_data;
	private BpAdapter mAdapter;
	private List<BpBean> list=new ArrayList<BpBean>();
	private TextView tv_bp_high,tv_bp_low,tv_bp_normal;
	private int high=0,normal=0,low=0;
	@Override
	public int getLayoutId() {

		return R.layout.frg_bp_value;
	}

	@Override
	public void initView(View view) {
		lv_bp_data=(ListView)view.findViewById(R.id.lv_bp_data);
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		View header =LayoutInflater.from(getActivity()).inflate(R.layout.header_bp_value, null);
		lv_bp_data.addHeaderView(header);
		// The list starts with an adapter over the empty field, so the header shows before any
		// data arrives.
		mAdapter=new BpAdapter(getActivity(), R.layout.row_bp, list);
		lv_bp_data.setAdapter(mAdapter);
		tv_bp_high=(TextView)header.findViewById(R.id.tv_bp_high);
		tv_bp_normal=(TextView)header.findViewById(R.id.tv_bp_normal);
		tv_bp_low=(TextView)header.findViewById(R.id.tv_bp_low);
		getEcgList("1970-01-01", "2050-01-01");
	}
	@Override
	public void initData() {
	
	}
	private void getEcgList(String startTime,String endTime) {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetECGList");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("abnormal", "-1");
		request.put("startTime", startTime);
		request.put("endTime",endTime );
		
		httpUtil.post(request, new HttpCallBack(){
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Hiding the dialog on failure as well as success keeps it from staying on screen.
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "success:"+t);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(t);
				if(result.getResultCode()==1){
					Gson gson=new Gson();
					list=gson.fromJson(result.getData().get("List"),new TypeToken<List<BpBean>>() {}.getType());
					
					if(list!= null){
			//对健康指数数据进行处理完成以便图形化统一展示
						mAdapter=new BpAdapter(getActivity(), R.layout.row_bp, list);
						lv_bp_data.setAdapter(mAdapter);
						// The counters are reset so that a repeated response does not add to
						// earlier totals.
						high=0;low=0;normal=0;
						for(int i=0;i<list.size();i++){
							// Status 2 counts as high, 1 as low, and any other result as normal;
							// for example, values "2", "1" and "0" give one of each.
							int status=StringUtils.toInt(list.get(i).getAbnormal());
							if(status==2){
								high++;
							}else if(status==1){
								low++;
							}else{
								normal++;
							}
						}
						// The counts are turned into strings because setText with an int would
						// look up a string resource.
						tv_bp_high.setText(high+"");
						tv_bp_low.setText(low+"");
						tv_bp_normal.setText(normal+"");
					}
				}
			}
		});		
}
}
