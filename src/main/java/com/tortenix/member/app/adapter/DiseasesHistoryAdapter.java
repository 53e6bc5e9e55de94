/*
 * Shows an editable list of IllBean disease-history entries, each row with a title, a confirmed
 * date and an outcome. Row controls change the shared list directly: delete removes the entry, a
 * date picker sets the start time, and a popup sets the result. Each change calls
 * notifyDataSetChanged, so getView redraws from the list. getList returns the same list for
 * callers to read the edits.
 */
package com.tortenix.member.app.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.IllBean;
import com.tortenix.common.dialog.DialogUtil;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.member.R;

import java.util.ArrayList;
import java.util.List;

public class DiseasesHistoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Outcome labels indexed by the stored result value, 0 to 3.
	 */
	private String[] lapse = { "痊愈", "好转", "后遗", "恶化" };
	/**
	 * One popup is shared by all rows and is replaced whenever a new row is inflated.
	 */
	private WPopupWindow pop;
	/**
	 * The view the outcome popup is anchored to.
	 */
	private View parent;
	/**
	 * Replaced by the list passed to the constructor.
	 */
	private List<IllBean> list =new ArrayList<IllBean>();

	public DiseasesHistoryAdapter(Context context, List<IllBean> objects, View parent) {
		this.context = context;
		this.list = objects;
		this.parent = parent;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup group) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_diseases_history, null);
			holder = new ViewHolder();
			pop = new WPopupWindow(context);
			holder.tv_diseases_title = (TextView) convertView.findViewById(R.id.tv_diseases_title);
			holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
			holder.layout_confirmed_date = (LinearLayout) convertView.findViewById(R.id.layout_confirmed_date);
			holder.layout_lapse_to = (LinearLayout) convertView.findViewById(R.id.layout_lapse_to);
			holder.tv_confirmed_date = (TextView) convertView.findViewById(R.id.tv_confirmed_date);
			holder.tv_lapse_to = (TextView) convertView.findViewById(R.id.tv_lapse_to);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listeners are set again on every bind, so the position they capture matches the
		// row's current item.
		holder.btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// getItem returns Object, so this calls List.remove(Object), which removes the
				// first element equal to the row's bean rather than removing by index.
				list.remove(getItem(position));	
				notifyDataSetChanged();
			}
		});
		
		if(!StringUtils.isEmpty(list.get(position).getStartTime())){
			// Shows only the part before 'T' of a timestamp; a date set through the picker
			// contains no 'T' and is shown whole.
			holder.tv_confirmed_date.setText(list.get(position).getStartTime().split("T")[0]);
		}else{
			holder.tv_confirmed_date.setText("");
		}
		
		// -1 shows no outcome. Any other value indexes lapse, so it must be 0 to 3.
		if(StringUtils.toInt(list.get(position).getResult())!=-1){
			holder.tv_lapse_to.setText(lapse[StringUtils.toInt(list.get(position).getResult())]);
		}else{
			holder.tv_lapse_to.setText("");
		}
		
		holder.tv_diseases_title.setText(list.get(position).getIllName() + "");
		
		holder.layout_confirmed_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DialogUtil.showDatePickDialog(context,"1970-1-1", new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// 判断日期是否正确
						
						if(DateUtil.isBeforeCurrentDate(year,monthOfYear,dayOfMonth)){
							// monthOfYear is 0-based, so March 5 of year Y is stored as Y-3-5,
							// without zero padding.
							list.get(position).setStartTime(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
							notifyDataSetChanged();
						}else{
							Toast.makeText(context, "请正确输入日期", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		});

		holder.layout_lapse_to.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the outcome labels anchored at the view given to the constructor.
				pop.showListItemChoicePopupWindow(parent, lapse, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
						// The chosen index becomes the result, so picking the second label stores
						// "1".
						list.get(position).setResult(which +"");
						notifyDataSetChanged();
						pop.dismiss();
					}
				});

			}
		});

		return convertView;

	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do so for the list to redraw.
	 */
	public void setList(ArrayList<IllBean> list) {
		this.list = list;
	}

	public List<IllBean> getList() {
		return list;
	}

	/**
	 * Holds one row's title, delete button, the two clickable layouts and their value texts.
	 */
	private class ViewHolder {
		TextView tv_diseases_title;
		Button btn_delete;
		LinearLayout layout_confirmed_date;
		LinearLayout layout_lapse_to;
		TextView tv_confirmed_date;
		TextView tv_lapse_to;

	}

}
