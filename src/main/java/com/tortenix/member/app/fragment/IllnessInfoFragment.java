/*
 * Edits a patient's first-diagnosis record along with their ID number and job. On view setup it
 * fills the ID and job fields from the patient JSON cached under "key_patient_info", then asks the
 * server (GetFirstDiagnose) for the stored record and copies it into the clinic number, inpatient
 * number, diagnosis, present-illness and allergy fields. Diagnosis, present illness and allergy
 * are typed in InputActivity and come back through onActivityResult. Save sends two requests at
 * once, SaveFirstDiagnose and UpdatePatientInfo. Both callbacks bump the shared count field, and
 * the wait dialog closes when it reaches 2, that is, when both requests have answered.
 */
package com.tortenix.member.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.FirstDiagnoseBean;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.activity.ExceptionIndexActivity;
import com.tortenix.member.app.activity.FamilyIllnessActivity;
import com.tortenix.member.app.activity.InputActivity;
import com.tortenix.member.app.activity.ListScheduleActivity;
import com.tortenix.member.app.activity.PreviosIllHistoryActivity;
import com.tortenix.member.app.activity.SchemeListActivity;
import com.tortenix.member.app.base.BaseFragment;

public class IllnessInfoFragment extends BaseFragment{
	
	private EditText et_clinic_num,et_inpatient_num,et_id_card,et_carrer;
	private TextView tv_diagnoses,tv_present_illness,tv_previous_allergic_history;
	/**
	 * Record returned by GetFirstDiagnose. It stays null until that call succeeds; when set, its
	 * id is sent back on save.
	 */
	private FirstDiagnoseBean firstDiagnose;
	/**
	 * Request codes tell onActivityResult which TextView gets the text returned by InputActivity.
	 */
	private static final int REQUEST_DIAGNOSE = 1;
	private static final int REQUEST_ILL = 2;
	private static final int REQUEST_IRRITABILITY = 3;
	/**
	 * Number of save requests answered since the last save tap; 2 means both have finished, by
	 * success or failure.
	 */
	private int count = 0;

	@Override
	public int getLayoutId() {
		return R.layout.frg_illness_info;
	}

	@Override
	public void initView(View view) {
		et_clinic_num = (EditText)view.findViewById(R.id.et_clinic_num);
		et_inpatient_num = (EditText)view.findViewById(R.id.et_inpatient_num);
		et_id_card = (EditText)view.findViewById(R.id.et_id_card);
		et_carrer = (EditText)view.findViewById(R.id.et_carrer);
		tv_diagnoses = (TextView)view.findViewById(R.id.tv_diagnoses);
		tv_present_illness = (TextView)view.findViewById(R.id.tv_present_illness);
		tv_previous_allergic_history  = (TextView)view.findViewById(R.id.tv_previous_allergic_history);
		
		view.findViewById(R.id.rl_diagnoses).setOnClickListener(this);
		view.findViewById(R.id.rl_present_illness_history).setOnClickListener(this);
		view.findViewById(R.id.rl_previous_illness_history).setOnClickListener(this);
		view.findViewById(R.id.rl_previous_allergic_history).setOnClickListener(this);
		view.findViewById(R.id.rl_family_illness_history).setOnClickListener(this);
		view.findViewById(R.id.rl_check_data).setOnClickListener(this);
		view.findViewById(R.id.rl_shecdule).setOnClickListener(this);
		view.findViewById(R.id.rl_scheme).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
		
		Gson gson = new Gson();
		// The default "" makes Gson return null when no patient info is cached, which the null
		// check below catches.
		PatientInfoBean pb = gson.fromJson(AppContext.get("key_patient_info",""),PatientInfoBean.class);
		if(null != pb){
			// Appending "" turns the getter's value into a String, whatever its type.
			et_id_card.setText(pb.getCredNO()+"");
			et_carrer.setText(pb.getJob());
		}
		// Called after every view is bound, because the response callback writes into these
		// fields.
		getFirstDiagnose();
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Reset first so the dialog waits for both replies to this tap, not for leftovers from
			// an earlier save.
			count=0;
			showWaitDialog();
			// The two requests run side by side with no set order; whichever answers second closes
			// the dialog.
			saveFirstDiagnose();
			updatePatientInfo();
			break;
		case R.id.rl_diagnoses:
			Intent intent = new Intent();
			intent.setClass(getActivity(), InputActivity.class);
			startActivityForResult(intent, REQUEST_DIAGNOSE); 
			break;
		case R.id.rl_present_illness_history:
			Intent illIntent = new Intent();
			illIntent.setClass(getActivity(), InputActivity.class);
			startActivityForResult(illIntent, REQUEST_ILL); 
			break;
		case R.id.rl_previous_illness_history:
			IntentUtil.gotoActivity(getActivity(), PreviosIllHistoryActivity.class);
			break;
		case R.id.rl_previous_allergic_history:
			Intent irrIntent = new Intent();
			irrIntent.setClass(getActivity(), InputActivity.class);
			startActivityForResult(irrIntent, REQUEST_IRRITABILITY); 
			break;
		case R.id.rl_family_illness_history:
			IntentUtil.gotoActivity(getActivity(), FamilyIllnessActivity.class);
			break;
		case R.id.rl_check_data:
			IntentUtil.gotoActivity(getActivity(), ExceptionIndexActivity.class);
			break;
		case R.id.rl_shecdule:
			IntentUtil.gotoActivity(getActivity(), ListScheduleActivity.class);
			break;
		case R.id.rl_scheme:
			IntentUtil.gotoActivity(getActivity(), SchemeListActivity.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		// 确定按钮  
		if (resultCode ==  Activity.RESULT_OK) {  
			// Only RESULT_OK updates a field; a cancelled InputActivity leaves the current text as
			// it was.
			switch (requestCode) {  
			case REQUEST_DIAGNOSE:  
				// The entered text comes back in the "input_value" extra.
				tv_diagnoses.setText(data.getExtras().getString("input_value"));
				break;  
			case REQUEST_ILL:  
				tv_present_illness.setText(data.getExtras().getString("input_value"));
				break;
			case REQUEST_IRRITABILITY:  
				tv_previous_allergic_history.setText(data.getExtras().getString("input_value"));
				break;
			default:  
				break;  
			}  
		}  
	}
	
	private void getFirstDiagnose(){
		
		ZrqRequest request = new ZrqRequest("GetFirstDiagnose");
		// Sends patient id "0" when none is cached.
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		
		httpUtil.post(request,new HttpCallBack() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "getfirstDiagnose:"+t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Any result code other than 1 leaves the fields untouched and firstDiagnose null.
				if(result.getResultCode() == 1){
					Gson gson = new Gson();
					firstDiagnose = gson.fromJson(result.getData().get("FirstDiagnose"), FirstDiagnoseBean.class);
					// With no stored record, an empty bean is kept instead; its id is null, so a
					// later save sends no "id" key.
					if(firstDiagnose == null){
						firstDiagnose = new FirstDiagnoseBean();
					}else{
						et_clinic_num.setText(firstDiagnose.getDiagnoseNo()+"");
						et_inpatient_num.setText(firstDiagnose.getInHospitalNo()+"");
						tv_diagnoses.setText(firstDiagnose.getDiagnose()+"");
						tv_present_illness.setText(firstDiagnose.getIll());
						tv_previous_allergic_history.setText(firstDiagnose.getIrritability()+"");
					}
				}
			}
		});
	}
	
	private void saveFirstDiagnose(){
		ZrqRequest request = new ZrqRequest("SaveFirstDiagnose");
		
		// The id is added only when a record with an id was loaded; otherwise the request carries
		// no id.
		if(firstDiagnose != null && firstDiagnose.getId() != null){
			request.put("id",firstDiagnose.getId());
		}
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("diagnose", tv_diagnoses.getText().toString());
		request.put("ill", tv_present_illness.getText().toString());
		request.put("irritability", tv_previous_allergic_history.getText().toString());
		request.put("diagnoseNo", et_clinic_num.getText().toString());
		request.put("inHospitalNo", et_inpatient_num.getText().toString());
		// The record is stamped with today's date from DateUtil.
		request.put("insert_date", DateUtil.getDateJustDate());
		
		httpUtil.post(request,new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "savefirstDiagnose:"+t);
				// Example: SaveFirstDiagnose succeeds first (count 1) and UpdatePatientInfo then
				// fails (count 2), so the dialog closes.
				count++;
				if(count ==2 ){
					hideWaitDialog();
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				count++;
				if(count ==2 ){
					hideWaitDialog();
				}
			}
		});
	}
	
	private void updatePatientInfo(){
		ZrqRequest request = new ZrqRequest("UpdatePatientInfo");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		// Sends the job and ID number exactly as they are typed in the two fields.
		request.put("Job", et_carrer.getText().toString());
		request.put("CredNO", et_id_card.getText().toString());
		
		httpUtil.post(request,new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				count++;
				if(count ==2 ){
					hideWaitDialog();
				}
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				count++;
				if(count ==2 ){
					hideWaitDialog();
				}
			}
		});
	}
}
