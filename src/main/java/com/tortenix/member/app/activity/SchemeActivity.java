/*
 * Shows one treatment plan, whose id arrives in the "id" extra, as a single sectioned list.
 * initView fires four independent requests for drugs, examinations, other items and revisits. Each
 * successful callback stores its own list and calls initList. initList rebuilds the whole flat
 * list from all four lists and notifies the adapter. Responses can arrive in any order: each
 * rebuild uses whatever has arrived so far, and lists not yet loaded are still empty. No wait
 * dialog is shown, and failures are not handled here.
 */
package com.tortenix.member.app.activity;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ProDrugBean;
import com.tortenix.common.bean.ProExamineBean;
import com.tortenix.common.bean.ProOtherBean;
import com.tortenix.common.bean.ProRevisitBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.adapter.ProgremInfoAdapter;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.bean.ProgramBean;

import java.util.ArrayList;
import java.util.List;

public class SchemeActivity extends BaseActivity {
	private ListView lv_program;
	private ProgremInfoAdapter mAdapter;
	
	/**
	 * The flat list of headers and rows given to the adapter; initList clears and refills it in
	 * place, so the same adapter only needs notifying.
	 */
	private List<ProgramBean> list=new ArrayList<ProgramBean>();
	
	/**
	 * These start empty so that the first initList can iterate all four before every response has
	 * arrived.
	 */
	private List<ProDrugBean> list_drug=new ArrayList<ProDrugBean>();
	private List<ProExamineBean> list_examine=new ArrayList<ProExamineBean>();
	private List<ProRevisitBean> list_revisit=new ArrayList<ProRevisitBean>();
	private List<ProOtherBean> list_other=new ArrayList<ProOtherBean>();
	
	private String id;
	
	@Override
	protected int getLayoutId() {
		return R.layout.aty_scheme;
	}

	@Override
	public void initView() {
		// The extras must contain "id"; it is sent as proID in all four requests.
		id=getIntent().getExtras().getString("id");
		
		lv_program=(ListView) findViewById(R.id.lv_program);
		mAdapter=new ProgremInfoAdapter(this, R.layout.row_program_info, list);
		lv_program.setAdapter(mAdapter);
		
		// The call order here does not fix the order in which callbacks run.
		getProDrug();
		getProExamine();
		getProOther();
		getProRevisit();
	}

	@Override
	public void initData() {
		
	}
	
	private void getProDrug(){
		ZrqRequest request=new ZrqRequest("GetProDrug");
		
		request.put("proID", id);
		
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api","getProDrug:" + t);
				
				ResultBean result=JsonUtil.parseJsonObject(t);
				
				if(result.getResultCode()==1){
					Gson gson=new Gson();
					// initList runs only when the parse produced a list; the same pattern repeats
					// in the other three callbacks.
					list_drug=gson.fromJson(result.getData().get("List"), new TypeToken<List<ProDrugBean>>(){}.getType());
					
					if(list_drug!=null){
						initList();
					}
				}
			}
			
		});
	}
	
	private void getProExamine(){
		ZrqRequest request=new ZrqRequest("GetProExamine");
		
		request.put("proID", id);
		
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api","getProExamine:" + t);
				
				ResultBean result=JsonUtil.parseJsonObject(t);
				
				if(result.getResultCode()==1){
					Gson gson=new Gson();
					list_examine=gson.fromJson(result.getData().get("List"), new TypeToken<List<ProExamineBean>>(){}.getType());
					
					if(list_examine!=null){
						initList();
					}
				}
			}
			
		});
	}

	private void getProRevisit(){
		ZrqRequest request=new ZrqRequest("GetProRevisit");
		
		request.put("proID", id);
		
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api","getProRevisit:" + t);
				
				ResultBean result=JsonUtil.parseJsonObject(t);
				
				if(result.getResultCode()==1){
					Gson gson=new Gson();
					list_revisit=gson.fromJson(result.getData().get("List"), new TypeToken<List<ProRevisitBean>>(){}.getType());
					
					if(list_revisit!=null){
						initList();
					}
				}
			}
			
		});
	}
	
	private void getProOther(){
		ZrqRequest request=new ZrqRequest("GetProOther");
		
		request.put("proID", id);
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "getProother:" + t);
				
				ResultBean result=JsonUtil.parseJsonObject(t);
				
				if(result.getResultCode()==1){
					
					Gson gson=new Gson();
					list_other=gson.fromJson(result.getData().get("List") , new TypeToken<List<ProOtherBean>>(){}.getType());
					
					if(list_other!=null){
						initList();
					}
				}
			}
		});
	}
	
	/**
	 * Each section header comes before its rows, with types 1, 2, 3 and 5. For example, 2 drugs, 0
	 * exams, 1 revisit and 0 others give 7 entries: drug header, 2 drugs, exam header, revisit
	 * header, 1 revisit, other header. Headers appear even for empty groups.
	 */
	private void initList(){
		list.clear();
		
		ProgramBean section=new ProgramBean();
		section.setSection(true);
		section.setName("药物");
		section.setType(1);
		list.add(section);
		for(ProDrugBean b:list_drug){
			ProgramBean pb=new ProgramBean();
			pb.setSection(false);
			// Appending "" turns a null drug name into the text "null" instead of failing.
			pb.setName(b.getDrugName()+"");
			pb.setType(1);
			pb.setObj(b);
			list.add(pb);
		}
		
		section=new ProgramBean();
		section.setSection(true);
		section.setName("检查");
		section.setType(2);
		list.add(section);
		for(ProExamineBean b:list_examine){
			ProgramBean pb=new ProgramBean();
			pb.setSection(false);

			StringBuilder builder = new StringBuilder();
			// The examine type string is turned into an int. Only codes 1 to 5 have labels; any
			// other code leaves the row name empty.
			int checktype= StringUtils.toInt(b.getExamineType());
			switch (checktype) {
                case 1:builder.append("血压");break;
                case 2:builder.append("血糖");break;
                case 3:builder.append("心电");break;
                case 4:builder.append("空腹血糖");break;
                case 5:builder.append("餐后两小时血糖");break;
            }
			
			pb.setName(builder.toString());
			pb.setType(2);			
			pb.setObj(b);
			list.add(pb);
		}
		
		section=new ProgramBean();
		section.setSection(true);
		section.setName("复诊复查");
		section.setType(3);
		list.add(section);
		for(ProRevisitBean b:list_revisit){
			ProgramBean pb=new ProgramBean();
			pb.setSection(false);
			pb.setName(""+b.getRemark());
			pb.setType(3);
			pb.setObj(b);
			list.add(pb);
		}
		
		section=new ProgramBean();
		section.setSection(true);
		section.setName("其他");
		section.setType(5);
		list.add(section);
		for(ProOtherBean b:list_other){
			ProgramBean pb=new ProgramBean();
			pb.setSection(false);
			// The row text is the time and remark joined by a hyphen.
			pb.setName(b.getDtime()+"-"+b.getRemark());
			pb.setType(5);
			pb.setObj(b);
			list.add(pb);
		}
		
		mAdapter.notifyDataSetChanged();
	}
}
