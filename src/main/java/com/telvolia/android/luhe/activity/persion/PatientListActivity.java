/*
 * Lists the patients returned by the search_patient service and opens the add and detail screens.
 * onCreate only binds views and the add and back listeners. onResume calls sendMessage every time
 * the screen shows, so the list is fetched again after returning from adding, deleting or changing
 * the default patient. A successful reply is parsed by getData into patientList, and setAdapter
 * then rebuilds the adapter, applies the five-patient limit and wires item clicks. A failed reply
 * only closes the dialog and leaves the previous list on screen.
 */
package com.telvolia.android.luhe.activity.persion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.person.PatientListAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.PatientListEntity;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.telvolia.android.luhe.view.titleview.TitleView.OnCommonTitleClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的就诊人列表
 * 
 *
 */
public class PatientListActivity extends BaseActivity implements OnClickListener{

	private TitleView title;
	private ListView lv;
	private TextView tvPatientListRemark;
	private Button bt;
	/**
	 * getData replaces this list on each call. It stays null until the first successful fetch, so
	 * setAdapter and item clicks only run after one.
	 */
	private List<PatientListEntity> patientList;
	
	private PatientListAdapter adapter;
	
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_list);
		init();
		setListener();
		
	}
	
	/**
	 * A new cancelable dialog is created for each request and dismissed by either callback.
	 */
	private void setDialog(){
		mLoadingDialog=new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
		
	}
	private void init(){
		title = (TitleView) findViewById(R.id.service_title);
		title.setTitleName("我的就诊人");
		title.setTitleLeftImage(R.drawable.titleview_left);
		tvPatientListRemark = (TextView) findViewById(R.id.tv_patient_list_remark);
		lv = (ListView) findViewById(R.id.activity_patient_list_listview);
		bt = (Button) findViewById(R.id.bt_add_patient);
		
	}
	
	
	
	/*
	 * 解析数据
	 */
	private void getData(String json){
		// Builds a new list on every call, so a failed parse yields an empty or partial list
		// rather than stale entries.
		patientList = new ArrayList<PatientListEntity>();
		PatientListEntity pa;
		try {
			// Expects result.list to be an array of objects with name, is_default, identity_no,
			// med_id and patientId. The try wraps the whole loop, so the first bad element stops
			// parsing and keeps only the entries before it. For example, if the second of four
			// items lacks med_id, patientList holds one entry.
			JSONObject obj = new JSONObject(json);
			JSONObject result = obj.getJSONObject("result");
		    JSONArray list = result.getJSONArray("list");
			for(int i=0;i<list.length();i++){
				pa = new PatientListEntity();
				// Each element is read as a string and then parsed again into an object.
				JSONObject jsonObj = new JSONObject(list.getString(i));
				pa.setName(jsonObj.getString("name"));
				pa.setDefaultstate(jsonObj.getString("is_default"));
				pa.setIdno(jsonObj.getString("identity_no"));
				pa.setMedid(jsonObj.getString("med_id"));
				pa.setPatient_id(jsonObj.getString("patientId"));
				patientList.add(pa);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/*
	 * 事件监听
	 */
	private void setListener(){
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PatientListActivity.this, AddPatientsActivity.class);
				startActivity(intent);
				
			}
		};
		bt.setOnClickListener(listener);
		title.setTitleClickListener(new OnCommonTitleClickListener() {
			
			@Override
			public void onCommonTitleClick(int buttonType) {
				switch (buttonType) {
				case TitleView.COMMON_TITLE_LEFT://左侧返回按钮
					finish();
					break;

				default:
					break;
				}
			}
		});
	}
	/*
	 * 设置adapter
	 */
	private void setAdapter(){
		// Five or more entries disable the add button and show the full-list notice. For example,
		// 5 patients disable adding, while 4, or an empty list, keep it enabled.
		if (patientList.size()>=5) {
			tvPatientListRemark.setText("您已经添加5位就诊人，将无法继续添加就诊人");
			bt.setEnabled(false);
		}else{
			tvPatientListRemark.setText("注：最多可添加五位就诊人");
			bt.setEnabled(true);
		}
		// Each refresh creates a new adapter and click listener, both tied to the current
		// patientList.
		adapter=new PatientListAdapter(patientList, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转到就诊人详情界面
				Intent intent = new Intent(PatientListActivity.this, PatientInfoActivity.class);
				// position indexes patientList, the same list the adapter was built from. The
				// tapped entry's fields are passed as string extras.
				intent.putExtra("idno", patientList.get(position).getIdno());
				intent.putExtra("defaultPatient",patientList.get(position).getDefaultstate() );
				intent.putExtra("medid", patientList.get(position).getMedid());
				intent.putExtra("name", patientList.get(position).getName());
				intent.putExtra("patient_id", patientList.get(position).getPatient_id());
				startActivity(intent);
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first show as well as on every return, so each resume opens a dialog and
		// issues a new request.
		sendMessage();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void sendMessage(){
		setDialog();
		// Passes no parameter list; only the id from MyApplication.spBiz and the service name go
		// to JointJson.getJson.
		String jsonString = JointJson.getJson(null, MyApplication.spBiz.getId(), "model.mhealth.service.info.search_patient");
		GetNetworkData.getJsonData(IpConfig.URL, jsonString,new MyRequestCallBack(this){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String result=responseInfo.result;
				getData(result);
				// The dialog is closed before the list is built.
				mLoadingDialog.dismiss();
				setAdapter();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Nothing is parsed here, so the adapter and list from the last success stay as
				// they were.
				mLoadingDialog.dismiss();
			}
		});
		
	}
}
