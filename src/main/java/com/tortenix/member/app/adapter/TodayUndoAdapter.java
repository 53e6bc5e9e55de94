/*
 * Renders a flat list that mixes section headers and reminder rows in one row layout. Headers show
 * tv_section with the title only, and reminders show ll_item with time and title. Rows are reused
 * through the ViewHolder kept in the view's tag.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortenix.member.R;
import com.tortenix.member.app.bean.TodayUndoBean;

import java.util.List;

/**
 * 今日未完成：分组标题行只显示标题，提醒行显示时间和标题
 */
public class TodayUndoAdapter extends ArrayAdapter<TodayUndoBean> {

	private Context ctx;
	private int resource;

	public TodayUndoAdapter(Context context, int resource, List<TodayUndoBean> objects) {
		super(context, resource, objects);
		ctx = context;
		this.resource = resource;
	}

	class ViewHolder {
		TextView tv_section;
		View ll_item;
		TextView tv_time;
		TextView tv_title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(resource, parent, false);
			holder.tv_section = (TextView) convertView.findViewById(R.id.tv_section);
			holder.ll_item = convertView.findViewById(R.id.ll_item);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TodayUndoBean bean = getItem(position);
		// Both branches set both visibilities because a recycled row may last have shown the other
		// kind. A header row leaves the old time and title text in the hidden ll_item.
		if (bean.isSection()) {
			holder.tv_section.setVisibility(View.VISIBLE);
			holder.ll_item.setVisibility(View.GONE);
			holder.tv_section.setText(bean.getTitle());
		} else {
			holder.tv_section.setVisibility(View.GONE);
			holder.ll_item.setVisibility(View.VISIBLE);
			holder.tv_time.setText(bean.getTime());
			holder.tv_title.setText(bean.getTitle());
		}
		return convertView;
	}
}
