/*
 * Abstract String callback that holds a Context, ignores failures and hands each success to the
 * parent's error-key check, leaving the rest of the response handling to subclasses.
 */
package com.telvolia.android.luhe.utils.httpUtils;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 自定义回调方法 对 返回结果进行统一分析 由于 必须 是 json格式  所以 此类只能做分析 不足部分 需子类实现
 * 
 */
public abstract class MyRequestCallBack extends ARequestCallBack<String>{

	private Context context;

	public MyRequestCallBack(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
	}
	
}
