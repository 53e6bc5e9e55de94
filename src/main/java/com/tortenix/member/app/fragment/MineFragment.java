/*
 * Shows the "mine" tab: the patient's name and portrait and the managing doctor's name, all read
 * from JSON cached in AppContext, plus rows that open other screens. The fragment itself is the
 * click listener for every row, and onClick maps each row id to one activity.
 */
package com.tortenix.member.app.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wutl.common.widget.RoundImageView;
import com.tortenix.common.bean.DoctorInfoBean;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.activity.AboutActivity;
import com.tortenix.member.app.activity.FeedbackActivity;
import com.tortenix.member.app.activity.HealthFilesActivity;
import com.tortenix.member.app.activity.PasswordActivity;
import com.tortenix.member.app.activity.RemindSettingsActivity;
import com.tortenix.member.app.activity.UserInfoActivity;
import com.tortenix.member.app.base.BaseFragment;

public class MineFragment extends BaseFragment{

	private RoundImageView riv_patient_photo;
	private TextView tv_name,tv_doctor;

	@Override
	public int getLayoutId() {
		return R.layout.frg_tab_mine;
	}

	@Override
	public void initView(View view) {
		init(view);
	}

	@Override
	public void initData() {
		
	}
	
	private void init(View view) {
		riv_patient_photo = (RoundImageView) view.findViewById(R.id.riv_patient_photo);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_doctor = (TextView) view.findViewById(R.id.tv_doctor);
		
		// Passing this works because the fragment handles clicks in onClick below.
		view.findViewById(R.id.rl_userinfo).setOnClickListener(this);
		view.findViewById(R.id.rl_health_record).setOnClickListener(this);
		view.findViewById(R.id.rl_message_remind).setOnClickListener(this);
		view.findViewById(R.id.rl_modify_pwd).setOnClickListener(this);
		view.findViewById(R.id.rl_option_feedback).setOnClickListener(this);
		view.findViewById(R.id.rl_contract_service).setOnClickListener(this);
		view.findViewById(R.id.rl_about_us).setOnClickListener(this);
		
		Gson gson = new Gson();
		// Both lookups default to "", which Gson parses to null, so missing cached data just
		// leaves that part of the header unset.
		PatientInfoBean pb = gson.fromJson(AppContext.get("key_patient_info",""),PatientInfoBean.class);
		DoctorInfoBean db = gson.fromJson(AppContext.get("key_doctor_info",""),DoctorInfoBean.class);
		if(null != pb){
			tv_name.setText(pb.getPatientName());
			// Loads the portrait into the round image view from the patient's stored picture path.
			AppContext.displayPortrait(riv_patient_photo, pb.getPicturePath());
		}
		if (null != db) {
			// Puts the "主管医生：" label in front of the doctor's name.
			tv_doctor.setText("主管医生："+ db.getDrName());
		}
	}
	
	@Override
	public void onClick(View v) {
		// Ids with no case here fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.rl_health_record:
			IntentUtil.gotoActivity(getActivity(), HealthFilesActivity.class);
			break;
		case R.id.rl_userinfo:
			IntentUtil.gotoActivity(getActivity(), UserInfoActivity.class);
			break;
		case R.id.rl_message_remind:
			IntentUtil.gotoActivity(getActivity(), RemindSettingsActivity.class);
			break;
		case R.id.rl_modify_pwd:
			IntentUtil.gotoActivity(getActivity(), PasswordActivity.class);
			break;
		case R.id.rl_option_feedback:
			IntentUtil.gotoActivity(getActivity(), FeedbackActivity.class);
			break;
		case R.id.rl_about_us:
			IntentUtil.gotoActivity(getActivity(), AboutActivity.class);
			break;
		default:
			break;
		}
	}
}
