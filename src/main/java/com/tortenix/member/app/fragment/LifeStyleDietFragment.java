/*
 * Shows five fixed diet tips, built in code with no server call, in a ListView that DietAdapter
 * fills using the row_diet layout.
 */
package com.tortenix.member.app.fragment;

import android.view.View;
import android.widget.ListView;

import com.tortenix.member.R;
import com.tortenix.member.app.adapter.DietAdapter;
import com.tortenix.member.app.base.BaseFragment;
import com.tortenix.member.app.bean.DietBean;

import java.util.ArrayList;
import java.util.List;

public class LifeStyleDietFragment extends BaseFragment{
	
	private ListView lv_diet;
	private DietAdapter mAdapter;
	/**
	 * Backing data for the adapter; initView appends the tips to it.
	 */
	private List<DietBean> list = new ArrayList<DietBean>();

	@Override
	public int getLayoutId() {
		return R.layout.frg_life_style_diet;
	}

	@Override
	public void initView(View view) {
		lv_diet = (ListView)view.findViewById(R.id.lv_diet);
		
		// Each tip sets only a name on its DietBean, and the list shows them in the order they are
		// added.
		DietBean b1 = new DietBean();
		b1.setName("早中晚餐要认真对待");
		list.add(b1);
		
		DietBean b2 = new DietBean();
		b2.setName("贪吃是万恶之源");
		list.add(b2);
		
		DietBean b3 = new DietBean();
		b3.setName("来条美味的鱼，补充蛋白质一百分");
		list.add(b3);
		
		DietBean b4 = new DietBean();
		b4.setName("少吃点肥肉吧");
		list.add(b4);
		
		DietBean b5 = new DietBean();
		b5.setName("每天保证至少1200ml的饮水量");
		list.add(b5);
		
		mAdapter = new DietAdapter(getActivity(),R.layout.row_diet, list);
		lv_diet.setAdapter(mAdapter);
	}

	@Override
	public void initData() {
		
	}
}
