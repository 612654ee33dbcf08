/*
 * Binds two parallel lists, category names and drawable resource ids, into item_classify_content
 * rows, pairing the entries by index. onDataChange swaps both lists and refreshes the view.
 */
package com.telvolia.android.luhe.adapter.index;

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
 * 
 * ClassName: ClassifyAdapter
 * 
 * @Description:分类页面适配器
 *      
 */
public class ClassifyAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<String> listName;

	private List<Integer> listImg;

	/**
	 * The constructor takes images before names, while onDataChange takes names before images.
	 */
	public ClassifyAdapter(Context context, List<Integer> listImg,
			List<String> list) {
		this.listImg = listImg;
		this.listName = list;
		inflater = LayoutInflater.from(context);
	}

	public void onDataChange(List<String> list, List<Integer> listImg) {
		this.listName = list;
		this.listImg = listImg;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count comes from the names alone, so the image list must be at least as long or
		// getView throws IndexOutOfBoundsException.
		return listName.size();
	}

	@Override
	public Object getItem(int position) {
		return listName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_classify_content, null);
			holder.ivImg = (ImageView) convertView
					.findViewById(R.id.iv_classify_icon);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_classify_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The index pairs the two lists: with names A and B and images r1 and r2, position 1 shows
		// r2 beside B.
		holder.ivImg.setImageResource(listImg.get(position));
		holder.tvName.setText(listName.get(position));
		return convertView;
	}

	class ViewHolder {
		ImageView ivImg;
		TextView tvName;
	}
}
