/*
 * Shows a list of health-knowledge entries through HealthKnowledgeAdapter under a title bar whose
 * left button closes the screen. The entries are created in onCreate, not loaded from anywhere.
 */
package com.telvolia.android.luhe.activity.index;

import android.os.Bundle;
import android.widget.ListView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.HealthKnowledgeAdapter;
import com.telvolia.android.luhe.entity.HealthKnowledgeEntity;
import com.telvolia.android.luhe.view.titleview.TitleView;

import java.util.ArrayList;

public class HealthKnowledgeActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener{


	private TitleView title;
	private ListView lv;
	private ArrayList<HealthKnowledgeEntity> list;
	private HealthKnowledgeAdapter healthKnowledgeAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_knowledge);
		initView();
		setTitle();
		setListener();
		list = new ArrayList<HealthKnowledgeEntity>();
		// Six entries are built in place, each created with the argument 6, and the adapter gets
		// this list once.
		for (int i=0;i<6;i++){
			list.add(new HealthKnowledgeEntity(6));
		}
		healthKnowledgeAdapter = new HealthKnowledgeAdapter(this, list);
		lv.setAdapter(healthKnowledgeAdapter);
	}	
	private void initView() {
		title = (TitleView)findViewById(R.id.health_knowledge_title);
		lv = (ListView)findViewById(R.id.health_lv);
	}
	private void setListener() {
		title.setTitleClickListener(this);
	}
	private void setTitle(){
		title.setTitleName("健康知识");
		title.setTitleLeftImage(R.drawable.titleview_left);
	}
	@Override
	public void onCommonTitleClick(int buttonType) {
		switch (buttonType) {
		// Only the left title button is handled; other button types do nothing.
		case TitleView.COMMON_TITLE_LEFT:
			finish();
			break;

		}
	}
	
}
