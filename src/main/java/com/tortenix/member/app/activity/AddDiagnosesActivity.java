/*
 * Collects a free-text remark and any number of photos, then saves one diagnosis record for the
 * patient and doctor ids held in AppContext. Photos come back from the WPopupWindow picker through
 * onActivityResult. addPhoto keeps the paths list and the ll_photos row in step, so position i in
 * one matches child i in the other. On submit each photo is handed to an UploadTask under a
 * generated name, and the SaveDiagnosehistory request carries those names rather than local paths.
 * The screen closes only when the server answers with result code 1.
 */
package com.tortenix.member.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.activity.ShowBigImage;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.UploadTask;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.PhotoView;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.util.FileNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 添加诊疗记录：备注和图片（拍照或相册），提交时先上传图片再保存记录
 */
public class AddDiagnosesActivity extends BaseActivity {

	private EditText et_remark;
	private LinearLayout ll_photos;
	private WPopupWindow pop;
	/**
	 * 已选图片的本地路径，顺序与ll_photos中的PhotoView一致
	 */
	private List<String> paths = new ArrayList<String>();

	@Override
	protected int getLayoutId() {
		return R.layout.aty_add_diagnoses;
	}

	@Override
	public void initView() {
		setActionBarTitle("添加诊疗记录");

		et_remark = (EditText) findViewById(R.id.et_remark);
		ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
		pop = new WPopupWindow(this);

		findViewById(R.id.btn_add_photo).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_photo:
			// The picker's result reaches onActivityResult below, which asks this same pop for the
			// chosen file path.
			pop.showPictureChoice(this, AppContext.get("key_patient_id", "0"));
			break;
		case R.id.btn_submit:
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 没有返回图片时为null
		String path = pop.onFilePathReturn(this, requestCode, resultCode, data);
		if (path != null) {
			addPhoto(path);
		}
	}

	private void addPhoto(final String path) {
		final PhotoView photo = new PhotoView(this);
		photo.setImageSrc(new File(path));
		photo.setOnPhotoViewListener(new PhotoView.OnPhotoViewListener() {

			@Override
			public void onPhotoDeleteListener() {
				// The index must be read before removeView, because once the view is gone
				// indexOfChild returns -1. Passing it to remove(int) drops the matching path:
				// deleting the second of three photos removes paths[1].
				paths.remove(ll_photos.indexOfChild(photo));
				ll_photos.removeView(photo);
			}

			@Override
			public void onShowBigImageListener() {
				Intent intent = new Intent(AddDiagnosesActivity.this, ShowBigImage.class);
				// The big-image screen gets the local file path, not the uploaded name.
				intent.putExtra("urlpath", path);
				startActivity(intent);
			}
		});
		paths.add(path);
		ll_photos.addView(photo);
	}

	/**
	 * 每张图片以FileNameUtil.getDiagnoseName(i)上传到/Diagnosehistory，再以";"连接的文件名保存记录
	 */
	private void submit() {
		StringBuilder names = new StringBuilder();
		// The separator is added only between entries, so three photos give n0;n1;n2 and no photos
		// give an empty filePath.
		for (int i = 0; i < paths.size(); i++) {
			String name = FileNameUtil.getDiagnoseName(i);
			new UploadTask("/Diagnosehistory", paths.get(i), name).execute();
			if (i > 0) {
				names.append(";");
			}
			names.append(name);
		}

		// Both callbacks below hide this dialog.
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("SaveDiagnosehistory");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("DoctorID", AppContext.get("key_doctor_id", "0"));
		request.put("remark", et_remark.getText().toString());
		request.put("filePath", names.toString());
		request.put("insert_date", DateUtil.convertCalendar(Calendar.getInstance()) + ":00");
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
				Toast.makeText(AddDiagnosesActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				hideWaitDialog();
				WLog.log("api", "saveDiagnosehistory:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Any other code shows the same failure toast as a network error. The screen stays
				// open with the remark and photos intact, so the user can submit again.
				if (result.getResultCode() == 1) {
					Toast.makeText(AddDiagnosesActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(AddDiagnosesActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
