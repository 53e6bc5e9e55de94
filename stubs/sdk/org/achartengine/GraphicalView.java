/*
 * Stand-in for AChartEngine's org.achartengine.GraphicalView (own code): draws a line chart of the
 * dataset with the renderer's settings (background, grid, y labels, x text labels, each series as
 * a line in its colour with its points) and pans the visible x/y range by dragging.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF plot = new RectF();
	private float lastX, lastY;

	/**
	 * This view is built straight from the dataset and renderer, while AChartEngine's
	 * GraphicalView is built from a chart object.
	 */
	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** 未设置的范围取数据的最小/最大值 */
	private double[] range() {
		double[] r = { renderer.getXAxisMin(), renderer.getXAxisMax(), renderer.getYAxisMin(), renderer.getYAxisMax() };
		double[] data = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				data[0] = Math.min(data[0], series.getX(i));
				data[1] = Math.max(data[1], series.getX(i));
				data[2] = Math.min(data[2], series.getY(i));
				data[3] = Math.max(data[3], series.getY(i));
			}
		}
		for (int i = 0; i < 4; i++) {
			if (Double.isNaN(r[i])) r[i] = data[0] > data[1] ? i % 2 : data[i];
		}
		if (r[1] <= r[0]) r[1] = r[0] + 1;
		if (r[3] <= r[2]) r[3] = r[2] + 1;
		return r;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float text = renderer.getLabelsTextSize();
		int legend = renderer.isShowLegend() ? Math.max(renderer.getLegendHeight(), (int) (text * 2)) : 0;
		plot.set(text * 4, text, getWidth() - text, getHeight() - text * 2 - legend);
		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getMarginsColor());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(plot, paint);
		}
		double[] r = range();
		paint.setTextSize(text);
		paint.setStrokeWidth(1);
		// y 轴标签与横向网格
		int yLabels = renderer.getYLabels();
		for (int i = 0; i <= yLabels && yLabels > 0; i++) {
			double v = r[2] + (r[3] - r[2]) * i / yLabels;
			float y = toY(v, r);
			if (renderer.isShowGrid() || renderer.isShowGridX()) line(canvas, plot.left, y, plot.right, y, renderer.getGridColor());
			paint.setColor(renderer.getYLabelsColor());
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(label(v), plot.left - text / 3, y + text / 3, paint);
		}
		// x 轴数字标签
		paint.setTextAlign(Paint.Align.CENTER);
		int xLabels = renderer.getXLabels();
		for (int i = 0; i <= xLabels && xLabels > 0; i++) {
			double v = r[0] + (r[1] - r[0]) * i / xLabels;
			paint.setColor(renderer.getXLabelsColor());
			canvas.drawText(label(v), toX(v, r), plot.bottom + text * 1.3f, paint);
		}
		// x 轴文字标签（如日期）及其纵向网格
		for (Map.Entry<Double, String> e : renderer.getXTextLabels().entrySet()) {
			if (e.getKey() < r[0] || e.getKey() > r[1]) continue;
			float x = toX(e.getKey(), r);
			if (renderer.isShowCustomTextGrid()) line(canvas, x, plot.top, x, plot.bottom, renderer.getGridColor());
			paint.setColor(renderer.getXLabelsColor());
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(e.getValue(), x, plot.bottom + text * 1.3f, paint);
		}
		line(canvas, plot.left, plot.top, plot.left, plot.bottom, renderer.getAxesColor());
		line(canvas, plot.left, plot.bottom, plot.right, plot.bottom, renderer.getAxesColor());
		if (renderer.getYTitle() != null && renderer.getYTitle().length() > 0) {
			paint.setColor(renderer.getLabelsColor());
			paint.setTextSize(renderer.getAxisTitleTextSize());
			canvas.save();
			canvas.rotate(-90, text, plot.centerY());
			canvas.drawText(renderer.getYTitle(), text, plot.centerY(), paint);
			canvas.restore();
		}
		// 各序列：折线与数据点
		canvas.save();
		canvas.clipRect(plot.left - renderer.getPointSize(), plot.top - renderer.getPointSize(),
				plot.right + renderer.getPointSize(), plot.bottom + renderer.getPointSize());
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer sr = renderer.getSeriesRendererAt(s);
			Path path = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = toX(series.getX(i), r), y = toY(series.getY(i), r);
				if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
			}
			paint.setColor(sr.getColor());
			paint.setStyle(Paint.Style.STROKE);
			// Every series line is drawn 3 wide here, while AChartEngine takes the width from each
			// series renderer's line width.
			paint.setStrokeWidth(3);
			canvas.drawPath(path, paint);
			if (sr.getPointStyle() == PointStyle.CIRCLE) {
				paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				for (int i = 0; i < series.getItemCount(); i++) {
					canvas.drawCircle(toX(series.getX(i), r), toY(series.getY(i), r), renderer.getPointSize(), paint);
				}
			}
		}
		canvas.restore();
		// 图例：每个序列的颜色与名称
		if (renderer.isShowLegend()) {
			float x = plot.left, y = getHeight() - legend / 2f;
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(text);
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(renderer.getSeriesRendererAt(s).getColor());
				canvas.drawRect(x, y - text / 2, x + text, y + text / 2, paint);
				paint.setColor(renderer.getLabelsColor());
				String title = dataset.getSeriesAt(s).getTitle();
				canvas.drawText(title, x + text * 1.5f, y + text / 3, paint);
				x += text * 3 + paint.measureText(title);
			}
		}
	}

	private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(color);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	private float toX(double x, double[] r) {
		return (float) (plot.left + (x - r[0]) / (r[1] - r[0]) * plot.width());
	}

	private float toY(double y, double[] r) {
		return (float) (plot.bottom - (y - r[2]) / (r[3] - r[2]) * plot.height());
	}

	private static String label(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
	}

	/** 拖动平移可见范围（不越出 panLimits） */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only one-finger drags are handled here, as pans, while AChartEngine's view also zooms on
		// a two-finger pinch when zooming is enabled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && plot.width() > 0 && plot.height() > 0) {
			double[] r = range();
			double[] limits = renderer.getPanLimits();
			if (renderer.isPanXEnabled()) {
				double d = pan((lastX - event.getX()) / plot.width() * (r[1] - r[0]), r[0], r[1], limits, 0);
				renderer.setXAxisMin(r[0] + d);
				renderer.setXAxisMax(r[1] + d);
			}
			if (renderer.isPanYEnabled()) {
				double d = pan((event.getY() - lastY) / plot.height() * (r[3] - r[2]), r[2], r[3], limits, 2);
				renderer.setYAxisMin(r[2] + d);
				renderer.setYAxisMax(r[3] + d);
			}
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 移动量 d，使 min/max 不再向界外移动 */
	private static double pan(double d, double min, double max, double[] limits, int at) {
		if (limits == null) return d;
		if (d < 0 && min + d < limits[at]) d = Math.min(0, limits[at] - min);
		if (d > 0 && max + d > limits[at + 1]) d = Math.max(0, limits[at + 1] - max);
		return d;
	}
}
