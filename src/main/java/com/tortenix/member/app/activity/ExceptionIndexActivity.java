/*
 * Shows three pages of health readings in a pager with a tab strip: blood pressure, blood sugar
 * and ECG. It also adds a header button labelled "trend chart" that opens ExceptionChartActivity.
 * The adapter's title array fixes the tab count and labels, and getItem builds a new value
 * fragment for each index. Reselecting a tab goes only to the shown page, and only when that page
 * implements OnTabReselectListener.
 */
package com.tortenix.member.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortenix.common.interf.OnTabReselectListener;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.fragment.BPValueFragment;
import com.tortenix.member.app.fragment.BloodSugarValueFragment;
import com.tortenix.member.app.fragment.ECGValueFragment;

/**
 * 动态指标
 */
public class ExceptionIndexActivity extends BaseActivity implements OnTabReselectListener{
	
	private PagerSlidingTabStrip pager_tabstrip;
	
	private ViewPager pager;
	
	private ExceptionIndexPagerAdapter mAdapter;

	/**
	 * There are three titles and three cases. Any index outside 0–2 gets the blood pressure
	 * fragment created before the switch, so a new title needs its own case.
	 */
	public class ExceptionIndexPagerAdapter extends FragmentPagerAdapter {
		
		private final String[] TITLES = {"血压", "血糖", "心电"};
		
		public ExceptionIndexPagerAdapter(FragmentManager fm){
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
			Fragment frg = new BPValueFragment();
			switch(position){
				case 0:
					frg = new BPValueFragment();
					break;
				case 1:
					frg = new BloodSugarValueFragment();
					break;
				case 2:
					frg = new ECGValueFragment();
					break;
				default:
					break;
			}
			return frg;
		}
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_exception_index;
	}

	@Override
	public void initView() {
		setActionBarTitle("动态健康数据");	
		pager_tabstrip = (PagerSlidingTabStrip)findViewById(R.id.pager_tabstrip);
		pager = (ViewPager)findViewById(R.id.pager);
		mAdapter = new ExceptionIndexPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		pager_tabstrip.setViewPager(pager);

		// The chart screen has only blood pressure and blood sugar tabs, so the ECG readings here
		// have no matching trend page.
		setAdditionButton("趋势图", new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {
				IntentUtil.gotoActivity(ExceptionIndexActivity.this, ExceptionChartActivity.class);
			}
		});
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onTabReselect() {
		// Any NullPointerException, such as from a null fragment list, is caught, and the reselect
		// then does nothing.
		try {
			// 只回调当前选中页面的onTabReselect()方法
			int currentIndex = pager.getCurrentItem();
			Fragment currentFragment = getSupportFragmentManager()
					.getFragments().get(currentIndex);

			if (currentFragment != null
					&& currentFragment instanceof OnTabReselectListener) {
				((OnTabReselectListener) currentFragment).onTabReselect();
			}
		} catch (NullPointerException e) {
		}
	}

}
