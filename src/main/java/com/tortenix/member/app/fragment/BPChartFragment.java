/*
 * Fetches the patient's readings with the GetECGList request and draws them as a line chart of
 * three series, built from each reading's getInPressure, getOutPressure and getRate values.
 * initView first adds a chart over an empty list and then starts the request. A response with
 * result code 1 replaces the list field, then rebuilds the renderer, the date labels and the chart
 * view. setLabels2Date reads the list field rather than a parameter, so it must run after that
 * field is reassigned.
 */
package com.tortenix.member.app.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BpBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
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

public class BPChartFragment extends BaseFragment {
	private LinearLayout layout_chart;
	private XYMultipleSeriesDataset dataset;
	private XYMultipleSeriesRenderer renderer;
	/**
	 * Series names for the dataset. Their order matches the series added in getDataSet and the
	 * colours in getRenderer.
	 */
	private  String[] title=new String[] {"收缩压", "舒张压", "脉搏"};
	private GraphicalView gview;
	/**
	 * Starts empty so initView can draw blank axes; the success callback replaces it with the
	 * parsed readings.
	 */
	private ArrayList<BpBean> list=new ArrayList<BpBean>();
	@Override
	public int getLayoutId() {

		return R.layout.frg_bp_chart;
	}

	@Override
	public void initView(View view) {
		// The first chart is built from the still-empty list, so axes and grid show while the
		// request runs.
		layout_chart = (LinearLayout) view.findViewById(R.id.layout_bp_chart);
		renderer = getRenderer();
		setChartSettings(renderer);
		gview = ChartFactory.getLineChartView(getActivity(),
				getDataSet(list), renderer);
		layout_chart.addView(gview);
		// The wide date bounds request every stored reading.
		getEcgList("1970-01-01", "2050-01-01");
		
	}

	@Override
	public void initData() {

	}
	private void getEcgList(String startTime,String endTime) {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetECGList");
		// The patient id comes from AppContext, with "0" passed as the fallback value.
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("abnormal", "-1");
		request.put("startTime", startTime);
		request.put("endTime",endTime );
		
		httpUtil.post(request, new HttpCallBack(){
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// The wait dialog is hidden on failure as well as on success, so it cannot stay
				// open.
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "success:"+t);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Only result code 1 updates the chart; any other code leaves the current chart in
				// place.
				if(result.getResultCode()==1){
					Gson gson=new Gson();
					list=gson.fromJson(result.getData().get("List"),new TypeToken<List<BpBean>>() {}.getType());
					
					if(list!= null){
			//对健康指数数据进行处理完成以便图形化统一展示
						layout_chart.removeAllViews();
						// A fresh renderer is used because addXTextLabel adds to the labels
						// already set; reusing the old renderer would keep labels from an earlier
						// response.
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
	 * The x value is the reading's position in the list, not its time. Each reading adds one point
	 * to every series, so two readings give points at x 0 and 1 in all three series.
	 */
	private XYMultipleSeriesDataset getDataSet(ArrayList<BpBean> list) {

		XYMultipleSeriesDataset mDataset=new XYMultipleSeriesDataset();
		XYSeries sysxyseries = new XYSeries(title[0]);
		XYSeries diaxyseries = new XYSeries(title[1]);
		XYSeries pulseseries = new XYSeries(title[2]);
		
		for(int i=0;i<list.size();i++){
			sysxyseries.add(i, StringUtils.toInt(list.get(i).getInPressure()));
			diaxyseries.add(i, StringUtils.toInt(list.get(i).getOutPressure()));
			pulseseries.add(i, StringUtils.toInt(list.get(i).getRate()));
		}
	
		mDataset.addSeries(sysxyseries);
		mDataset.addSeries(diaxyseries);
		mDataset.addSeries(pulseseries);
		
		return mDataset;
	}
	private XYMultipleSeriesRenderer getRenderer() {
		
		// Colors and styles match the series in getDataSet by position, so these arrays must keep
		// the order of title.
		int[] colors = new int[] { Color.parseColor("#f78e60"),
				Color.parseColor("#68caf7"),
				Color.parseColor("#90e065") };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE,
				PointStyle.CIRCLE, PointStyle.CIRCLE };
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
	

	/**
	 * Applies shared chart settings to a renderer; both chart builds call it after the series
	 * renderers exist.
	 */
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

		// Pan and zoom are limited to x from 0 to 2000 and y from 0 to 300, given in the order min
		// x, max x, min y, max y.
		renderer.setPanLimits(new double[] { 0, 2000, 0, 300 });
		renderer.setZoomLimits(new double[] { 0, 2000, 0, 300 });
		renderer.setLabelsTextSize( getResources().getDimension(R.dimen.chart_label_size));
		renderer.setAxesColor(Color.TRANSPARENT);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setYLabels(15);
		renderer.setYLabelsColor(0, Color.BLACK);
		// Zero numeric x labels leaves only the custom text labels added by setLabels2Date.
		renderer.setXLabels(0);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setShowGridX(true);
		renderer.setPanEnabled(true, true);
		
	
		// The first view spans x from -1 to 8, which shows readings 0 to 8 with one empty slot on
		// the left; later readings are reached by panning.
		renderer.setXAxisMin(-1);//设置停靠点
		renderer.setXAxisMax(8);
		renderer.setYAxisMin(50);
		renderer.setYAxisMax(180);
		

		renderer.setMarginsColor(Color.WHITE);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
	}
	/**
	 * Labels each x position i with the month and day of the reading at index i, matching the x
	 * values used in getDataSet.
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
