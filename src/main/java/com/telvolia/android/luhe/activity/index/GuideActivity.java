/*
 * Shows the two guide pages in a swipeable pager: onCreate inflates activity_guide and gives its
 * vp_guide pager a FragmentPagerAdapter bound to the support fragment manager that BaseActivity
 * provides.
 */
package com.telvolia.android.luhe.activity.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.fragment.index.FragmentGuideOne;
import com.telvolia.android.luhe.fragment.index.FragmentGuideTwo;

/**
 * 引导页: two pages; each page itself starts the home page and finishes this screen.
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 gives FragmentGuideOne and position 1, the only other page that
				// getCount allows, gives FragmentGuideTwo; each call creates a new fragment
				// instance.
				return position == 0 ? new FragmentGuideOne() : new FragmentGuideTwo();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
	}
}
