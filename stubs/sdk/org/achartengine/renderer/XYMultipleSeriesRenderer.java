/*
 * Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer (own code): the
 * settings of one line chart (ranges, labels, grid, colours) and one XYSeriesRenderer per series.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	/** x 处的文字标签（按 x 排序） */
	private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	private float pointSize = 3;
	private String yTitle = "";
	private float axisTitleTextSize = 12;
	private float chartTitleTextSize = 15;
	private float labelsTextSize = 10;
	private boolean showCustomTextGrid;
	private boolean showGrid;
	private boolean showGridX;
	private boolean showLegend = true;
	private int legendHeight;
	private int gridColor = Color.LTGRAY;
	private int axesColor = Color.LTGRAY;
	private int labelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	private int xLabelsColor = Color.LTGRAY;
	private int yLabels = 5;
	private int xLabels = 5;
	private double[] panLimits;
	/**
	 * These limits are stored but never read, since this stub never zooms, while AChartEngine
	 * keeps zooming within them.
	 */
	private double[] zoomLimits;
	private boolean panX = true, panY = true;
	private double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
	private int marginsColor = Color.BLACK;
	private int backgroundColor = Color.BLACK;
	private boolean applyBackgroundColor;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public TreeMap<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public void setPointSize(float size) { pointSize = size; }
	public float getPointSize() { return pointSize; }
	public void setYTitle(String title) { yTitle = title; }
	public String getYTitle() { return yTitle; }
	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public float getAxisTitleTextSize() { return axisTitleTextSize; }
	/**
	 * The size is kept but never read, because no chart title is drawn in this stub, unlike
	 * AChartEngine.
	 */
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public void setShowCustomTextGrid(boolean show) { showCustomTextGrid = show; }
	public boolean isShowCustomTextGrid() { return showCustomTextGrid; }
	public void setShowGrid(boolean show) { showGrid = show; }
	public boolean isShowGrid() { return showGrid; }
	public void setShowGridX(boolean show) { showGridX = show; }
	public boolean isShowGridX() { return showGridX; }
	public void setShowLegend(boolean show) { showLegend = show; }
	public boolean isShowLegend() { return showLegend; }
	public void setLegendHeight(int height) { legendHeight = height; }
	public int getLegendHeight() { return legendHeight; }
	public void setGridColor(int color) { gridColor = color; }
	public int getGridColor() { return gridColor; }
	public void setAxesColor(int color) { axesColor = color; }
	public int getAxesColor() { return axesColor; }
	public void setLabelsColor(int color) { labelsColor = color; }
	public int getLabelsColor() { return labelsColor; }
	/** 只有一个 y 轴（scale 0） */
	public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
	public int getYLabelsColor() { return yLabelsColor; }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	public int getXLabelsColor() { return xLabelsColor; }
	public void setYLabels(int count) { yLabels = count; }
	public int getYLabels() { return yLabels; }
	public void setXLabels(int count) { xLabels = count; }
	public int getXLabels() { return xLabels; }
	/** xMin, xMax, yMin, yMax：拖动时不超出 */
	public void setPanLimits(double[] limits) { panLimits = limits; }
	public double[] getPanLimits() { return panLimits; }
	/** xMin, xMax, yMin, yMax：缩放时不超出 */
	public void setZoomLimits(double[] limits) { zoomLimits = limits; }
	public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; }
	public boolean isPanXEnabled() { return panX; }
	public boolean isPanYEnabled() { return panY; }
	public void setXAxisMin(double v) { xMin = v; }
	public double getXAxisMin() { return xMin; }
	public void setXAxisMax(double v) { xMax = v; }
	public double getXAxisMax() { return xMax; }
	public void setYAxisMin(double v) { yMin = v; }
	public double getYAxisMin() { return yMin; }
	public void setYAxisMax(double v) { yMax = v; }
	public double getYAxisMax() { return yMax; }
	public void setMarginsColor(int color) { marginsColor = color; }
	public int getMarginsColor() { return marginsColor; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	public int getBackgroundColor() { return backgroundColor; }
	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
}
