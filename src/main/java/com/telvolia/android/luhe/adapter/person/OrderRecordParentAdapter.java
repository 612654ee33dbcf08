/*
 * Lists a user's orders, with each row showing the date, order number, total amount and a nested
 * NoSlidingListview of that order's goods. On every bind, getView creates a new
 * OrderRecordChildAdapter from the order's goods and sets it on the nested list. The nested rows
 * therefore always match the order now at that position, even in a recycled row. The adapter and
 * goodsList fields only hold the values from the most recent bind.
 */
package com.telvolia.android.luhe.adapter.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.GetUserOrdersList;
import com.telvolia.android.luhe.view.NoSlidingListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录listView的Adapter，每项内嵌商品ListView
 *
 */
public class OrderRecordParentAdapter extends BaseAdapter {
    private List<GetUserOrdersList.GetUserOrdersListResult.OrdersList> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Overwritten on each bind; the nested list view, not this field, keeps each row's child
     * adapter in use.
     */
    private OrderRecordChildAdapter adapter;
    /**
     * Starts empty and is replaced in getView by the goods of the order being bound.
     */
    private List<GetUserOrdersList.GetUserOrdersListResult.OrdersList.GoodsList> goodsList = new ArrayList<>();

    public OrderRecordParentAdapter(Context context,
                                    List<GetUserOrdersList.GetUserOrdersListResult.OrdersList> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 数据更新
     *
     * @param list
     */
    public void onDataChange(
            List<GetUserOrdersList.GetUserOrdersListResult.OrdersList> list) {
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
                    .inflate(R.layout.item_order_record_parent, null);
            holder.lvGoods = (NoSlidingListview) convertView
                    .findViewById(R.id.lv_goods_parent);
            holder.tvOrderTime = (TextView) convertView
                    .findViewById(R.id.tv_time_parent);
            holder.tvOrderNumber = (TextView) convertView
                    .findViewById(R.id.tv_order_number_parent);
            holder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tv_price_parent);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvOrderTime.setText(list.get(position).getOrderDate());
        holder.tvOrderNumber.setText("订单号："
                + list.get(position).getOrderNumber());
        holder.tvPrice.setText("￥" + list.get(position).getOrderAmount());
        // This goods list goes straight to the child adapter, which reads it by reference and
        // calls size on it.
        goodsList = list.get(position).getOrderList();

        adapter = new OrderRecordChildAdapter(context, goodsList);

        // Setting a new adapter makes the nested list drop the rows it showed for the previous
        // order.
        holder.lvGoods.setAdapter(adapter);
        return convertView;
    }

    class ViewHolder {
        TextView tvOrderTime;
        TextView tvOrderNumber;
        NoSlidingListview lvGoods;
        TextView tvPrice;
    }
}
