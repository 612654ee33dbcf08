/*
 * Supplies rows for the goods list nested inside each order-record row, showing each item's image,
 * name and specification. OrderRecordParentAdapter creates a new instance for each order it binds
 * and passes in that order's goods. Images load through a BitmapUtils made in the constructor,
 * which uses icon_order_details_load_fail as both its loading and its failure image. onDataChange
 * can swap the list and refresh the rows in place.
 */
package com.telvolia.android.luhe.adapter.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.GetUserOrdersList;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 订单记录listView中内嵌的ListView的Adapter中Item
 *
 */
public class OrderRecordChildAdapter extends BaseAdapter {
    private List<GetUserOrdersList.GetUserOrdersListResult.OrdersList.GoodsList> list;
    private LayoutInflater inflater;
    private BitmapUtils util;

    public OrderRecordChildAdapter(Context context,
                                   List<GetUserOrdersList.GetUserOrdersListResult.OrdersList.GoodsList> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Each adapter instance creates its own BitmapUtils, so every order row that is bound
        // builds a new one.
        util = new BitmapUtils(context);
        util.configDefaultLoadFailedImage(
                R.drawable.icon_order_details_load_fail);
        util.configDefaultLoadingImage(R.drawable.icon_order_details_load_fail);
    }

    /**
     * 数据更新
     *
     * @param list
     */
    public void onDataChange(
            List<GetUserOrdersList.GetUserOrdersListResult.OrdersList.GoodsList> list) {
        // The new list is used by reference; notifyDataSetChanged then makes the nested list bind
        // its rows again.
        this.list = list;

        this.notifyDataSetChanged();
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.item_order_record_child, null);

            holder.ivGoods = (ImageView) convertView
                    .findViewById(R.id.iv_goods_child);
            holder.tvGoodsTitle = (TextView) convertView
                    .findViewById(R.id.tv_goods_title_child);
            holder.tvGoodsStandard = (TextView) convertView
                    .findViewById(R.id.tv_goods_standard_child);
            convertView.setTag(holder);
        }
        // The holder exists for every row because it is tagged when the row is first inflated.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Starts an asynchronous load of the goods image URL into ivGoods, with the placeholder
        // showing until it completes.
        util.display(holder.ivGoods, list.get(position).getGoodsImage());
        holder.tvGoodsTitle.setText(list.get(position).getGoodsName());
        holder.tvGoodsStandard.setText(list.get(position).getGoodsStandard());
        return convertView;
    }

    class ViewHolder {
        ImageView ivGoods;
        TextView tvGoodsTitle;
        TextView tvGoodsStandard;
    }
}
