/*
 * Shows the goods of one order as rows with an image, name, specification, price and count. The
 * list given to the constructor or to onDataChange is used by reference. onDataChange swaps in a
 * new list and calls notifyDataSetChanged so the ListView binds its rows again. Images load
 * through one xUtils BitmapUtils per adapter, which shows icon_order_details_load_fail both while
 * loading and when a load fails.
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
import com.telvolia.android.luhe.entity.GetUserOrderDetail;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 显示订单中的商品信息
 *
 */
public class GoodsListAdapter extends BaseAdapter {
    /**
     * Read by getCount and on every bind; it must not be null, because getCount calls size on it.
     */
    private List<GetUserOrderDetail.GetUserOrderDetailResult.OrderDetail.GoodsList> goodsList;
    private LayoutInflater inflater;
    private BitmapUtils util;

    public GoodsListAdapter(Context context,
                            List<GetUserOrderDetail.GetUserOrderDetailResult.OrderDetail.GoodsList> goodsList) {
        this.goodsList = goodsList;
        this.inflater = LayoutInflater.from(context);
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
            List<GetUserOrderDetail.GetUserOrderDetailResult.OrderDetail.GoodsList> list) {
        this.goodsList = list;

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created and tagged only when a row is first inflated. The tag is then read
        // back for both new and recycled rows, so every row this adapter returns carries a
        // ViewHolder.
        if (convertView == null) {

            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_details, null);
            holder.tvGoodsCount = (TextView) convertView
                    .findViewById(R.id.tv_goods_count);
            holder.ivGoods = (ImageView) convertView
                    .findViewById(R.id.iv_order_details_goods);
            holder.tvGoodsName = (TextView) convertView
                    .findViewById(R.id.tv_goods_name_order);
            holder.tvGoodsStandard = (TextView) convertView
                    .findViewById(R.id.tv_goods_standard);
            holder.tvGoodsPrice = (TextView) convertView
                    .findViewById(R.id.tv_goods_price_order);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A count of 2 is shown as "X2", and the price follows the yen sign in its string form.
        holder.tvGoodsCount.setText("X"
                + String.valueOf(goodsList.get(position).getGoodsCount()));
        holder.tvGoodsPrice.setText("￥"
                + String.valueOf(goodsList.get(position).getGoodsPrice()));
        holder.tvGoodsStandard.setText(goodsList.get(position)
                .getGoodsStandard());
        holder.tvGoodsName.setText(goodsList.get(position).getGoodsName());
        // BitmapUtils.display loads the image URL into ivGoods and shows the configured
        // placeholder until the image arrives.
        util.display(holder.ivGoods, goodsList.get(position).getGoodsImage());
        return convertView;
    }

    class ViewHolder {
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        ImageView ivGoods;
        TextView tvGoodsCount;
        TextView tvGoodsImage;
        TextView tvGoodsStandard;
    }
}
