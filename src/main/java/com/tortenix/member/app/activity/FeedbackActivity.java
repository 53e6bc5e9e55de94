/*
 * Collects a satisfaction score and a free-text suggestion, then posts them to the server with the
 * patient id and a fixed message type. Tapping the satisfaction row opens a popup list of scores.
 * Tapping submit reads the text and sends the request, with a progress dialog shown meanwhile. On
 * a success code the activity thanks the user and closes.
 */
package com.tortenix.member.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.widget.CustomProgressDialog;

public class FeedbackActivity extends BaseActivity {
	/**
	 * Scores run from 10 down to 0. The popup's clicked position indexes straight into this array,
	 * so position 0 gives "10" and position 10 gives "0".
	 */
	private String[] arr = {"10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0"};
	/**
	 * Null until a score is chosen in the popup. Submit does not require one.
	 */
	private String satisfied;	//满意度
	private String suggestionContent;//用户建议
	private EditText et_input_suggestion;
	private TextView tv_value;
	
	private String messageType = "2";
	private CustomProgressDialog mpd;
	
	public static final int WHAT_SAVE_SUGGESTION_RESPONSE = 0X0001;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_feedback;
	}

	@Override
	public void initView() {
		setActionBarTitle("意见反馈");
		tv_value = (TextView)findViewById(R.id.tv_value);
		et_input_suggestion = (EditText)findViewById(R.id.et_input_suggestion);
		if (mpd != null) mpd = null;
		mpd = CustomProgressDialog.createDialog(this);

		findViewById(R.id.rl_satisfaction).setOnClickListener(this);
		findViewById(R.id.btn_submit_opinion).setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.rl_satisfaction:
				final WPopupWindow pop = new WPopupWindow(this);
				pop.showListItemChoicePopupWindow(getWindow().getDecorView(), arr, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						satisfied = arr[position];
						tv_value.setText(satisfied);
						pop.dismiss();
					}
				});
				break;
			case R.id.btn_submit_opinion:
				suggestionContent = et_input_suggestion.getText().toString();
				saveSuggestion();
				break;
		}
	}

	private void saveSuggestion() {
		mpd.show();
		ZrqRequest request = new ZrqRequest("SaveSuggestion");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("messageType", messageType);
		request.put("satisfied", satisfied);
		request.put("content", suggestionContent);
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Any other result code leaves the screen open with no message. The dialog is
				// closed in onFinish rather than here.
				if (result.getResultCode() == 1) {
					Toast.makeText(FeedbackActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mpd.dismiss();
			}
		});
	}

	@Override
	public void initData() {
	}
}
