/*
 * Fills each topic row from a TopicBean, inflating the constructor's resource layout once per row
 * and reusing its views through the ViewHolder in the tag.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.bean.TopicBean;

import java.util.List;

/**
 * 话题列表：每行显示图片、标题和主题
 */
public class TopicAdapter extends ArrayAdapter<TopicBean> {

	private Context ctx;
	private int resource;

	public TopicAdapter(Context context, int resource, List<TopicBean> objects) {
		super(context, resource, objects);
		ctx = context;
		this.resource = resource;
	}

	class ViewHolder {
		ImageView iv_topic;
		TextView tv_title;
		TextView tv_theme;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(resource, parent, false);
			holder.iv_topic = (ImageView) convertView.findViewById(R.id.iv_topic);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_theme = (TextView) convertView.findViewById(R.id.tv_theme);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopicBean topic = getItem(position);
		// Image, title and theme are set on every call because a recycled row still holds the
		// previous topic's values. A null title or theme shows an empty text view.
		AppContext.displayLocal(holder.iv_topic, topic.getImageUrl());
		holder.tv_title.setText(topic.getTitle());
		holder.tv_theme.setText(topic.getTheme());
		return convertView;
	}
}
