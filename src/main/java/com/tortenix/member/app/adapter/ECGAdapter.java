/*
 * Binds each ECGBean to a row_ecg list row, showing its insert date as month and day and its
 * result as the conclusion text. getView inflates a row only when the list offers none to reuse,
 * caches the two TextViews in a ViewHolder kept as the view's tag, and reuses them on recycled
 * rows.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.ECGBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.R;

import java.util.List;

public class ECGAdapter extends ArrayAdapter<ECGBean>{
	
	private Context ctx;

	public ECGAdapter(Context context, int resource, List<ECGBean> objects) {
		super(context, resource, objects);
		this.ctx = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row_ecg, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_conclusion = (TextView) convertView.findViewById(R.id.tv_conclusion);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ECGBean bean = getItem(position);
		
		// An empty insert date shows no date.
		if(!StringUtils.isEmpty(bean.getInsertDate())){
			holder.tv_date.setText(DateUtil.convertMonthDay(bean.getInsertDate()));
		}else{
			holder.tv_date.setText("");
		}
		// Appending "" turns any result type into a string, so a null result shows as the text
		// null.
		holder.tv_conclusion.setText(bean.getResult()+"");
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_date,tv_conclusion;
	} 
}
