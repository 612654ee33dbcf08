package com.telvolia.android.luhe.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类. A support FragmentActivity, so GuideActivity can host support fragments.
 */
public class BaseActivity extends FragmentActivity {
}
