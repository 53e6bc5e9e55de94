/*
 * Collects one family illness record (relation, illness and confirmed age) through list popups and
 * a text field, and returns it to the calling screen as an activity result. When the view is
 * built, the record gets the patient ID and name parsed from the stored patient JSON. The chosen
 * relation decides which of two illness lists the illness popup offers, so relation should be
 * picked first. Submit copies the age text into the record and returns it with RESULT_OK.
 */
package com.tortenix.member.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.FamilyIllBean;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;

public class AddFamilyIllnActivity extends BaseActivity {

	/**
	 * 家族疾病Bean
	 */
	private FamilyIllBean bean = new FamilyIllBean();

	private TextView tv_ill_name, tv_relation;
	private EditText et_confirmed_age;

	private WPopupWindow pop;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_add_family_ill;
	}

	@Override
	public void initView() {

		tv_ill_name = (TextView) findViewById(R.id.tv_ill_name);
		tv_relation = (TextView) findViewById(R.id.tv_relation);
		et_confirmed_age = (EditText) findViewById(R.id.et_confirmed_age);
		findViewById(R.id.rl_illness_name).setOnClickListener(this);
		findViewById(R.id.rl_relation).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);

		pop = new WPopupWindow(this);

		Gson gson = new Gson();
		// With the empty default Gson returns null, and then the patient ID and name stay unset.
		PatientInfoBean pb = gson.fromJson(AppContext.get("key_patient_info", ""), PatientInfoBean.class);
		if (pb != null) {
			bean.setPatientID(pb.getPatientID());
			bean.setPatientName(pb.getPatientName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_relation:
			pop.showListItemChoicePopupWindow(getWindow().getDecorView(), getResources().getStringArray(R.array.family_relatioin), new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Stores the list index as text, not the label: picking the fourth relation
					// gives position 3, stored as "3", which is the value the illness case tests.
					bean.setRelation(position + "");
					tv_relation.setText(getResources().getStringArray(R.array.family_relatioin)[position]);
					pop.dismiss();
				}
			});
			break;

		case R.id.rl_illness_name:
			
			// relation 3 has its own illness list
			if(StringUtils.toInt(bean.getRelation()) == 3){
				pop.showListItemChoicePopupWindow(getWindow().getDecorView(), getResources().getStringArray(R.array.famliy_illness1), new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						tv_ill_name.setText(getResources().getStringArray(R.array.famliy_illness1)[position]);
						bean.setIllName(getResources().getStringArray(R.array.famliy_illness1)[position]);
						// Name and ID are read at the same position from two parallel arrays, so
						// each ID array must keep the order and length of its name array.
						bean.setIllnessID(getResources().getStringArray(R.array.famliy_illness_id1)[position]);
						pop.dismiss();
					}
				});
			}else{
				pop.showListItemChoicePopupWindow(getWindow().getDecorView(), getResources().getStringArray(R.array.famliy_illness), new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						tv_ill_name.setText(getResources().getStringArray(R.array.famliy_illness)[position]);
						bean.setIllName(getResources().getStringArray(R.array.famliy_illness)[position]);
						bean.setIllnessID(getResources().getStringArray(R.array.famliy_illness_id)[position]);
						pop.dismiss();
					}
				});
			}
			
			break;

		case R.id.btn_submit:
			// Age is taken as raw text and may be empty.
			bean.setAge(et_confirmed_age.getText().toString());

			Intent intent = getIntent();
			// The record goes back inside the launching intent, so the caller reads it from the
			// "bean" extra of its result.
			intent.putExtra("bean", bean);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void initData() {

	}
}
