/*
 * Records weekly exercise on the server as seven weekday check boxes. Each box change sends a
 * SaveLife request carrying the weekday as an item id from 1 (Monday) to 7 (Sunday), item type
 * "1", the value "1" or "0", today's date and the cached patient id. Replies are only logged. The
 * boxes start in whatever state the layout sets.
 */
package com.tortenix.member.app.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseFragment;

/**
 * 描述：生活方式运动
 */
public class LifeStyleSportsFragment  extends BaseFragment{

	@Override
	public int getLayoutId() {
		return R.layout.frg_life_style_sports;
	}

	@Override
	public void initView(View view) {
		init(view);
	}

	@Override
	public void initData() {
		
	}
	
	/**
	 * Gives each weekday box its own listener that passes a fixed item id, counting from 1 for
	 * Monday up to 7 for Sunday.
	 */
	private void init(View v){
		CheckBox cb1 = (CheckBox)v.findViewById(R.id.cb_monday);
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Example: ticking Monday calls saveLife(1, true), which sends itemID "1" and val
				// "1".
				saveLife(1, isChecked);
			}
		});
		
		CheckBox cb2 = (CheckBox)v.findViewById(R.id.cb_tuesday);
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				saveLife(2, isChecked);
			}
		});
		
		CheckBox cb3 = (CheckBox)v.findViewById(R.id.cb_wednesday);
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				saveLife(3, isChecked);
			}
		});
		
		CheckBox cb4 = (CheckBox)v.findViewById(R.id.cb_thursday);
		cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				saveLife(4, isChecked);
			}
		});
		
		CheckBox cb5 = (CheckBox)v.findViewById(R.id.cb_friday);
		cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				saveLife(5, isChecked);
			}
		});
		
		CheckBox cb6 = (CheckBox)v.findViewById(R.id.cb_saturday);
		cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				saveLife(6, isChecked);
			}
		});
		
		CheckBox cb7 = (CheckBox)v.findViewById(R.id.cb_sunday);
		cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				saveLife(7, isChecked);
			}
		});
		
	}
	
	/**
	 * Each call posts one separate request, so toggling a box several times sends that many
	 * requests.
	 */
	private void saveLife(int itemId,boolean check){
		ZrqRequest request = new ZrqRequest("SaveLife");
		// doTime is always today's date, not the weekday that was ticked; ticking Friday on a
		// Tuesday sends Tuesday's date with itemID "5".
		request.put("doTime",DateUtil.getDateJustDate());
		request.put("itemID",itemId+"");
		request.put("itemType", "1");
		// The checked state goes out as "1" or "0".
		request.put("val", check ? "1" : "0");
		request.put("PatientID",AppContext.get("key_patient_id","0"));
		
		// Only a success callback is given, and it just logs the reply; nothing in the UI changes.
		httpUtil.post(request,new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "saveLife:"+t);
			}
		});
	}
}
