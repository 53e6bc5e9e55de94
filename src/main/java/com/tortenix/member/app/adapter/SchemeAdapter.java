/*
 * Shows a project catalogue as one list of section headers and project rows built from
 * SectionProBean. getView chooses by isSection. A header shows its text in tv_section, and a
 * project shows its ProBean's name in rl_item. Only one of the two is visible per row, so a
 * recycled row can switch between kinds safely.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenix.common.bean.SectionProBean;
import com.tortenix.member.R;

import java.util.List;

/**
 * 项目大目录
 *
 */
public class SchemeAdapter extends ArrayAdapter<SectionProBean>{
	
	private Context ctx;

	public SchemeAdapter(Context context, int resource, List<SectionProBean> objects) {
		super(context, resource, objects);
		this.ctx = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row_scheme, null);
			holder.tv_section = (TextView) convertView.findViewById(R.id.tv_section);
			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.tv_scheme_name = (TextView) convertView.findViewById(R.id.tv_scheme_name);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		SectionProBean spb = getItem(position);
		
		// Header rows read only getText. Project rows read getProBean, which must be set for every
		// non-section bean.
		if(spb.isSection()){
			holder.tv_section.setVisibility(View.VISIBLE);
			holder.rl_item.setVisibility(View.GONE);
			holder.tv_section.setText(spb.getText());
		}else {
			holder.tv_section.setVisibility(View.GONE);
			holder.rl_item.setVisibility(View.VISIBLE);
			// Appending "" renders a null project name as the text null.
			holder.tv_scheme_name.setText(spb.getProBean().getProName()+"");
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_section,tv_scheme_name;
		RelativeLayout rl_item;
	} 
}
