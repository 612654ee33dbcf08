package com.telvolia.android.luhe.entity;

/** 删除购物车商品返回的result值 */
public class ShoppingDeleteResult extends BaseOutPutResult.BaseOutPut {
}
