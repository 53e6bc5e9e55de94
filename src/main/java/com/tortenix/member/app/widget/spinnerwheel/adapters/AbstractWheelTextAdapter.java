package com.tortenix.member.app.widget.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文本滚轮适配器：条目布局itemResource中的itemTextResource显示getItemText(index)；
 * itemResource为TEXT_VIEW_ITEM_RESOURCE时直接生成一个TextView，itemTextResource为0时条目本身就是TextView
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = getView(itemResourceId, parent);
		}
		TextView textView = getTextView(convertView, itemTextResourceId);
		if (textView != null) {
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
		}
		return convertView;
	}

	private View getView(int resource, ViewGroup parent) {
		if (resource == TEXT_VIEW_ITEM_RESOURCE) {
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setTextColor(Color.parseColor("#333333"));
			return tv;
		}
		return inflater.inflate(resource, parent, false);
	}

	private TextView getTextView(View view, int textResource) {
		if (textResource == 0) {
			return view instanceof TextView ? (TextView) view : null;
		}
		return (TextView) view.findViewById(textResource);
	}
}
