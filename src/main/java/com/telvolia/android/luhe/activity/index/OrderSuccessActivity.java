package com.telvolia.android.luhe.activity.index;

import android.app.Activity;
import android.os.Bundle;

import com.telvolia.android.luhe.R;

/**
 * 下单成功
 */
public class OrderSuccessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
	}
}
