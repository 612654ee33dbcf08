package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.PriceQueryEntity;

import java.util.List;

/**
 * 价目查询列表适配器：每行显示名称和价格
 */
public class PriceQueryAdapter extends BaseAdapter {
	private List<PriceQueryEntity> list;
	private Context context;

	public PriceQueryAdapter(List<PriceQueryEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_price_query, null);
		}
		PriceQueryEntity item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_price_query_name)).setText(item.getItemName());
		((TextView) convertView.findViewById(R.id.tv_price_query_price)).setText(item.getItemPrice());
		return convertView;
	}
}
