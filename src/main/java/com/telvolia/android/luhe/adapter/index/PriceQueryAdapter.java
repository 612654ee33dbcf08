/*
 * Lists price items: CommonAdpater inflates an item_price_query row per entry, and convert writes
 * the item's name and price into its two text views, chaining the calls because ViewHolder.setText
 * returns the holder.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.PriceQueryEntity;

import java.util.List;

/**
 * 价目查询列表适配器：每行显示名称和价格
 */
public class PriceQueryAdapter extends CommonAdpater<PriceQueryEntity> {

	public PriceQueryAdapter(List<PriceQueryEntity> list, Context context) {
		super(list, context, R.layout.item_price_query);
	}

	@Override
	public void convert(ViewHolder holder, PriceQueryEntity item) {
		holder.setText(R.id.tv_price_query_name, item.getItemName()).setText(R.id.tv_price_query_price, item.getItemPrice());
	}
}
