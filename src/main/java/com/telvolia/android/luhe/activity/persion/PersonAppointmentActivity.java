/*
 * Shows the signed-in user's appointments, after first checking that at least one patient is bound
 * to the account. onCreate sets up the views, then sendPatientMessage opens the loading dialog and
 * requests the patient list. getPatientData either offers to bind a patient or calls sendMessage,
 * whose reply closes that same dialog. getData parses the appointments into the list field, which
 * the adapter shows. That field is shared by the parser, the adapter and the row click handler,
 * which hands the tapped entry to OrderDetailActivity; onRestart reloads appointments each time
 * the screen comes back.
 */
package com.telvolia.android.luhe.activity.persion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.person.PersonAppointmentAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.CheckMyAppointmentListEntity;
import com.telvolia.android.luhe.entity.ParameterEntity;
import com.telvolia.android.luhe.entity.PatientListEntity;
import com.telvolia.android.luhe.util.StringFormatUtil;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.iosdialog.AlertDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat") public class PersonAppointmentActivity extends BaseActivity {

    List<ParameterEntity> parameters = new ArrayList<ParameterEntity>();
    private LoadingDialog mLoadingDialog;
    private TitleView title;
    private ListView lv;
    private TextView tvHint;
    public int item;
    private List<PatientListEntity> patientList;

    /**
     * Reused as the current entry in getData's loop; each pass assigns a new object before adding
     * it to list.
     */
    CheckMyAppointmentListEntity entity = null;
    /**
     * Appointments from the last reply: null until getData first runs, and replaced by a new list
     * on every reload.
     */
    List<CheckMyAppointmentListEntity> list;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_appointment);
        init();
        sendPatientMessage();
        setListener();
    }

    private void setDialog() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
        mLoadingDialog.setCancelEnable(true);
        mLoadingDialog.show();
    }

    /**
     * Builds the request with JointJson from no parameters, the id "13" and the patient-search
     * method name, and passes the reply to getPatientData. The loading dialog opened here stays up
     * until that parse fails, finds no patient, or sendMessage's reply arrives.
     */
    private void sendPatientMessage(){
        setDialog();
        String id = "13";
        String method = "model.mhealth.service.info.search_patient";
        String json = JointJson.getJson(null,id,method);
        GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this) {
            @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                getPatientData(responseInfo.result);
            }
        });
    }

    /**
     * Parses result.list into a fresh patientList; every item must carry all five keys, or
     * getString throws and the whole parse is abandoned.
     */
    private void getPatientData(String json){
        patientList = new ArrayList<PatientListEntity>();
        try {
            JSONArray jsonList = new JSONObject(json).getJSONObject("result").getJSONArray("list");
            for (int i =0;i<jsonList.length();i++){
                PatientListEntity entity = new PatientListEntity();
                JSONObject listObj = new JSONObject(jsonList.getString(i));
                entity.setName(listObj.getString("name"));
                entity.setDefaultstate(listObj.getString("is_default"));
                entity.setIdno(listObj.getString("identity_no"));
                entity.setMedid(listObj.getString("med_id"));
                entity.setPatient_id(listObj.getString("patientId"));
                patientList.add(entity);
            }
        } catch (Exception e) {
            // Any parse error, such as a missing key or a reply that is not JSON, ends here: the
            // dialog closes, a generic error toast shows and no appointments are requested.
            e.printStackTrace();
            mLoadingDialog.dismiss();
            ToastUtil.show(PersonAppointmentActivity.this,"服务器开小差中，请稍后再试");
            return;
        }

        // No bound patient, so the user is asked whether to bind one. Confirming opens
        // AddPatientsActivity with this screen left beneath it; cancelling closes this screen.
        if(patientList.size()==0){
            mLoadingDialog.dismiss();
            new AlertDialog(PersonAppointmentActivity.this).builder()
                    .setTitle("确认操作")
                    .setMsg("您还未绑定就诊人，是否绑定就诊人？")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                          public void onClick(View v) {
                            Intent intent = new Intent(PersonAppointmentActivity.this, AddPatientsActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                  public void onClick(View v) {
                    finish();
                }
            }).show();
        }else{
            // At least one patient exists, so the appointments are loaded; their reply closes the
            // dialog still open from sendPatientMessage.
            sendMessage();
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    private void init() {
        title = (TitleView) findViewById(R.id.service_title);
        title.setTitleName("我的预约");
        title.setTitleLeftImage(R.drawable.titleview_left);
        lv = (ListView) findViewById(R.id.lv_activity_person_appointment);
        tvHint = (TextView) findViewById(R.id.tv_person_appointment_hint);
        String wholeStr = "挂号费支付时间：\n当日，上午9:00前，当日，下午12:00前。\n注：请在就诊前3天取消预约，否则会影响您的预约信誉。";
        StringFormatUtil spanStr = new StringFormatUtil(this,
                wholeStr, "注：请在就诊前3天取消预约，否则会影响您的预约信誉。",
                R.color.red).fillColor();
        tvHint.setText(spanStr.getResult());
    }

    private void setListener() {
        title.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {
            @Override public void onCommonTitleClick(int buttonType) {
                switch (buttonType) {
                    case TitleView.COMMON_TITLE_LEFT:
                        finish();
                        break;
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(PersonAppointmentActivity.this,OrderDetailActivity.class);
                // Before the first reply list is null and the detail screen opens with no entry
                // extra; after it, the row position indexes list, the same list the adapter was
                // built from.
                if(list!=null){
                    i.putExtra("personappointmententity",list.get(position));
                }
                startActivity(i);
            }
        });
    }

    /**
     * Builds a new adapter on every call, so each reload replaces all rows with the current list.
     */
    private void setAdapter(){
        lv.setAdapter(new PersonAppointmentAdapter(this,list));
    }

    /**
     * An empty appointmentList only adds a toast and leaves list empty. If an item lacks a key or
     * its meddate is under ten characters, the exception stops the loop and is only logged, so
     * list keeps the entries parsed so far and the caller still shows them.
     */
    private void getData(String json) {
        list = new ArrayList<CheckMyAppointmentListEntity>();
        try {
            JSONArray jsonList = new JSONObject(json).getJSONObject("result").getJSONArray("appointmentList");
            if(jsonList.length()==0){
                ToastUtil.show(PersonAppointmentActivity.this,"暂无预约数据");
            }
            for (int i = 0; i < jsonList.length(); i++) {
                entity = new CheckMyAppointmentListEntity();
                JSONObject listObj = new JSONObject(jsonList.getString(i));
                entity.setPatientName(listObj.getString("patientName"));
                entity.setDeptname(listObj.getString("deptname"));
                // Keeps the first ten characters, the length of a yyyy-MM-dd date, and drops any
                // time part after them.
                entity.setMeddate(listObj.getString("meddate").substring(0,10));
                entity.setStreak(listObj.getString("streak"));
                entity.setPrequerytype(listObj.getString("prequerytype"));
                entity.setPreid(listObj.getString("preid"));
                entity.setPatientId(listObj.getString("medId"));
                entity.setRegaddr(listObj.getString("regaddr"));
                entity.setRegamt(listObj.getString("regamt"));
                entity.setSeqnum(listObj.getString("seqnum"));
                entity.setOrderid(listObj.getString("orderid"));
                entity.setRegfee(listObj.getString("regfee"));
                entity.setTreatfee(listObj.getString("treatfee"));
                entity.setMedtime(listObj.getString("medtime"));
                entity.setClient(listObj.getString("client"));
                entity.setRegclass(listObj.getString("regclass"));
                entity.setDocname(listObj.getString("docname"));
                entity.setDocno(listObj.getString("docno"));
                entity.setDeptname(listObj.getString("deptname"));
                entity.setStreak(listObj.getString("streak"));
                entity.setPrequerytype(listObj.getString("prequerytype"));
                entity.setPreid(listObj.getString("preid"));
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local list holds the request parameters (today's date as yyyy-MM-dd, then an empty
     * string) and hides the field of the same name. No dialog is opened here; the callback
     * dismisses the one last created by setDialog.
     */
    private void sendMessage(){
        List<String> list = new ArrayList<String>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        list.add(formatter.format(curDate));
        list.add("");
        String json = JointJson.getJson(list, MyApplication.spBiz.getId(), "model.mhealth.service.appointment.get_appointment_information");
        GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                String json = responseInfo.result;
                try {
                    JSONObject jso = new JSONObject(json);
                    // Only a result.success equal to the string "true" counts as success; any
                    // other value shows the server's result.message, and a reply without these
                    // keys falls to the catch.
                    String success = jso.getJSONObject("result").getString("success");
                    mLoadingDialog.dismiss();
                    if (TextUtils.equals(success, "true")) {
                        getData(json);
                        // setAdapter touches the ListView, so it is posted to the UI thread;
                        // runOnUiThread runs it at once if the callback is already on that thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setAdapter();
                            }
                        });
                    } else {
                        ToastUtil.show(PersonAppointmentActivity.this,jso.getJSONObject("result").getString("message"));
                    }
                } catch (Exception e) {
                    mLoadingDialog.dismiss();
                    ToastUtil.show(PersonAppointmentActivity.this,"服务器开小差中，请稍后再试");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reloads only the appointments, without the patient check, whenever the stopped screen
     * returns, for example from the detail screen or from adding a patient.
     */
    @Override protected void onRestart() {
        super.onRestart();
        sendMessage();
    }

}
