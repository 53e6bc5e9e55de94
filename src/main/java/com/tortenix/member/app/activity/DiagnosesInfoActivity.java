/*
 * Shows the details of one diagnosis record passed in under the "diagnose" extra: doctor name,
 * date, remark and its images. The doctor name comes from JSON stored in AppContext under
 * "key_doctor_info", not from the record itself. executeFilePath splits the record's
 * semicolon-separated file path string into list. addImages then turns each entry into a thumbnail
 * that opens a full-size view when tapped. The first three thumbnails fill the first row and the
 * rest go into the second.
 */
package com.tortenix.member.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wutl.common.utils.DensityUtils;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.activity.ShowBigImage;
import com.tortenix.common.bean.DiagnosesBean;
import com.tortenix.common.bean.DoctorInfoBean;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DiagnosesInfoActivity extends BaseActivity {
	private DiagnosesBean bean;
	private TextView tv_check_doctor;
	private TextView tv_check_time;
	private TextView tv_main_suit;
	/**
	 * Image file names from the record, filled by executeFilePath before addImages reads them.
	 */
	private List<String> list = new ArrayList<String>();
	private LinearLayout ll_images_1;
	private LinearLayout ll_images_2;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_diagnoses_info;
	}

	@Override
	public void initView() {
		setActionBarTitle("诊疗记录详情");

		bean = (DiagnosesBean) this.getIntent().getSerializableExtra("diagnose");
		tv_check_doctor = (TextView) this.findViewById(R.id.tv_check_doctor);
		tv_check_time = (TextView) this.findViewById(R.id.tv_check_time);
		tv_main_suit = (TextView) this.findViewById(R.id.tv_main_suit);

		ll_images_1 = (LinearLayout) this.findViewById(R.id.ll_images_1);
		ll_images_2 = (LinearLayout) this.findViewById(R.id.ll_images_2);

		Gson gson = new Gson();
		DoctorInfoBean docInfo = gson.fromJson(
				AppContext.get("key_doctor_info", ""),
				DoctorInfoBean.class);
		// When the stored JSON parses to null, the doctor label keeps its layout text.
		if (docInfo != null) {
			tv_check_doctor.setText(docInfo.getDrName() + "");
		}

		if (bean != null) {
			if (!StringUtils.isEmpty(bean.getInsert_date())) {
				// Keeps only the date part before "T" of the insert time.
				tv_check_time.setText(bean.getInsert_date().split("T")[0]);
			}

			tv_main_suit.setText(bean.getRemark() == null ? "" : bean
					.getRemark());

			if (!StringUtils.isEmpty(bean.getFilePath())) {
				executeFilePath(bean.getFilePath());
			}

			addImages();
		}
	}

	private void addImages() {
		if (list == null || list.size() == 0) {
			return;
		}

		// Each thumbnail is a third of the screen width and 1.4 times as tall; a 1080-pixel-wide
		// screen gives 360 by 504.
		double width = DensityUtils.getScreenW(this) / 3.0;
		double height = width * 1.4;
		// One params object is shared by all thumbnails, since they all have the same size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) width, (int) height);
		for (int i = 0; i < list.size(); i++) {
			ImageView img = new ImageView(this);
			final String url = list.get(i);
			img.setLayoutParams(params);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			AppContext.displayDiagnose(img, list.get(i));
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DiagnosesInfoActivity.this, ShowBigImage.class);
                    // The full image URL is the files base URL plus "Diagnosehistory/" plus the
                    // stored name; the final copy url lets each listener keep its own image's
                    // name.
                    intent.putExtra("urlpath", AppContext.filesUrl() + "Diagnosehistory/" + url);
                    startActivity(intent);
				}
			});

			// The first three images go to row one and all later ones to row two; five images give
			// rows of 3 and 2.
			if (ll_images_1.getChildCount() < 3) {
				ll_images_1.addView(img);
			} else {
				ll_images_2.addView(img);
			}
		}
	}

	private void executeFilePath(String filepaths) {
		if (!StringUtils.isEmpty(filepaths)) {
			// "a.jpg;b.jpg" gives two entries; Java's split drops trailing empty strings, so a
			// final ";" adds no empty entry.
			String[] files = filepaths.split(";");
			for (int i = 0; i < files.length; i++) {
				list.add(files[i]);
			}
		}
	}

	@Override
	public void initData() {

	}
}
