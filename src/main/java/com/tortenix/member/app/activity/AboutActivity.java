/*
 * About screen that fills in the app name and the version name from the installed package's own
 * metadata once the layout is set up.
 */
package com.tortenix.member.app.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;

/**
 * 关于我们：应用名称和版本号，取自安装包信息
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.aty_about;
	}

	@Override
	public void initView() {
		setActionBarTitle("关于我们");
		TextView tv_app_name = (TextView) findViewById(R.id.tv_app_name);
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		PackageManager pm = getPackageManager();
		tv_app_name.setText(getApplicationInfo().loadLabel(pm));
		try {
			tv_version.setText("版本 " + pm.getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
	}
}
