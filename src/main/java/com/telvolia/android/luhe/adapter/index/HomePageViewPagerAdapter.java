/*
 * Supplies the home-page banner carousel, creating a fresh ImageView for each page in
 * instantiateItem and removing it again in destroyItem. With two or more banners the page count is
 * huge and every position is folded back onto the list by modulo, so paging wraps around the
 * banners. A tap on a page opens a screen chosen by that banner's type.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.GoodsDetailsActivity;
import com.telvolia.android.luhe.activity.index.PriceQueryDetailActivity;
import com.telvolia.android.luhe.entity.GetHomePageSlidePictures;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class HomePageViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<GetHomePageSlidePictures.BannerListResult.BannerPicurl> list;
	private BitmapUtils util;

	public HomePageViewPagerAdapter(Context context, List<GetHomePageSlidePictures.BannerListResult.BannerPicurl> list) {
		super();
		this.context = context;
		this.list = list;
		util = new BitmapUtils(context);
		//设置加载图片失败时的图片效果
		util.configDefaultLoadFailedImage(R.drawable.icon_home_page_load_fail);
		//设置加载时的图片效果
		util.configDefaultLoadingImage(R.drawable.icon_home_page_load_fail);
	}

	@Override
	public int getCount() {
		// With two or more banners the count is Integer.MAX_VALUE, so paging never reaches an end.
		// A single banner keeps a count of 1 and does not loop; no banners give no pages.
		return list.size() <= 1 ? list.size() : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so a plain identity
		// comparison matches a page to its view.
		return view == object;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);

	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(context);

		// The position can be far past the list size, and modulo maps it to a banner; with 3
		// banners, page 7 shows banner 1.
		util.display(imageView, list.get(position % list.size()).getBannerPicUrl());

		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 opens the detail page with the banner's article URL and a fixed title,
				// and type 1 opens goods details by goods id; any other type does nothing.
				int bannerType = list.get(position % list.size()).getBannerType();
				switch (bannerType) {
					case 0:
						Intent priceIntent = new Intent(context, PriceQueryDetailActivity.class);
						priceIntent.putExtra("itemURL", list.get(position % list.size()).getArticleURL());
						priceIntent.putExtra("titleName", "医院详情");
						context.startActivity(priceIntent);
						break;
					case 1:
						// 跳转到商品
						Intent goodsIntent = new Intent(context, GoodsDetailsActivity.class);
						goodsIntent.putExtra("goodsId", list.get(position % list.size()).getGoodsId());
						context.startActivity(goodsIntent);
						break;
				}
			}
		});
		// The pager does not attach the page itself, so the view has to be added to the container
		// before it is returned.
		container.addView(imageView);

		return imageView;
	}
}
