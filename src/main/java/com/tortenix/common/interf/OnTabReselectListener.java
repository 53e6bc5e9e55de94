/*
 * Callback for a tap on the tab that is already selected; PagerSlidingTabStrip looks for it on its
 * host context.
 */
package com.tortenix.common.interf;

/**
 * 再次点击已选中的标签时回调
 */
public interface OnTabReselectListener {
	void onTabReselect();
}
