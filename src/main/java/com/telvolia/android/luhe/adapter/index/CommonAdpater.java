package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器: one row of layoutId per item of datas (the caller's list itself, not a copy);
 * subclasses bind a row in convert.
 */
public abstract class CommonAdpater<T> extends BaseAdapter {

	private List<T> datas;
	private Context context;
	private int layoutId;

	public CommonAdpater(List<T> datas, Context context, int layoutId) {
		this.datas = datas;
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId)
				: (ViewHolder) convertView.getTag();
		holder.position = position;
		convert(holder, datas.get(position));
		return holder.convertView;
	}

	public abstract void convert(ViewHolder holder, T t);
}
