/*
 * Shows the patient's past-illness list and keeps it in sync with the server. initView builds the
 * adapter over an empty list and starts the GetIllhistory fetch. A successful response replaces
 * both list and mAdapter. Entries returned from AddIllnessActivity are appended to list in place.
 * Every onPause serialises the adapter's list and posts it with SaveIll, so saving depends on the
 * screen losing focus rather than on a save button.
 */
package com.tortenix.member.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.IllBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.adapter.DiseasesHistoryAdapter;
import com.tortenix.member.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *以往病史记录列表
 */
public class PreviosIllHistoryActivity extends BaseActivity {
	private ListView lv_illness;
	private DiseasesHistoryAdapter mAdapter;
	
	/**
	 * The fetch callback reassigns this field and builds a new adapter over it, so
	 * onActivityResult always appends to the list most recently handed to an adapter.
	 */
	private List<IllBean> list=new ArrayList<IllBean>();
	
	/**
	 * Matched in onActivityResult to tell the add-illness result apart from other results.
	 */
	private static final int REQUEST_ADD_ILL = 1;
	
	@Override
	protected int getLayoutId() {
		return R.layout.aty_previos_ill_history;
	}

	@Override
	public void initView() {
		setActionBarTitle("既往史");
		lv_illness = (ListView) findViewById(R.id.lv_illness);
		findViewById(R.id.btn_add_illness).setOnClickListener(this);
		
		mAdapter=new DiseasesHistoryAdapter(this, list, getWindow().getDecorView());
		lv_illness.setAdapter(mAdapter);
		
		getIllhistory();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// This also runs when AddIllnessActivity opens on top of this screen, so the list is
		// posted before the new entry comes back, and posted again on the next pause.
		saveIll();
	}

	@Override
	public void initData() {
	}
	
	private void getIllhistory(){
		showWaitDialog();
		
		ZrqRequest request=new ZrqRequest("GetIllhistory");
		// The patient id falls back to "0" when AppContext holds none.
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				WLog.log("api","getIllhistory failed:"+strMsg);
				
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api","getIllhistory:"+t);
				
				hideWaitDialog();
				
				ResultBean result=JsonUtil.parseJsonObject(t);
				
				// Only result code 1 is handled; any other code leaves the current rows untouched
				// and shows nothing to the user.
				if(result.getResultCode()==1){
					Gson gson=new Gson();
					List<IllBean> fetched=gson.fromJson(result.getData().get("List"), new TypeToken<List<IllBean>>(){}.getType());
					
					// A null parse keeps the previous list. Otherwise a fresh adapter is built,
					// because list now points to a new object.
					if(fetched!=null){
						list=fetched;
						mAdapter=new DiseasesHistoryAdapter(PreviosIllHistoryActivity.this, list, getWindow().getDecorView());
						lv_illness.setAdapter(mAdapter);
					}
				}
			}
			
		});
	}
	
	private void saveIll(){
		String ps=packageIllHistory(mAdapter.getList());
		// Nothing is posted when the list is null or empty.
		if(ps!=null){
			ZrqRequest request=new ZrqRequest("SaveIll");
			request.put("ps", ps);
			
			// A success response is only logged; a failure is shown.
			httpUtil.post(request, new HttpCallBack() {

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					Toast.makeText(PreviosIllHistoryActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					WLog.log("api","saveIll:"+t);
				}
				
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_add_illness){
			IntentUtil.gotoActivityForResult(this, AddIllnessActivity.class, REQUEST_ADD_ILL);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled adds are ignored; an OK result must carry a Serializable "bean" extra, or the
		// cast and getExtras calls fail.
		if(requestCode==REQUEST_ADD_ILL&&resultCode==RESULT_OK){
			IllBean bean=(IllBean) data.getExtras().getSerializable("bean");
			
			list.add(bean);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Gson writes the beans as a JSON array, one object per bean, for example two beans give
	 * "[{...},{...}]". It returns null for a null or empty list.
	 */
	private String packageIllHistory(List<IllBean> list){
		String s=null;
		
		if(list!=null&&list.size()!=0){
			Gson gson=new Gson();
			s=gson.toJson(list, new TypeToken<List<IllBean>>(){}.getType());
		}
		
		return s;
	}
}
