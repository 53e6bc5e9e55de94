/*
 * Binds each ScheduleBean to a row inflated from the resource given to the constructor. Rows are
 * reused through a ViewHolder stored in the view's tag.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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
 * 今日日程列表：时间、标题、备注及是否已完成
 */
public class ScheduleListAdapter extends ArrayAdapter<ScheduleBean> {

	private Context ctx;
	private int resource;

	public ScheduleListAdapter(Context context, int resource, List<ScheduleBean> objects) {
		super(context, resource, objects);
		ctx = context;
		this.resource = resource;
	}

	class ViewHolder {
		TextView tv_time;
		TextView tv_title;
		TextView tv_remark;
		TextView tv_status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Every field is set again below on each call, because a recycled row still shows the
		// previous item's values.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(resource, parent, false);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScheduleBean bean = getItem(position);
		// A null or empty time shows blank and is never passed to DateUtil.getSimpleTime.
		holder.tv_time.setText(StringUtils.isEmpty(bean.getShouldDoTime()) ? ""
				: DateUtil.getSimpleTime(bean.getShouldDoTime()));
		holder.tv_title.setText(bean.getTitle() == null ? "" : bean.getTitle());
		holder.tv_remark.setText(bean.getRemark() == null ? "" : bean.getRemark());
		// Only a doStatus that StringUtils.toInt turns into 1 counts as done; every other result
		// shows 未完成. The status view is enabled only while the item is not done, so the layout can
		// style the two states apart.
		boolean done = StringUtils.toInt(bean.getDoStatus()) == 1;
		holder.tv_status.setText(done ? "已完成" : "未完成");
		holder.tv_status.setEnabled(!done);
		return convertView;
	}
}
