/*
 * Lists follow-up schedule entries as row_schedule rows. getView shows each entry's time of day
 * and am/pm from shouldDoTime, a theme label chosen by proType, and a title and remark line. Views
 * are cached in a ViewHolder stored as the row's tag. Every shown field is set on each bind so a
 * recycled row does not keep an earlier entry's text.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.R;

import java.util.List;

/**
 * 随访日程
 *
 */
public class ScheduleAdapter extends ArrayAdapter<ScheduleBean>{
	
	private Context context;

	public ScheduleAdapter(Context context, int resource, List<ScheduleBean> objects) {
		super(context, resource, objects);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// View.inflate with a null root gives the row its own layout params instead of the
			// list's.
			convertView = View.inflate(context, R.layout.row_schedule, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_am_pm = (TextView) convertView.findViewById(R.id.tv_am_pm);
			holder.tv_weekday = (TextView) convertView.findViewById(R.id.tv_weekday);
			holder.tv_theme = (TextView) convertView.findViewById(R.id.tv_theme);
			holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ScheduleBean bean = getItem(position);
		
		// Time and am/pm are only shown when shouldDoTime is not empty; a recycled row is cleared.
		if(!StringUtils.isEmpty(bean.getShouldDoTime())){
			holder.tv_time.setText(DateUtil.getSimpleTime(bean.getShouldDoTime()));
			holder.tv_am_pm.setText(DateUtil.getAmPm(bean.getShouldDoTime()));
		}else{
			holder.tv_time.setText("");
			holder.tv_am_pm.setText("");
		}
		
		// proType values 4 to 8 map to theme labels. Any other value, including what toInt returns
		// for a missing type, shows no label.
		switch (StringUtils.toInt(bean.getProType())) {
		case 4:
			//药物
			holder.tv_theme.setText("药物");
			break;
		case 5:
			//检查
			holder.tv_theme.setText("检查");
			break;
		case 6:
			//复诊
			holder.tv_theme.setText("复诊");
			break;
		case 7:
			//其他
			holder.tv_theme.setText("其他");
			break;
		case 8:
			//自定义
			holder.tv_theme.setText("自定义");
			break;
		default:
			holder.tv_theme.setText("");
			break;
		}
		
		// Title and remark are joined with a hyphen. For example, title "A" and remark "B" show
		// "A-B"; a null part shows as the text null.
		holder.tv_remark.setText(bean.getTitle()+"-"+bean.getRemark());
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_time,tv_am_pm,tv_weekday,tv_theme,tv_remark;
	} 
}
