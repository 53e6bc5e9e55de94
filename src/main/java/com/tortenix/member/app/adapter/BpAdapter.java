/*
 * Shows blood-pressure records in a list, one row per BpBean with the record's date and its two
 * pressure values. Inflated rows are reused through a ViewHolder kept in each view's tag.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.BpBean;
import com.tortenix.member.R;

import java.util.List;

public class BpAdapter extends ArrayAdapter<BpBean> {

	private Context ctx;
	public BpAdapter(Context context, int resource, List<BpBean> objects) {
		super(context, resource, objects);
		ctx = context;

	}
	class ViewHolder {
		TextView tv_date;
		TextView tv_sys;
		TextView tv_dia;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent; the list attaches the returned view itself.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row_bp, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_sys = (TextView) convertView.findViewById(R.id.tv_sys);
			holder.tv_dia = (TextView) convertView.findViewById(R.id.tv_dia);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BpBean bp = getItem(position);
		if (!StringUtils.isEmpty(bp.getCreateDate())) {
			
			// Keeps only the part before 'T', so a timestamp like yyyy-MM-ddTHH:mm:ss shows as
			// yyyy-MM-dd.
			holder.tv_date.setText(bp.getCreateDate().split("T")[0]+"");
		} else {
			holder.tv_date.setText("");
		}
		// Appending an empty string turns each pressure into its text form before display.
		holder.tv_sys.setText(bp.getInPressure()+"");
		holder.tv_dia.setText(bp.getOutPressure()+"");

		return convertView;
	}
}
