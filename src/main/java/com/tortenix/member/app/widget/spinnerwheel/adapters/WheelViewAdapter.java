package com.tortenix.member.app.widget.spinnerwheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据源：条目数和每个条目的View
 */
public interface WheelViewAdapter {

	int getItemsCount();

	/**
	 * @param index 条目序号，0 到 getItemsCount()-1
	 * @param convertView 可复用的View，可为null
	 */
	View getItem(int index, View convertView, ViewGroup parent);
}
