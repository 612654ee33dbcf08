/*
 * Pages through a goods item's pictures. For each page, instantiateItem creates an ImageView, has
 * the xUtils BitmapUtils load that picture's imgUrl into it and adds it to the container;
 * destroyItem removes it again.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.GetGoodsDetailsEntity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 商品详情图片的适配器
 */
public class GSViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<GetGoodsDetailsEntity.GoodsDetailsResult.GoodsDetails.GoodsPictures> list;
	private BitmapUtils util;

	public GSViewPagerAdapter(Context context, List<GetGoodsDetailsEntity.GoodsDetailsResult.GoodsDetails.GoodsPictures> list) {
		this.context = context;
		this.list = list;
		util = new BitmapUtils(context);
		// One drawable serves as both the loading placeholder and the load-failed placeholder.
		util.configDefaultLoadFailedImage(R.drawable.icon_store_goods_load_fail);
		util.configDefaultLoadingImage(R.drawable.icon_store_goods_load_fail);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's key object is its own ImageView, since instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		util.display(imageView, list.get(position).getImgUrl());
		container.addView(imageView);
		return imageView;
	}
}
