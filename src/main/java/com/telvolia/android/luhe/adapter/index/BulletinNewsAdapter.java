/*
 * Binds BulletinNews entries to item_new_list_view rows showing a photo, a title and a
 * description, recycling each row's views through a viewHolder kept in the row's tag. Photos are
 * loaded by address through a BitmapUtils set up on each getView call, with one placeholder
 * drawable used both while loading and on failure.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.BulletinNews;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 
 * ClassName: BulletinNewsAdapter
 * 
 * @Description:公告适配器
 *      
 */
public class BulletinNewsAdapter extends BaseAdapter {
	// 上下文
	private Context context;
	// 数据源对象
	private List<BulletinNews> bulletinnews;

	public BulletinNewsAdapter(Context context, List<BulletinNews> bulletinnews) {
		this.bulletinnews = bulletinnews;
		this.context = context;
	}

	@Override
	public int getCount() {
		return bulletinnews.size();
	}

	@Override
	public Object getItem(int position) {
		return bulletinnews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewHolder vHolder = null;
		// A row is inflated and its three views are looked up only when there is none to recycle;
		// reused rows keep their holder in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_new_list_view,
					null);

			vHolder = new viewHolder();
			// 获取图片
			vHolder.photo = (ImageView) convertView
					.findViewById(R.id.iv_item_news_list_view_information_photo);
			// 获取标题
			vHolder.title = (TextView) convertView
					.findViewById(R.id.tv_item_news_list_view_information_title);
			// 获取标题内容
			vHolder.describe = (TextView) convertView
					.findViewById(R.id.tv_item_news_list_view_information_content);

			convertView.setTag(vHolder);

		}
		// 复用缓存的控件
		vHolder = (viewHolder) convertView.getTag();
		// 赋值对象单元
		BulletinNews bulletinnew = bulletinnews.get(position);

		// 界面赋值标题
		vHolder.title.setText(bulletinnew.getArticleTitle());
		// 界面赋值内容
		vHolder.describe.setText(bulletinnew.getArticleDescribe());
		
		// 用于图片的准备工作
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		// 加载中图片
		bitmapUtils.configDefaultLoadingImage(R.drawable.bulletin_news_false);
		// 加载失败图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.bulletin_news_false);

		// 有图片地址时才加载，否则显示默认图片（复用行不留上一条的图片）
		if (bulletinnew.getArticlePic() != null) {
			// display loads the image from the given address into the view, showing the configured
			// placeholder while it loads and if loading fails.
			bitmapUtils.display(vHolder.photo, bulletinnew.getArticlePic());
		} else {
			// An empty but non-null address still goes to display above; only null reaches this
			// branch.
			vHolder.photo.setImageResource(R.drawable.bulletin_news_false);
		}
		return convertView;
	}

	// 优化类
	class viewHolder {
		// 文章标题图片
		ImageView photo;
		// 文章标题
		TextView title;
		// 文章标题描述
		TextView describe;
	}

}
