/*
 * Fetches the patient's blood sugar readings with the GetBloodSugarList request and draws them as
 * a two-series line chart. Readings are split by period: those with period 1 go to the series
 * titled with title[1], and all others go to the series titled with title[0]. initView adds an
 * empty chart and starts the request. A response with result code 1 replaces the list field, then
 * rebuilds the renderer, the date labels and the chart view. The renderer's two colours match the
 * dataset's two series by position.
 */
package com.tortenix.member.app.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BloodSugarChartFragment extends BaseFragment {
	private LinearLayout layout_chart;
	private XYMultipleSeriesDataset dataset;
	private XYMultipleSeriesRenderer renderer;
	private GraphicalView gview;
	private List<BloodSugarBean> list=new ArrayList<BloodSugarBean>();
	/**
	 * Series names in dataset order, so title[0] is the first series added and takes the first
	 * colour in getRenderer.
	 */
	private String[] title=new String[] { "饭后","空腹"};
	@Override
	public int getLayoutId() {

		return R.layout.frg_blood_sugar_chart;
	}

	@Override
	public void initView(View view) {
		// The chart container id is layout_bp_chart, inside the frg_blood_sugar_chart layout.
		layout_chart = (LinearLayout) view.findViewById(R.id.layout_bp_chart);
		renderer = getRenderer();
		setChartSettings(renderer);
		gview = ChartFactory.getLineChartView(getActivity(),
				getDataSet(list), renderer);
		layout_chart.addView(gview);


		getBloodSugarList("1970-01-01", "2050-01-01");
	}

	@Override
	public void initData() {

	}
	private void getBloodSugarList(String startTime,String endTime) {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetBloodSugarList");
		// The patient id comes from AppContext, with "0" passed as the fallback value.
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("abnormal", "-1");
		request.put("startTime", startTime);
		request.put("endTime",endTime );
		
		httpUtil.post(request, new HttpCallBack(){
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// The dialog is hidden on both paths so it never stays open.
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "success:"+t);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Only result code 1 updates the chart; other codes keep the current one.
				if(result.getResultCode()==1){
					Gson gson=new Gson();
					list=gson.fromJson(result.getData().get("List"),new TypeToken<List<BloodSugarBean>>() {}.getType());
					
					if(list!= null){
						// Old views are cleared first so the container holds one chart at a time.
						layout_chart.removeAllViews();
						// The renderer is rebuilt because date labels added with addXTextLabel
						// would pile up on a reused one.
						renderer = getRenderer();
						setLabels2Date(renderer);
						setChartSettings(renderer);
						gview = ChartFactory.getLineChartView(getActivity(),
								getDataSet(list), renderer);
						layout_chart.addView(gview);
					}
				}
			}
		});		
		
	}
	/**
	 * Each reading is placed in exactly one series, but x stays its index in the whole list, so
	 * the labels line up. For example, periods 1, 0, 1 put points at x 0 and 2 in the second
	 * series and at x 1 in the first.
	 */
	private XYMultipleSeriesDataset getDataSet(List<BloodSugarBean> list) {
		XYMultipleSeriesDataset mDataset=new XYMultipleSeriesDataset();
		XYSeries xyseries1 = new XYSeries(title[0]);
		XYSeries xyseries2 = new XYSeries(title[1]);
		for(int i=0;i<list.size();i++){
			// A period that is not 1 sends the reading to the first series, whatever toInt returns
			// for that period.
			if(StringUtils.toInt(list.get(i).getPeriod())==1){
				xyseries2.add(i, StringUtils.toDouble(list.get(i).getVal()));
			}else{
				xyseries1.add(i, StringUtils.toDouble(list.get(i).getVal()));
			}
			
		}
		mDataset.addSeries(xyseries1);
		mDataset.addSeries(xyseries2);
		
		
		return mDataset;
	}
	/**
	 * Builds one series renderer per colour, in the same order as the series added in getDataSet.
	 */
	private XYMultipleSeriesRenderer getRenderer() {
		
		int[] colors = new int[] { Color.parseColor("#f78e60"),
				Color.parseColor("#68caf7")};
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE,
				PointStyle.CIRCLE };
		XYMultipleSeriesRenderer mRenderer =
				new XYMultipleSeriesRenderer();
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			r.setFillPoints(true);
			mRenderer.addSeriesRenderer(r);
		}

		return mRenderer;
	}
	

	protected void setChartSettings(XYMultipleSeriesRenderer renderer) { 
		renderer.setPointSize(getResources().getDimension(R.dimen.chart_point_size));
		renderer.setYTitle("");
		renderer.setAxisTitleTextSize(35);
		renderer.setChartTitleTextSize(20);
		renderer.setShowCustomTextGrid(true);
		renderer.setLegendHeight((int) getResources().getDimension(R.dimen.chart_legend_height));

		renderer.setShowGrid(true);
		renderer.setGridColor(Color.BLACK);
		renderer.setShowLegend(false);

		// Pan and zoom are limited to x from 0 to 2000 and y from 0 to 30.
		renderer.setPanLimits(new double[] { 0, 2000, 0, 30 });
		renderer.setZoomLimits(new double[] { 0, 2000, 0,30 });
		renderer.setLabelsTextSize( getResources().getDimension(R.dimen.chart_label_size));
		renderer.setAxesColor(Color.TRANSPARENT);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setYLabels(15);
		renderer.setYLabelsColor(0, Color.BLACK);
		// Zero numeric x labels leaves only the date text labels on the x axis.
		renderer.setXLabels(0);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setShowGridX(true);
		renderer.setPanEnabled(true, true);
		
		// The opening view shows x from -1 to 8 and y from 0 to 20; panning reaches the rest
		// within the limits set above.
		renderer.setXAxisMin(-1);//设置停靠点
		renderer.setXAxisMax(8);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(20);
		

		renderer.setMarginsColor(Color.WHITE);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
	}
	/**
	 * Labels x position i with the month and day of the reading at index i in the list field, so
	 * it must run after the response has replaced that field.
	 */
	private void setLabels2Date(XYMultipleSeriesRenderer renderer){
		for(int i=0;i<list.size();i++){
			renderer.addXTextLabel(i, DateUtil.convertMonthDay(list.get(i).getCreateDate()));
		}
		
	}
	private double valueOf(String str){
		return TextUtils.isEmpty(str)?0:Double.valueOf(str);
	}

}
