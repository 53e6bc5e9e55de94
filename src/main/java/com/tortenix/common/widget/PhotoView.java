/*
 * A RelativeLayout that inflates one photo tile, sizes it so three tiles fill a row of the screen,
 * and shows either a local file or a server image in it. Taps on the delete button and on the
 * image go to an OnPhotoViewListener and are ignored until one is set. All three constructors go
 * through init, which also wires the clicks, so the child views exist once construction ends.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wutl.common.WBitmap;
import com.wutl.common.utils.DensityUtils;
import com.tortenix.common.R;

import java.io.File;

/** 
* @ClassName: PhotoView 
* @Description: 显示图片View
*/
public class PhotoView extends RelativeLayout {
	
	private ImageButton imgbtn_del_photo;
	private ImageView imgeview_photo;
	private OnPhotoViewListener listener;
	
	public PhotoView(Context context) {
		super(context);
		init(context);
	}
	
	public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context);
    }
	
	public PhotoView(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	private void init(Context context){	
		//获取图片Layout
		View v = LayoutInflater.from(context).inflate(R.layout.view_photo, null);
		
		int margin=DensityUtils.dip2px(context, 3.0F);
		//根据屏幕大小及外间距（图片左右外间距）来动态计算图片大小（屏幕每行显示3个，外间距6）
		double photoW=(DensityUtils.getScreenW(context)-margin*6)/3.0;
		// E.g. a 1080 px screen with a 9 px margin gives (1080-54)/3 = 342 px wide and 478.8, cast
		// to 478 px, tall; six margins because each of the three tiles has one on each side.
		double photoH=photoW*1.4;
		//定义LayoutParams对象
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)photoW, (int)photoH);
		params.setMargins(margin, margin, margin, margin);//外间距默认为3dp
		// Set explicitly because inflating with a null parent drops the XML root's own layout
		// params.
		v.setLayoutParams(params);
		
		//添加图片Layout到Photo的Layout中
		this.addView(v);
		
		//获取图片布局
		imgbtn_del_photo=(ImageButton)v.findViewById(R.id.imgbtn_del_photo);
		imgeview_photo=(ImageView)v.findViewById(R.id.imgeview_photo);
		
		registerEvent();//注册按钮事件
	}

	private void registerEvent() {
		//注册删除图片事件
		imgbtn_del_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener!=null){
					//此处回调需要实现接口的引用来执行
					listener.onPhotoDeleteListener();
				}
			}
		});
		
		//注册显示大图片事件
		imgeview_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					//此处回调需要实现接口的引用来执行
					listener.onShowBigImageListener();
				}
			}
		});
	}

	/**
	 * 为图片控件添加图片资源，根据提供的文件读取图片
	 * @param file：图片文件
	 */
	public void setImageSrc(File file){
		// The default image is shown both while loading and on failure; each call uses a new
		// WBitmap.
		new WBitmap().displayLoadAndErrorBitmap(imgeview_photo, file.getAbsolutePath(), R.drawable.default_image, R.drawable.default_image);
	}
	
	/**
	 * 根据文件名加载服务器上的头像图片
	 * @param url：图片文件名
	 */
	public void setImageSrc(String url){
		// The argument is a file name appended to a fixed server folder, with the default avatar
		// shown while loading and on failure.
		new WBitmap().displayLoadAndErrorBitmap(imgeview_photo, "http://files.example:8081/ftproot/UploadHeadPortrait/"+url, R.drawable.default_avatar, R.drawable.default_avatar);
	}
	
	/**
	 * Replacing or clearing the listener takes effect on the next tap, since each click reads the
	 * field.
	 */
	public void setOnPhotoViewListener(OnPhotoViewListener l) {
        listener = l;
    }
	
	public interface OnPhotoViewListener{
		void onPhotoDeleteListener();
		void onShowBigImageListener();
	}
	
}
