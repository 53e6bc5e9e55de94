/*
 * Shows and edits the patient's profile: avatar, name, phone, gender, birthday, birthplace and
 * nickname. initView fills the fields from the patient info JSON stored in AppContext and starts a
 * GetPatientfordoc request, which fills only the nickname. The gender and birthday pickers and the
 * avatar chooser write their choices into the shared PatientInfoBean. The Save button sends the
 * text fields together with those bean values, and it uploads the avatar if a new picture was
 * picked. Logout finishes every activity and returns to the login screen.
 */
package com.tortenix.member.app.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.ui.WActivityStack;
import com.wutl.common.widget.RoundImageView;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.PatientForDocBean;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.dialog.DialogUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.common.utils.UploadTask;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;
import com.tortenix.member.app.util.FileNameUtil;

import java.util.List;

public class UserInfoActivity extends BaseActivity {

    private RoundImageView civ_avatar;

    private EditText et_nickname;

    private EditText et_phone, et_name, et_area;

    private TextView tv_gender, tv_birthday;

    private WPopupWindow pop;

    /**
     * Local path of a newly picked avatar; it stays null until onActivityResult receives a
     * picture.
     */
    private String filePath;

    /**
     * Holds the values that come from pickers rather than text fields (sex, birthday, picture
     * path). initView replaces it with the stored profile.
     */
    private PatientInfoBean pb = new PatientInfoBean();

    @Override
    protected int getLayoutId() {
        return R.layout.aty_user_info;

    }

    @Override
    public void initView() {
        setActionBarTitle("用户信息");
        civ_avatar = (RoundImageView) findViewById(R.id.civ_avatar);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        et_area = (EditText) findViewById(R.id.et_area);

        pop = new WPopupWindow(this);
        findViewById(R.id.rl_avatar).setOnClickListener(this);
        findViewById(R.id.rl_gender).setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        Gson gson = new Gson();
        // The stored JSON is read straight into the bean, and the lines below use its fields at
        // once.
        pb = gson.fromJson(AppContext.get("key_patient_info", "0"),
                PatientInfoBean.class);
        AppContext.displayPortrait(civ_avatar, pb.getPicturePath());
        et_name.setText(pb.getPatientName());
        if (pb.getPhone() != null) {
            et_phone.setText(pb.getPhone() + "");
        }
        // Sex is a 1-based code into arr_gender: "1" shows entry 0, "2" shows entry 1. A zero or
        // unparsable value leaves the label unset.
        if (StringUtils.toInt(pb.getPatientSex()) > 0) {
            tv_gender.setText(getResources().getStringArray(R.array.arr_gender)[StringUtils
                    .toInt(pb.getPatientSex()) - 1]);

        }
        if (pb.getBirthday() != null) {
            // Keeps only the date part of an ISO-style value, e.g. "1990-05-20T00:00:00" becomes
            // "1990-05-20".
            tv_birthday.setText(pb.getBirthday().split("T")[0] + "");
        }
        et_area.setText(pb.getBornPlace());
        // The nickname arrives later and asynchronously, since the stored profile does not supply
        // it.
        getPatientForDoc();
        setAdditionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePatientInfo();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_avatar:
            pop.showPictureChoice(UserInfoActivity.this,
                    AppContext.get("key_patient_id", "0"));
            break;
        case R.id.rl_gender:
            pop.showListItemChoicePopupWindow(getWindow().getDecorView(),
                    getResources().getStringArray(R.array.arr_gender),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
                            // Stores the inverse of the mapping used in initView: picking entry 0
                            // stores "1".
                            pb.setPatientSex((position + 1) + "");
                            tv_gender.setText(getResources().getStringArray(
                                    R.array.arr_gender)[position]);
                            pop.dismiss();
                        }
                    });
            break;
        case R.id.rl_birthday:
            DialogUtil.showDatePickDialog(
                    UserInfoActivity.this,
                    "1970-01-01",
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, hence the +1. Picking 5 June 1990
                            // gives monthOfYear 5 and the string "1990-6-5", without zero padding.
                            pb.setBirthday(year + "-" + (monthOfYear + 1) + "-"
                                    + dayOfMonth);
                            tv_birthday.setText(year + "-" + (monthOfYear + 1)
                                    + "-" + dayOfMonth);

                        }
                    });
            break;
        case R.id.btn_logout:
            logout();
            break;
        }
    }
    
    private void logout(){
        AppContext.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Moves the screen changes onto the UI thread, whatever thread the callback
                // arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the stack first means Back from the login screen cannot return
                        // to a logged-in screen.
                        WActivityStack.create().finishAllActivity();
                        startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
                    }
                });
            }
            @Override
            public void onProgress(int progress, String status) {
            }
            // Errors and progress are ignored, so a failed logout leaves the user on this screen.
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The path is null when no picture came back; an earlier pick then stays.
        String path = pop.onFilePathReturn(UserInfoActivity.this, requestCode, resultCode, data);
        if (path != null) {
            filePath = path;
            // 先重命名
            pb.setPicturePath(FileNameUtil.getPortraitName());
            // The preview uses the local file, while pb keeps the generated name under which
            // updatePatientInfo both saves and uploads the picture.
            AppContext.displayLocal(civ_avatar, filePath);
        }
    }

    /**
         * 更新用户基本信息
         *
         */
    private void updatePatientInfo() {
        ZrqRequest request = new ZrqRequest("UpdatePatientInfo");
        request.put("PatientID", AppContext.get("key_patient_id", "0"));
        // Text fields are read at save time; sex, birthday and picture path come from pb, so
        // picker changes reach the server only through it.
        request.put("PatientName", et_name.getText().toString());
        request.put("PatientSex", pb.getPatientSex());
        request.put("Birthday", pb.getBirthday());
        request.put("PicturePath", pb.getPicturePath());
        request.put("Mobile", et_phone.getText().toString());
        request.put("BornPlace", et_area.getText().toString());
        request.put("Nickname", et_nickname.getText().toString());
        // A toast appears only for result code 1; failures and other codes give no feedback.
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "updatePatientInfo:" + t);
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1) {
                    Toast.makeText(UserInfoActivity.this, "用户信息更新成功",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 上传图片（仅当选了新图片）
        if (filePath != null) {
            // Starts without waiting for the info update to finish. filePath is not cleared, so
            // saving again uploads the same picture again.
            new UploadTask("/UploadHeadPortrait", filePath, pb.getPicturePath()).execute(new String[0]);
        }
    }

    /**
         * 从医生角度获取患者信息
         *
         */
    private void getPatientForDoc() {
        ZrqRequest request = new ZrqRequest("GetPatientfordoc");
        // Sends both the stored doctor id and patient id; each falls back to "0" when nothing is
        // stored.
        request.put("DoctorID", AppContext.get("key_doctor_id", "0"));
        request.put("PatientID", AppContext.get("key_patient_id", "0"));
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "getPatientInfoForDoc:" + t);
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1) {
                    Gson gson = new Gson();
                    // 字符串的Data
                    String data = result.getData().get("List");
                    // 根据Data 创建对象
                    List<PatientForDocBean> list = gson.fromJson(
                            data,
                            new TypeToken<List<PatientForDocBean>>() {
                            }.getType());
                    // Only the first entry's nickname is used; an empty or missing list leaves the
                    // field as it is.
                    if (list != null && list.size() > 0) {
                        et_nickname.setText(list.get(0).getNickname());
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        
    }
}
