package com.telvolia.android.luhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 日期选择条: one tab per title in a row. Only a tap on a tab selects it and tells the listener;
 * setTabItemTitles keeps the selected index and does not call the listener.
 */
public class DataIndicatorView extends LinearLayout {

	private OnDataChangedListener listener;
	private int selected;

	public DataIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnDataChangedListener(OnDataChangedListener listener) {
		this.listener = listener;
	}

	public void setTabItemTitles(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
					if (listener != null) {
						listener.onDataChangedListener(position);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		select(selected);
	}

	/** 选中的标签为蓝色 */
	private void select(int position) {
		selected = position;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? 0xff5196ec : 0xff333333);
		}
	}

	public interface OnDataChangedListener {
		void onDataChangedListener(int position);
	}
}
