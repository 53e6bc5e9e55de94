/*
 * Lists the patient's diagnosis history and lets the user open one record in detail or go to the
 * screen that adds one. The history is fetched in onResume rather than initView, so it is loaded
 * again each time the fragment comes back, for example after a record is added. The item click
 * handler reads list, which the success callback replaces together with the adapter, so a click
 * looks up the records now on screen.
 */
package com.tortenix.member.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.DiagnosesBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.activity.AddDiagnosesActivity;
import com.tortenix.member.app.activity.DiagnosesInfoActivity;
import com.tortenix.member.app.adapter.DiagnosesAdapter;
import com.tortenix.member.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DiagnosesFragment extends BaseFragment{

	private ListView lv_record_history;
	
	private DiagnosesAdapter mAdapter;
	/**
	 * Stays empty until the first successful response; no adapter is set before then, so the list
	 * shows nothing.
	 */
	private List<DiagnosesBean> list = new ArrayList<DiagnosesBean>();
	
	@Override
	public int getLayoutId() {
		return R.layout.frg_diagnoses;
	}

	@Override
	public void initView(View view) {
		lv_record_history = (ListView)view.findViewById(R.id.lv_record_history);
		view.findViewById(R.id.btn_add_clinic_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result is awaited; onResume loads the new record when the user returns.
				IntentUtil.gotoActivity(getActivity(), AddDiagnosesActivity.class);
			}
		});
		lv_record_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen record goes in as a Serializable extra under "diagnose", so
				// DiagnosesBean has to remain Serializable.
				Bundle bd = new Bundle();
				// This list has no header, so position maps directly to the list index.
				bd.putSerializable("diagnose", list.get(position));
				IntentUtil.gotoActivity(getActivity(), DiagnosesInfoActivity.class, bd);
			}
		});
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getDiagnoseHistory();
	}
	
	private void getDiagnoseHistory(){
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetDiagnosehistory");
		// Doctor and patient ids are both read from AppContext under their keys, with "0" passed
		// as the second argument.
		request.put("DoctorID", AppContext.get("key_doctor_id", "0"));
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		
		httpUtil.post(request, new HttpCallBack(){

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}
			
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				WLog.log("api", "getDiagnoseHistory:"+json);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(json);
				// Any other result code leaves the previous list and adapter in place.
				if(result.getResultCode() == 1){
					Gson gson = new Gson();
					// A missing List element makes Gson return null, which skips the adapter
					// update.
					list = gson.fromJson(result.getData().get("List"), new TypeToken<List<DiagnosesBean>>() {}.getType());
					if(list != null){
						mAdapter = new DiagnosesAdapter(getActivity(), R.layout.row_diagnoses, list);
						lv_record_history.setAdapter(mAdapter);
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
