/*
 * Renders a list of blood-sugar readings with one row per BloodSugarBean. Each row shows the
 * record's month and day, and puts its value in one of eight period columns chosen by the record's
 * period code. Each inflated row is reused through a ViewHolder stored as the view's tag, so each
 * row's child views are looked up only once.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.R;

import java.util.List;

public class BloodSugarAdapter extends ArrayAdapter<BloodSugarBean> {

	/**
	 * Kept for inflating rows in getView.
	 */
	private Context ctx;
	public BloodSugarAdapter(Context context, int resource, List<BloodSugarBean> objects) {
		super(context, resource, objects);
		ctx = context;

	}
	/**
	 * Caches the date view and one view per period column, so findViewById runs only when a row is
	 * first inflated.
	 */
	class ViewHolder {
		TextView tv_date;
		TextView tv_before_dawn;
		TextView tv_before_breakfast;
		TextView tv_after_breakfast;
		TextView tv_before_lunch;
		TextView tv_after_lunch;
		TextView tv_before_dinner;
		TextView tv_after_dinner;
		TextView tv_before_sleep;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent; the list attaches the returned view itself.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row_blood_sugar, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_before_dawn = (TextView) convertView.findViewById(R.id.tv_before_dawn);
			holder.tv_before_breakfast = (TextView) convertView.findViewById(R.id.tv_before_breakfast);
			holder.tv_after_breakfast = (TextView) convertView.findViewById(R.id.tv_after_breakfast);
			holder.tv_before_lunch = (TextView) convertView.findViewById(R.id.tv_before_lunch);
			holder.tv_after_lunch = (TextView) convertView.findViewById(R.id.tv_after_lunch);
			holder.tv_before_dinner = (TextView) convertView.findViewById(R.id.tv_before_dinner);
			holder.tv_after_dinner = (TextView) convertView.findViewById(R.id.tv_after_dinner);
			holder.tv_before_sleep = (TextView) convertView.findViewById(R.id.tv_before_sleep);

			// Storing the holder in the tag lets a recycled convertView skip the lookups and take
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BloodSugarBean bean = getItem(position);
		// An empty creation date leaves the date cell blank instead of passing it to
		// DateUtil.convertMonthDay.
		if (!StringUtils.isEmpty(bean.getCreateDate())) {

			holder.tv_date.setText(DateUtil.convertMonthDay(bean.getCreateDate()));
		} else {
			holder.tv_date.setText("");
		}
		// A recycled row still shows its earlier record's value, so every column is cleared first.
		for (TextView tv : new TextView[] { holder.tv_before_dawn, holder.tv_before_breakfast, holder.tv_after_breakfast,
				holder.tv_before_lunch, holder.tv_after_lunch, holder.tv_before_dinner, holder.tv_after_dinner, holder.tv_before_sleep }) {
			tv.setText("");
		}
		// The period text is turned into a number with StringUtils.toInt. Any result outside 1 to
		// 8 falls to default, and the row then shows only its date because the columns were just
		// cleared.
		switch (StringUtils.toInt(bean.getPeriod())) {
		// 1:空腹，2：早餐前，3：早餐后，4：午餐前，5：午餐后，6：晚餐前，7：晚餐后，8：睡觉前
		case 1:
			// Appending an empty string turns the reading into its text form before display.
			holder.tv_before_dawn.setText(bean.getVal() + "");
			break;
		case 2:
			holder.tv_before_breakfast.setText(bean.getVal() + "");
			break;
		case 3:
			holder.tv_after_breakfast.setText(bean.getVal() + "");
			break;
		case 4:
			holder.tv_before_lunch.setText(bean.getVal() + "");
			break;
		case 5:
			holder.tv_after_lunch.setText(bean.getVal() + "");
			break;
		case 6:
			holder.tv_before_dinner.setText(bean.getVal() + "");
			break;
		case 7:
			holder.tv_after_dinner.setText(bean.getVal() + "");
			break;
		case 8:
			holder.tv_before_sleep.setText(bean.getVal() + "");
			break;

		// An unknown period code fills no column.
		default:
			break;
		}

		return convertView;
	}
}
