/*
 * Builds today's list of unfinished schedule items for the current patient and opens the matching
 * screen when one is tapped. initView wires the list to its adapter and then calls getRemind,
 * which posts a GetRemind request for today's date. On a result code of 1, executeUndo sorts the
 * returned schedules into buckets by program type and title. It then appends them to the adapter's
 * list under four fixed section headers: drugs, measurements, follow-up visits and other. The
 * click handler reads the type code that executeUndo stored on each row to pick the target
 * activity.
 */
package com.tortenix.member.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.adapter.TodayUndoAdapter;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.bean.TodayUndoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 标题：TodayUndoActivity
 * </p>
 */
public class TodayUndoActivity extends BaseActivity {
    private ListView lv_today_undo;

    /**
     * Backing list shared with mAdapter, holding header rows and item rows mixed in display order.
     * executeUndo only appends to it, and the ListView shows the change after
     * notifyDataSetChanged.
     */
    private List<TodayUndoBean> list = new ArrayList<TodayUndoBean>();

    private TodayUndoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_today_undo;
    }

    @Override
    public void initView() {
        setActionBarTitle("今日未完成");
        lv_today_undo = (ListView) findViewById(R.id.lv_today_undo);
        // The adapter gets this same list instance, which is why filling the field later is enough
        // to update the view.
        mAdapter = new TodayUndoAdapter(this, R.layout.row_today_undo, list);
        lv_today_undo.setAdapter(mAdapter);
        lv_today_undo
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Section header rows carry no schedule and no type, so taps on them do
                        // nothing.
                        if (!list.get(position).isSection()) {
                            Bundle bd = new Bundle();
                            bd.putSerializable("bean",
                                    list.get(position).getScheduleBean());

                            // The type codes come from executeUndo. Codes 1 (drug), 5 (follow-up)
                            // and 6 (other) share CommonRemindActivity, while 2 and 3 open the
                            // blood pressure and blood sugar screens with the bundle. Code 4 opens
                            // ECGActivity without the bundle.
                            switch (list.get(position).getType()) {
                            case 1:
                            case 5:
                            case 6:
                                IntentUtil.gotoActivity(TodayUndoActivity.this,
                                        CommonRemindActivity.class, bd);
                                break;
                            case 2:
                                IntentUtil.gotoActivity(TodayUndoActivity.this,
                                        BpActivity.class, bd);
                                break;
                            case 3:
                                IntentUtil.gotoActivity(TodayUndoActivity.this,
                                        BloodSugarActivity.class, bd);
                                break;
                            case 4:
                                IntentUtil.gotoActivity(TodayUndoActivity.this,
                                        ECGActivity.class);
                                break;

                            }
                        }
                    }
                });
        // The list is requested once, when the view is built.
        getRemind();
    }

    @Override
    public void initData() {

    }

    /**
         * 获取今日未完成的日程安排列表
         *
         */
    private void getRemind() {
        // Both callbacks hide the wait dialog, so it closes on failure as well as on success.
        showWaitDialog();
        ZrqRequest request = new ZrqRequest("GetRemind");
        request.put("doDP", "1");
        request.put("PatientID", AppContext.get("key_patient_id", "0"));
        request.put("doStatus", "0");
        // Start and end are the same date, which limits the query to today's items.
        request.put("startTime", DateUtil.getDateJustDate());
        request.put("endTime", DateUtil.getDateJustDate());
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                hideWaitDialog();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "getRemind:" + t);
                hideWaitDialog();
                ResultBean result = JsonUtil.parseJsonObject(t);
                // Any other result code leaves the list as it was.
                if (result.getResultCode() == 1) {
                    Gson gson = new Gson();
                    // 字符串的Data
                    String data = result.getData().get("List");
                    // 根据Data 创建对象
                    List<ScheduleBean> list_schedule = gson.fromJson(
                            data,
                            new TypeToken<List<ScheduleBean>>() {
                            }.getType());
                    // Gson returns null for a null or empty JSON string, which this guard keeps
                    // away from executeUndo.
                    if (list_schedule != null) {
                        executeUndo(list_schedule);
                    }
                }
            }
        });
    }

    /**
         * 对未完成列表进行整理
         *
         */
    private void executeUndo(List<ScheduleBean> list_schedule) {
        // One bucket per section or sub-section; within each bucket items keep the order the
        // server sent them in.
        List<TodayUndoBean> drugList = new ArrayList<TodayUndoBean>();
        List<TodayUndoBean> bpList = new ArrayList<TodayUndoBean>();
        List<TodayUndoBean> bsList = new ArrayList<TodayUndoBean>();
        List<TodayUndoBean> ecgList = new ArrayList<TodayUndoBean>();
        List<TodayUndoBean> subsequentList = new ArrayList<TodayUndoBean>();
        List<TodayUndoBean> otherList = new ArrayList<TodayUndoBean>();
        for (int i = 0; i < list_schedule.size(); i++) {
            ScheduleBean sb = list_schedule.get(i);
            // Only values 4, 5 and 6 have their own sections; any other value, including one that
            // does not parse, falls into "other".
            int proType = StringUtils.toInt(sb.getProType());
            TodayUndoBean undo = new TodayUndoBean();
            undo.setSection(false);
            undo.setTime(DateUtil.getSimpleTime((sb.getShouldDoTime())));
            undo.setTitle(sb.getTitle());
            undo.setScheduleBean(sb);
            // Type 5 is split by title keyword in the order blood pressure, blood sugar, ECG. For
            // example, a proType 5 item titled with 血糖 gets type 3 and goes to bsList. A type 5
            // item whose title has none of the three keywords is never added to any bucket.
            if (proType == 4) {
                undo.setType(1);
                drugList.add(undo);
            } else if (proType == 5) {
                if (sb.getTitle().contains("血压")) {
                    undo.setType(2);
                    bpList.add(undo);
                } else if (sb.getTitle().contains("血糖")) {
                    undo.setType(3);
                    bsList.add(undo);
                } else if (sb.getTitle().contains("心电")) {
                    undo.setType(4);
                    ecgList.add(undo);
                }
            } else if (proType == 6) {
                undo.setType(5);
                subsequentList.add(undo);
            } else {
                undo.setType(6);
                otherList.add(undo);
            }
        }

        // All four headers are added even when their bucket is empty. The measurement section
        // lists blood pressure, then blood sugar, then ECG items.
        TodayUndoBean b1 = new TodayUndoBean();
        b1.setSection(true);
        b1.setTitle("药品");
        list.add(b1);
        list.addAll(drugList);
        TodayUndoBean b2 = new TodayUndoBean();
        b2.setSection(true);
        b2.setTitle("测量");
        list.add(b2);
        list.addAll(bpList);
        list.addAll(bsList);
        list.addAll(ecgList);
        TodayUndoBean b3 = new TodayUndoBean();
        b3.setSection(true);
        b3.setTitle("复诊");
        list.add(b3);
        list.addAll(subsequentList);
        TodayUndoBean b4 = new TodayUndoBean();
        b4.setSection(true);
        b4.setTitle("其他");
        list.add(b4);
        list.addAll(otherList);
        mAdapter.notifyDataSetChanged();
    }
}
