/*
 * Runs a store screen: a picture carousel that auto-advances, a paged goods grid with
 * pull-to-refresh, and a cart badge with an add-to-cart fly animation. onCreate requests the
 * carousel pictures and the first goods page, and starts the carousel timer; onStart fetches the
 * cart count each time the screen is shown. Goods pages are chained through minId: each response
 * stores the server's next cursor, and a null cursor switches pull-to-refresh to pull-down only.
 * The grid adapter calls back through addCartAnim, which posts the item to the cart and on success
 * plays the animation and re-reads the count.
 */
package com.telvolia.android.luhe.activity.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.HealthStroeGoodsAdapter;
import com.telvolia.android.luhe.adapter.index.ViewPagerAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.BaseOutPutResult;
import com.telvolia.android.luhe.entity.GetCartGoodsNumEntity;
import com.telvolia.android.luhe.entity.GetHealthStoreGoodsList;
import com.telvolia.android.luhe.entity.GetStoreSlidePictures;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.httpUtils.NetWorkUtil;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.NoSlidingGridview;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康商店
 */
public class HealthStoreActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, HealthStroeGoodsAdapter.AddCartAnimListener, ViewPager.OnPageChangeListener, View.OnClickListener {

	List<GetStoreSlidePictures.PicurlResult.Picurl> pictureList = new ArrayList<GetStoreSlidePictures.PicurlResult.Picurl>(); // 轮播图的条目
    private static final String DEFAULT_MIN_ID = "0";// 发送给服务端的最小值索引
	private ImageView ivBack;// 返回
	private ImageView ivShoppingCart;// 进入购物车页面
	private TextView tvShoppingCount;// 购物车商品数量
	private ViewPager mViewPager; // viewPager控件
	private RadioGroup llPoints;
	private ViewPagerAdapter viewPagerAdapter; // viewPager的适配器
    /**
     * Shown when the goods list is empty or a query reports failure, in place of the grid.
     */
    private TextView tvExpect;// 两种情况：还没有抓取到数据，或是抓到的数据个数为0
	private NoSlidingGridview goodsInfomationGV;// 商品列表
	private HealthStroeGoodsAdapter displayAdpater;// 商品列表的适配器
    private LoadingDialog mLoadingDialog;
    private PullToRefreshScrollView scrollView;// 刷新控件
	private boolean isLogin;// 是否登录
	/**
	 * Paging cursor from the last goods response. It is null before the first page arrives, after
	 * a pull-down reset and after the server returns no further cursor. While it is null, the next
	 * successful response replaces the list instead of appending to it.
	 */
	private String minId;// 最小Id
	/**
	 * Backing list for the grid; positions from the grid and from add-to-cart index into it.
	 */
	private List<GetHealthStoreGoodsList.GetHealthStoreGoodsListResult.GetGoodsList> goods = new ArrayList<GetHealthStoreGoodsList.GetHealthStoreGoodsListResult.GetGoodsList>();
	/**
	 * Overlay most recently created by createAnimLayout for the fly-to-cart ball.
	 */
	private ViewGroup anim_mask_layout;
	private ImageView ball;

	/**
	 * The timer keeps moving the pager one page forward every 3000 ms and posts itself again after
	 * each step, until onDestroy removes it. The page index only ever grows, and onPageSelected maps
	 * it back onto the dots.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The index keeps growing without bound, for example 4 then 5. With 3 pictures,
			// onPageSelected checks dot 5 % 3 = 2, the third one.
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			// Re-posting from inside handleMessage is what keeps the loop going, one step every
			// 3000 ms.
			handler.sendEmptyMessageDelayed(0, 3000);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_store);
		initView();
		// The picture request is sent before GetStoreGoodsList creates mLoadingDialog. Its
		// callback dismisses that dialog, and it runs only after the response arrives.
		GetHealthStorePictures();
		// Starts the carousel loop before any pictures exist; the first step runs 3000 ms later.
		handler.sendEmptyMessageDelayed(0, 3000);
		// DEFAULT_MIN_ID asks the server for the first page.
		GetStoreGoodsList(DEFAULT_MIN_ID);
		setListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending step so the loop stops touching mViewPager after the activity is gone.
		handler.removeCallbacksAndMessages(null); // 停止轮播
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops any refresh spinner and loading dialog that are still showing while the screen
		// closes.
		dismissRefreshDialog();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, for example back from the cart, so the badge
		// reflects changes made elsewhere.
		GetCartGoodsNum();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_store_back);
		ivShoppingCart = (ImageView) findViewById(R.id.iv_store_shoppingcart);
		tvShoppingCount = (TextView) findViewById(R.id.tv_store_shoppingcart_count);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		llPoints = (RadioGroup) findViewById(R.id.ll);
		goodsInfomationGV = (NoSlidingGridview) findViewById(R.id.gv_goods_show);
		// Keeps the grid from taking focus.
		goodsInfomationGV.setFocusable(false);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.sc_designated_area_goods_list);
		tvExpect = (TextView) findViewById(R.id.tv_expect);
	}

	/**
	 * 设置viewpager的适配器
	 */
	private void setViewPagerAdapter() {
		// Without pictures no adapter is set, and the pager stays empty.
		if (pictureList != null && pictureList.size() != 0) { // 抓到了轮播图
			viewPagerAdapter = new ViewPagerAdapter(getApplicationContext(), pictureList);
			mViewPager.setAdapter(viewPagerAdapter);
			// Page changes drive the dot indicator through onPageSelected.
			mViewPager.setOnPageChangeListener(this);
			if (pictureList.size() != 0) {
				addTagView(pictureList.size());
			}
		}
	}

	/**
	 * 添加下面的点
	 */
	private void addTagView(int length) {
		// A single picture gets no dots, and any dots from an earlier load stay in place.
		if (length == 1) {
			return;
		}
		// Clears the dots from a previous load, because a pull-down refresh calls this again.
		llPoints.removeAllViews(); // 清空以前的效果
		// 把下面的点加入到llPoints中
		for (int i = 0; i < length; i++) {
			RadioButton dot = (RadioButton) View.inflate(getApplicationContext(), R.layout.main_page_point_imagview, null);
			// Disabled dots cannot be tapped, so only onPageSelected changes which one is checked.
			dot.setEnabled(false);
			llPoints.addView(dot);
		}
		RadioButton btn = (RadioButton) llPoints.getChildAt(0);
		// Marks the first dot to match the pager's starting page.
		btn.toggle();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		ivBack.setOnClickListener(this);
		ivShoppingCart.setOnClickListener(this);
		scrollView.setOnRefreshListener(this);
		goodsInfomationGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the grid position, which justActivity turns into the goods id.
				justActivity(GoodsDetailsActivity.class, position);
			}
		});
	}

	/**
	 * 获取健康商店页面图片
	 */
	private void GetHealthStorePictures() {
		try {
			// The null argument means the request carries no parameters.
			String json = JointJson.getJson(null, "13", "model.ehealth.service.ad.get_home_page_slide_pictures");
			GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(getApplicationContext()) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					try {
						// Ends the pull-down spinner and the loading dialog even when the body
						// fails to parse.
						dismissRefreshDialog();
						GetStoreSlidePictures pictures = GsonUtil.getEntity(responseInfo.result, GetStoreSlidePictures.class);
						if (pictures == null) {
							return;
						}
						GetStoreSlidePictures.PicurlResult result = pictures.getResult();
						// Replaces the whole picture list, so after a refresh the dots and pages
						// rebuild from scratch.
						pictureList = result.getList();
						if (pictureList != null) {
							setViewPagerAdapter();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询购物车中商品数量
	 */
	private void GetCartGoodsNum() {
		try {
			// Called from onStart, after a successful add-to-cart and on every refresh.
			String json = JointJson.getJson(null, "1", "model.ehealth.service.shoppingcart.info.get_cart_goods_num");
			GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					try {
						// Login is checked only after the response arrives. A logged-out user
						// never sees a badge, whatever the server returned.
						isLogin = LoginLogic.isLogin();
						if (!isLogin) {
							tvShoppingCount.setVisibility(View.GONE);
							return;
						}
						GetCartGoodsNumEntity gNumEntity = GsonUtil.getEntity(responseInfo.result, GetCartGoodsNumEntity.class);
						GetCartGoodsNumEntity.GetCartGoodsNum getCartGoodsNum = gNumEntity.getResult();
						if (getCartGoodsNum.getSuccess().equals("false")) {
							tvShoppingCount.setVisibility(View.GONE);
							return;
						}
						int count = getCartGoodsNum.getGoodsNumber();
						// A count of 0 hides the badge instead of showing "0".
						if (count == 0) {
							tvShoppingCount.setVisibility(View.GONE);
						} else {
							tvShoppingCount.setVisibility(View.VISIBLE);
							tvShoppingCount.setText(String.valueOf(count));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取商品列表
	 * 
	 * @param mId
	 *            最小Id
	 */
	private void GetStoreGoodsList(String mId) {
		try {
			// Each request shows a new loading dialog. The success and failure callbacks both
			// dismiss it through dismissRefreshDialog.
			setDialog();
			List<String> listArray = new ArrayList<String>();
			// The single parameter is the paging cursor: DEFAULT_MIN_ID for the first page,
			// otherwise the minId from the previous response.
			listArray.add(mId);
			String json = JointJson.getJson(listArray, "1", "model.ehealth.service.goods.get_index_newly_goods");
			GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					try {
						dismissRefreshDialog();
						GetHealthStoreGoodsList goodsList = GsonUtil.getEntity(responseInfo.result, GetHealthStoreGoodsList.class);
						if (goodsList == null) {
							return;
						}
						GetHealthStoreGoodsList.GetHealthStoreGoodsListResult reListResult = goodsList.getResult();
						// The server reports no data this way; only pull-down stays enabled, so
						// the user can retry but not page further.
						if (reListResult.getSuccess().equals("false")) {
							ToastUtil.showShortToast(getApplicationContext(), "查询无数据");
							// 查询无数据
							scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
							if (goods == null || goods.size() == 0) {
								goodsInfomationGV.setVisibility(View.GONE);
								tvExpect.setVisibility(View.VISIBLE);
							}
							// Compares by reference. It matches only when the caller passed the
							// DEFAULT_MIN_ID constant itself, as onCreate and onPullDownToRefresh
							// do, not a cursor string from the server. A failed first page then
							// empties the list and shows tvExpect.
							if (mId == DEFAULT_MIN_ID) {
								goods.clear();
								setAdapter(goods);
								goodsInfomationGV.setVisibility(View.GONE);
								tvExpect.setVisibility(View.VISIBLE);
							}

						} else {
							// Tests the minId field, not mId. After a pull-down reset it is null,
							// so the first response replaces the list and builds a new adapter.
							if (minId == null) {
								goods = reListResult.getList();
								setAdapter(goods);
							} else {// else就是第一次之后的数据加载
								// Later pages append to goods, the list last handed to setAdapter,
								// then notify the adapter to redraw.
								goods.addAll(reListResult.getList());
								displayAdpater.notifyDataSetChanged();
								goodsInfomationGV.setVisibility(View.VISIBLE);
							}
							if (goods == null || goods.size() == 0) {
								goodsInfomationGV.setVisibility(View.GONE);
								tvExpect.setVisibility(View.VISIBLE);
							} else {
								goodsInfomationGV.setVisibility(View.VISIBLE);
								tvExpect.setVisibility(View.GONE);
							}
							// Stores the next cursor for onPullUpToRefresh. For example, a page
							// whose response returns minId "120" leads the next pull-up to request
							// "120".
							minId = reListResult.getMinId();
							if (minId == null) {// 将刷新模式设为最后一页特有的模式
								scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
							} else { // 将刷新模式设成双向模式
								scrollView.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					super.onFailure(error, msg);
					// Stops the spinner and dialog on network failure. The list and cursor stay
					// unchanged, so the user can retry.
					dismissRefreshDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加商品到购物车中
	 * 
	 * @param position
	 *            商品在列表中的位置
	 * @param startLocation
	 *            动画起始位置
	 */
	private void AddShoppingCart(final int position, final int[] startLocation) {
		try {
			List<String> list = new ArrayList<String>();
			// position comes from the grid adapter and must index the current goods list.
			list.add(String.valueOf(goods.get(position).getGoodsId()));
			String json = JointJson.getJson(list, "13", "model.ehealth.service.shoppingcart.info.add_to_cart");
			GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(getApplicationContext()) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					try {
						// As with the badge, login is checked after the server replies. When
						// logged out, only a toast is shown.
						isLogin = LoginLogic.isLogin();
						if (!isLogin) {
							ToastUtil.show(getApplicationContext(), "用户未登录！");
							return;
						}
						BaseOutPutResult result = GsonUtil.getEntity(responseInfo.result, BaseOutPutResult.class);
						BaseOutPutResult.BaseOutPut baseOutPut = result.getResult();
						if (baseOutPut.getSuccess().equals("true")) {
							// 购物车动画与显示数量
							addAnim(startLocation);
							GetCartGoodsNum();
						} else {
							ToastUtil.show(getApplicationContext(), baseOutPut.getMessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点添加购物车的点动画
	 * 
	 * @param startLocation
	 */
	protected void addAnim(int[] startLocation) {
		// Builds a new ball view for each add, so overlapping taps animate separately.
		ball = new ImageView(HealthStoreActivity.this);// 动画的图片
		ball.setImageResource(R.drawable.bg_shoppingcart_count);
		setAnim(ball, startLocation);// 开始执行动画
	}

	/**
	 * 设置适配器
	 *
	 * @param list
	 *            商品数据
	 */
	private void setAdapter(List<GetHealthStoreGoodsList.GetHealthStoreGoodsListResult.GetGoodsList> list) {
		goodsInfomationGV.setVisibility(View.VISIBLE);
		// Each call builds a new adapter and registers this activity, so add-to-cart taps reach
		// addCartAnim.
		displayAdpater = new HealthStroeGoodsAdapter(list, getApplicationContext(), R.layout.item_store_goods);
		displayAdpater.setAddCartAnimListener(this);
		goodsInfomationGV.setAdapter(displayAdpater);
	}

	/**
	 * 跳转并携带一个int类型的参数，若不携带参数传-1
	 * 
	 * @param cls
	 *            跳转的activity类型
	 * @param position
	 *            携带的参数，这里用来取子项id
	 */
	private void justActivity(Class<?> cls, int position) {
		Intent intent = new Intent(getApplicationContext(), cls);
		// -1 is the marker for no extra, used when opening the cart.
		if (position != -1) {

			intent.putExtra("goodsId", goods.get(position).getGoodsId());
		}
		startActivity(intent);
	}

	/**
	 * 设置对话框
	 */
	private void setDialog() {
		// Builds a new dialog each time, and mLoadingDialog keeps only the latest one, the one
		// dismissRefreshDialog closes.
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Offline, no request is sent. The refresh is ended at once so the spinner stops, and the
		// badge is hidden.
		if (NetWorkUtil.getNetWorkInfo(this)) {
			// Clearing the cursor makes the next goods response replace the list instead of
			// appending.
			minId = null;
			GetHealthStorePictures();
			GetCartGoodsNum();
			GetStoreGoodsList(DEFAULT_MIN_ID);
		} else {
			scrollView.onRefreshComplete();
			tvShoppingCount.setVisibility(View.GONE);
			ToastUtil.show(this, "无网络连接");
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (NetWorkUtil.getNetWorkInfo(this)) {
			GetCartGoodsNum();
			// Sends the cursor from the last response. Pull-up is disabled once that cursor is
			// null, because the mode is then PULL_DOWN_TO_REFRESH.
			GetStoreGoodsList(minId);
		} else {
			scrollView.onRefreshComplete();
			tvShoppingCount.setVisibility(View.GONE);
			ToastUtil.showShortToast(this, "无网络连接");
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * The modulo folds the handler's ever-growing page index back onto the dots.
	 */
	@Override
	public void onPageSelected(int index) {
		((RadioButton) llPoints.getChildAt(index % pictureList.size())).setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_store_back:
			finish();
			break;
		case R.id.iv_store_shoppingcart:
			// Login is checked before opening the cart; a logged-out user gets a toast and stays
			// here.
			isLogin = LoginLogic.isLogin();
			if (!isLogin) {
				ToastUtil.show(getApplicationContext(), "用户未登录！");
				return;
			}
			justActivity(ShoppingCartActivity.class, -1);
			break;

		}
	}

	/**
	 * 让加载对话框消失
	 */
	private void dismissRefreshDialog() {
		// Serves both the pull gestures and the loading dialog, since either may have started the
		// request.
		scrollView.onRefreshComplete();
		mLoadingDialog.dismiss();
	}

	/**
	 * 给一个接口回调，让添加到购物车的时候执行动画效果
	 */
	@Override
	public void addCartAnim(int position, int[] startLocation) {
		// Adapter callback; the animation is deferred until the server confirms the add.
		AddShoppingCart(position, startLocation);
	}

	/**
	 * 创建添加商品到购物车的动画层
	 */
	private ViewGroup createAnimLayout() {
		// Each call adds a new full-window transparent layer to the window's decor view, above the
		// screen content.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		// Attached to the decor view so the ball can fly across the whole screen, not just the
		// grid.
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 设置动画图片的起始位置
	 * 
	 * @param view
	 *            动画的图片
	 * @param location
	 *            动画的起始位置
	 * @return 动画的图片
	 */
	public View addViewToAnimLayout(final ViewGroup parent, final View view, final int[] location) {
		// location is used as x and y offsets from the overlay's top-left corner.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Places the view using margins inside the LinearLayout overlay instead of absolute
		// coordinates.
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * 设置动画效果
	 * 
	 * @param v
	 *            动画的图片
	 * @param startLocation
	 *            动画的起始位置
	 */
	private void setAnim(final View v, int[] startLocation) {
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
		int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
		ivShoppingCart.getLocationInWindow(endLocation); // 购物车图标的位置

		// 计算位移
		int endX = endLocation[0] - startLocation[0] + 20;// 动画位移的X坐标
		// A cart above the item gives a negative value. For example, cart y=80 and item y=900 give
		// endY = -820, so the ball moves up.
		int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		// A linear horizontal move combined with an accelerating vertical move makes the ball
		// follow a curve.
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// false lets each child keep its own interpolator; a shared one would turn the curve into
		// a straight line.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// The 500 ms set on the set applies to both translations, so they start and end together.
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始，把需要添加动画的控件可视化
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			// 动画的结束，把控件不需要显示
			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the ball when it reaches the cart.
				v.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

}
