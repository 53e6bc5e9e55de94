package com.tortenix.member.app.activity;

import android.view.View;
import android.widget.EditText;

import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.widget.CustomProgressDialog;

/**
 * Password change screen: old, new and confirmation fields, with a progress dialog for the
 * request.
 */
public class PasswordActivity extends BaseActivity {
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_affirm_pwd;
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

		// The submit button uses this activity's onClick.
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_submit:
				break;
		}
	}
}
