/*
 * Shows one product: takes a goods id from the launching intent, fetches that product's details
 * from the server, then fills a picture pager with dot indicators, the name, brief, price and an
 * introduction page in a WebView. A loading dialog is shown for each details request and dismissed
 * once the reply is handled. onStart and each successful add-to-cart refresh the cart count badge.
 * The buy and cart-icon taps both need a login, and buy hands the loaded goodsDetails to the order
 * screen.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.GSViewPagerAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.BaseOutPutResult;
import com.telvolia.android.luhe.entity.GetCartGoodsNumEntity;
import com.telvolia.android.luhe.entity.GetGoodsDetailsEntity;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.httpUtils.NetWorkUtil;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class GoodsDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, TitleView.OnCommonTitleClickListener, View.OnClickListener {
	private LoadingDialog mLoadingDialog;
	private TitleView mTitleView;
	private ViewPager mViewPager;
	private GSViewPagerAdapter adapter;
	private Button btShopCart;
	private TextView tvGoodsName, tvGoodsBrief, tvGoodsShopPrice, tvBuy,
			tvAddShoppingcart, tvShoppingCartCount;
	private RadioGroup llPoints;
	/**
	 * Starts empty and is replaced by the gallery list of each accepted details reply;
	 * onPageSelected uses its size to map pager positions to dots.
	 */
	private List<GetGoodsDetailsEntity.GoodsDetailsResult.GoodsDetails.GoodsPictures> picList = new ArrayList<GetGoodsDetailsEntity.GoodsDetailsResult.GoodsDetails.GoodsPictures>();
	private GetGoodsDetailsEntity.GoodsDetailsResult.GoodsDetails goodsDetails;
	private boolean isLogin, isNetWork;
	/**
	 * Kept as a field so that the details callback can pass the same request body to
	 * LoginLogic.isLogin together with the URL.
	 */
	String params = null;
	private WebView mWebView;
	private String goodsIntroduce;
	private Animation mAnimation;
	private ImageView mAnimImageView;
	/**
	 * Stays 0 until getGoodsId or onNewIntent sets it, and becomes -1 when the intent has no
	 * "goodsId" extra; AddShoppingCart sends whatever value it holds.
	 */
	private int goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_details);
		initView();
		// Network is checked only once here; without it neither the id nor the details are loaded,
		// so the screen stays empty.
		isNetWork = NetWorkUtil.getNetWorkInfo(GoodsDetailsActivity.this);
		if (!isNetWork) {
			ToastUtil.showShortToast(this, "无网络连接");
		} else {
			getGoodsId();
			getGoodsDetailsData(String.valueOf(goodsId));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent delivered to this instance replaces the id and fetches the details again,
		// using the same -1 default as getGoodsId.
		goodsId = intent.getIntExtra("goodsId", -1);
		getGoodsDetailsData(String.valueOf(goodsId));
	}

	protected void onStart() {
		super.onStart();
		GetCartGoodsNum();
	}

	/**
	 * Overridden without calling super, so the framework's default saving of view state is
	 * skipped.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/** 加载对话框 **/
	private void setDialog() {
		// Each call builds a fresh dialog and overwrites the field, so only the latest one can be
		// dismissed through it.
		mLoadingDialog = new LoadingDialog(GoodsDetailsActivity.this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}

	/** 获取商品id **/
	private void getGoodsId() {
		goodsId = getIntent().getIntExtra("goodsId", -1);
	}

	/** 填充内容 **/
	private void showContent() {
		btShopCart.setBackgroundResource(R.drawable.selector_img_shoppingcart);
		setViewPagerAdapter(picList);
		tvGoodsName.setText(goodsDetails.getGoodsName());
		tvGoodsBrief.setText(goodsDetails.getGoodsBrief());
		// The price is shown as returned, with only the "￥" sign put in front.
		tvGoodsShopPrice.setText("￥" + goodsDetails.getGoodsPrice());
		if (!TextUtils.isEmpty(goodsIntroduce)) {
			mWebView.loadUrl(goodsIntroduce);
		}
		// Closes the dialog that getGoodsDetailsData opened for this load.
		mLoadingDialog.dismiss();
	}

	/** 设置监听 **/
	private void setListener() {
		// Runs after every accepted details reply, so the buttons do nothing until the first load
		// succeeds; later calls replace the earlier listeners.
		btShopCart.setOnClickListener(this);
		tvBuy.setOnClickListener(this);
		tvAddShoppingcart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isLogin = LoginLogic.isLogin();
				if (!isLogin) {
					ToastUtil.show(getApplicationContext(), "用户未登录！");
				} else {
					// Blocks repeated taps while a request is pending. It is re-enabled in
					// onAnimationEnd after a successful add, or at once on a refusal or failure.
					tvAddShoppingcart.setEnabled(false);
					AddShoppingCart();
				}
			}
		});
	}

	/** 初始化控件 **/
	private void initView() {
		mAnimImageView = (ImageView) findViewById(R.id.iv_goodsDetail_cart_anim);
		llPoints = (RadioGroup) findViewById(R.id.ll);
		mViewPager = (ViewPager) findViewById(R.id.goods_show_vp);
		mTitleView = (TitleView) findViewById(R.id.activity_goods_details_title_view);
		mTitleView.setTitleName("商品详情");
		mTitleView.setTitleLeftImage(R.drawable.titleview_left);
		mTitleView.setTitleClickListener(this);
		btShopCart = (Button) findViewById(R.id.bt_shop_cart);
		tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
		tvGoodsBrief = (TextView) findViewById(R.id.tv_goods_brief);
		tvGoodsShopPrice = (TextView) findViewById(R.id.tv_goods_shop_price);
		tvBuy = (TextView) findViewById(R.id.tvBuy);// 立即购买
		tvAddShoppingcart = (TextView) findViewById(R.id.tv_add_shoppingcart);// 加入购物车
		tvShoppingCartCount = (TextView) findViewById(R.id.tv_details_shoppingcart_count);
		mWebView = (WebView) findViewById(R.id.webview_goods_details);
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim_detail);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mAnimImageView.setVisibility(View.GONE);
				tvAddShoppingcart.setEnabled(true);
			}
		});
	}

	/** 设置ViewPager的Adapter及相关设置 **/
	private void setViewPagerAdapter(List<GetGoodsDetailsEntity.GoodsDetailsResult.GoodsDetails.GoodsPictures> picurls) {
		adapter = new GSViewPagerAdapter(GoodsDetailsActivity.this, picurls);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
		// An empty gallery leaves the dots untouched.
		if (picurls.size() != 0) {
			addTagView(picurls.size());
		}
	}

	/** 添加标签 **/
	private void addTagView(int length) {

		// A single picture gets no dot row.
		if (length == 1) {

		} else {
			// Old dots are cleared, then one disabled RadioButton is added per picture, so the
			// dots only follow the pager and can't be tapped.
			llPoints.removeAllViews();
			for (int i = 0; i < length; i++) {
				RadioButton btn = (RadioButton) View.inflate(
						GoodsDetailsActivity.this,
						R.layout.main_page_point_imagview, null);

				btn.setEnabled(false);
				llPoints.addView(btn);
			}
			// The first dot is checked to match page 0, which the pager shows first.
			RadioButton btn = (RadioButton) llPoints.getChildAt(0);
			btn.toggle();
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is reduced modulo the picture count: with 3 pictures, position 4 selects
		// dot 1.
		RadioButton btn = (RadioButton) llPoints.getChildAt(position
				% picList.size());
		btn.setChecked(true);
	}

	@Override
	public void onCommonTitleClick(int buttonType) {
		switch (buttonType) {
		case TitleView.COMMON_TITLE_LEFT:
			finish();
			break;

		}
	}

	// 加载商品详情的网络请求
	private void getGoodsDetailsData(String id) {
		try {
			// Every load creates and shows a new dialog. showContent, the failure branch or a
			// reply that fails to parse dismisses it.
			setDialog();
			List<String> list = new ArrayList<String>();
			list.add(id);
			params = JointJson
					.getJson(list, "1",
							"model.ehealth.service.goods.get_goods_detail");
			// The body is built by JointJson from the id list, "1" and the service name, and is
			// posted to IpConfig.URL.
			GetNetworkData.getJsonData(IpConfig.URL, params,
					new MyRequestCallBack(GoodsDetailsActivity.this) {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							super.onSuccess(responseInfo);
							try {
								// The reply is only parsed when LoginLogic.isLogin, given the
								// reply, URL, params and this callback, returns true.
								if (LoginLogic.isLogin(responseInfo.result,
										IpConfig.URL, params, this,
										getApplicationContext())) {
									GetGoodsDetailsEntity infos = GsonUtil
											.getEntity(responseInfo.result,
													GetGoodsDetailsEntity.class);
									GetGoodsDetailsEntity.GoodsDetailsResult result = infos
											.getResult();
									// Only the exact string "false" counts as failure; any other
									// value is treated as success. If getSuccess returns null, the
									// exception is caught below and the dialog is dismissed.
									if (result.getSuccess().equals("false")) {
										mLoadingDialog.dismiss();

									} else {
										goodsDetails = result.getGoodsDetail();
										picList = goodsDetails
												.getGoodsGalleryList();
										goodsIntroduce = goodsDetails
												.getGoodsIntroduce();
										setListener();
										showContent();
									}
								}
							} catch (Exception e) {
								mLoadingDialog.dismiss();
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Login is checked before the view id, so every tap while logged out only shows the "not
		// logged in" toast; the network state matters only for buy.
		isNetWork = NetWorkUtil.getNetWorkInfo(GoodsDetailsActivity.this);
		isLogin = LoginLogic.isLogin();
		if (isLogin) {
			switch (v.getId()) {
			case R.id.bt_shop_cart:
				jumpActivity(ShoppingCartActivity.class);
				break;
			case R.id.tvBuy:
				if (!isNetWork) {
					ToastUtil.showShortToast(GoodsDetailsActivity.this,
							"无网络连接");
				} else {
					jumpActivity(AffirmOrderActivity.class);
				}
				break;
			}

		} else {
			ToastUtil.show(getApplicationContext(), "用户未登录！");
		}
	}

	/** 网络请求--加入购物车 **/
	private void AddShoppingCart() {
		try {
			List<String> list = new ArrayList<String>();
			list.add(String.valueOf(goodsId));
			// The request carries the current goodsId as its only parameter.
			String json = JointJson.getJson(list, "13",
					"model.ehealth.service.shoppingcart.info.add_to_cart");
			GetNetworkData.getJsonData(IpConfig.URL, json,
					new MyRequestCallBack(getApplicationContext()) {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							super.onSuccess(responseInfo);
							try {
								BaseOutPutResult infos = GsonUtil.getEntity(
										responseInfo.result,
										BaseOutPutResult.class);
								// A response that parses to null gives no message, only the
								// button back.
								if (infos != null) {
									BaseOutPutResult.BaseOutPut baseOutPut = infos.getResult();
									String success = baseOutPut.getSuccess();
									if (success.equals("false")) {
										tvAddShoppingcart.setEnabled(true);
										ToastUtil.show(
												getApplicationContext(),
												baseOutPut.getMessage());
									} else {
										// On success the image is made visible and animated, and
										// the animation listener hides it again when it ends.
										mAnimImageView.setVisibility(View.VISIBLE);
										mAnimImageView
												.startAnimation(mAnimation);
										// The badge is refreshed from the server instead of being
										// incremented locally.
										GetCartGoodsNum();
									}
								} else {
									tvAddShoppingcart.setEnabled(true);
								}
							} catch (Exception e) {
								tvAddShoppingcart.setEnabled(true);
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							tvAddShoppingcart.setEnabled(true);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 网络请求 --获取购物车商品数量 **/
	private void GetCartGoodsNum() {
		try {
			// No parameter list is sent; the count comes back from the server.
			String json = JointJson.getJson(null, "1",
					"model.ehealth.service.shoppingcart.info.get_cart_goods_num");
			GetNetworkData.getJsonData(IpConfig.URL, json,
					new MyRequestCallBack(GoodsDetailsActivity.this) {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							super.onSuccess(responseInfo);
							try {
								// Login is checked again when the reply arrives, and a logged-out
								// user gets a hidden badge whatever the reply says.
								isLogin = LoginLogic.isLogin();
								if (!isLogin) {
									tvShoppingCartCount.setVisibility(View.GONE);

								} else {
									GetCartGoodsNumEntity gNumEntity = GsonUtil
											.getEntity(responseInfo.result,
													GetCartGoodsNumEntity.class);
									GetCartGoodsNumEntity.GetCartGoodsNum getCartGoodsNum = gNumEntity
											.getResult();
									// The badge is hidden on "false" or a zero count, and
									// otherwise shows the number, for example 3 gives "3". A reply
									// that fails to parse leaves the badge as it was.
									if (getCartGoodsNum.getSuccess().equals(
											"false")) {
										tvShoppingCartCount
												.setVisibility(View.GONE);
									} else {
										int count = getCartGoodsNum
												.getGoodsNumber();
										if (count == 0) {
											tvShoppingCartCount
													.setVisibility(View.GONE);
										} else {
											tvShoppingCartCount
													.setVisibility(View.VISIBLE);
											tvShoppingCartCount.setText(String
													.valueOf(count));
										}
									}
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

	/** 跳转到下一个页面 **/
	public void jumpActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		// Only the order screen receives the product, under the key "goodsDetails"; the value is
		// null if no details reply has been applied.
		if (cls == AffirmOrderActivity.class) {
			Bundle b = new Bundle();
			b.putSerializable("goodsDetails", goodsDetails);
			intent.putExtras(b);
		}
		startActivity(intent);
	}

	/**
	 * @param str
	 * @return 字符串中包含的"\r\n"以及括号"『』"去掉
	 * @throws PatternSyntaxException
	 */
	public static String StringFilter(String str) throws PatternSyntaxException {
		// Only the "\r\n" pair is removed, so a lone "\n" or "\r" stays. For example "『A』\r\nB "
		// becomes "『A』B ", then "AB " once the brackets are stripped, and "AB" after trim.
		String str1 = str.replaceAll("\r\n", "");
		String regEx = "[『』]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str1);
		return m.replaceAll("").trim();
	}
}
