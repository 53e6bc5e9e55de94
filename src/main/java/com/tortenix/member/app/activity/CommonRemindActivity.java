/*
 * Shows one schedule reminder, passed in under the "bean" extra, and lets the user either mark it
 * done or ask to be reminded again. initView reads the ScheduleBean and fills the title, date and
 * time labels from its due time. It shows the button row only while the do-status parses to 0.
 * Each button posts a request that carries the schedule ID. A result code of 1 closes the screen,
 * any other code shows a "submit failed" toast, and a network failure shows a separate toast.
 */
package com.tortenix.member.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;

public class CommonRemindActivity extends BaseActivity{
	private TextView tv_title;
	private TextView tv_date;
	private TextView tv_time;
	private LinearLayout ll_btns;
	/**
	 * Schedule read from the intent in initView; both request methods read its ID, so initView
	 * must run before any button click.
	 */
	private ScheduleBean sb;
	
	@Override
	protected int getLayoutId() {
		return R.layout.aty_common_remind;
	}

	@Override
	public void initView() {
		setActionBarTitle("日程提醒");
		sb = (ScheduleBean)this.getIntent().getExtras().getSerializable("bean");
		
		tv_title = (TextView)this.findViewById(R.id.tv_title);
		tv_date = (TextView)this.findViewById(R.id.tv_date);
		tv_time = (TextView)this.findViewById(R.id.tv_time);
		ll_btns = (LinearLayout)this.findViewById(R.id.ll_btns);
		// A status of "0" means the reminder is still open, so the finish and continue buttons
		// show; any other number hides them.
		if(StringUtils.toInt(sb.getDoStatus()) == 0){
			ll_btns.setVisibility(View.VISIBLE);
		}else{
			ll_btns.setVisibility(View.GONE);
		}
		
		this.findViewById(R.id.btn_finish).setOnClickListener(this);
		this.findViewById(R.id.btn_continue).setOnClickListener(this);
		
		if(sb != null){
			tv_title.setText(sb.getTitle());
			// Date and time both come from the single due-time value, split into two labels by
			// DateUtil.
			tv_date.setText(DateUtil.getSimpleDate(sb.getShouldDoTime()));
			tv_time.setText(DateUtil.getSimpleTime(sb.getShouldDoTime()));
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			doRemind();
			break;
		case R.id.btn_continue:
			reRemind();
			break;
		}
	}
	
	/**
	 * Marks the schedule handled by sending doStatus "1" with its ID; the wait dialog is hidden in
	 * both callbacks, so it is dismissed on either outcome.
	 */
	private void doRemind() {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("DoRemind");
		request.put("ID", sb.getId());
		request.put("doStatus", "1");
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
				Toast.makeText(CommonRemindActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				hideWaitDialog();
				WLog.log("api", "doRemind:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Only result code 1 counts as success; the activity then finishes and returns to
				// its caller.
				if(result.getResultCode() == 1){
					finish();
				}else{
					Toast.makeText(CommonRemindActivity.this, "提交失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Asks the server to remind again; unlike doRemind it sends only the ID, and the reply is
	 * handled the same way.
	 */
	private void reRemind() {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("ReRemind");
		request.put("ID", sb.getId());
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
				Toast.makeText(CommonRemindActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				hideWaitDialog();
				WLog.log("api", "reRemind:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				if(result.getResultCode() == 1){
					finish();
				}else{
					Toast.makeText(CommonRemindActivity.this, "提交失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
