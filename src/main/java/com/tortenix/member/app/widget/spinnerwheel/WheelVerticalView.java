/*
 * Shows five item views from a WheelViewAdapter, centred on currentItem, and turns vertical drags
 * into index changes. Every change of adapter, index or cyclic mode rebuilds the child views from
 * scratch. During a drag, the leftover offset below one item height is applied as translationY,
 * and on release the children animate back to zero. dispatchDraw marks the middle slot with two
 * lines.
 */
package com.tortenix.member.app.widget.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.tortenix.member.app.widget.spinnerwheel.adapters.WheelViewAdapter;

/**
 * 竖直滚轮：显示当前条目及上下各两条，竖直拖动一条高度换一个条目；
 * 循环(cyclic)时首尾相接，否则停在首尾
 */
public class WheelVerticalView extends LinearLayout {

	/** 显示的条目数(奇数，当前条目居中) */
	private static final int VISIBLE_ITEMS = 5;
	private static final int ITEM_HEIGHT_DP = 36;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private Interpolator interpolator = new DecelerateInterpolator();

	private int itemHeight;
	private float lastTouchY;
	/** 拖动中尚未换成条目的位移 */
	private float dragOffset;
	private Paint linePaint;

	public WheelVerticalView(Context context) {
		super(context);
		init(context);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setWillNotDraw(false);
		// Converts dp to pixels, rounded: density 2.0 gives 72 px and density 3.0 gives 108 px.
		itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#1E90FF"));
		linePaint.setStrokeWidth(2);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.viewAdapter = adapter;
		// Re-applies the index so it is clamped or wrapped against the new adapter's count.
		setCurrentItem(currentItem);
		rebuildItems();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 循环时序号按条目数取模，否则限制在 0 到条目数-1
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			currentItem = 0;
		} else if (isCyclic) {
			// With 12 items, -1 wraps to 11 and 13 to 1; adding count keeps negative remainders in
			// range.
			currentItem = ((index % count) + count) % count;
		} else {
			// With 12 items, 15 becomes 11 and -3 becomes 0.
			currentItem = Math.max(0, Math.min(index, count - 1));
		}
		rebuildItems();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		rebuildItems();
	}

	/** 松手后条目回位动画所用的插值器 */
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** 按当前条目重新生成显示的条目View */
	private void rebuildItems() {
		// Views are never reused, since the adapter always gets a null convertView.
		removeAllViews();
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int half = VISIBLE_ITEMS / 2;
		for (int slot = 0; slot < VISIBLE_ITEMS; slot++) {
			// half is 2, so currentItem 0 asks for indices -2 to 2. Without cycling, the two
			// negative slots get blank Views, which keeps item 0 in the middle. With 12 cyclic
			// items they become 10 and 11.
			int index = currentItem - half + slot;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			}
			View item = null;
			if (index >= 0 && index < count) {
				item = viewAdapter.getItem(index, null, this);
			}
			if (item == null) {
				item = new View(getContext());
			}
			item.setAlpha(slot == half ? 1f : 0.4f);
			// New views take the leftover drag offset, so a rebuild in mid-drag does not make the
			// items jump.
			item.setTranslationY(dragOffset);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			dragOffset = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastTouchY;
			lastTouchY = event.getY();
			// 手指下移一条高度，上面的条目移到中间：序号减一
			int steps = (int) (dragOffset / itemHeight);
			dragOffset -= steps * itemHeight;
			if (steps != 0) {
				setCurrentItem(currentItem - steps);
			} else {
				setItemsOffset(dragOffset);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 超过半条按一条算，然后回位
			if (Math.abs(dragOffset) > itemHeight / 2f) {
				int step = dragOffset > 0 ? 1 : -1;
				// rebuildItems applies this remainder to the new views, e.g. 40 - 72 = -32. They
				// start where the old ones were and then animate to 0.
				dragOffset -= step * itemHeight;
				setCurrentItem(currentItem - step);
			}
			dragOffset = 0;
			for (int i = 0; i < getChildCount(); i++) {
				// Each child slides back to its slot over 200 ms using the interpolator from
				// setInterpolator.
				getChildAt(i).animate().translationY(0).setInterpolator(interpolator).setDuration(200).start();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void setItemsOffset(float offset) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTranslationY(offset);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 中间选中条目的上下两条线
		int top = (VISIBLE_ITEMS / 2) * itemHeight;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}
}
