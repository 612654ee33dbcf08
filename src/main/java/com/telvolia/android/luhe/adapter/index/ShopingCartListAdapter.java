/*
 * Binds each shopping-cart entity to a row with image, name, price, spec, quantity and a checkbox,
 * and tracks row selection by position in two boolean maps: array for checkout mode and editArray
 * for edit mode, with isEdit choosing which one clicks and select-all write to. Selection and
 * quantity changes are pushed to the GetPriceListener as the checkout total and whether every row
 * is selected, so that listener must be set before the first row is bound. A quantity changes only
 * through a server update request, sent from the plus and minus images or from the typed-entry
 * dialog. The local entity takes the new quantity only after the server reports success.
 * deleteGoods and settlement hand the selected goods to the caller.
 */
package com.telvolia.android.luhe.adapter.index;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.ShoppingCartEntity;
import com.telvolia.android.luhe.entity.ShoppingCountEntity;
import com.telvolia.android.luhe.entity.ShoppingCountResult;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/** 商品列表适配器
 */
@SuppressLint("InflateParams")
public class ShopingCartListAdapter extends CommonAdpater<ShoppingCartEntity> {

	private Context context;
	private List<ShoppingCartEntity> datas;
	private SparseBooleanArray editArray;	//管理编辑页面的状态
	private SparseBooleanArray array;	//管理非编辑页面的状态
	private GetPriceListener getPriceListener;	//传递当前价格的接口
	private boolean isEdit; //记录当前按钮状态
	private static final int ADD=0; //常量0 表示增加数量
	private static final int REDUCTION=1;  //常量1 表示减少数量//数量EditText 和 增加与减少的图片引用
	/**
	 * These three fields are overwritten on every convert, so they refer to the last bound row;
	 * the click and text listeners get their own row views passed in instead.
	 */
	private EditText countEt;
	private ImageView reductionImg;
	private ImageView addImg;
	private int count;
	private LoadingDialog mLoadingDialog; //加载进度条

	/**
	 * Both maps start empty, and SparseBooleanArray.get returns false for a key never written, so
	 * no row starts selected.
	 */
	public ShopingCartListAdapter(List<ShoppingCartEntity> datas, Context context, int layoutId) {
		super(datas, context, layoutId);
		this.context=context;
		this.datas=datas;
		//初始化状态管理集合
		editArray = new SparseBooleanArray();
		array = new SparseBooleanArray();
		
	}
	/**
	 * Reads the entity from datas at the holder's position rather than from t, and that same
	 * position is the key into both selection maps.
	 */
	@Override
	public void convert(ViewHolder holder, ShoppingCartEntity t) {
		countEt=holder.getView(R.id.et_count_shopping_cart_activity_item);  //数量EditText 和 增加与减少的图片引用
		reductionImg=holder.getView(R.id.iv_reduction_amount_shopping_cart_activity_item);
		addImg=holder.getView(R.id.iv_add_amount_shopping_cart_activity_item);
		final ImageView image=holder.getView(R.id.iv_drug_shopping_cart_activity_item); 
		//商品的标题,价格,已选多少件的小标题,库存,checkBox引用
		TextView name=holder.getView(R.id.tv_drug_title_shopping_cart_activity_item); 
		TextView price=holder.getView(R.id.tv_drug_price_shopping_cart_activity_item);  
		TextView price1=holder.getView(R.id.tv_drug_price_shopping_cart_activity_item1);  
		TextView standard=holder.getView(R.id.tv_drug_amount_shopping_cart_activity_item); 
		final CheckBox checkBox=holder.getView(R.id.cb_selector_shopping_cart_activity_item);//标记当前位置
		final int position=holder.getPosition();
		// 获取并赋值每一条的每项属性
		final ShoppingCartEntity shoppingcart=datas.get(position);
		
		// The row's quantity field can't be typed into; clicking it opens useDialog, where the
		// number is edited.
		countEt.setFocusable(false); 
		countEt.setCursorVisible(false);
		
		//网络请求图片
		BitmapUtils bitmaputils = new BitmapUtils(context);
		bitmaputils.configDefaultLoadFailedImage(R.drawable.shopping_cart_img_load_false);
		if(shoppingcart.getGoodsImage()!=null){
			bitmaputils.display(image, shoppingcart.getGoodsImage());
		}
		countEt.setText(String.valueOf(shoppingcart.getGoodsNumber()));
		name.setText(shoppingcart.getGoodsName());
		price.setText(shoppingcart.getGoodsPrice());
		price1.setText(shoppingcart.getGoodsPrice());
		standard.setText(shoppingcart.getGoodsStandard());
		// The count is read back from the text just set, so the plus and minus enablement matches
		// the shown number, e.g. 1 disables minus.
		count=Integer.parseInt(countEt.getText().toString());
		changeEnabledAndImage(reductionImg, addImg, count);
		//下边给checkBox设置状态
		if(isEdit){	//编辑状态
			checkBox.setChecked(editArray.get(position)); //设置当前的checkbox状态
			getPriceListener.getIsAllSelector(getSelector(editArray));
		}else{		//非编辑状态
			checkBox.setChecked(array.get(position));//设置当前的checkbox状态
			getPriceListener.getIsAllSelector(getSelector(array));	//判断是否全选
			getPriceListener.getPrice(getAllPrice());	//更新页面的总金额
		}
		// setIsEdit replaces editArray with an empty map, so after leaving edit mode this check
		// finds nothing set.
		if(editArray.get(position)){
			checkBox.setChecked(editArray.get(position));	//判断当前item是否选中
		}
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// In checkout mode the loop matches only i == position, so it tests whether
					// this row is already true in array; if so, the row is cleared whatever the
					// checkbox shows, the total and select-all flag are reported, and the method
					// returns early. Otherwise the checkbox's new state is stored. Example: row 2
					// selected, click clears array[2] and the total drops by row 2's price times
					// its count.
					if(isEdit){
						//进入编辑状态把当前的状态存入到编辑状态集合中 
						editArray.put(position, checkBox.isChecked());
						//判断是否全选
						getPriceListener.getIsAllSelector(getSelector(editArray));
					}else{
						//进入非编辑的结算状态
						if(array.size()!=0){
							//循环遍历,判断array中是否存在已选中的产品
							for(int i=0;i<datas.size();i++){
								//如果存在   已选中并且当前点击为已选中的
								if(array.get(i)&&position==i){
									//将其删除   重置状态集合
									array.put(position, false);
									//重新计算并更新金额数量
									getPriceListener.getPrice(getAllPrice());	//更新页面的总金额
									getPriceListener.getIsAllSelector(getSelector(array));	//判断是否全选
									//只要有一个 就返回
									return;
								}
							}
							//状态集合中无状态
							array.put(position, checkBox.isChecked());	//更新集合中的状态
						}else{
							//状态集合中无状态
							array.put(position, checkBox.isChecked());	//更新集合中的状态
						}
						getPriceListener.getIsAllSelector(getSelector(array));	//判断是否全选
					}
					//更新页面的金额
					getPriceListener.getPrice(getCalculatePrice(position));
			}
		});
		//数量edittext的监听
		countEt.addTextChangedListener(new EditTextChange(addImg, reductionImg));
		countEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				useDialog(position);
			}
		});
		// Each listener captures this row's EditText and position at bind time, so a later click
		// updates that row even after the countEt field has moved on to another row.
		reductionImg.setOnClickListener(new ImagClickListener(countEt, REDUCTION, holder.getPosition()));
		addImg.setOnClickListener(new ImagClickListener(countEt, ADD, holder.getPosition()));
	}
	
	/**
	 * Minus is disabled with its grey image at 1 or below, plus at 200 or above; e.g. a count of
	 * 200 leaves minus enabled and plus disabled, and 1 does the reverse.
	 */
	public void changeEnabledAndImage(ImageView reductionImg,ImageView addImg,int count){
		if(count<=1){
			reductionImg.setEnabled(false);
			reductionImg.setImageResource(R.drawable.reduction_count_false);
		}else{
			reductionImg.setEnabled(true);
			reductionImg.setImageResource(R.drawable.reducation_seletor);
		}
		if(count>=200){
			addImg.setEnabled(false);
			addImg.setImageResource(R.drawable.add_buy_count_false);
		}else{
			addImg.setEnabled(true);
			addImg.setImageResource(R.drawable.add_seletor);
		}
	}
	/**
	 * 编辑状态下的删除集合数据和状态
	 */
	public List<Integer> deleteGoods(){//记录当前删除的集合项
		// Collects the ids of rows true in editArray, in datas order, and clears those positions
		// in both maps; datas itself is not changed here. The select-all report that follows is
		// false in every case, because each true entry was just cleared or datas is empty.
		List<ShoppingCartEntity> list=new ArrayList<ShoppingCartEntity>();
		List<Integer> goodsids=new ArrayList<Integer>();
		//遍历状态集合判断用户是否选择了当前的项
		for(int i=0;i<datas.size();i++){
			//如果状态集合中有true  那么就说明选中了当前项
			if(editArray.get(i)){
				list.add(datas.get(i));  //保存当前集合删除项
				//设置当前项的状态false
				editArray.put(i, false);	//编辑状态管理集合设置当前项的状态false
				array.put(i, false);	//非编辑状态管理集合设置当前项的状态false
			}
		}
		//遍历改变true的集合项  
		for(int j=0;j<list.size();j++){
			ShoppingCartEntity deleteGoods = list.get(j);
			goodsids.add(deleteGoods.getGoodsId());
		}
		//判断时候将全选CheackBox改为false
		getPriceListener.getIsAllSelector(getSelector(editArray));	
		return goodsids;
	}

	/**
	 * 设置当前是否为编辑状态
	 */
	public void setIsEdit(boolean isEdit){
		//状态重新初始化
		editArray=new SparseBooleanArray();
		// editArray was just replaced, so edit-mode picks never survive a mode switch while array
		// keeps the checkout picks; entering edit mode therefore reports select-all as false.
		this.isEdit=isEdit;
		//进入编辑页面是否全部选中   从编辑变为进入结算页面后，设置全选CheckBox的状态
		if(isEdit){
			getPriceListener.getIsAllSelector(getSelector(editArray));	
		}else{
			getPriceListener.getIsAllSelector(getSelector(array));	
		}
	}
	/**
	 * 点击了全选/返回全选的总金额
	 * @param flag  当前是全选状态还是返回全选状态
	 */
	public double selectorAll(boolean flag){
		//循环遍历所有的集合项
		for(int i=0;i<datas.size();i++){
			//如果当前是编辑状态下   
			if(isEdit){
				// The listener is called once per row with a partly filled map, so only the last
				// call, after every position is set, carries the final state.
				editArray.put(i, flag);
				getPriceListener.getIsAllSelector(getSelector(editArray));
			}else{
				array.put(i, flag);
				getPriceListener.getIsAllSelector(getSelector(array));
			}
		}
		notifyDataSetChanged();
		// getAllPrice sums array only, so in edit mode this returns the checkout total, not
		// anything from editArray.
		return getAllPrice();
	}

	/**
	 * 计算总价格
	 * @return 集合中选中的项的总价格
	 */
	private double getAllPrice(){   //判断点击了全选/返回全选的总金额
		 // Sums price times quantity for each row true in array, rounding each line to cents
		 // before adding: price "12.5" and quantity 3 give Math.round(3750.0)/100.0 = 37.5. The
		 // running sum is not rounded again, and Double.valueOf throws NumberFormatException on a
		 // price that isn't a number.
		 double price = 0;
		if(datas.size()!=0){
			for(int i=0;i<datas.size();i++){
				if(array.get(i)){
					ShoppingCartEntity shoppingcartD=datas.get(i);
					double prices=Double.valueOf(shoppingcartD.getGoodsPrice());
					int count=shoppingcartD.getGoodsNumber();
					double countprices=Math.round(100.0*prices*count)/100.0; //多个商品时的计算
					price+=countprices;
				}
			}
		}
		return price;
	}
	/**
	 * 集合中判断选中的项目，选中则计算价格
	 * @param position  //当前位置
	 * @return double  集合中选中的项的总价格
	 */
	private double getCalculatePrice(int position) {
		// position is not used; the result is the full checkout total.
		return getAllPrice();
	}
	/***
	 * 遍历控制全选CheckBox的状态
	 * @param list 对应的集合
	 * @return 全选状态
	 */
	private boolean getSelector(SparseBooleanArray list){
		// True only when datas is non-empty and every index from 0 to size-1 is true in the map;
		// unwritten keys count as false, so an empty cart gives false.
		boolean flag = false;
		if(datas.size()!=0){
			//集合数据
			for(int i=0;i<datas.size();i++){
				if(!list.get(i)){
					return flag;
				}
			}
			flag=true;
		}
		return flag;
	}
	/**
	 * Must be called before the list is shown, because convert and the other methods call this
	 * listener without a null check.
	 */
	public void setGetPriceListener(GetPriceListener getPriceListener) {
		this.getPriceListener = getPriceListener;
	}

	public List<ShoppingCartEntity> settlement() {
		//跳转结算界面时  需要传递被选中的商品信息
		List<ShoppingCartEntity> list=new ArrayList<ShoppingCartEntity>();//获取到的对象集合
		//遍历非编辑状态的集合   如果集合中有true的话说明当前位置被选中
		for(int i=0;i<datas.size();i++){
			// Picks come from the checkout map only, in datas order; edit-mode selections are
			// ignored.
			if(array.get(i)){
				list.add(datas.get(i));
			}
		}
		return list;
	}

	/**
	 * 弹出对话框
	 * @param position 当前项的位置
	 */
	private void useDialog(final int position) {
		// Each call builds a fresh dialog and overwrites the shared dialog fields, which the
		// button listeners below read.
		ViewGroup rootView=(ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_shopping_car_price, null);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog = new Dialog(context);
		dialogOK = (Button) rootView.findViewById(R.id.activity_shopping_cart_dialog_ok);
		dialogCancel = (Button) rootView.findViewById(R.id.activity_shopping_cart_dialog_cancel);
		dialogAdd = (ImageView) rootView.findViewById(R.id.activity_shopping_cart_dialog_add);
		dialogReducation = (ImageView) rootView.findViewById(R.id.activity_shopping_cart_dialog_reducation);
		dialogText = (EditText) rootView.findViewById(R.id.activity_shopping_cart_dialog_text);

		dialogText.setFocusable(true); // 开启输入框可编辑功能
		dialogText.requestFocus();
		dialogText.setCursorVisible(true);
		dialogText.setText(String.valueOf(datas.get(position).getGoodsNumber())); // 设置默认值
		dialogText.setSelection(dialogText.getText().length());
		// Gives the dialog the same limits as a row while the user types: plus disables at 200,
		// minus at 1.
		dialogText.addTextChangedListener(new EditTextChange(dialogAdd, dialogReducation));

		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialogText.setFocusable(false); // 关闭输入框可编辑功能
					dialogText.setCursorVisible(false);
					dialog.dismiss(); // 取消
				}
			}
		});
		dialogOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShoppingCartEntity shoppingcart=datas.get(position);
				String text=dialogText.getText().toString().trim();
				// Empty text does nothing. 0 becomes 1 and anything above 200 becomes 200, each
				// with a toast, and the dialog stays open for another OK. Any other value closes
				// the dialog and goes to the server. Integer.parseInt throws on text that isn't a
				// number.
				if(!TextUtils.isEmpty(text)){
					int c=Integer.parseInt(text);
					if(c==0){
						dialogText.setText("1");
						ToastUtil.show(context,"输入的商品数量最少为1哦！");
					}else if(c>200){
						dialogText.setText("200");
						ToastUtil.show(context,"库存紧张，最多只能买200件哦！");
					}else{
						//网络请求
						setDialog();  //网络加载dialog
						dialogText.setFocusable(false); 
						dialogText.setCursorVisible(false);
						dialog.dismiss();
						// setDialog above has to run first, because both request callbacks dismiss
						// mLoadingDialog.
						onSetShoppingCounts(shoppingcart.getGoodsId(), c, shoppingcart,position);
					}
				}
			}
		});
		dialogAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String old=dialogText.getText().toString().trim();
				if (!TextUtils.isEmpty(old)) {
						// No upper check here; the watcher disables this button once the text
						// reaches 200.
						dialogText.setText(String.valueOf(Integer.parseInt(old)+1));
				} 
			}
		}); // 添加按钮
		dialogReducation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String old=dialogText.getText().toString().trim();
				if(!TextUtils.isEmpty(old)){
					// Stops at 1, so minus never produces 0.
					if (Integer.parseInt(old)>=2) {
						dialogText.setText(String.valueOf(Integer.parseInt(old)-1));
					} 
				}
			}
		}); // 减少按钮
		// 调整dialog背景大小
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Sizes are in pixels and take effect through onWindowAttributesChanged once the content
		// is set.
		params.width = 600;
		params.height = 400;
		// A window feature must be requested before setContentView, so this order is required.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(rootView);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.onWindowAttributesChanged(params);
		dialog.show();
	}
	
	/**
	 * 手动输入修改网络请求
	 * @param goodsId 商品id
	 * @param c 购物车的商品数量
	 * @param shoppingcart 包含所有商品信息
	 * @param position 当前点击项的位置
	 */
	public void onSetShoppingCounts(final int goodsId,final int c, final ShoppingCartEntity shoppingcart,final int position) {
		// Sends goodsId then the new quantity as the update request. On success, with the login
		// check passed and a success value of "true", the entity's quantity is set, the list
		// refreshes and the total is reported. In checkout mode the row is also marked selected,
		// but the select-all flag is reported just before that mark.
		List<String> listArray=new ArrayList<String>();
		listArray.add(String.valueOf(goodsId));
		listArray.add(String.valueOf(c));
		final String json = JointJson.getJson(listArray, "13", "model.ehealth.service.shoppingcart.info.update_goods_count");
		Log.i("json", json);
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(context){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				// Dismissed before parsing, so the loading dialog closes whatever the response
				// holds.
				mLoadingDialog.dismiss();
				String s = responseInfo.result;
				boolean login = LoginLogic.isLogin(s, IpConfig.URL, json, this, context);
				// Any exception while parsing or applying the response is caught and printed, and
				// steps already done stay in place.
				try {
					if (login) {
						ShoppingCountEntity shoppingCount = GsonUtil.getEntity(s, ShoppingCountEntity.class);
						ShoppingCountResult shoppingCountResult = shoppingCount.getResult();
						if (shoppingCountResult.getSuccess().equals("true")) {
							shoppingcart.setGoodsNumber(c);
							if(isEdit){
								getPriceListener.getIsAllSelector(getSelector(editArray));
								notifyDataSetChanged();
							}else{
								getPriceListener.getIsAllSelector(getSelector(array));
								array.put(position, true);
								notifyDataSetChanged();
							}
							//更新页面的金额
							getPriceListener.getPrice(getCalculatePrice(position));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				// A failed request only closes the loading dialog; the entity and views keep the
				// old quantity.
				mLoadingDialog.dismiss();
			}
		});
		
	}


	/**
	 * 点击图片时请求网络自加或自减
	 */
	class ImagClickListener implements View.OnClickListener {
		/**
		 * Row EditText, ADD or REDUCTION, and row position, all fixed when the row was bound.
		 */
		private EditText et;
		private int type;
		private int position;
		
		public ImagClickListener(EditText et, int type, int position) {
			super();
			this.et = et;
			this.type = type;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Sends the current quantity plus or minus one, e.g. 5 becomes 6 on ADD; the 1 and 200
			// limits come only from the disabled images. In checkout mode the row is selected and
			// the list refreshed at once, before the server answers.
			final ShoppingCartEntity shoppingcart=datas.get(position);
			setDialog();
			int count = 0;
			switch (type) {
			case ADD:
				count=shoppingcart.getGoodsNumber()+1;
				onSetShoppingCounts(shoppingcart.getGoodsId(), count, shoppingcart);
				break;
			case REDUCTION:
				count=shoppingcart.getGoodsNumber()-1;
				onSetShoppingCounts(shoppingcart.getGoodsId(), count, shoppingcart);
				break;
			}
			if (!isEdit) {
				array.put(position, true);
				notifyDataSetChanged();
			}
		}
		

		/**
		 * Unlike the outer method, it writes the new number into the row's EditText, whose watcher
		 * then updates the plus and minus images, and it leaves the selection alone.
		 */
		public void onSetShoppingCounts(final int goodsId,final int count, final ShoppingCartEntity shoppingcart) {
			List<String> listArray=new ArrayList<String>();
			listArray.add(String.valueOf(goodsId));
			listArray.add(String.valueOf(count));
			final String json = JointJson.getJson(listArray, "13", "model.ehealth.service.shoppingcart.info.update_goods_count");
			Log.i("json", json);
			GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(context){
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					mLoadingDialog.dismiss();
					String s = responseInfo.result;
					boolean login = LoginLogic.isLogin(s, IpConfig.URL, json, this, context);
					try {
						if (login) {
							ShoppingCountEntity shoppingCount = GsonUtil.getEntity(s, ShoppingCountEntity.class);
							ShoppingCountResult shoppingCountResult = shoppingCount.getResult();
							if (shoppingCountResult.getSuccess().equals("true")) {
								shoppingcart.setGoodsNumber(count);
								et.setText(String.valueOf(count));
								if(isEdit){
									getPriceListener.getIsAllSelector(getSelector(editArray));
								}else{
									getPriceListener.getIsAllSelector(getSelector(array));
								}
								//更新页面的金额
								getPriceListener.getPrice(getCalculatePrice(position));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					super.onFailure(error, msg);
					mLoadingDialog.dismiss();
				}
			});
			
		}
	}
	
	/**
	 * 用于计算弹出框edittext中输入的值 ,和edittext的监听  算判断库存和数量
	 */
	class EditTextChange implements TextWatcher {
		/**
		 * Images whose enabled state follows the watched text, either a row's or the dialog's,
		 * depending on which one created the watcher.
		 */
		private ImageView addImg;
		private ImageView reductionImg;

		public EditTextChange(ImageView addImg, ImageView reductionImg) {
			super();
			this.addImg = addImg;
			this.reductionImg = reductionImg;
		}

		@Override
		public void onTextChanged(CharSequence charSecquence, int start,
				int before, int count) {
			// Empty text, e.g. while the dialog field is cleared, leaves the buttons as they were;
			// Integer.valueOf throws on text that isn't a number.
			if (!TextUtils.isEmpty(charSecquence)) {
				int typedCount=Integer.valueOf(charSecquence.toString().trim());
				changeEnabledAndImage(reductionImg, addImg, typedCount);
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence charSecquence, int start,
				int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
	}
	
	//更新价格接口
	public interface GetPriceListener {
		/**
		 * Receives the checkout total computed by getAllPrice.
		 */
		public void getPrice(double price);
		/**
		 * True when every row is set in the map of the current mode.
		 */
		public void getIsAllSelector(boolean isAllSelector);
	}

	/**
	 * Dialog views are fields because useDialog's click listeners reach them; each useDialog call
	 * replaces them.
	 */
	private Dialog dialog;  // 编辑价格弹出框

	private EditText dialogText;

	private Button dialogOK; // 弹出框按钮

	private Button dialogCancel;

	private ImageView dialogAdd;

	private ImageView dialogReducation;
	/**
	 * 网络加载对话框
	 */
	private void setDialog() {
		/* 正在加载的进度提示 */
		mLoadingDialog = new LoadingDialog(context);
		// Creates and shows a new loading dialog, replacing the reference in mLoadingDialog;
		// request callbacks dismiss whichever dialog the field holds when they run.
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}
}
