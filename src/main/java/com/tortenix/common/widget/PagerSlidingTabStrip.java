/*
 * Horizontal tab bar bound to a ViewPager. setViewPager builds one equal-width text tab per page
 * title and keeps the selection in sync both ways: page swipes come through the page-change
 * listener, and tab taps through each tab's click handler. The selected index is shared state that
 * dispatchDraw reads to paint the underline over the children.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.common.interf.OnTabReselectListener;

/**
 * ViewPager的标签栏：每页一个标签(页标题)，点击标签切换到该页，选中的标签高亮并画下划线；
 * 再次点击选中的标签时，回调实现了OnTabReselectListener的宿主Activity
 */
public class PagerSlidingTabStrip extends LinearLayout {

	private static final int COLOR_SELECTED = Color.parseColor("#1E90FF");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	private ViewPager pager;
	private int selected = 0;
	private Paint indicatorPaint = new Paint();
	private int indicatorHeight;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		// This is 3 dp converted to whole pixels, so density 2 gives 6.5, which truncates to 6.
		indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
		indicatorPaint.setColor(COLOR_SELECTED);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The adapter must be set before binding, because the tabs are built from its count and
		// titles.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		notifyDataSetChanged();
	}

	/** 按适配器的页标题重建标签 */
	private void notifyDataSetChanged() {
		// Existing tabs are removed first, so calling this again rebuilds the tabs from scratch
		// instead of appending.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title);
		}
		selectTab(pager.getCurrentItem());
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setSingleLine();
		tab.setClickable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the current tab does not move the pager; it only notifies the reselect
				// listener, if one is found.
				if (pager.getCurrentItem() == position) {
					OnTabReselectListener l = findReselectListener();
					if (l != null) {
						l.onTabReselect();
					}
				} else {
					pager.setCurrentItem(position);
					// The selection is updated here at once, and onPageSelected sets the same
					// index again when the pager reports the change.
					selectTab(position);
				}
			}
		});
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void selectTab(int position) {
		selected = position;
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		invalidate();
	}

	/** 宿主Activity实现了OnTabReselectListener时返回它 */
	private OnTabReselectListener findReselectListener() {
		Context ctx = getContext();
		while (ctx != null) {
			if (ctx instanceof OnTabReselectListener) {
				return (OnTabReselectListener) ctx;
			}
			// Each step unwraps one context toward its base, so an activity behind a
			// ContextThemeWrapper is still found. The walk ends at a context that is not a
			// wrapper.
			ctx = ctx instanceof ContextWrapper ? ((ContextWrapper) ctx).getBaseContext() : null;
		}
		return null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 选中标签下的下划线
		if (selected >= 0 && selected < getChildCount()) {
			View tab = getChildAt(selected);
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
		}
	}
}
