/*
 * Runs one full start the way a launcher would. It resolves the launch activity from the manifest,
 * lets the splash's two seconds pass, follows the guide's skip if the guide opened, then reads the
 * home screen. It asserts nothing: it prints the route taken, the two tab labels, the category
 * names and the banner count.
 */
package com.telvolia.android.luhe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvolia.android.luhe.activity.index.GuideActivity;
import com.telvolia.android.luhe.activity.index.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The host's part of a start (README's start command): the back-end stand-in on this machine, the launcher
 * intent, the 2 s splash, the first-start guide's skip, then what the home screen shows.
 */
public class LuheLauncher extends LuheTestBase {
	@Test
	public void start() throws ClassNotFoundException {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity is built from the class named in the intent, so the run follows whichever
		// activity the manifest marks as the launcher.
		Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
				launcher).setup();
		// Robolectric's main looper does not advance by itself, so the splash's delayed start
		// fires only once two seconds are idled here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = nextStarted();
		System.out.println("splash -> " + next.getComponent().getShortClassName());
		// The guide appears only on a first start; otherwise the splash goes straight to the home
		// screen.
		if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
			launch(GuideActivity.class, next).findViewById(R.id.iv_guide_jump).performClick();
			next = nextStarted();
			System.out.println("guide skip -> " + next.getComponent().getShortClassName());
		}
		HomePageActivity home = launch(HomePageActivity.class, next);
		RadioGroup dots = home.findViewById(R.id.ll);
		waitFor(() -> dots.getChildCount() > 0);
		System.out.println("tabs: " + ((TextView) home.findViewById(R.id.tv_home_page_luhe)).getText() + " | "
				+ ((TextView) home.findViewById(R.id.tv_home_page_person)).getText());
		GridView grid = home.findViewById(R.id.fragment_cotogroy);
		StringBuilder names = new StringBuilder("grid:");
		// Each grid cell is built fresh from the adapter, with no view to reuse, only to read its
		// name label.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.append(' ').append(((TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(R.id.tv_classify_name)).getText());
		System.out.println(names);
		System.out.println("banners: " + dots.getChildCount());
	}
}
