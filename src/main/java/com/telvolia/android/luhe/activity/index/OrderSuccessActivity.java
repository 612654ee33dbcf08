/*
 * Shows the order-placed screen: onCreate inflates activity_order_success and does nothing else,
 * reading no extras and setting no result.
 */
package com.telvolia.android.luhe.activity.index;

import android.os.Bundle;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;

/**
 * 下单成功
 */
public class OrderSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
	}
}
