/*
 * Shows lifestyle guidance in three tabs, sports, diet and mental health, through a pager bound to
 * a tab strip. The adapter's title array gives the tab count and labels, and getItem builds a new
 * fragment for each index. Click handling is empty.
 */
package com.tortenix.member.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.fragment.LifeStyleDietFragment;
import com.tortenix.member.app.fragment.LifeStyleMentalFragment;
import com.tortenix.member.app.fragment.LifeStyleSportsFragment;

/**
 * 生活方式
 */
public class LifeStyleActivity extends BaseActivity{
	
	private PagerSlidingTabStrip pager_tabstrip;
	
	private ViewPager pager;
	
	private LifeStylePagerAdapter mAdapter;

	public class LifeStylePagerAdapter extends FragmentPagerAdapter {
		
		/**
		 * The order here must match the cases in getItem: 0 is sports, 1 is diet and 2 is mental.
		 * Any other index gets the sports fragment made before the switch.
		 */
		private final String[] TITLES = {"运动", "饮食", "心理"};
		
		public LifeStylePagerAdapter(FragmentManager fm){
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
			Fragment frg = new LifeStyleSportsFragment();
			switch(position){
				case 0:
					frg = new LifeStyleSportsFragment();
					break;
				case 1:
					frg = new LifeStyleDietFragment();
					break;
				case 2:
					frg = new LifeStyleMentalFragment();
					break;
				default:
					break;
			}
			return frg;
		}
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_life_style;
	}

	@Override
	public void initView() {
		setActionBarTitle("生活方式");
		pager_tabstrip = (PagerSlidingTabStrip)findViewById(R.id.pager_tabstrip);
		pager = (ViewPager)findViewById(R.id.pager);
		mAdapter = new LifeStylePagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		pager_tabstrip.setViewPager(pager);
	}

	@Override
	public void initData() {}

	@Override
	public void onClick(View v) {}

}
