/*
 * Shows a notice page in a WebView loaded from IpConfig.WEB_URL and offers two buttons. Each
 * button opens ChooseDepartmentActivity with a different "department_type" int extra: btnExpert
 * passes 2 and btnCommon passes 1. ChooseDepartmentActivity sends a chosen department to doctor
 * details for 1 and to a doctor list for any other value. The title's left button closes the
 * screen.
 */
package com.telvolia.android.luhe.activity.persion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.view.titleview.TitleView;

/**
 * 作用： 选择科室类型
 * 
 */
public class ChooseDepartmentTypeActivity extends BaseActivity {
	private TitleView title;
	private WebView wvContent;
	private Button btnExpert;
	private Button btnCommon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_department_type);
		initView();
		setWebView();
		setListener();
	}

	private void initView() {
		title = (TitleView) findViewById(R.id.service_title);
		title.setTitleName("预约");
		title.setTitleLeftImage(R.drawable.titleview_left);
		wvContent = (WebView) findViewById(R.id.wv_chose_department_type_content);
		btnExpert = (Button) findViewById(R.id.btn_chose_department_type_expert);
		btnCommon = (Button) findViewById(R.id.btn_chose_department_type_common);
	}

	private void setWebView() {
		wvContent.loadUrl(IpConfig.WEB_URL + "/images/attention.html");
	}

	private void setListener() {
		btnExpert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChooseDepartmentTypeActivity.this,
						ChooseDepartmentActivity.class);
				// This value becomes the first parameter of every department request that
				// ChooseDepartmentActivity makes.
				intent.putExtra("department_type", 2);
				startActivity(intent);
			}
		});
		btnCommon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChooseDepartmentTypeActivity.this,
						ChooseDepartmentActivity.class);
				// Type 1 makes ChooseDepartmentActivity send a chosen department to
				// DoctorDetailsActivity instead of DoctorListActivity.
				intent.putExtra("department_type", 1);
				startActivity(intent);
			}
		});
		title.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {

			@Override
			public void onCommonTitleClick(int buttonType) {
				switch (buttonType) {
				case TitleView.COMMON_TITLE_LEFT:
					ChooseDepartmentTypeActivity.this.finish();
					break;
				}
			}
		});
	}
}
