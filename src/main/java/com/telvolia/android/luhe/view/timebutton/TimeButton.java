/*
 * A Button that registers itself as its own click listener and keeps the screen's listener in
 * mOnClickListener. Each click runs the screen's code first, disables the button, then starts a
 * CountDownTimer that relabels the button every second. When the timer finishes, the button is
 * enabled again and shows textBefore.
 */
package com.telvolia.android.luhe.view.timebutton;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 倒计时按钮: a click calls the listener set by the screen, then disables the button and counts
 * down ("N" + textAfter) for length ms, then shows textBefore again.
 */
public class TimeButton extends Button implements View.OnClickListener {

	private long length = 60 * 1000;
	private String textAfter = "";
	private String textBefore = "";
	private OnClickListener mOnClickListener;
	private CountDownTimer timer;

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This goes to super because this class's own setOnClickListener only stores the listener.
		super.setOnClickListener(this);
	}

	public TimeButton setLength(long length) {
		this.length = length;
		return this;
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		setText(textBefore);
		return this;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
		setEnabled(false);
		timer = new CountDownTimer(length, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds the seconds up: with 59,400 ms left it shows 60, and with 400 ms left it
				// shows 1 instead of 0.
				setText((millisUntilFinished + 999) / 1000 + textAfter);
			}

			@Override
			public void onFinish() {
				setEnabled(true);
				setText(textBefore);
			}
		}.start();
	}

	/** 停止计时 */
	public void onDestroy() {
		// timer stays null until the first click.
		if (timer != null) {
			timer.cancel();
		}
	}
}
