/*
 * Full-screen image viewer: it reads the "urlpath" extra from the starting intent, hands it to the
 * image loader, and closes itself when the image is tapped.
 */
package com.tortenix.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wutl.common.WBitmap;
import com.tortenix.common.R;

/**
 * 显示大图：extra "urlpath" 为本地路径或网络地址，点击关闭
 */
public class ShowBigImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_show_big_image);

		ImageView image = (ImageView) findViewById(R.id.iv_big_image);
		String urlpath = getIntent().getStringExtra("urlpath");
		// The same drawable serves as the loading placeholder and the error image, so a missing or
		// failed path still shows a picture.
		new WBitmap().displayLoadAndErrorBitmap(image, urlpath, R.drawable.default_image, R.drawable.default_image);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
