/*
 * Pairs two parallel lists, drawable resource ids and time strings, into rows of
 * item_order_record. The row count comes from listTime alone, so listImg must hold at least as
 * many entries or getView throws IndexOutOfBoundsException. onDataChange replaces both lists
 * together and asks the ListView to bind its rows again.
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

import java.util.List;

/**
 * 订单记录Adapter
 *
 */
public class OrderRecordAdapter extends BaseAdapter {
    private List<String> listTime;
    private List<Integer> listImg;
    private LayoutInflater inflater;

    public OrderRecordAdapter(Context context, List<Integer> listImg,
                              List<String> listTime) {
        this.listImg = listImg;
        this.listTime = listTime;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 数据更新
     *
     * @param listTime
     * @param listImg
     */
    public void onDataChange(List<String> listTime, List<Integer> listImg) {
        this.listTime = listTime;
        this.listImg = listImg;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listTime.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the time string for the row, not its image id.
        return listTime.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is tagged on first inflation, and the tag is read back for new and recycled
        // rows alike.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_record, null);
            holder.ivOrderGoods = (ImageView) convertView.findViewById(R.id.iv_order_goods);
            holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Each listImg entry must be a valid drawable resource id, which setImageResource loads
        // directly.
        holder.ivOrderGoods.setImageResource(listImg.get(position));
        holder.tvOrderTime.setText(listTime.get(position));

        return convertView;
    }

    class ViewHolder {
        ImageView ivOrderGoods;
        TextView tvOrderTime;
    }
}
