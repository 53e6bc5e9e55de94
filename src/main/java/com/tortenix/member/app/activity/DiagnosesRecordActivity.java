/*
 * Lists the patient's diagnosis records for the stored doctor. A tapped row opens
 * DiagnosesInfoActivity, and the add button opens AddDiagnosesActivity. The list is reloaded from
 * the server in every onResume, so a record added on the add screen shows up on return. Each reply
 * replaces the list field, is sorted with DiagnosesBean.comparator and is shown through a new
 * DiagnosesAdapter.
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
import com.tortenix.common.bean.DiagnosesBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.adapter.DiagnosesAdapter;
import com.tortenix.member.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiagnosesRecordActivity extends BaseActivity {
	private ListView lv_record_history;
	/**
	 * The row click handler reads this field, so row positions refer to the latest sorted reply.
	 */
	private List<DiagnosesBean> list = new ArrayList<DiagnosesBean>();
	private DiagnosesAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_diagnoses_record;
	}

	@Override
	public void initView() {
		setActionBarTitle("诊疗记录");

		lv_record_history = (ListView) this
				.findViewById(R.id.lv_record_history);

		this.findViewById(R.id.btn_add_clinic_record).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						IntentUtil.gotoActivity(DiagnosesRecordActivity.this,
								AddDiagnosesActivity.class);
					}
				});

		lv_record_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bd = new Bundle();
				// The whole bean goes as a Serializable under "diagnose", the key
				// DiagnosesInfoActivity reads.
				bd.putSerializable("diagnose", list.get(position));
				IntentUtil.gotoActivity(DiagnosesRecordActivity.this,
						DiagnosesInfoActivity.class, bd);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here rather than in initData refreshes the list after each return from another
		// screen.
		getDiagnoseHistory();
	}

	@Override
	public void initData() {

	}

	private void getDiagnoseHistory() {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetDiagnosehistory");
		// Both IDs fall back to "0" when nothing is stored.
		request.put("DoctorID", AppContext.get("key_doctor_id", "0"));
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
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
				WLog.log("api", "getDiagnoseHistory:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// On any other result code, or on failure, the list and adapter shown before stay
				// unchanged.
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					// The parsed list replaces the field object instead of being merged into it.
					list = gson.fromJson(result.getData().get("List"),
							new TypeToken<List<DiagnosesBean>>() {
							}.getType());
					if (list != null) {
						// Sorting comes before the adapter is built, so displayed positions match
						// list indexes for the click handler.
						Collections.sort(list, DiagnosesBean.comparator);
						mAdapter = new DiagnosesAdapter(
								DiagnosesRecordActivity.this,
								R.layout.row_diagnoses, list);
						lv_record_history.setAdapter(mAdapter);
					}
				}
			}
		});
	}
}
