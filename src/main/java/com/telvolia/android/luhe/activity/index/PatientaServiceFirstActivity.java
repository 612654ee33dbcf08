/*
 * Shows a fixed list of three patient-service entries, each pairing a bundled drawable with a
 * title, and opens PatientaServiceSecondActivity when any row is tapped. onCreate must call
 * initView before the other setup steps, and setdata before setAdapter, because the adapter is
 * built from pslist.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.PatientaServiceFirstAdapter;
import com.telvolia.android.luhe.entity.PatientaServiceEntity;
import com.telvolia.android.luhe.view.titleview.TitleView;

import java.util.ArrayList;

public class PatientaServiceFirstActivity extends BaseActivity implements AdapterView.OnItemClickListener, TitleView.OnCommonTitleClickListener{

	private TitleView title;
	private ListView pslv;
	private ArrayList<PatientaServiceEntity> pslist;
	/**
	 * names and maps are paired by index, so both arrays need the same length; setdata reads
	 * names[i] for each index of maps.
	 */
	private String[] names={"预约挂号须知","床位消息","住院流程"};
	private int[] maps={R.drawable.servicefirst1,R.drawable.servicefirst2,R.drawable.servicefirst3};
	private TextView nametv;
	private PatientaServiceEntity ps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patienta_service_first);

		initView();

		setTitle();

		setdata();

		setAdapter();

		setListener();

	}

	private void setListener() {
		pslv.setOnItemClickListener(this);
		title.setTitleClickListener(this);
	}

	private void setAdapter() {
		PatientaServiceFirstAdapter psAdapter = new PatientaServiceFirstAdapter(this,pslist);
		pslv.setAdapter(psAdapter);
	}

	/**
	 * Each outer pass decodes maps[i] to a Bitmap and pairs it with names[i], so pslist ends with
	 * three entries in array order, for example the second drawable with the second title.
	 */
	private void setdata() {
		pslist = new ArrayList<>();
		for(int i=0;i<maps.length;i++){
			for(int j=0;j<names.length;j++){
				ps = new PatientaServiceEntity(BitmapFactory.decodeResource(getResources(), maps[i]), names[i]);
			}
			pslist.add(ps);
		}
	}

	private void setTitle() {
		title.setTitleName("患者服务");      
		title.setTitleLeftImage(R.drawable.titleview_left);
	}

	private void initView() {
		nametv = (TextView) findViewById(R.id.service_first_tv);
		title = (TitleView) findViewById(R.id.service_title);
		pslv = (ListView) findViewById(R.id.service_first_lv);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("ccccc", "ccccccccccc");
		Intent intent = new Intent(PatientaServiceFirstActivity.this, PatientaServiceSecondActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCommonTitleClick(int buttonType) {
		switch (buttonType) {
		case TitleView.COMMON_TITLE_LEFT:
			PatientaServiceFirstActivity.this.finish();
			break;
		}
	}
}
