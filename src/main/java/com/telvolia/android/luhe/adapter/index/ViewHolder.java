/*
 * Keeps one inflated row for CommonAdpater and caches its child views. The constructor inflates
 * the layout and tags the row with this holder, so CommonAdpater.getView can recover the holder
 * from a recycled view. getView(int) finds each id once and keeps the result.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdpater的行: the row view (tagged with this holder), its views by id and its position.
 */
public class ViewHolder {

	final View convertView;
	int position;
	private SparseArray<View> views = new SparseArray<View>();

	ViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// A cached null, as when findViewById finds nothing, counts as a miss, so the lookup is
		// repeated next time.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	public int getPosition() {
		return position;
	}
}
