/*
 * Lists first-level departments from GetFirstStageDepartmentListEntity items and highlights the
 * single row whose position equals mCurrentItem. setCurrentItem only stores the index and triggers
 * no refresh. The new highlight therefore appears only when rows are next bound, for example after
 * notifyDataSetChanged. getView reuses rows through a ViewHolder stored in the view tag.
 */
package com.telvolia.android.luhe.adapter.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.GetFirstStageDepartmentListEntity;

import java.util.List;

@SuppressLint("InflateParams")
public class GetFirstStageDepartmentListAdapter extends BaseAdapter {
	private List<GetFirstStageDepartmentListEntity> list;
	private Context context;

	public GetFirstStageDepartmentListAdapter(Context context,
			List<GetFirstStageDepartmentListEntity> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * The starting value of -1 highlights no row, since list positions start at 0 and never equal
	 * it.
	 */
	private int mCurrentItem = -1;

	public void setCurrentItem(int currentItem) {
		this.mCurrentItem = currentItem;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lv_doctor_list_one, null);
			holder.ivDepartment = (ImageView) convertView
					.findViewById(R.id.iv_item_left);
			holder.tvDepartment = (TextView) convertView
					.findViewById(R.id.tv_item_department);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The selected row gets list_select_background_right and text color 0xff5faaf4, which is
		// opaque with red 0x5f, green 0xaa and blue 0xf4. Every other row gets
		// list_select_background and opaque black text. Both branches set both colors, so a
		// recycled row drops a stale highlight.
		if (position != -1 && mCurrentItem == position) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.list_select_background_right));
			holder.tvDepartment.setTextColor(0xff5faaf4);
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.list_select_background));
			holder.tvDepartment.setTextColor(0xff000000);
		}
		GetFirstStageDepartmentListEntity getFirstStageDepartmentListEntity = list
				.get(position);
		holder.tvDepartment
				.setText(getFirstStageDepartmentListEntity.getDept_name());
		if (!TextUtils.isEmpty(getFirstStageDepartmentListEntity
				.getDept_picture())) {
			holder.ivDepartment.setVisibility(View.INVISIBLE);
			holder.ivDepartment.setImageResource(R.drawable.huxi);
		} else {
			holder.ivDepartment.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the icon and name views found once per inflated row.
	 */
	private class ViewHolder {
		ImageView ivDepartment;
		TextView tvDepartment;
	}
}
