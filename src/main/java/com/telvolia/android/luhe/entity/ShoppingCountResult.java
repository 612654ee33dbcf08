package com.telvolia.android.luhe.entity;

/** 修改购物车商品数量返回的result值 */
public class ShoppingCountResult extends BaseOutPutResult.BaseOutPut {
}
