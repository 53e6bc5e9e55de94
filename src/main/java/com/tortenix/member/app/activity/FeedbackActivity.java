package com.tortenix.member.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.widget.CustomProgressDialog;

/**
 * Feedback screen: a satisfaction score plus suggestion text, with a progress dialog for the
 * submit request.
 */
public class FeedbackActivity extends BaseActivity {
	/**
	 * Score choices from 10 down to 0: eleven entries, highest first.
	 */
	private String[] arr = {"10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0"};
	private String satisfied;	//满意度
	private String suggestionContent;//用户建议
	private EditText et_input_value;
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
		et_input_value = (EditText)findViewById(R.id.et_input_suggestion);
		if (mpd != null) mpd = null;
		mpd = CustomProgressDialog.createDialog(this);

		// Both views use this activity's onClick.
		findViewById(R.id.rl_satisfaction).setOnClickListener(this);
		findViewById(R.id.btn_submit_opinion).setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.rl_satisfaction:
				break;
			case R.id.btn_submit_opinion:
				break;
		}
	}

	@Override
	public void initData() {
	}
}
