/*
 * Checks that the account and password fields are filled and posts them as a Login request. On
 * result code 1 it stores the returned patient info in AppContext and replaces itself with
 * MainActivity. The stored key_patient_id is the value other screens, such as
 * AddDiagnosesActivity, send as PatientID. Any other result shows the server's message and stays
 * on this screen.
 */
package com.tortenix.member.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;
import com.wutl.common.http.HttpCallBack;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

	private EditText et_account;
	private EditText et_password;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_login;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.title_login;
	}

	@Override
	public void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Pre-fills the account saved after the last successful login; it is empty on first run.
		et_account.setText(AppContext.get("key_user_name", ""));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login) {
			login();
		}
	}

	private void login() {
		// The account is trimmed, but the password is sent exactly as typed, so spaces in it
		// count.
		final String account = et_account.getText().toString().trim();
		String password = et_password.getText().toString();
		if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		ZrqRequest request = new ZrqRequest("Login");
		request.put("PatientAccount", account);
		request.put("Password", password);
		showWaitDialog();
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {
					// PatientInfo is stored as the raw JSON string and also parsed once, here only
					// to pull out the patient id.
					String info = result.getData().get("PatientInfo");
					PatientInfoBean pb = new Gson().fromJson(info, PatientInfoBean.class);
					AppContext.set("key_patient_info", info);
					AppContext.set("key_patient_id", pb.getPatientID());
					AppContext.set("key_user_name", account);
					IntentUtil.gotoActivityAndFinish(LoginActivity.this, MainActivity.class);
				} else {
					Toast.makeText(LoginActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				hideWaitDialog();
			}
		});
	}
}
