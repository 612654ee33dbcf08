/*
 * Builds a full-screen, focusable popup around a list with the caller's adapter and listener,
 * shows it below an anchor view and returns it; tapping iv01 dismisses it.
 */
package com.telvolia.android.luhe.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.adapter.person.PatientListPopupAdapter;

public class PopWindowUtils {
	public static PopupWindow showListPopWindow(final Context context,int layoutId,View view,AdapterView.OnItemClickListener listener,PatientListPopupAdapter adapter,int popWinIsShow ,int yOff){
		View layout = LayoutInflater.from(context).inflate(layoutId, null);
		ListView lv_pop_list = (ListView) layout.findViewById(R.id.lv_pop_list);
		lv_pop_list.setOnItemClickListener(listener);
		lv_pop_list.setAdapter(adapter);
		ImageView iv01 = (ImageView) layout.findViewById(R.id.iv01);
		final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setBackgroundDrawable(DrawableUtils.getPopUpListDrawable(context, R.drawable.transparent, R.drawable.transparent));
		// Storing the window as the list's tag lets an item-click listener get it from the
		// AdapterView and dismiss it.
		lv_pop_list.setTag(window);	
		iv01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		// The vertical offset is yOff plus one pixel, e.g. yOff 20 puts the popup 21 px below the
		// anchor.
		window.showAsDropDown(view, 0, yOff+1);
		window.setAnimationStyle(0);
		// An animation style changed while the popup is showing takes effect only after update.
		window.update();
		return window;
	}
}
