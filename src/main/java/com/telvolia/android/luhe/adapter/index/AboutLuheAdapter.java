/*
 * Binds a list of AboutLuhe entries to rows of service_frist_item, recycling each row's views
 * through a viewHolder kept in the row's tag. A row with a non-empty second title shows it beside
 * a coloured badge holding the title's first character. A row without one hides the badge.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.AboutLuhe;

import java.util.List;

/** 
* @ClassName:   AboutLuheAdapter     
* @Description: 关于鹿鹤界面二级列表     
*/
public class AboutLuheAdapter extends BaseAdapter {
	// 上下文
	private Context context;
	// 数据源
	private List<AboutLuhe> aboutLuhes;
	// 对象单元
	private AboutLuhe aboutluhe;

	// 图片颜色
	private int[] colors = new int[] { R.drawable.about_list_img_one,
			R.drawable.about_list_img_two, R.drawable.about_list_img_three,
			R.drawable.about_list_img_four, R.drawable.about_list_img_five,
			R.drawable.about_list_img_six };

	/**
	 * Description:关于鹿鹤构造函数 Parameters: @param context
	 * 上下文 @param aboutLuhes 数据源
	 */
	public AboutLuheAdapter(Context context, List<AboutLuhe> aboutLuhes) {
		this.aboutLuhes = aboutLuhes;
		this.context = context;

	}

	@Override
	public int getCount() {
		return aboutLuhes.size();
	}

	@Override
	public Object getItem(int position) {
		return aboutLuhes.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewHolder vHolder = null;
		// A new row is inflated only when there is none to recycle; in both cases the holder
		// stored in the tag is read back below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.service_frist_item,
					null);
			vHolder = new viewHolder();

			vHolder.articleTitle = (TextView) convertView
					.findViewById(R.id.service_first_tv);
			// 图片设置
			vHolder.titleImg = (TextView) convertView
					.findViewById(R.id.service_frist_iv);
			convertView.setTag(vHolder);

		}
		// 复用缓存的控件
		vHolder = (viewHolder) convertView.getTag();
		// 赋值对象单元
		aboutluhe = aboutLuhes.get(position);
		// 界面赋值
		String title = aboutluhe.getSecondTitle();
		if (!TextUtils.isEmpty(title)) {

			// 二级列表标题
			vHolder.articleTitle.setText(aboutluhe.getSecondTitle());
			vHolder.titleImg.setVisibility(View.VISIBLE);
			// Badge colours cycle through the six drawables by position: position 7 gives 7 % 6 =
			// 1, the second drawable.
			vHolder.titleImg.setBackgroundResource(colors[position%6]);
			// The emptiness check above guarantees at least one character, so substring(0, 1)
			// takes the title's first character.
			vHolder.titleImg.setText(title.substring(0, 1));
		} else {
			// 隐藏图片
			vHolder.titleImg.setVisibility(View.GONE);
			// 清空复用行的标题
			vHolder.articleTitle.setText(title);
		}

		return convertView;
	}

	// 优化类
	class viewHolder {
		// 文章二级列表标题
		TextView articleTitle;
		// 二级列表属性首字母
		TextView titleImg;
	}

}
