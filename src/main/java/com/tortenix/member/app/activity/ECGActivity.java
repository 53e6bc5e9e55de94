/*
 * Hands ECG recording to an external monitor app, then shows and uploads the image that app leaves
 * behind. On first start, a device with Bluetooth LE either launches the monitor app's real-time
 * screen with the stored account and password, or offers to download and install it. A device
 * without BLE shows only an info text. While the screen is resumed, a receiver waits for package
 * installs and launches the monitor app once it is present. When the monitor app returns, the
 * newest JPG or PNG in the "ecg" save folder is shown, registered with the server under a
 * generated name and uploaded; if none is found the screen closes.
 */
package com.tortenix.member.app.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wutl.common.WHttp;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.FileUtils;
import com.wutl.common.utils.SystemTool;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.dialog.CustomDialog;
import com.tortenix.common.dialog.DialogUtil;
import com.tortenix.common.utils.UploadTask;
import com.tortenix.common.utils.WLog;
import com.tortenix.easemob.widget.photoview.PhotoView;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.util.FileNameUtil;
import com.tortenix.member.app.widget.CustomProgressDialog;

import java.io.File;
import java.io.FileFilter;

/**
 * 心电
 * 
 */
public class ECGActivity extends BaseActivity {
	/**
	 * Request code that links onActivityResult to the launch of the monitor app.
	 */
	private static final int REQUEST_JUMP = 1;
	private PhotoView image;
	/**
	 * Name of the newest image found by the folder scan; while it stays null, the screen closes
	 * instead of showing anything.
	 */
	private String showFileName;
	private CustomProgressDialog cpd;
	/**
	 * Restored from saved state, so the launch or download flow in initView runs only on the first
	 * creation and not again after recreation such as a rotation.
	 */
	private boolean hasInit = false;
	private WHttp http = new WHttp();
	private TextView tv_info;
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every package install triggers this, so the installed check for the monitor package
			// is what limits the launch.
			if (intent.getAction()
					.equals(Intent.ACTION_PACKAGE_ADDED)) {
				//启动ecgmonitor
				if(isAppInstalled(ECGActivity.this, "com.ecgmonitorhd")){
					Intent i = new Intent();
					i.setComponent(new ComponentName("com.ecgmonitorhd",
							"com.ecgmonitorhd.RealTimeActivity"));
					i.putExtra("account", AppContext.get("key_myheart_account", ""));
					i.putExtra("pwd", AppContext.get("key_myheart_pwd", ""));
					i.putExtra("isAuth", "1");
					ECGActivity.this.startActivityForResult(i, REQUEST_JUMP);
				}
			}
		}

	};

	@Override
	protected int getLayoutId() {
		return R.layout.aty_ecg;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		// onSaveInstanceState always stores true, so any recreated instance skips the start flow.
		if (savedInstanceState != null) {
			hasInit = savedInstanceState.getBoolean("init");
		}
	}

	@Override
	public void initView() {
		tv_info = (TextView) this.findViewById(R.id.tv_info);
		image = (PhotoView) this.findViewById(R.id.image);
		if (!hasInit) {
			cpd = CustomProgressDialog.createDialog(ECGActivity.this);
			// cpd is created only in this branch; downloadApk uses it, and it is reached only from
			// the dialog offered inside this branch.
			cpd.setMessage("正在下载相关App，请稍后");
			
			//检测是否支持BLE
			if (getPackageManager().hasSystemFeature(
		            PackageManager.FEATURE_BLUETOOTH_LE)) {
				//启动ecgmonitor
				if(isAppInstalled(ECGActivity.this, "com.ecgmonitorhd")){
					Intent i = new Intent();
					i.setComponent(new ComponentName("com.ecgmonitorhd",
							"com.ecgmonitorhd.RealTimeActivity"));
					i.putExtra("account", AppContext.get("key_myheart_account", ""));
					i.putExtra("pwd", AppContext.get("key_myheart_pwd", ""));
					i.putExtra("isAuth", "1");
					this.startActivityForResult(i, REQUEST_JUMP);
				}else{
					DialogUtil.showMessageDg(ECGActivity.this, "提醒", "您当前未安装“好朋友心电图”app，是否下载", new CustomDialog.OnClickListener() {
						
						@Override
						public void onClick(CustomDialog dialog, int id, Object object) {
							dialog.dismiss();
							downloadApk();
						}
					});
				}
		        
		    }else{
				tv_info.setVisibility(View.VISIBLE);
				image.setVisibility(View.GONE);
		    }
			
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored as true unconditionally, marking the start flow as done for the recreated
		// instance.
		outState.putBoolean("init", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//注册广播接收者
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		// Registered here and unregistered in onPause, so install broadcasts are handled only
		// while this screen is in the foreground; the two calls must stay paired.
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_JUMP) {
			// The filter is used only for its side effect: for each name containing ".jpg" or
			// ".png" in any case, it records the name if the file is at least as new as the newest
			// seen so far. After the scan, showFileName names the most recently modified image,
			// and the returned array is discarded.
			FileUtils.getSaveFolder("ecg").listFiles(new FileFilter() {
				private long newest = 0;

				@Override
				public boolean accept(File pathname) {
					String filename = pathname.getName().toLowerCase();
					if ((filename.contains(".jpg")
							|| filename.contains(".png")) && pathname.lastModified() >= newest) {
						newest = pathname.lastModified();
						showFileName = pathname.getName();
						return false;
					}
					return true;
				}
			});

			if (showFileName != null) {
				File showFile = FileUtils.getSaveFile("ecg/", showFileName);
				// The image is decoded at full size straight from the saved file.
				image.setImageBitmap(BitmapFactory.decodeFile(showFile.getAbsolutePath()));
				saveElectrocardiogram(showFile);
			} else {
				finish();
			}

		}
	}
	
	private void saveElectrocardiogram(File file){
		// The server record and the upload use the same generated name, not the local file name,
		// so both refer to the same picture.
		final String fileName = FileNameUtil.getElectrocardiogramName();
		ZrqRequest request = new ZrqRequest("SaveElectrocardiogram");
		request.put("patientID", AppContext.get("key_patient_id", "0"));
		request.put("loginName", AppContext.getInstance().getUserName());
		request.put("picUrl", fileName);
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				WLog.log("api", "saveElectrocardiogram failed :" + strMsg);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "saveElectrocardiogram success :" + t);
			}
		});
		
		// The upload starts right after the request is posted, without waiting for its reply; the
		// two run independently.
		new UploadTask("/Electrocardiogram",  file.getAbsolutePath(), fileName).execute();
	}

	@Override
	public void initData() {

	}
	
	private void downloadApk(){
		cpd.show();
		// Downloads to a fixed path; onSuccess builds the same path again to install from it.
		File baseFile = FileUtils.getSaveFile("com.myheart365/Download/", "ecg.apk");
		http.download(baseFile.getAbsolutePath(), "http://www.myheart365.com/download/getSoftWare/android194", new HttpCallBack() {
		    @Override
		    public void onSuccess(String t) {
		        super.onSuccess(t);
		        ECGActivity.this.cpd.dismiss();
		        File baseFile = FileUtils.getSaveFile("com.myheart365/Download/", "ecg.apk");
				WLog.log("basefile:" + baseFile.getAbsolutePath());
				SystemTool.installApk(ECGActivity.this,  baseFile);
		    }
		    @Override
		    public void onFailure(int errorNo, String strMsg) {
		        super.onFailure(errorNo, strMsg);
		        // On failure only the progress dialog is dismissed, and the user stays on this
		        // screen.
		        ECGActivity.this.cpd.dismiss();
		        
		    }
		});
	}
	
	/**
	 * Looks the package up by name; NameNotFoundException means it is not installed and yields
	 * false.
	 */
	private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
