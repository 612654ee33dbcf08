package com.telvolia.android.luhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvolia.android.luhe.activity.index.GuideActivity;
import com.telvolia.android.luhe.activity.index.HomePageActivity;
import com.telvolia.android.luhe.activity.persion.StartActivity;
import com.telvolia.android.luhe.fragment.index.ServiceFragment;
import com.telvolia.android.luhe.fragment.persion.PersonalCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.InfoMethods;

public class StartTest extends LuheTestBase {

	/**
	 * Starts the splash, idles two seconds of looper time and returns the activity the splash then
	 * started. By that point the splash must already be finishing itself.
	 */
	private Intent splash() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(start.isFinishing());
		return nextStarted();
	}

	/**
	 * The first splash must open the guide, and the guide's skip must open home and close the
	 * guide. A second splash in the same test must go straight home, so which screen the splash
	 * picks depends on what the first start did.
	 */
	@Test
	public void firstStartShowsTheGuideWhoseSkipLeadsHome_secondStartGoesHome() {
		Intent guide = splash();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		GuideActivity g = launch(GuideActivity.class, guide);
		g.findViewById(R.id.iv_guide_jump).performClick();
		assertEquals(HomePageActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(g.isFinishing());

		assertEquals(HomePageActivity.class.getName(), splash().getComponent().getClassName());
	}

	/**
	 * A back press, followed by destroy before the two seconds pass, must cancel the pending
	 * hand-off. Idling past that time must then find no started activity.
	 */
	@Test
	public void backOnTheSplashOpensNothingLater() {
		ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
		c.get().onBackPressed();
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(nextStarted());
	}

	@Test
	public void startLogsInAsTouristAndAStaleTokenIsRenewed() {
		SharedPreferences sp = app.getSharedPreferences("userSp", Context.MODE_PRIVATE);
		waitFor(() -> !sp.getString("token", "").isEmpty());
		assertEquals(server.usersByPhone.get("tourist").uid, sp.getString("id", ""));
		String first = sp.getString("token", "");

		sp.edit().putString("token", "stale").commit();
		MyApplication.instance.login();
		// Both checks are needed: the token must have moved off "stale", and it must not be blank.
		waitFor(() -> !sp.getString("token", "stale").equals("stale") && !sp.getString("token", "").isEmpty());
		assertNotEquals(first, sp.getString("token", ""));
	}

	@Test
	public void homeShowsTheBannersAndSwitchesTabs() {
		HomePageActivity home = launch(HomePageActivity.class, null);
		RadioGroup dots = home.findViewById(R.id.ll);
		waitFor(() -> dots.getChildCount() > 0);
		assertEquals(server.area(backend.InfoMethods.class).banners.size(), dots.getChildCount());
		assertTrue(visible(home, ServiceFragment.class));

		home.findViewById(R.id.ll_home_page_person).performClick();
		pump();
		assertTrue(visible(home, PersonalCenterFragment.class));
		assertFalse(visible(home, ServiceFragment.class));
		home.findViewById(R.id.ll_home_page_luhe).performClick();
		pump();
		assertTrue(visible(home, ServiceFragment.class));
		assertFalse(visible(home, PersonalCenterFragment.class));
	}

	/**
	 * Calling onLowMemory twice must not throw. Afterwards, no receiver for connectivity changes
	 * may remain registered.
	 */
	@Test
	public void lowMemoryMayComeTwice() {
		MyApplication.instance.onLowMemory();
		MyApplication.instance.onLowMemory();
		assertTrue(shadowOf(MyApplication.instance).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
	}

	/**
	 * Detaching the first fragment must clear message 0 from its handler, the message that drives
	 * the banner carousel. Attaching it again must post that message anew. After the view is
	 * rebuilt, the grid must still hold 8 tiles, so no tile is listed twice.
	 */
	@Test
	public void homeTabMadeAgainListsEachTileOnceAndEndsTheOldCarousel() {
		HomePageActivity home = launch(HomePageActivity.class, null);
		Fragment tab = home.getFragmentManager().getFragments().get(0);
		Handler carousel = ReflectionHelpers.getField(tab, "handler");
		home.getFragmentManager().beginTransaction().detach(tab).commitNow();
		assertFalse(carousel.hasMessages(0));
		home.getFragmentManager().beginTransaction().attach(tab).commitNow();
		assertTrue(carousel.hasMessages(0));
		assertEquals(8, ((AdapterView<?>) home.findViewById(R.id.fragment_cotogroy)).getAdapter().getCount());
	}

	@Test
	public void aRefreshWithNoBannersKeepsTheShownOnesTurning() {
		HomePageActivity home = launch(HomePageActivity.class, null);
		RadioGroup dots = home.findViewById(R.id.ll);
		waitFor(() -> dots.getChildCount() > 0);
		List<InfoMethods.Banner> banners = server.area(InfoMethods.class).banners, kept = new ArrayList<>(banners);
		banners.clear();
		try {
			((ServiceFragment) home.getFragmentManager().getFragments().get(0)).onRefresh(home.findViewById(R.id.scroll_view));
			// The latest dialog closing marks the refresh reply as handled.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			banners.addAll(kept);
		}
		ViewPager pager = home.findViewById(R.id.viewpager);
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		// Paging forward by one must check the second dot.
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
	}

	/**
	 * True when some added fragment of class cls is not hidden.
	 */
	private static boolean visible(HomePageActivity home, Class<?> cls) {
		for (Fragment f : home.getFragmentManager().getFragments())
			if (cls.isInstance(f) && !f.isHidden()) return true;
		return false;
	}
}
