/*
 * Custom title bar that inflates view_title into itself and holds its left button, title and right
 * button text views. Setters change their text, drawable or color and make the side buttons
 * visible; clicks on any of the three reach one registered listener as COMMON_TITLE_LEFT,
 * COMMON_TITLE_RIGHT or COMMON_TITLE_NAME.
 */
package com.telvolia.android.luhe.view.titleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.android.luhe.R;

public class TitleView extends LinearLayout implements View.OnClickListener{
	/** 左导航按钮 */
	public static final int COMMON_TITLE_LEFT = 0;
	/** 右导航按钮 */
	public static final int COMMON_TITLE_RIGHT = 1;
	/** 标题 */
	public static final int COMMON_TITLE_NAME = 2;
	/**
	 * Kept for inflating the layout and resolving color resources.
	 */
	private Context mContext;
	private TextView mLeftView;
	private TextView mTitleNameView;
	private TextView mRightView;
	/**
	 * Null until setTitleClickListener is called; clicks before then are dropped.
	 */
	private OnCommonTitleClickListener listener;

	public TitleView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		// Every constructor runs initView, so the three views exist before any setter is called.
		initView();
	}

	@SuppressLint("NewApi")
	public TitleView(Context context,AttributeSet attrs,int defStyleInt) {
		super(context,attrs,defStyleInt);
		mContext = context;
		initView();
	}

	public TitleView(Context context) {
		super(context);
		mContext = context;
		initView();

	}

	@SuppressLint("InflateParams")
	private void initView() {
		// Inflated without a parent, so the size comes from the params given to addView: full
		// width, with the px_to_dip_96 dimension as height.
		View titleView = LayoutInflater.from(mContext).inflate(
				R.layout.view_title, null);
		this.addView(titleView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.px_to_dip_96)));
		mLeftView = (TextView) titleView.findViewById(R.id.common_title_left_btn);
		mTitleNameView = (TextView) titleView.findViewById(R.id.common_title_name);
		mRightView = (TextView) titleView.findViewById(R.id.common_title_right_btn);
		// All three views share this listener; onClick tells them apart by id.
		mLeftView.setOnClickListener(this);
		mRightView.setOnClickListener(this);
		mTitleNameView.setOnClickListener(this);
	}

	/**
	 * 设置标题栏标题
	 * 
	 * @param resid
	 */
	public void setTitleName(int resid) {
		mTitleNameView.setText(resid);
	}

	/**
	 * 设置标题栏标题
	 * 
	 * @param text
	 */
	public void setTitleName(CharSequence text) {
		mTitleNameView.setText(text);
	}

	/**
	 * 设置标题栏左侧按钮为图片，资源id类型
	 * 
	 * @param resid
	 */
	public void setTitleLeftImage(int resid) {
		Drawable drawable = getResources().getDrawable(resid);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
		// is set first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		// Only the left slot is filled; passing null for the others clears any drawable there.
		mLeftView.setCompoundDrawables(drawable, null, null, null);
		// Visibility is set even if the view was hidden by the layout, so calling any left setter
		// reveals the button.
		mLeftView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏左侧按钮为图片，Drawable图片对象类型
	 * 
	 * @param drawable
	 */
	public void setTitleLeftImage(Drawable drawable) {
		// A null drawable leaves the current image unchanged but still makes the button visible.
		if(drawable!=null){
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			mLeftView.setCompoundDrawables(drawable, null, null, null);
		}
		mLeftView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏左侧按钮为文本
	 * 
	 * @param resid
	 */
	public void setTitleLeftText(int resid) {
		mLeftView.setText(resid);
		mLeftView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏左侧按钮为文本
	 * 
	 * @param text
	 */
	public void setTitleLeftText(CharSequence text) {
		mLeftView.setText(text);
		mLeftView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏右侧按钮为图片，资源id类型
	 * 
	 * @param resid
	 */
	public void setTitleRightImage(int resid) {
		Drawable drawable = getResources().getDrawable(resid);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		// The third slot places the image to the right of any text.
		mRightView.setCompoundDrawables(null, null, drawable, null);
		mRightView.setVisibility(View.VISIBLE);

	}

	/**
	 * 设置标题栏右侧按钮为图片，Drawable图片对象类型
	 * 
	 * @param drawable
	 */
	public void setTitleRightImage(Drawable drawable) {
		if(drawable!=null){
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			mRightView.setCompoundDrawables(null, null, drawable, null);
		}
		mRightView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏右侧按钮为文本
	 * 
	 * @param resid
	 */
	public void setTitleRightText(int resid) {
		mRightView.setText(resid);
		mRightView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏右侧按钮为文本
	 * 
	 * @param text
	 */
	public void setTitleRightText(CharSequence text) {
		mRightView.setText(text);
		mRightView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏右侧按钮为文本字体颜色
	 * 
	 * @param resid
	 */
	public void setTitleRightTextColor(int resid) {
		// resid must be a color resource id, not a color value; it is resolved through the
		// context's resources.
		mRightView.setTextColor(mContext.getResources().getColor(resid));
		mRightView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏左侧按钮为文本字体颜色
	 * 
	 * @param resid
	 */
	public void setTitleLeftTextColor(int resid) {
		mLeftView.setTextColor(mContext.getResources().getColor(resid));
		mLeftView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏的监听事件
	 * 
	 * @param l
	 */
	public void setTitleClickListener(OnCommonTitleClickListener l) {
		// Passing null turns off click forwarding.
		this.listener = l;
	}

	/**
	 * 标题栏按钮的监听事件接口
	 * 
	 */
	public interface OnCommonTitleClickListener {
		public void onCommonTitleClick(int type);
	}

	@Override
	public void onClick(View v) {
		// Views without one of the three ids fall through without calling the listener.
		switch (v.getId()) {
		case R.id.common_title_left_btn:
			if (listener != null) {
				listener.onCommonTitleClick(COMMON_TITLE_LEFT);
			}
			break;
		case R.id.common_title_right_btn:
			if (listener != null) {
				listener.onCommonTitleClick(COMMON_TITLE_RIGHT);
			}
			break;
		case R.id.common_title_name:
			if (listener != null) {
				listener.onCommonTitleClick(COMMON_TITLE_NAME);
			}
			break;
		}
	}
}
