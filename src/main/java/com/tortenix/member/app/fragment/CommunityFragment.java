/*
 * Shows two pages in a ViewPager under a sliding tab strip, with TeamFragment first and
 * TopicFragment second, each titled from TITLES.
 */
package com.tortenix.member.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseFragment;

/**
 * 圈子
 * 
 *
 */
public class CommunityFragment extends BaseFragment{

	
	private PagerSlidingTabStrip pager_tabstrip;
	private ViewPager pager;
	
	private CommunityPagerAdapter mAdapter;
	
	
	@Override
	public int getLayoutId() {
		return R.layout.frg_tab_community;
	}

	@Override
	public void initView(View view) {
		pager_tabstrip = (PagerSlidingTabStrip)view.findViewById(R.id.pager_tabstrip);
		pager = (ViewPager)view.findViewById(R.id.pager);
		// The child fragment manager ties the page fragments to this fragment's lifecycle.
		mAdapter = new CommunityPagerAdapter(getChildFragmentManager());
		pager.setAdapter(mAdapter);
		pager_tabstrip.setViewPager(pager);
	}

	@Override
	public void initData() {
		
	}
	
	public class CommunityPagerAdapter extends FragmentPagerAdapter{
		
		/**
		 * This order sets both the tab titles and the count, and getItem must match it.
		 */
		private final String[] TITLES = {
				"圈子",
				"话题"
		};

		public CommunityPagerAdapter(FragmentManager fm) {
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

		/**
		 * FragmentPagerAdapter calls this only when it has no fragment for the position yet. A
		 * position other than 0 or 1 falls back to a TeamFragment.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment frg = new TeamFragment();
			switch (position) {
			case 0:
				frg = new TeamFragment();
				break;
			case 1:
				frg = new TopicFragment();
				break;
			}
			return frg;
		}
	}

}
