/*
 * Shows a list of path strings as a route, one text row each, with a start marker on the first
 * row, an end marker on the last and a centre marker in between. The top image shows only on the
 * first row and the bottom image only on the last. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;

import java.util.List;

public class StoreMapAdapter extends BaseAdapter {
	private List<String> pathList;
	private LayoutInflater inflater;
	public StoreMapAdapter(Context context, List<String> pathList) {
		inflater = LayoutInflater.from(context);
		this.pathList = pathList;
	}

	@Override
	public int getCount() {
		return pathList.size();
	}

	@Override
	public Object getItem(int position) {
		return pathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once per inflated row and reused from the tag afterwards.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_store_map, parent, false);
			holder = new ViewHolder();
			holder.iv= (ImageView) convertView.findViewById(R.id.iv_item_store_map);
			holder.ivTop = (ImageView) convertView.findViewById(R.id.iv_item_store_map_top);
			holder.ivBottom = (ImageView) convertView.findViewById(R.id.iv_item_store_map_bottom);
			holder.tv= (TextView) convertView.findViewById(R.id.tv_item_store_map);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A one-item list matches position 0 first, so it gets the start marker and no end marker.
		// All three image states are set every time, because a recycled row keeps its old
		// visibility.
		if (position==0) {
			holder.ivBottom.setVisibility(View.GONE);
			holder.ivTop.setVisibility(View.VISIBLE);
			holder.iv.setImageResource(R.drawable.start_point);
		}else if (position==pathList.size()-1) {
			holder.ivBottom.setVisibility(View.VISIBLE);
			holder.ivTop.setVisibility(View.GONE);
			holder.iv.setImageResource(R.drawable.end_point);
		}else {
			holder.ivBottom.setVisibility(View.GONE);
			holder.ivTop.setVisibility(View.GONE);
			holder.iv.setImageResource(R.drawable.center_point);
		}
		holder.tv.setText(pathList.get(position));
		return convertView;
	}
	private class ViewHolder {
		private ImageView iv;
		private ImageView ivBottom;
		private ImageView ivTop;
		private TextView tv;
	}
	
}
