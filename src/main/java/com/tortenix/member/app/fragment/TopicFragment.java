/*
 * Topics tab that fills a list with four fixed TopicBean entries, each with a title, a theme line
 * and an image address, and binds it to a TopicAdapter. Nothing is fetched and initData is empty,
 * so the list comes only from init.
 */
package com.tortenix.member.app.fragment;

import android.view.View;
import android.widget.ListView;

import com.tortenix.member.R;
import com.tortenix.member.app.adapter.TopicAdapter;
import com.tortenix.member.app.base.BaseFragment;
import com.tortenix.member.app.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment {

	private ListView lv_topic;
	/**
	 * Handed to the adapter as is, so the adapter renders this same list object.
	 */
	private List<TopicBean> list = new ArrayList<TopicBean>();
	private TopicAdapter mAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.frg_topic;
	}
	@Override
	public void initView(View view) {
		init(view);
	}
	@Override
	public void initData() {

	}
	private void init(View view){
		lv_topic = (ListView) view.findViewById(R.id.lv_topic);
		// If init runs again on the same instance, clearing first keeps four entries instead of
		// eight.
		list.clear();
		TopicBean t1 = new TopicBean();
		t1.setTitle("你有多大几率被癌症“砸中");
		t1.setTheme("男性一生患癌几率大概是44.29%，女性为37.76%");
		// All four entries use the same image address.
		t1.setImageUrl("http://f.hiphotos.baidu.com/zhidao/pic/item/b3fb43166d224f4acd510c390bf790529922d1d4.jpg");
		list.add(t1);
		TopicBean t2 = new TopicBean();
		t2.setTitle("揭秘鼻子杀手，警惕鼻咽癌");
		t2.setTheme("鼻癌到底是怎么回事？为什么一点征兆没有就的癌？");
		t2.setImageUrl("http://f.hiphotos.baidu.com/zhidao/pic/item/b3fb43166d224f4acd510c390bf790529922d1d4.jpg");
		list.add(t2);
		TopicBean t3 = new TopicBean();
		t3.setTitle("吃得太烫，也会烫出癌");
		t3.setTheme("改变不良的生活习惯：戒烟限酒，避免过多饮食热辣食物");
		t3.setImageUrl("http://f.hiphotos.baidu.com/zhidao/pic/item/b3fb43166d224f4acd510c390bf790529922d1d4.jpg");
		list.add(t3);
		TopicBean t4 = new TopicBean();
		t4.setTitle("远离”穷人癌“，你可以做到");
		t4.setTheme("“穷人癌”不是正常想想，绝大多数可以预防");
		t4.setImageUrl("http://f.hiphotos.baidu.com/zhidao/pic/item/b3fb43166d224f4acd510c390bf790529922d1d4.jpg");
		list.add(t4);
		// Built once per init, after all four entries are added, so the adapter sees the full list
		// at once.
		mAdapter = new TopicAdapter(getActivity(), R.layout.row_community_topic, list);
		lv_topic.setAdapter(mAdapter);
	}
}
