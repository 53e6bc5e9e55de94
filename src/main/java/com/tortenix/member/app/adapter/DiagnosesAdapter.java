/*
 * Lists diagnosis records, showing the remark and a month-and-day date on each row. A year header
 * is shown on the first row, and on any row whose year differs from the previous item's, so the
 * list must be grouped by year for one header per year.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.DiagnosesBean;
import com.tortenix.member.R;

import java.util.List;

public class DiagnosesAdapter extends ArrayAdapter<DiagnosesBean> {

	private Context ctx;

	public DiagnosesAdapter(Context context, int resource, List<DiagnosesBean> objects) {
		super(context, resource, objects);
		ctx = context;

	}

	class ViewHolder {
		TextView tv_main_suit;
		TextView tv_date;
		RelativeLayout ll_year;
		TextView tv_year;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent; the list attaches the returned view itself.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row_diagnoses, null);
			holder.ll_year = (RelativeLayout) convertView.findViewById(R.id.ll_year);
			holder.tv_main_suit = (TextView) convertView.findViewById(R.id.tv_main_suit);
			holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DiagnosesBean bean = getItem(position);
		// A missing remark shows the placeholder text instead.
		holder.tv_main_suit.setText((bean.getRemark() == null) ? "无" : bean.getRemark() + "");
		// yyyy-MM-dd'T'HH:mm:ss

		if (!StringUtils.isEmpty(bean.getInsert_date())) {

			// The date part must hold three dash-separated pieces, since dates[1] and dates[2] are
			// read below.
			String[] dates = bean.getInsert_date().split("T")[0].split("-");

			if (position != 0) {
				// Used when the previous item has no date; its year usually differs, so the header
				// shows.
				String lastinsertDate = "1970-01-01";
				DiagnosesBean last = getItem(position - 1);
				if (!StringUtils.isEmpty(last.getInsert_date())) {

					lastinsertDate = last.getInsert_date().split("T")[0];
				}
				String[] lastdates = lastinsertDate.split("-");

				// Only the year pieces are compared, as text.
				if (dates[0].equalsIgnoreCase(lastdates[0])) {
					holder.ll_year.setVisibility(View.GONE);
				} else {
					holder.ll_year.setVisibility(View.VISIBLE);
					holder.tv_year.setText(dates[0]);
				}
			} else {
				holder.ll_year.setVisibility(View.VISIBLE);
				holder.tv_year.setText(dates[0]);
			}
			// Pieces keep their leading zeros, so month 03 and day 07 display as 03月07日.
			holder.tv_date.setText(dates[1]+"月"+dates[2]+"日");

		} else {
			// A row without a date shows neither a header nor a date.
			holder.ll_year.setVisibility(View.GONE);
			holder.tv_date.setText("");
		}
		return convertView;
	}
}
