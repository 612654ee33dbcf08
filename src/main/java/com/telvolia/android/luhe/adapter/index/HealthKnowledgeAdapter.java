/*
 * List adapter over an ArrayList of HealthKnowledgeEntity whose count and items come straight from
 * that list. Each row is inflated from item_new_list_view and returned without any field of its
 * entity being set.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.HealthKnowledgeEntity;

import java.util.ArrayList;

/**
 * 
* @ClassName:   HealthKnowledgeAdapter     
* @Description: 健康知识界面适配器
 */
public class HealthKnowledgeAdapter extends BaseAdapter {
	// 上下文
	private Context context;

	private ArrayList<HealthKnowledgeEntity> hklist;

	
	/**
	 * Description:健康知识构造传参 Parameters: @param context 上下文@param hklist 数据源
	 */
	public HealthKnowledgeAdapter(Context context,
			ArrayList<HealthKnowledgeEntity> hklist) {

		this.hklist = hklist;
		this.context = context;

	}

	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw NullPointerException.
		return hklist.size();
	}

	@Override
	public Object getItem(int position) {
		return hklist.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewHolder vHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_new_list_view, null);

			vHolder = new viewHolder();

			// The holder has no fields, so the tag only carries an empty holder that is read back
			// on reuse.
			convertView.setTag(vHolder);

		}
		// 复用缓存的控件
		vHolder = (viewHolder) convertView.getTag();

		return convertView;
	}

	// 优化类
	class viewHolder {

	}

}
