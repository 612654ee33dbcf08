/*
 * Feeds the store's sliding pictures to a ViewPager. With more than one picture, getCount reports
 * Integer.MAX_VALUE pages and instantiateItem maps each page back onto the list by position modulo
 * its size, so swiping seems endless; with one picture there is a single page. Each page is a
 * centre-cropped ImageView filled by BitmapUtils and removed again in destroyItem.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.GetStoreSlidePictures;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 健康商店轮播图的适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<GetStoreSlidePictures.PicurlResult.Picurl> list;
	private BitmapUtils util;

	public ViewPagerAdapter(Context context, List<GetStoreSlidePictures.PicurlResult.Picurl> list) {
		this.context = context;
		this.list = list;
		util = new BitmapUtils(context);
		util.configDefaultLoadFailedImage(R.drawable.icon_home_page_load_fail);
		util.configDefaultLoadingImage(R.drawable.icon_home_page_load_fail);
	}

	@Override
	public int getCount() {
		// 一张图不循环（也没有圆点），多张图无限循环
		return list.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// With 3 pictures, page 7 shows 7 % 3 = 1, the second picture.
		util.display(imageView, list.get(position % list.size()).getPicUrl());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView);
		return imageView;
	}
}
