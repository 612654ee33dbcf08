/*
 * Lets the user type a delivery address and hands it back to the calling screen. A text watcher
 * keeps hasAddress in step with whether the field is empty and swaps the save button's background
 * to match. The delete icon clears the field, which runs the same watcher. Tapping save returns
 * the current text, even when it is empty, as the "address" extra with RESULT_OK, while the
 * title's back button finishes without setting a result.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.view.titleview.TitleView;

/**
 * 功能说明:配送地址
 */
public class DeliveryAddressActivity extends BaseActivity implements
		TitleView.OnCommonTitleClickListener,View.OnClickListener {
	private TitleView title;
	private EditText etAddress;
	private ImageView ivDelete;
	private TextView tvKeep;
	/**
	 * Only drives the save button's look. It does not stop an empty address from being saved.
	 */
	private boolean hasAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_address);
		
		initView();
		setListener();
		
	}
	private void setListener() {
		title.setTitleClickListener(this);
		ivDelete.setOnClickListener(this);
		etAddress.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					hasAddress = true;
				} else {
					hasAddress = false;
				}
				// Called on every edit, so the background always matches the field's current
				// emptiness, including after the delete icon clears it.
				setBtnSelector();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		tvKeep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
            finishForResult(etAddress.getText().toString());
			}
		});
		
	}
	
	private void finishForResult(String content) {
		Intent intent = new Intent();
		intent.putExtra("address",content);
		// The caller reads the text under the "address" key when it handles the result.
		setResult(RESULT_OK,intent);
		finish();
	}
	
	private void initView() {
		title = (TitleView) findViewById(R.id.delivery_address_title);
		title.setTitleName("配送地址");
		title.setTitleLeftImage(R.drawable.titleview_left);
		etAddress = (EditText) findViewById(R.id.et_delivery_address);
		tvKeep = (TextView) findViewById(R.id.tv_delivery_address_keep);
        ivDelete = (ImageView) findViewById(R.id.iv_delivery_address);
	}
	
	@Override
	public void onCommonTitleClick(int buttonType) {
		switch (buttonType) {
		case TitleView.COMMON_TITLE_LEFT:
			finish();
			break;

		default:
			break;
		}
	}
	protected void setBtnSelector() {
		if (hasAddress) {
			tvKeep.setBackgroundResource(R.drawable.password_button1);
		}else {
			tvKeep.setBackgroundResource(R.drawable.password_button2);
		}
	}
	/**
	 * Registered only on the delete icon, so it does not check which view was clicked.
	 */
	@Override
	public void onClick(View v) {
		// Clearing fires onTextChanged, which resets hasAddress and the button background.
		etAddress.getText().clear();
	}

}
