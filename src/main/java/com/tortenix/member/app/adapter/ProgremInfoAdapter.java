/*
 * Shows a program's contents as one flat list mixing section headers and item rows. getView picks
 * the layout part by ProgramBean.isSection. Headers show a name and a type icon; items show only a
 * name. A single row_program_info layout holds both parts, and visibility switches between them,
 * so recycled rows can swap kinds.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.member.R;
import com.tortenix.member.app.bean.ProgramBean;

import java.util.List;

public class ProgremInfoAdapter extends ArrayAdapter<ProgramBean>{
	
	private Context ctx;
	/**
	 * Indexed by type - 1, so type 1 is a drug icon and 5 is other. Types 2 and 4 both use
	 * icon_pro_check.
	 */
	private int[] drawRess = {R.drawable.icon_pro_drug,R.drawable.icon_pro_check,R.drawable.icon_pro_recheck,R.drawable.icon_pro_check,R.drawable.icon_pro_other};

	public ProgremInfoAdapter(Context context, int resource, List<ProgramBean> objects) {
		super(context, resource, objects);
		this.ctx = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row_program_info, null);
			holder.ll_section = (LinearLayout) convertView.findViewById(R.id.ll_section);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.tv_section_name = (TextView) convertView.findViewById(R.id.tv_section_name);
			holder.iv_pro_type = (ImageView) convertView.findViewById(R.id.iv_pro_type);
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(getItem(position).isSection()){
			holder.ll_section.setVisibility(View.VISIBLE);
			holder.ll_item.setVisibility(View.GONE);
			holder.tv_section_name.setText(getItem(position).getName());
			// Type must be 1 to 5. For example, type 3 reads index 2, icon_pro_recheck.
			holder.iv_pro_type.setImageResource(drawRess[getItem(position).getType() - 1]);
		}else {
			holder.ll_section.setVisibility(View.GONE);
			holder.ll_item.setVisibility(View.VISIBLE);
			// Item rows leave the header icon untouched because that part is hidden.
			holder.tv_item_name.setText(getItem(position).getName());
		}
		return convertView;
	}
	
	class ViewHolder{
		LinearLayout ll_section,ll_item;
		TextView tv_section_name,tv_item_name;
		ImageView iv_pro_type,iv_arrow;
	} 
}
