/*
 * Shows one day's blood sugar readings as eight tabbed fragments, one per period of the day. The
 * day comes from the "date" extra, or today when the extra is absent. The fragments are built
 * first, then the pager and tab strip are wired, then the day's list is requested. On a successful
 * reply the readings are sorted by period into a fixed eight-slot array, and each fragment is
 * handed its slot together with the date.
 */
package com.tortenix.member.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.fragment.BloodSugarFragment;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarActivity extends BaseActivity {

	private ViewPager pager;
	private PagerSlidingTabStrip pager_tabstrip;
	private BpPagerAdapter mAdapter;

	/**
	 * One slot per period, indexed by period minus one; its length must match the eight fragments
	 * and the eight tab titles.
	 */
	private BloodSugarBean[] sb = new BloodSugarBean[8];
	private List<BloodSugarFragment> list_frg = new ArrayList<BloodSugarFragment>();
	private String date;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_blood_sugar;
	}

	@Override
	public void initView() {

		if (getIntent().getExtras() != null) {
			date = getIntent().getExtras().getString("date");
			if (date == null)
				date = DateUtil.getDateJustDate();
		} else {
			date = DateUtil.getDateJustDate();
		}

		setActionBarTitle(date + "");

		// Created up front and kept in list_frg so that the adapter and executeList address the
		// same instances by position.
		for (int i = 0; i < 8; i++) {
			list_frg.add(BloodSugarFragment.newInstance(i, date));
		}

		pager_tabstrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
		pager = (ViewPager) findViewById(R.id.pager);

		mAdapter = new BpPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		pager_tabstrip.setViewPager(pager);

		getBloodSugarList(date);

		setAdditionButton("补录", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the date chooser and finishes this screen instead of keeping it on the
				// back stack.
				IntentUtil.gotoActivityAndFinish(BloodSugarActivity.this, DateChoseActivity.class);
			}
		});
	}

	private void getBloodSugarList(String date) {

		showWaitDialog();

		ZrqRequest request = new ZrqRequest("GetBloodSugarList");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("abnormal", "-1");
		// Using the same start and end date limits the query to the one day shown.
		request.put("startTime", date);
		request.put("endTime", date);

		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				hideWaitDialog();

				WLog.log("api", "getBloodSugarList:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Only result code 1 fills the tabs; other codes and network failures just dismiss
				// the wait dialog and leave the fragments as they were.
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					List<BloodSugarBean> blist = gson.fromJson(result.getData().get("List"), new TypeToken<List<BloodSugarBean>>() {
					}.getType());
					if (blist != null)
						executeList(blist);
				}
			}
		});
	}

	private void executeList(List<BloodSugarBean> blist) {

		// 清除
		for (int i = 0; i < sb.length; i++) {
			// Cleared first so a period missing from this reply does not keep a reading from an
			// earlier load.
			sb[i] = null;
		}

		for (BloodSugarBean bsb : blist) {
			int period = StringUtils.toInt(bsb.getPeriod());
			// Period 1 lands in slot 0, the first tab; a period of 0 or less is skipped, and a
			// later reading for the same period replaces an earlier one.
			if (period > 0) {
				sb[period - 1] = bsb;
			}
		}

		for (int i = 0; i < list_frg.size(); i++) {
			// Every fragment is called, with null for a period that has no reading.
			list_frg.get(i).setBeanDate(sb[i], date);
		}
	}

	public class BpPagerAdapter extends FragmentPagerAdapter {

		private final String[] TITLES = { "凌晨", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前" };

		public BpPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance rather than a new one, so it stays the object that
			// executeList updates.
			return list_frg.get(position);
		}
	}

	@Override
	public void initData() {
	}
}
