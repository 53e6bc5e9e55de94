/*
 * Shows two chart pages in a pager with a tab strip bound to it: blood pressure first, blood sugar
 * second. The adapter's title array sets the tab count and labels, and getItem maps each index to
 * a new chart fragment. A tab reselect goes only to the page currently shown, and only if that
 * page itself implements OnTabReselectListener.
 */
package com.tortenix.member.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tortenix.common.interf.OnTabReselectListener;
import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.fragment.BPChartFragment;
import com.tortenix.member.app.fragment.BloodSugarChartFragment;

public class ExceptionChartActivity extends BaseActivity implements OnTabReselectListener{
	
	private PagerSlidingTabStrip pager_tabstrip;
	
	private ViewPager pager;
	
	private ExceptionChartPagerAdapter mAdapter;

	/**
	 * Titles and getItem cases must stay aligned. A title added without a matching case gets a
	 * blood pressure chart for its index, because that fragment is created before the switch.
	 */
	public class ExceptionChartPagerAdapter extends FragmentPagerAdapter {
		
		private final String[] TITLES = {"血压", "血糖"};
		
		public ExceptionChartPagerAdapter(FragmentManager fm){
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
			Fragment frg = new BPChartFragment();
			switch(position){
				case 0:
					frg = new BPChartFragment();
					break;
				case 1:
					frg = new BloodSugarChartFragment();
					break;
				default:
					break;
			}
			return frg;
		}
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_exception_chart;
	}

	@Override
	public void initView() {
		setActionBarTitle("动态健康数据趋势图");	
		pager_tabstrip = (PagerSlidingTabStrip)findViewById(R.id.pager_tabstrip);
		pager = (ViewPager)findViewById(R.id.pager);
		mAdapter = new ExceptionChartPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		pager_tabstrip.setViewPager(pager);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onTabReselect() {
		// Looks up the fragment at the pager's current index in the support fragment manager's
		// list. A NullPointerException, such as from a null fragment list, is caught, so the
		// reselect is then ignored.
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
