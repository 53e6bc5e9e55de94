/*
 * A full-width popup anchored to the bottom of a parent view. It switches between three panels: a
 * six-item title grid, a choice list built from an array, resource or list, and a date-range
 * panel. Each show method makes one panel visible, hides the soft keyboard and shows the window;
 * onClick routes taps on the title and date panels to the listener stored for that mode, as
 * indices 0 to 5 or as dedicated callbacks. The same instance also drives photo picking:
 * showPictureChoice offers camera or gallery and launches an activity for a result, and the host
 * activity must pass that result to onFilePathReturn on this instance to get the saved image's
 * path, with absolutePath and patientId carrying state between those calls.
 */
package com.tortenix.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.easemob.util.PathUtil;
import com.wutl.common.utils.FileUtils;
import com.tortenix.common.R;
import com.tortenix.easemob.util.CommonUtils;

import java.io.File;
import java.util.List;

/** 
* @ClassName: WPopupWindow 
* @Description: 底部弹出选择窗口
*/
public class WPopupWindow extends PopupWindow implements View.OnClickListener{
	
	/**
	 * The constructor's context, used to build adapters and read resources.
	 */
	private Context context;
	/**
	 * Request codes passed to startActivityForResult; onFilePathReturn recognises only these two,
	 * so the host must forward the request code unchanged.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PICTURE = 2;
	
	private View view;
	private ListView lv_choice;
	private LinearLayout ll_title_choice;
	private LinearLayout ll_advanced_duration;//高级筛选
	private ArrayAdapter<String> adapter;
	
	private Button btn_latest_use;//最近使用
	private String latest_use_date;
	
	private OnTitleItemSelectedListener titleItemSelectedListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private OnDateItemSelectedListener dateItemSelectedListener;
	
	/**
	 * Path of the latest captured or copied photo, shared between the pick methods and
	 * onFilePathReturn.
	 */
	private String absolutePath;
	/**
	 * Part of each saved file name; stays "0" until showPictureChoice sets it.
	 */
	private String patientId = "0";

	@SuppressLint("InflateParams")
	public WPopupWindow(Context context) {

		this.context = context;
		
		// Inflated once; every mode reuses this view and only toggles its sections.
		view = LayoutInflater.from(context).inflate(R.layout.wpopup_window, null);
		
		this.setContentView(view);
		// Full width, as tall as whichever panel is visible.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		
		init();
	}
	
	private void init(){
		
		lv_choice = (ListView) view.findViewById(R.id.lv_choice);
		ll_title_choice=(LinearLayout) view.findViewById(R.id.ll_title_choice);
		ll_advanced_duration=(LinearLayout)view.findViewById(R.id.ll_advanced_duration);
		btn_latest_use=(Button)view.findViewById(R.id.btn_latest_use);
		btn_latest_use.setText("最近使用)1970-01-01");
		
		//设置监听事件
		view.findViewById(R.id.tv_item_1).setOnClickListener(this); 
		view.findViewById(R.id.tv_item_2).setOnClickListener(this);
		view.findViewById(R.id.tv_item_3).setOnClickListener(this);
		view.findViewById(R.id.tv_item_4).setOnClickListener(this);
		view.findViewById(R.id.tv_item_5).setOnClickListener(this);
		view.findViewById(R.id.tv_item_6).setOnClickListener(this);
		
		view.findViewById(R.id.ll_date_1).setOnClickListener(this);
		view.findViewById(R.id.ll_date_2).setOnClickListener(this);
		view.findViewById(R.id.ll_date_3).setOnClickListener(this);
		view.findViewById(R.id.ll_date_4).setOnClickListener(this);
		view.findViewById(R.id.ll_date_5).setOnClickListener(this);
		view.findViewById(R.id.ll_date_6).setOnClickListener(this);
		
		view.findViewById(R.id.btn_set_custome).setOnClickListener(this);
		view.findViewById(R.id.btn_set_cancel).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		btn_latest_use.setOnClickListener(this);
	}
	
	/** 
	* @Title: showTitleChoicePopupWindow 
	* @Description: 显示标题选择窗口
	* @return void
	 */
	public void showTitleChoicePopupWindow(View parent, OnTitleItemSelectedListener listener) {
		
		// The listener is replaced on every call, so title picks go to the latest caller.
		titleItemSelectedListener = listener;
		
		lv_choice.setVisibility(View.GONE);//隐藏列表选择
		ll_advanced_duration.setVisibility(View.GONE);//隐藏区间选择
		ll_title_choice.setVisibility(View.VISIBLE);//显示标题选择
		view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);//显示取消按钮
		
		// The keyboard is hidden through the parent's window token before the popup appears at the
		// bottom.
		showInput(parent, false);//隐藏输入法
		
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	/** 
	* @Title: showListItemChoicePopupWindow 
	* @Description: 重载字符串数组
	* @param parent	父视图
	* @param arr	字符串数组
	* @param listener	行点击监听事件
	* @return void
	 */
	public void showListItemChoicePopupWindow(View parent, String[] arr, AdapterView.OnItemClickListener listener){
		itemClickListener = listener;
		// A new adapter is built on each call, replacing the list's previous items.
		adapter = new ArrayAdapter<String>(context, R.layout.item_popupwindow_choice,arr);   
		
		lv_choice.setVisibility(View.VISIBLE);//显示列表选择
		ll_advanced_duration.setVisibility(View.GONE);//隐藏区间选择
		ll_title_choice.setVisibility(View.GONE);//隐藏标题选择
		view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);//取消按钮
		
		lv_choice.setAdapter(adapter);
		lv_choice.setOnItemClickListener(listener);
		ll_title_choice.setVisibility(View.GONE);//隐藏标题选择
		
		showInput(parent, false);//隐藏输入法
		
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	* @Title: showListItemChoicePopupWindow 
	* @Description: 重载资源文件的形式
	* @param parent	父视图
	* @param resourceId	资源ID
	* @param listener	行点击监听事件
	* @return void
	 */
	public void showListItemChoicePopupWindow(View parent, int resourceId, AdapterView.OnItemClickListener listener){
		itemClickListener = listener;
		// The string array is read from resources on each call.
		adapter = new ArrayAdapter<String>(context, R.layout.item_popupwindow_choice,context.getResources().getStringArray(resourceId));   
		lv_choice.setVisibility(View.VISIBLE);//显示列表选择
		ll_advanced_duration.setVisibility(View.GONE);//隐藏区间选择
		ll_title_choice.setVisibility(View.GONE);//隐藏标题选择
		view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);//取消按钮
		
		lv_choice.setAdapter(adapter);
		lv_choice.setOnItemClickListener(listener);
		ll_title_choice.setVisibility(View.GONE);//隐藏标题选择
		
		showInput(parent, false);//隐藏输入法
		
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	/** 
	* @Title: showListItemChoicePopupWindow 
	* @Description: 重载字符串列表的形式
	 */
	public void showListItemChoicePopupWindow(View parent, List<String> list, AdapterView.OnItemClickListener listener){
		itemClickListener = listener;
		adapter = new ArrayAdapter<String>(context, R.layout.item_popupwindow_choice,list);   
		
		lv_choice.setVisibility(View.VISIBLE);//显示列表选择
		ll_advanced_duration.setVisibility(View.GONE);//隐藏区间选择
		ll_title_choice.setVisibility(View.GONE);//隐藏标题选择
		view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);//取消按钮
		
		lv_choice.setAdapter(adapter);
		lv_choice.setOnItemClickListener(itemClickListener);
		ll_title_choice.setVisibility(View.GONE);//隐藏标题选择
		
		showInput(parent, false);//隐藏输入法
		
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	/** 
	* @Title: showDateChoicePopupWindow 
	* @Description: 显示日期区间选择窗口
	* @return void
	 */
	public void showDateChoicePopupWindow(View parent, OnDateItemSelectedListener listener) {
		
		dateItemSelectedListener = listener;
		
		lv_choice.setVisibility(View.GONE);//隐藏列表选择
		ll_advanced_duration.setVisibility(View.VISIBLE);//显示区间选择
		ll_title_choice.setVisibility(View.GONE);//隐藏标题选择
		// Date mode hides the shared cancel button; its own btn_set_cancel dismisses instead.
		view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);//隐藏取消按钮
		
		showInput(parent, false);//隐藏输入法
		
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	/** 
	* @Title: setOnTitleItemSelectedListener 
	* @Description: 设置标题选择监听事件
	 */
	public void setOnTitleItemSelectedListener(OnTitleItemSelectedListener l) {
        titleItemSelectedListener = l;
    }
	
	/** 
	* @Title: setOnItemClickListener 
	* @Description: 设置列表形式点击监听事件
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        itemClickListener = l;
    }
	
	/** 
	* @Title: setOnDateItemSelectedListener 
	* @Description: 设置日期选择监听事件
	 */
	public void setOnDateItemSelectedListener(OnDateItemSelectedListener l) {
        dateItemSelectedListener = l;
    }
	
	/** 
	* @Title: showPictureChoice 
	* @Description: 显示拍照/相册选择列表
	* @param aty
	* @return void
	 */
	public void showPictureChoice(final Activity aty, String id){
		// Set before the menu opens, so both the camera and the gallery path name their files with
		// this id.
		this.patientId=id;
		// Anchored to the activity's decor view, so it opens at the bottom of the whole window;
		// positions 0 and 1 of arr_picture start the camera and the gallery.
		showListItemChoicePopupWindow(aty.getWindow().getDecorView(), context.getResources().getStringArray(R.array.arr_picture), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position==0){
					selectPicFromCamera(aty);
				}else if(position==1){
					selectPicFromLocal(aty);
				}
				// Any tap, including one past the two handled positions, closes the popup.
				dismiss();
			}
		});		
	}
	
	@Override
	public void onClick(View v) {
		// Title items send indices 0 to 5, and so do date items; each branch calls its listener
		// directly, so the matching listener must be set before that panel is tapped.
		int id = v.getId();
		if (id == R.id.tv_item_1) {
			titleItemSelectedListener.onTitleItemSelectedListener(0);
		} else if (id == R.id.tv_item_2) {
			titleItemSelectedListener.onTitleItemSelectedListener(1);
		} else if (id == R.id.tv_item_3) {
			titleItemSelectedListener.onTitleItemSelectedListener(2);
		} else if (id == R.id.tv_item_4) {
			titleItemSelectedListener.onTitleItemSelectedListener(3);
		} else if (id == R.id.tv_item_5) {
			titleItemSelectedListener.onTitleItemSelectedListener(4);
		} else if (id == R.id.tv_item_6) {
			titleItemSelectedListener.onTitleItemSelectedListener(5);
		} else if (id == R.id.btn_cancel) {
			dismiss();
		} else if (id == R.id.ll_date_1) {
			dateItemSelectedListener.onDateItemSelectedListener(0);
		} else if (id == R.id.ll_date_2) {
			dateItemSelectedListener.onDateItemSelectedListener(1);
		} else if (id == R.id.ll_date_3) {
			dateItemSelectedListener.onDateItemSelectedListener(2);
		} else if (id == R.id.ll_date_4) {
			dateItemSelectedListener.onDateItemSelectedListener(3);
		} else if (id == R.id.ll_date_5) {
			dateItemSelectedListener.onDateItemSelectedListener(4);
		} else if (id == R.id.ll_date_6) {
			dateItemSelectedListener.onDateItemSelectedListener(5);
		} else if (id == R.id.btn_set_custome) {
			dateItemSelectedListener.onDateSetClickListener();
		} else if (id == R.id.btn_set_cancel) {
			dismiss();
		} else if (id == R.id.btn_latest_use) {
			dateItemSelectedListener.onDateLatestDateChoseListener();
		}
	}
	
	/** 
	* @Title: selectPicFromCamera 
	* @Description: 拍照事件
	* @param aty
	* @return void
	 */
	public void selectPicFromCamera(Activity aty) {
		// Without external storage a toast is shown and no camera is launched, leaving
		// absolutePath as it was.
		if (!CommonUtils.isSdcardExists()) {
			String st = aty.getResources().getString(R.string.sd_card_does_not_exist);
			Toast.makeText(aty, st, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Names the file by the current millis and the patient id, e.g. patient 42 gives
		// <millis>_42.jpg; the folder is created if missing.
		File photoPath = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis()+ "_" + patientId + ".jpg");
		photoPath.getParentFile().mkdirs();
		// Recorded before the launch because the camera writes to this path and onFilePathReturn
		// returns it for REQUEST_CAMERA.
		this.absolutePath=photoPath.getAbsolutePath();

		aty.startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoPath)),
				REQUEST_CAMERA);
	}
	
	/** 
	* @Title: selectPicFromLocal 
	* @Description: 调用本地相册
	 */
	public void selectPicFromLocal(Activity aty) {
		Intent intent;

		// Below KitKat a generic image content request is used; from KitKat on, the pick goes
		// straight to the external images store.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		aty.startActivityForResult(intent, REQUEST_PICTURE);
	}
	
	/** 
	* @Title: onFilePathReturn 
	* @Description: 返回拍照或相册选择的图片地址
	* @param ctx
	* @param requestCode
	* @param resultCode
	* @param data
	* @return String
	 */
	public String onFilePathReturn(Context ctx, int requestCode,
			int resultCode, Intent data) {
		// A cancelled or failed activity, or an unknown request code, yields null.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				// Returns the path chosen in selectPicFromCamera for the last capture.
				return absolutePath;
			case REQUEST_PICTURE:
				// an earlier camera path is not returned when this pick finds no picture
				absolutePath = null;
				// setPicByUri sets absolutePath only once it has picked a destination for the
				// copy.
				setPicByUri(ctx, data);
				return absolutePath;
			}
		}
		return null;
	}
	
	/** 
	* @Title: setPicByUri 
	* @Description: 相册选择回调处理图片
	 */
	private void setPicByUri(Context ctx,Intent intent){
		// With no intent or no URI nothing is copied and absolutePath stays null.
		if (intent != null) {
			Uri selectedImage = intent.getData();
			if (selectedImage != null) {
				// Queried with no projection, so all columns come back and the data column is
				// looked up by name.
				Cursor cursor = ctx.getContentResolver().query(selectedImage, null,
						null, null, null);
				String msg = ctx.getResources().getString(R.string.cant_find_pictures);
				
				if (cursor != null) {
					// an empty answer or one without the data column finds no picture
					int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
					String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
					cursor.close();
					cursor = null;
					
					// The text "null" is treated like a missing path.
					if (picturePath == null || picturePath.equals("null")) {
						Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
		            
		            // The picked image is copied into the app's image folder under a fresh name,
		            // so the returned path never points at the gallery original.
		            File photoPath = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis()+ "_" + patientId + ".jpg");
		    		photoPath.getParentFile().mkdirs();
		            FileUtils.copyFile(new File(picturePath), photoPath);
		            this.absolutePath = photoPath.getAbsolutePath();
				} else {
					// With no cursor the URI's path is read as a plain file path, e.g. for a file
					// URI.
					File file = new File(selectedImage.getPath());
					if (!file.exists()) {
						Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					
					File photoPath = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis()+ "_" + patientId + ".jpg");
		    		photoPath.getParentFile().mkdirs();
		    		FileUtils.copyFile(file, photoPath);
		            this.absolutePath = photoPath.getAbsolutePath();
				}

			}
		}
	}
	
	/** 
	* @Title: showInput 
	* @Description: 输入法的显示与隐藏
	* @param view
	* @param show
	* @return void
	 */
	public static void showInput(final View view, boolean show) {
		// Static and usable with any view; any failure getting the input service or changing the
		// keyboard is printed and ignored.
		try {
			if (show) {
				InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.showSoftInput(view, 0);
			} else {
				InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 
	* @ClassName: OnTitleItemSelectedListener 
	* @Description: 自定义标题选择回调事件，用于处理获取标题事件
	 */
	public interface OnTitleItemSelectedListener {
		/**
		 * flag is 0 to 5 for tv_item_1 to tv_item_6.
		 */
		public abstract void onTitleItemSelectedListener(int flag);
	}
	
	/** 
	* @ClassName: OnDateItemSelectedListener 
	* @Description: 自定义日期选择回调事件，用于处理获取的日期选择范围
	 */
	public interface OnDateItemSelectedListener {
		/**
		 * flag is 0 to 5 for ll_date_1 to ll_date_6.
		 */
		public abstract void onDateItemSelectedListener(int flag);
		/**
		 * Fired by the custom set button.
		 */
		public abstract void onDateSetClickListener();
		/**
		 * Fired by the latest-use button.
		 */
		public abstract void onDateLatestDateChoseListener();
	}
}
