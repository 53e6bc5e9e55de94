/*
 * Lists the patient's treatment plans from a GetPro request. Plans whose history value parses to 0
 * go under a "current" header, and all others go under a "history" header. Tapping a plan row, but
 * not a header, opens SchemeActivity with that plan's id.
 */
package com.tortenix.member.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ProBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.bean.SectionProBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.adapter.SchemeAdapter;
import com.tortenix.member.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 治疗方案列表
 * 
 */
public class SchemeListActivity extends BaseActivity {
	private ListView lv_scheme;
	private SchemeAdapter mAdapter;

	/**
	 * The flat list of headers and plans given to the adapter; initList clears and refills it in
	 * place before the callback notifies the adapter.
	 */
	private List<SectionProBean> seList=new ArrayList<SectionProBean>();
	private List<ProBean> list_pro = new ArrayList<ProBean>();
	
	@Override
	protected int getLayoutId() {
		return R.layout.aty_scheme_list;
	}

	@Override
	public void initView() {
		setActionBarTitle("方案");
		
		lv_scheme=(ListView) findViewById(R.id.lv_scheme);
		mAdapter=new SchemeAdapter(this, R.layout.row_scheme, seList);
		lv_scheme.setAdapter(mAdapter);
		
		lv_scheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Headers are built without a ProBean, so only plan rows can supply an id.
				if(!seList.get(position).isSection()){
					Bundle bd=new Bundle();
					bd.putString("id", seList.get(position).getProBean().getId());
					IntentUtil.gotoActivity(SchemeListActivity.this, SchemeActivity.class, bd);
				}
			}
		});
		
		getPro();
	}

	@Override
	public void initData() {
	}
	
	private void getPro(){
		showWaitDialog();
		
		ZrqRequest request=new ZrqRequest("GetPro");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("history", "-1");
		
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api","getPro:" + t);
				
				hideWaitDialog();
				
				ResultBean result=JsonUtil.parseJsonObject(t);
				
				if(result.getResultCode()==1){
					Gson gson=new Gson();
					list_pro = gson.fromJson(result.getData().get("List") , new TypeToken<List<ProBean>>(){}.getType());
					
					// A null parse keeps the rows already shown.
					if(list_pro!=null){
						initList();
						
						mAdapter.notifyDataSetChanged();
					}
				}
			}
			
		});
	}
	
	/**
	 * Plans keep their server order within each group. For example, history values "0", "1", "0"
	 * give: current header, plan 1, plan 3, history header, plan 2. Both headers are added even
	 * when a group is empty.
	 */
	private void initList(){
		seList.clear();
		
		List<SectionProBean> current=new ArrayList<SectionProBean>();
		List<SectionProBean> history=new ArrayList<SectionProBean>();
		
		for(int i=0;i<list_pro.size();i++){
			SectionProBean sb=new SectionProBean();
			sb.setSection(false);
			sb.setProBean(list_pro.get(i));
			
			// Only a history value that parses to 0 counts as current; every other value counts as
			// history.
			if(StringUtils.toInt(list_pro.get(i).getHistory())==0){
				current.add(sb);
			}
			else{
				history.add(sb);
			}
		}
		
		SectionProBean currentSection=new SectionProBean();
		currentSection.setSection(true);
		currentSection.setText("当前方案");
		
		seList.add(currentSection);
		seList.addAll(current);
		
		SectionProBean historySection=new SectionProBean();
		historySection.setSection(true);
		historySection.setText("历史方案");
		
		seList.add(historySection);
		seList.addAll(history);
	}
}
