/*
 * Shows an editable family illness history list, one row per FamilyIllBean. Each row has an
 * illness name, a confirmed age, a blood relation and a delete button. getView wires every control
 * to the bean at its bound position, and edits go straight into the shared list. Popup choices and
 * deletes call notifyDataSetChanged so all rows rebind. The age field's TextWatcher is swapped on
 * each bind. A touch index brings focus back to the field being typed in after such a rebind.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenix.common.bean.FamilyIllBean;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.member.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 慢病管理 家族病史列表
 *
 */
public class FamilyIllAdapter extends BaseAdapter {
	private Context ctx;
	/**
	 * Held by reference rather than copied, so the caller's list sees every edit, add and delete
	 * made through the rows.
	 */
	private List<FamilyIllBean> list = new ArrayList<FamilyIllBean>();
	private WPopupWindow pop;
	private View parentView;
	/**
	 * Position of the row whose age field was last touched, or -1 if none. getView uses it to
	 * restore focus after notifyDataSetChanged rebuilds the rows.
	 */
	private int index = -1;

	public FamilyIllAdapter(Context ctx, List<FamilyIllBean> list,
			View parentView) {
		super();
		this.ctx = ctx;
		this.list = list;
		this.parentView = parentView;
		// A single popup is shared by all rows for both the illness and the relation choices.
		pop = new WPopupWindow(ctx);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.row_family_ill, null);
			holder = new ViewHolder();
			holder.layout_value = (RelativeLayout) convertView
					.findViewById(R.id.layout_value);
			holder.tv_diseases_title = (TextView) convertView
					.findViewById(R.id.tv_diseases_title);
			holder.btn_delete = (Button) convertView
					.findViewById(R.id.btn_delete);
			holder.layout_confirmed_age = (LinearLayout) convertView
					.findViewById(R.id.layout_confirmed_age);
			holder.et_confirmed_age = (EditText) convertView
					.findViewById(R.id.et_confirmed_age);
			holder.ll_relation = (LinearLayout) convertView
					.findViewById(R.id.ll_relation);
			holder.tv_relation = (TextView) convertView
					.findViewById(R.id.tv_relation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//删除
		holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the position captured at bind time. The rebind that follows hands later
				// rows their shifted positions, so each listener keeps pointing at the correct
				// entry.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		
		holder.tv_diseases_title.setText(list.get(position).getIllName()
				+ "");
		// The watcher of the row's earlier position goes first, so this setText does not write into
		// that entry.
		holder.et_confirmed_age.removeTextChangedListener(holder.watcher);
		// The age is parsed to int before display, so a non-numeric stored age shows as whatever
		// StringUtils.toInt returns for it.
		holder.et_confirmed_age.setText(StringUtils.toInt(list.get(position).getAge()) + "");

		// The stored relation is an index into family_relatioin, written as which + "" by the
		// relation popup below. For example, "2" shows the third label.
		holder.tv_relation.setText(ctx.getResources().getStringArray(
				R.array.family_relatioin)[StringUtils.toInt(list.get(position)
				.getRelation())]);
		
		holder.et_confirmed_age.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Records the row only on ACTION_UP. Returning false lets the EditText still
				// handle the touch and show the keyboard.
				if(event.getAction() == MotionEvent.ACTION_UP){
					index = position;
				}
				return false;
			}
		});
		
		// Puts the caret after the existing text so typing appends to the age.
		holder.et_confirmed_age.setSelection(holder.et_confirmed_age.getText().length());
		
		holder.watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only non-empty, digit-only text is saved. Clearing the field leaves the previous
				// age in the bean.
				if (TextUtils.isDigitsOnly(s) && !TextUtils.isEmpty(s)) {
					list.get(position).setAge(s.toString());
				}
			}
		};
		holder.et_confirmed_age.addTextChangedListener(holder.watcher);
		// Focus is cleared on every bound row and then given back only to the touched one. A
		// recycled field therefore does not keep focus for a different entry.
		holder.et_confirmed_age.clearFocus();
		if(index != -1 && index == position){
			holder.et_confirmed_age.requestFocus();
		}
		
		
		
		//疾病名称
		holder.layout_value.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Relation index 3 picks the famliy_illness1 name and id arrays; every other
				// relation uses famliy_illness.
				if(StringUtils.toInt(list.get(position).getRelation()) == 3){
					pop.showListItemChoicePopupWindow(parentView, ctx
							.getResources().getStringArray(R.array.famliy_illness1),
							new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										int which, long id) {
									// The name and the illness ID come from parallel arrays at the
									// same index, so both arrays must stay in the same order and
									// length.
									list.get(position)
											.setIllName(
													ctx.getResources()
															.getStringArray(
																	R.array.famliy_illness1)[which]);
									list.get(position)
									.setIllnessID(
											ctx.getResources()
													.getStringArray(
															R.array.famliy_illness_id1)[which]);
									pop.dismiss();
									notifyDataSetChanged();
								}
							});
				}
				else {
					pop.showListItemChoicePopupWindow(parentView, ctx
							.getResources().getStringArray(R.array.famliy_illness),
							new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										int which, long id) {
									list.get(position)
											.setIllName(
													ctx.getResources()
															.getStringArray(
																	R.array.famliy_illness)[which]);
									list.get(position)
											.setIllnessID(
													ctx.getResources()
															.getStringArray(
																	R.array.famliy_illness_id)[which]);
									pop.dismiss();
									notifyDataSetChanged();
								}
							});
				}
			}
		});

		// 血缘关系
		holder.ll_relation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.showListItemChoicePopupWindow(parentView, ctx
						.getResources().getStringArray(R.array.family_relatioin),
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int which, long id) {
								// Stores the chosen index as a string; the label is looked up
								// again from the array at bind time.
								list.get(position).setRelation(which + "");
								pop.dismiss();
								notifyDataSetChanged();

							}
						});
			}
		});

		return convertView;
	}

	class ViewHolder {
		RelativeLayout layout_value;
		TextView tv_diseases_title;
		Button btn_delete;
		LinearLayout layout_confirmed_age;
		EditText et_confirmed_age;
		LinearLayout ll_relation;
		TextView tv_relation;
		TextWatcher watcher;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do so for the new list to appear.
	 */
	public void setList(ArrayList<FamilyIllBean> list) {
		this.list = list;
	}
	
	/**
	 * Returns the same list the rows edit, so reading it gives the current names, ages and
	 * relations.
	 */
	public List<FamilyIllBean> getList(){
		return list;
	}
}
