/*
 * A title-less dialog built from the dialog_loading layout; callers set its single text line from
 * a string resource and switch whether the back key may cancel it.
 */
package com.telvolia.android.luhe.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.telvolia.android.luhe.R;

/**
 * 加载提示框: a spinner with a line of text.
 */
public class LoadingDialog extends Dialog {

	private TextView tvText;

	public LoadingDialog(Context context) {
		super(context);
		// Android requires window features to be requested before setContentView and throws
		// otherwise, so these two calls must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		tvText = (TextView) findViewById(R.id.tv_loading_text);
	}

	public void setText(int resId) {
		tvText.setText(resId);
	}

	public void setCancelEnable(boolean cancelable) {
		setCancelable(cancelable);
	}
}
