/*
 * Lets the user enter one blood sugar reading for one meal period and date, and save it to the
 * server. newInstance stores the period index and date as arguments, and initView reads them back.
 * initView then shows that period's reference range and draws either the reading of the bean given
 * through setBeanDate or an empty state. Tapping the arc view opens a two-wheel picker whose
 * choice becomes val, and val is sorted into low, normal or high by thresholds that depend on the
 * period. The save button posts val, the period, the remark and the state the view holds.
 * setBeanDate may run before or after initView, so it null-checks the views and initView reads
 * bean again.
 */
package com.tortenix.member.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.ArcValueView;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseFragment;
import com.tortenix.member.app.widget.ValuePopupWindow;

import java.text.DecimalFormat;

/**
 * 血糖输入View
 * 
 *
 */
public class BloodSugarFragment extends BaseFragment {

	/**
	 * 凌晨
	 */
	public static final int PERIOD_ZERO_NIGHT = 0;
	public static final int PERIOD_LIMOSIS = 1;
	public static final int PERIOD_AFTER_BREAKFAST = 2;
	public static final int PERIOD_BEFORE_LUNCH = 3;
	public static final int PERIOD_AFTER_LUNCH = 4;
	public static final int PERIOD_BEFORE_SUPPER = 5;
	public static final int PERIOD_AFTER_SUPPER = 6;
	
	private ArcValueView arcview_blood_sugar_value;
	private TextView tv_standard_values_range;
	private EditText et_remark;
	private Button btn_delete;
	
	/**
	 * Replaced from the "type" argument in initView; it picks both the reference-range text and
	 * the thresholds used by invalidateArcValueView.
	 */
	private int periodType = PERIOD_ZERO_NIGHT;
	/**
	 * Reading as text, null until a bean or the picker supplies one; saveBloodSugar refuses to
	 * post while it is null.
	 */
	private String val;
	/**
	 * Replaced by the string array resource in initView, which indexes it by periodType, so the
	 * array needs an entry for every period passed in.
	 */
	private String[] standard_arr = new String[8];
	
	/**
	 * Record being edited; when it is non-null the delete button is shown, and when it also has an
	 * id, saving sends that id with the request.
	 */
	private BloodSugarBean bean;
	private String date;
	
	/**
	 * Period and date go into the arguments Bundle, which is kept when the fragment is recreated,
	 * unlike the fields set by setBeanDate.
	 */
	public static BloodSugarFragment newInstance(int type, String date){
		Bundle bd = new Bundle();
		bd.putInt("type", type);
		bd.putString("date", date);
		
		BloodSugarFragment frg = new BloodSugarFragment();
		frg.setArguments(bd);
		return frg;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.frg_blood_sugar;
	}

	@Override
	public void initView(View view) {
		Bundle bd = getArguments();
		periodType = bd.getInt("type");
		date = bd.getString("date");
		
		standard_arr = AppContext.resources().getStringArray(R.array.blood_sugar_standard_value);
		
		arcview_blood_sugar_value = (ArcValueView)view.findViewById(R.id.arcview_blood_sugar_value);
		tv_standard_values_range = (TextView)view.findViewById(R.id.tv_standard_values_range);
		et_remark = (EditText)view.findViewById(R.id.et_remark);
		btn_delete = (Button)view.findViewById(R.id.btn_delete);
		
		
		// Puts the period's reference range from standard_arr into the format string; a type past
		// the end of the array would throw here.
		tv_standard_values_range.setText(String.format(getResources().getString(R.string.standard_values_range), standard_arr[periodType]));
		
		// Picks up a bean that setBeanDate stored before the views existed.
		if(bean ==  null){
			btn_delete.setVisibility(View.GONE);
			invalidateArcValueView(null);
		}else{
			val = bean.getVal();
			invalidateArcValueView(val);
			btn_delete.setVisibility(View.VISIBLE);
		}
		
		arcview_blood_sugar_value.setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}
	
	
	/**
	 * Drops only the record; val and the view keep what they show, so a later save sends no
	 * BloodSugarId.
	 */
	public void clearBean() {
		this.bean = null;
	}	
	
	/**
	 * Stores the record and date, then redraws if the views exist. Before initView they are null,
	 * so each one is checked and initView repeats the work from bean. A null bean shows the empty
	 * state but leaves val as it was.
	 */
	public void setBeanDate(BloodSugarBean b, String date){
		this.bean = b;
		this.date = date;
		if (bean == null) {
			if(arcview_blood_sugar_value != null){
				invalidateArcValueView(null);
			}
			if(btn_delete != null){
				btn_delete.setVisibility(View.GONE);
			}
		} else {
			val = bean.getVal();
			if(arcview_blood_sugar_value != null){
				invalidateArcValueView(val);
			}
			if(btn_delete != null){
				btn_delete.setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * Sorts the reading by period. The low bound is 4.0 in every case. The high bound is 10.0
	 * after meals and for PERIOD_ZERO_NIGHT, and 7.0 before meals, for PERIOD_LIMOSIS and for
	 * index 7. For example, 8.5 is normal after lunch but high before lunch. Values equal to a
	 * bound count as normal, so 4.0 and 10.0 are both normal after supper. A period with no case
	 * leaves the view unchanged.
	 */
	private void invalidateArcValueView(String val){
		if(val == null){
			showEmpty();
		}else{
			double value = StringUtils.toDouble(val);
			switch (periodType) {
			case PERIOD_AFTER_BREAKFAST:		//早餐后
				if(value < 4.0){
					showLow(value);
				}else if(value > 10.0){
					showHigh(value);
				}else{
					showNormal(value);
				}
				break;
			case PERIOD_AFTER_LUNCH:			//中餐后
				if(value < 4.0){
					showLow(value);
				}else if(value > 10.0){
					showHigh(value);
				}else{
					showNormal(value);
				}
				break;
			case PERIOD_AFTER_SUPPER:			//晚餐后
				if(value < 4.0){
					showLow(value);
				}else if(value > 10.0){
					showHigh(value);
				}else{
					showNormal(value);
				}
				break;
			case PERIOD_BEFORE_LUNCH:			//中餐前
				if(value < 4.0){
					showLow(value);
				}else if(value > 7.0){
					showHigh(value);
				}else{
					showNormal(value);
				}
				break;
			case PERIOD_BEFORE_SUPPER:			//晚餐前
				if(value < 4.0){
					showLow(value);
				}else if(value > 7.0){
					showHigh(value);
				}else{
					showNormal(value);
				}
				break;
			case PERIOD_LIMOSIS:				//餐前
				if(value < 4.0){
					showLow(value);
				}else if(value > 7.0){
					showHigh(value);
				}else{
					showNormal(value);
				}
				break;
			case PERIOD_ZERO_NIGHT:				//凌晨
				if(value < 4.0){
					showLow(value);
				}else if(value > 10.0){
					showHigh(value);
				}else{
					showNormal(value);
				}
				break;
			case 7:
				if(value < 4.0){
					showLow(value);
				}else if(value > 7.0){
					showHigh(value);
				}else{
					showNormal(value);
				}
				break;
			default :
				break;
			}
		}
		
	}
	
	/**
	 * View states are 0 for empty, 1 for low, 2 for normal and 3 for high. saveBloodSugar reads
	 * the state back from the view rather than recomputing it: a low or a high reading (1 or 3)
	 * is sent as Abnormal "1", a normal one as "0".
	 */
	private void showLow(double value){
		// The text comes from Double's string form, so a reading of 5 shows as "5.0".
		arcview_blood_sugar_value.setText(new StringBuilder().append(value).toString());
		arcview_blood_sugar_value.setShowState(1);
		arcview_blood_sugar_value.setState(1);
	}
	
	private void showNormal(double value){
		arcview_blood_sugar_value.setText(new StringBuilder().append(value).toString());
		arcview_blood_sugar_value.setShowState(2);
		arcview_blood_sugar_value.setState(2);
	}
	
	private void showHigh(double value){
		arcview_blood_sugar_value.setText(new StringBuilder().append(value).append("\ufe0f").toString());
		arcview_blood_sugar_value.setShowState(3);
		arcview_blood_sugar_value.setState(3);
	}
	
	private void showEmpty(){
		arcview_blood_sugar_value.setText("+\ufe0f");
		arcview_blood_sugar_value.setShowState(0);
		arcview_blood_sugar_value.setState(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			saveBloodSugar();
			break;
		case R.id.arcview_blood_sugar_value:
			ValuePopupWindow pop = new ValuePopupWindow(getActivity());
			pop.showTwoWheel(getActivity().getWindow().getDecorView(), 
					"血糖浓度(mmol/L)", 0, 20, 4, 0, 9, 5, new ValuePopupWindow.OnValuePopupWindowListener() {
						@Override
						public void onValuePopupSave(int units, int tenths) {
							// Joins the two wheels into one decimal: units 6 and tenths 3 give
							// 6.3, formatted as "6.3". The integer digit in the "##.0" pattern is
							// optional, so units 0 and tenths 5 give ".5".
							val = new DecimalFormat("##.0").format(units + tenths/10.0);
							// Only redraws the view; nothing is sent until the save button is
							// pressed.
							invalidateArcValueView(val);
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		
	}
	
	/**
	 * 保存血糖
	 */
	private void saveBloodSugar(){
		// A fresh form with no bean and no picker choice shows this toast instead of posting.
		if(val == null){
			Toast.makeText(getActivity(), "数据不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// Both callbacks hide the wait dialog again.
			showWaitDialog();
			ZrqRequest request = new ZrqRequest("SaveBloodSugar");
			// Only a record that has an id adds BloodSugarId; without it the request carries no
			// id.
			if(bean != null && bean.getBloodSugarId() != null){
				request.put("BloodSugarId", bean.getBloodSugarId());
			}
			request.put("PatientId", AppContext.get("key_patient_id", "0"));
			request.put("val",val);
			// The period is sent one higher than its index, so PERIOD_ZERO_NIGHT (0) goes out as
			// "1" and PERIOD_AFTER_SUPPER (6) as "7".
			request.put("Period", new StringBuilder().append(periodType+1).toString());
			request.put("Remarks", et_remark.getText().toString());
			if(arcview_blood_sugar_value.getState() == 1 || arcview_blood_sugar_value.getState() == 3){
				request.put("Abnormal", "1");
			}else{
				request.put("Abnormal", "0");
			}
			// date is either the argument or the value from the last setBeanDate call.
			request.put("CreateDate", date);
			
			httpUtil.post(request, new HttpCallBack(){
	
				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					WLog.log("api", "saveBloodSugar fail:"+strMsg);
					hideWaitDialog();
					Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onSuccess(String json) {
					super.onSuccess(json);
					WLog.log("api", "savebloodSugar:"+json);
					hideWaitDialog();
					ResultBean result = JsonUtil.parseJsonObject(json);
					// Any other result code shows no message and leaves the form as it is.
					if(result.getResultCode() == 1){
						Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
}
