/*
 * Shows the health file as two tabs, illness information and treatment records, in a pager bound
 * to a tab strip. The pager adapter, defined at the end, takes its labels from a title array and
 * builds a new fragment for each index. The click and result callbacks add no handling of their
 * own.
 */
package com.tortenix.member.app.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.member.R;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.fragment.DiagnosesFragment;
import com.tortenix.member.app.fragment.IllnessInfoFragment;

/**
 * 健康档案
 */
public class HealthFilesActivity extends BaseActivity{

	private PagerSlidingTabStrip pager_tabstrip;
	
	private ViewPager pager;
	
	private HealthFilesPagerAdapter mAdapter;
	
	/**
	 * Kept as a field, but only used to build the adapter.
	 */
	private FragmentManager frgManager;

	
	@Override
	protected int getLayoutId() {
		return R.layout.aty_health_files;
	}

	@Override
	public void initView() {
		setActionBarTitle("健康档案");
		frgManager = getSupportFragmentManager();
		pager_tabstrip = (PagerSlidingTabStrip)findViewById(R.id.pager_tabstrip);
		pager = (ViewPager)findViewById(R.id.pager);
		
		mAdapter = new HealthFilesPagerAdapter(frgManager);
		pager.setAdapter(mAdapter);
		pager_tabstrip.setViewPager(pager);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded to the base class, which passes results on to hosted fragments that started
		// activities themselves.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initData() {}
	
	public class HealthFilesPagerAdapter extends FragmentPagerAdapter{
		private final String[] TITLES = {"疾病信息", "诊疗记录"};
		public HealthFilesPagerAdapter(FragmentManager fm){
			super(fm);
		}
		@Override
		public CharSequence getPageTitle(int position){
			return TITLES[position];
		}
		@Override
		public int getCount() {
			return TITLES.length;
		}
		@Override
		public Fragment getItem(int position) {
			// Indexes other than 0 and 1 fall back to this illness info fragment.
			Fragment frg = new IllnessInfoFragment();
			switch(position){
				case 0:
					frg = new IllnessInfoFragment();
					break;
				case 1:
					frg = new DiagnosesFragment();
					break;
				default:
					break;
			}
			return frg;
		}
	}
}
