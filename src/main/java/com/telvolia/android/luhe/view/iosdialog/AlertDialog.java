/*
 * Wraps a title-less Dialog built from view_alert_dialog. builder() must run before any setter,
 * because it creates the dialog and looks up the title and message views. setPositiveButton and
 * setNegativeButton both go through setButton, which finds the button by id, shows it and wires
 * its click.
 */
package com.telvolia.android.luhe.view.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telvolia.android.luhe.R;

/**
 * 确认对话框: title, message and up to two buttons; a button runs its listener, then closes the
 * dialog.
 */
public class AlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private TextView txtMsg;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.view_alert_dialog);
		txtTitle = (TextView) dialog.findViewById(R.id.txt_alert_title);
		txtMsg = (TextView) dialog.findViewById(R.id.txt_alert_msg);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txtTitle.setText(title);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txtMsg.setText(msg);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(R.id.btn_alert_pos, text, listener);
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(R.id.btn_alert_neg, text, listener);
	}

	/**
	 * Each button keeps the layout's state until it is set here. Setting the same button again
	 * replaces its text and its listener.
	 */
	private AlertDialog setButton(int id, String text, final View.OnClickListener listener) {
		Button button = (Button) dialog.findViewById(id);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first and the dialog closes after it, so a null
				// listener fails on click.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
