/*
 * Binds each health-store goods entry into a list row through the CommonAdpater base, showing its
 * picture, name and price. Tapping the row's add-to-cart icon sends the item position and the
 * icon's window coordinates to the listener registered with setAddCartAnimListener, which must be
 * set before any tap.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.GetHealthStoreGoodsList;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class HealthStroeGoodsAdapter extends CommonAdpater<GetHealthStoreGoodsList.GetHealthStoreGoodsListResult.GetGoodsList> {

	private AddCartAnimListener addCartAnimListener;
	/**
	 * One loader is shared by every row, so the loading and failure placeholders set in the
	 * constructor apply to all goods images.
	 */
	private BitmapUtils util;

	public HealthStroeGoodsAdapter(List<GetHealthStoreGoodsList.GetHealthStoreGoodsListResult.GetGoodsList> datas, Context context, int layoutId) {
		super(datas, context, layoutId);
		util = new BitmapUtils(context);
		//设置加载图片失败时的图片效果
		util.configDefaultLoadFailedImage(R.drawable.icon_store_goods_load_fail);
		//设置加载时的图片效果
		util.configDefaultLoadingImage(R.drawable.icon_store_goods_load_fail);
	}

	@Override
	public void convert(ViewHolder holder, GetHealthStoreGoodsList.GetHealthStoreGoodsListResult.GetGoodsList t) {
		ImageView iv=holder.getView(R.id.iv_goods_img);
		//BitmapUtils 会活动ui的实时状态。如果当前view已经不可见，则自动放弃图片显示
		//因为是listview ，一边向下滑，会不断绑定新的item数据，不断的异步加载图片
		//当加载完后，发现已经复用了，不是当前的listitemview了，这时 会自动放弃加载图片
		util.display(iv, t.getGoodsImg());
		holder.setText(R.id.tv_store_goods_name, t.getGoodsName());
		// The price gets a yuan sign and a space in front, so a price of 12.5 shows as "¥ 12.5".
		holder.setText(R.id.tv_goods_price, "¥" + " " + t.getGoodsPrice());
		ImageView ivAddShoppingcart = holder.getView(R.id.iv_add_shoppingcart);
		// A new listener is attached on every bind and replaces the one left on a recycled row, so
		// the position it carries always belongs to the item now shown.
		ivAddShoppingcart.setOnClickListener(new ImgAddShoppingcartListener(holder.getPosition
				()));

	}

	class ImgAddShoppingcartListener implements View.OnClickListener {

		private int position;

		public ImgAddShoppingcartListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			//调用动画
			int[] startLocation = new int[2];
			// Fills the two-element array with the icon's x and y in window coordinates, which
			// become the starting point handed to the animation callback.
			v.getLocationInWindow(startLocation);
			addCartAnimListener.addCartAnim(position,startLocation);
		}
	}

	//接口回调
	public void setAddCartAnimListener(AddCartAnimListener addCartAnimListener) {
		this.addCartAnimListener = addCartAnimListener;
	}
	public interface AddCartAnimListener{
		//做一些动画
		void addCartAnim(int pos, int[] start_location);
	}
}
