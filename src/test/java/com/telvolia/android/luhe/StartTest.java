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
import android.os.Looper;
import android.widget.RadioGroup;

import com.telvolia.android.luhe.activity.index.GuideActivity;
import com.telvolia.android.luhe.activity.index.HomePageActivity;
import com.telvolia.android.luhe.activity.persion.StartActivity;
import com.telvolia.android.luhe.fragment.index.ServiceFragment;
import com.telvolia.android.luhe.fragment.persion.PersonalCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends LuheTestBase {

	private Intent splash() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(start.isFinishing());
		return nextStarted();
	}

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

	private static boolean visible(HomePageActivity home, Class<?> cls) {
		for (Fragment f : home.getFragmentManager().getFragments())
			if (cls.isInstance(f) && !f.isHidden()) return true;
		return false;
	}
}
