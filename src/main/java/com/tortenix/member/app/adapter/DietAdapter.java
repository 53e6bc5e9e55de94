/*
 * Lists diet items, each with a checkbox marking it as done. A toggle updates the bean in memory
 * and posts a SaveLife request recording the change for today's date and the stored patient. The
 * request uses the row position as the item id.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.HttpUtil;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.bean.DietBean;
import com.tortenix.member.app.bean.LifeBean;

import java.util.List;

public class DietAdapter extends ArrayAdapter<DietBean> {



	/**
	 * Kept for inflating rows in getView.
	 */
	private Context ctx;

	public DietAdapter(Context context, int resource, List<DietBean> objects) {
		super(context, resource, objects);
		ctx = context;

	}

	class ViewHolder {
		TextView tv_diet_name;
		CheckBox cb_excuted;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row_diet, null);
			holder.tv_diet_name = (TextView) convertView.findViewById(R.id.tv_diet_name);
			holder.cb_excuted = (CheckBox) convertView.findViewById(R.id.cb_excuted);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_diet_name.setText(getItem(position).getName());
		// a recycled row still carries the listener of its previous item
		holder.cb_excuted.setOnCheckedChangeListener(null);
		// The checked state is set while no listener is attached, so filling in a row sends no
		// save request.
		holder.cb_excuted.setChecked(getItem(position).isExecuted());

		// The new listener captures this call's position, so a recycled row saves its current
		// item.
		holder.cb_excuted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				getItem(position).setExecuted(isChecked);
				saveLife(position,isChecked);
			}
		});



		return convertView;
	}
	
	/**
	 * The row position is sent as the item id. The type is fixed at "2", and the value is "1" when
	 * checked and "0" otherwise.
	 */
	private void saveLife(int itemId,boolean check){
		Gson gson=new Gson();
		LifeBean lf = new LifeBean();
		// Records the change against today's date only.
		lf.setDoTime(DateUtil.getDateJustDate());
		lf.setItemID(itemId+"");
		lf.setItemType("2");
		lf.setVal(check ? "1" : "0");
		// Falls back to "0" when no patient id is stored.
		lf.setPatientID(AppContext.get("key_patient_id", "0"));
		ZrqRequest request=new ZrqRequest("SaveLife");
		request.put("data", gson.toJson(lf));
		// Only the success callback is overridden, and it just logs the response.
		new HttpUtil().post(request, new HttpCallBack(){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "saveLife:" +t);
			}
		});
	}
}
