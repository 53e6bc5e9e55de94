/*
 * Changes the account password. The submit button checks that a new password was entered and
 * matches its confirmation, then posts the old and new passwords with the patient id. A progress
 * dialog shows during the request. A success code shows a toast and closes the screen, and any
 * other code shows the server's message.
 */
package com.tortenix.member.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.widget.CustomProgressDialog;

public class PasswordActivity extends BaseActivity {
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_affirm_pwd;
	/**
	 * Read from the fields on submit and used later by updatePassword, so the request sends what
	 * was typed at the moment of the tap.
	 */
	private String oldPwd, newPwd;
	private CustomProgressDialog mpd;
	
	public static final int WHAT_UPDATE_PASSWORD_RESPONSE = 0X0001;


	@Override
	protected int getLayoutId() {
		return R.layout.aty_password;
	}

	@Override
	public void initView() {
		setActionBarTitle("账户密码");
		et_old_pwd = (EditText)findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText)findViewById(R.id.et_new_pwd);
		et_affirm_pwd = (EditText)findViewById(R.id.et_affirm_pwd);
		
		if(mpd != null) mpd = null;
		mpd = CustomProgressDialog.createDialog(this);

		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_submit:
				oldPwd = et_old_pwd.getText().toString();
				newPwd = et_new_pwd.getText().toString();
				// Only the new password is checked here. The old one goes to the server as typed.
				if (StringUtils.isEmpty(newPwd)) {
					Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
				} else if (!newPwd.equals(et_affirm_pwd.getText().toString())) {
					Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					updatePassword();
				}
				break;
		}
	}

	private void updatePassword() {
		mpd.show();
		ZrqRequest request = new ZrqRequest("UpdatePassword");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("oldPwd", oldPwd);
		request.put("newPwd", newPwd);
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {
					Toast.makeText(PasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(PasswordActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mpd.dismiss();
			}
		});
	}
}
