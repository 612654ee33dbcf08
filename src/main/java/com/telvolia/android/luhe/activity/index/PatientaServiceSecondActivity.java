/*
 * Lists three fixed service titles and opens PatientaServiceThirdActivity for whichever row is
 * tapped; the left title button closes the screen. initView has to run first because setTitle,
 * setAdapter and setListener all use the views it looks up.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.PatientaServiceSencondAdapter;
import com.telvolia.android.luhe.view.titleview.TitleView;

import java.util.ArrayList;
import java.util.List;

public class PatientaServiceSecondActivity extends BaseActivity implements AdapterView.OnItemClickListener, TitleView.OnCommonTitleClickListener{
	
	private TitleView title;
	private ListView pslv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patienta_service_second);
		
		initView();
		
		setTitle();
		
		setAdapter();
		
		setListener();
		
	}
	
	private void setListener() {
		title.setTitleClickListener(this);
		pslv.setOnItemClickListener(this);
	}

	private void setAdapter() {
		// The titles are built in code on each setAdapter call and handed to
		// PatientaServiceSencondAdapter in this order.
		List<String> names=new ArrayList<>();
		names.add("住院流程");
		names.add("床位信息");
		names.add("门诊预约挂号须知");
		PatientaServiceSencondAdapter adapter = new PatientaServiceSencondAdapter(names,this);
		pslv.setAdapter(adapter);
	}

	private void setTitle() {
		title.setTitleName("预约挂号通知");      
        title.setTitleLeftImage(R.drawable.titleview_left);
		
	}

	private void initView() {
		title = (TitleView) findViewById(R.id.service_title1);
		pslv = (ListView) findViewById(R.id.service_second_lv);
	}

	@Override
	public void onCommonTitleClick(int buttonType) {
		// Only COMMON_TITLE_LEFT is handled; any other button type does nothing.
		switch (buttonType) {
		case TitleView.COMMON_TITLE_LEFT:
			PatientaServiceSecondActivity.this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(PatientaServiceSecondActivity.this, PatientaServiceThirdActivity.class);
		startActivity(intent);
	}
}
