/*
 * Team tab that loads three remote images into fixed image views through AppContext.displayLocal,
 * with no data loading step.
 */
package com.tortenix.member.app.fragment;

import android.view.View;
import android.widget.ImageView;

import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseFragment;

public class TeamFragment extends BaseFragment {
	@Override
    public int getLayoutId() {
        return R.layout.frg_team;
    }
	@Override
	public void initView(View view) {
		// Views are looked up through the inherited view_parent, not the view argument, so that
		// field must be set before initView is called.
		ImageView img1 = (ImageView) view_parent.findViewById(R.id.img_1);
		ImageView img2 = (ImageView) view_parent.findViewById(R.id.img_2);
		ImageView img3 = (ImageView) view_parent.findViewById(R.id.img_3);
		AppContext.displayLocal(img1,"http://bbs.unpcn.com/attachment.aspx?attachmentid=4347458");
		AppContext.displayLocal(img2,"http://a.hiphotos.baidu.com/image/pic/item/37d12f2eb9389b501fade56a8135e5dde7116eb3.jpg");
		AppContext.displayLocal(img3,"http://b.hiphotos.baidu.com/image/pic/item/b21c8701a18b87d65ee407d7040828381e30fd50.jpg");
	}
	@Override
	public void initData() {
		
	}
}
