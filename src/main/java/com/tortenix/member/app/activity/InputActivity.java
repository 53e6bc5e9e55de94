/*
 * Returns whatever was typed, even an empty string, under input_value with RESULT_OK. Leaving by
 * the back key sets no result, so the caller gets RESULT_CANCELED with no data.
 */
package com.tortenix.member.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;

/**
 * 文本输入：一个输入框和确定按钮，确定后以 RESULT_OK 返回，文字放在 "input_value" 中。
 */
public class InputActivity extends BaseActivity {

	private EditText et_input;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_input;
	}

	@Override
	public void initView() {
		setActionBarTitle("请输入");
		et_input = (EditText) findViewById(R.id.et_input);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_confirm) {
			Intent intent = new Intent();
			intent.putExtra("input_value", et_input.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
