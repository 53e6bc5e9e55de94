package com.tortenix.member.app.widget.spinnerwheel.adapters;

import android.content.Context;

/**
 * 数组滚轮适配器：条目 index 显示 items[index]
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : item.toString();
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
