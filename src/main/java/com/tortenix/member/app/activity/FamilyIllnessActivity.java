/*
 * Lists the patient's family illness history, which is fetched from the server when the view is
 * built. The user adds entries through AddFamilyIllnActivity, and the whole list is posted back
 * each time the screen pauses. The list field and the adapter are shared state. The fetch replaces
 * both, entries from the add screen are appended to the list with the adapter refreshed, and the
 * save reads its entries from the adapter.
 */
package com.tortenix.member.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.FamilyIllBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.adapter.FamilyIllAdapter;
import com.tortenix.member.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族病史
 */
public class FamilyIllnessActivity extends BaseActivity{
	
	private ListView lv_family_illness;
	
	private FamilyIllAdapter mAdapter;
	
	private List<FamilyIllBean> list = new ArrayList<FamilyIllBean>();
	
	/**
	 * Matched in onActivityResult so that only results from the add screen are appended.
	 */
	private final static int REQUEST_ADD_NEW = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_family_illness;
	}

	@Override
	public void initView() {
		setActionBarTitle("家族病史");
		lv_family_illness = (ListView)findViewById(R.id.lv_family_illness);
		// Built over the empty list so the view has an adapter before the fetch returns. The
		// window's decor view is passed to the adapter too.
		mAdapter = new FamilyIllAdapter(this, list, getWindow().getDecorView());
		lv_family_illness.setAdapter(mAdapter);
		
		findViewById(R.id.btn_add_illness).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.gotoActivityForResult(FamilyIllnessActivity.this, AddFamilyIllnActivity.class, REQUEST_ADD_NEW);
			}
		});
		
		getFamilyHistory();
	}
	
	/**
	 * 获得家族病史信息
	 */
	private void getFamilyHistory(){
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetFamilyhistory");
		// The patient id comes from AppContext, with "0" when none is stored.
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				WLog.log("api", "getFamilyHistory failed:"+strMsg);
				hideWaitDialog();
			}
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				hideWaitDialog();
				WLog.log("api", "getfamilyHistory:"+response);
				ResultBean result = JsonUtil.parseJsonObject(response);
				if(result.getResultCode()==1){
					Gson gson = new Gson();
					// Replaces the field, so later adds in onActivityResult go into the fetched
					// list. A result code other than 1, or no list, keeps the old list and adapter.
					List<FamilyIllBean> fetched = gson.fromJson(result.getData().get("List"), new TypeToken<List<FamilyIllBean>>(){}.getType());
					if(fetched != null){
						list = fetched;
						mAdapter = new FamilyIllAdapter(FamilyIllnessActivity.this, list, getWindow().getDecorView());
						lv_family_illness.setAdapter(mAdapter);
					}
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled add screen, or another request code, leaves the list unchanged. The new
		// entry arrives as a serializable extra named "bean".
		if(requestCode==REQUEST_ADD_NEW && resultCode==RESULT_OK){
			list.add((FamilyIllBean)data.getExtras().getSerializable("bean"));
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Android calls onPause even when the add screen opens over this one. The current entries
		// are therefore posted before the user adds one, and again on the way out.
		saveFamilyIll();
	}
	/**
	 * 保存家族病史信息
	 */
	private void saveFamilyIll(){
		String ps = packageIllHistory(mAdapter.getList());
		// packageIllHistory returns null for a null or empty list, so nothing is posted. A failure
		// shows a save-failed toast, and success does nothing more.
		if(ps!=null && !StringUtils.isEmpty(ps)){
			ZrqRequest request = new ZrqRequest("SaveFamilyIll");
			request.put("ps", ps);
			
			httpUtil.post(request, new HttpCallBack() {
				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					Toast.makeText(FamilyIllnessActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
				}
			});
		}
	}
	/**
	 * 将病史信息组装成json字符串
	 * @param list
	 * @return 列表为空时返回null
	 */
	private String packageIllHistory(List<FamilyIllBean> list){
		String s = null;
		if(list != null && list.size()!=0){
			Gson gson = new Gson();
			// The explicit list type token makes Gson write the beans as one JSON array.
			s = gson.toJson(list, new TypeToken<List<FamilyIllBean>>(){}.getType());
		}
		return s;
	}

	@Override
	public void initData() {}

}
