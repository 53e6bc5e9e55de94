/*
 * Custom view that draws a 270-degree ring, a value in its centre and a status label below it, all
 * coloured by the display state. A separate stored state is kept for callers and is never drawn.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环数值View：中间显示数值，圆环颜色表示状态(0 无数据, 1 偏低, 2 正常, 3 偏高)
 */
public class ArcValueView extends View {

	/** 各显示状态的圆环颜色：灰、蓝、绿、红 */
	private static final int[] COLORS = { Color.parseColor("#BBBBBB"),
			Color.parseColor("#3A8EE6"), Color.parseColor("#3CB371"),
			Color.parseColor("#E53935") };
	private static final String[] LABELS = { "点击输入", "偏低", "正常", "偏高" };

	private String text = "";
	/**
	 * This picks both the ring colour and the label; values outside 0–3 are drawn as state 0.
	 */
	private int showState = 0;
	private int state = 0;

	private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private float density;

	public ArcValueView(Context context) {
		super(context);
		init(context);
	}

	public ArcValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ArcValueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(8 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		setClickable(true);
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	/** 设置显示状态，决定圆环颜色 */
	public void setShowState(int showState) {
		this.showState = showState;
		invalidate();
	}

	/** 数值的判定状态，保存时读取 */
	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default is 150 dp unless the parent imposes an exact or maximum size through
		// resolveSize.
		int def = (int) (150 * density);
		setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float stroke = arcPaint.getStrokeWidth();
		// The square ring is centred and inset by a full stroke width. For example, a 300×200 view
		// at density 2 gives size 200, stroke 16, and an oval from (66,16) to (234,184).
		float left = (getWidth() - size) / 2 + stroke;
		float top = (getHeight() - size) / 2 + stroke;
		oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
		int s = showState >= 0 && showState < COLORS.length ? showState : 0;
		int color = COLORS[s];
		arcPaint.setColor(color);
		// Starting at 135° and sweeping 270° leaves a 90° gap at the bottom, between the lower
		// right and the lower left.
		canvas.drawArc(oval, 135, 270, false, arcPaint);

		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		textPaint.setColor(color);
		textPaint.setTextSize(size / 5);
		// Moving the baseline down by a third of the text size roughly centres the digits
		// vertically. With size 200, the value is drawn at 40 px and the label at 20 px, 50 px
		// below the centre.
		canvas.drawText(text, cx, cy + textPaint.getTextSize() / 3, textPaint);
		textPaint.setTextSize(size / 10);
		canvas.drawText(LABELS[s], cx, cy + size / 4, textPaint);
	}
}
