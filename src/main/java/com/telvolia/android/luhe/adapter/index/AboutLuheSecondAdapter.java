/*
 * Binds a list of AboutLuheSecond entries to rows of the same service_frist_item layout, setting
 * only the article title and recycling row views through a viewHolder kept in the row's tag.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.AboutLuheSecond;

import java.util.List;

/** 
* @ClassName:   AboutLuheSecondAdapter     
* @Description: 三级列表界面适配器     
*/
public class AboutLuheSecondAdapter extends BaseAdapter {
	// 上下文
	private Context context;
	// 数据源
	private List<AboutLuheSecond> aboutLuheSeconds;
	// 对象单元
	private AboutLuheSecond aboutLuheSecond;

	/**
	 * Description:关于鹿鹤构造函数 Parameters: @param context
	 * 上下文 @param aboutLuheSeconds 数据源
	 */
	public AboutLuheSecondAdapter(Context context,
			List<AboutLuheSecond> aboutLuheSeconds) {
		this.aboutLuheSeconds = aboutLuheSeconds;
		this.context = context;

	}

	@Override
	public int getCount() {
		// The stored list object is read on each call, so changes to it show after
		// notifyDataSetChanged; a null list makes this throw NullPointerException.
		return aboutLuheSeconds.size();
	}

	@Override
	public Object getItem(int position) {
		return aboutLuheSeconds.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewHolder vHolder = null;
		if (convertView == null) {
			// Only the title view of the shared layout is looked up; the layout's other views keep
			// what the layout itself defines.
			convertView = View.inflate(context, R.layout.service_frist_item,
					null);
			vHolder = new viewHolder();

			vHolder.articleTitle = (TextView) convertView
					.findViewById(R.id.service_first_tv);
			convertView.setTag(vHolder);

		}
		// 复用缓存的控件
		vHolder = (viewHolder) convertView.getTag();
		// 赋值对象单元
		aboutLuheSecond = aboutLuheSeconds.get(position);
		// 列表标题
		vHolder.articleTitle.setText(aboutLuheSecond.getArticleTitle());
		return convertView;
	}

	// 优化类
	class viewHolder {
		// 文章列表标题
		TextView articleTitle;
	}

}
