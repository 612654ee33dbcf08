package com.telvolia.android.luhe;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvolia.android.luhe.activity.persion.LoginActivity;
import com.telvolia.android.luhe.config.IpConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.User;

/**
 * Plays the host's part for the tests: one back-end stand-in for the whole JVM (outside Robolectric's
 * sandbox), the app (back end and both web hosts) pointed at it through IpConfig's system properties, and the background-data setting
 * that a device answers true.
 */
@RunWith(LuheTestBase.Runner.class)
public abstract class LuheTestBase {
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
			startServer(); // before any application starts, so that IpConfig reads this machine's address
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("backend").build();
		}
	}

	protected static final BackendServer server = startServer();

	static synchronized BackendServer startServer() {
		Object running = System.getProperties().get("luhe.server");
		if (running instanceof BackendServer) return (BackendServer) running;
		try {
			BackendServer s = BackendServer.start(0);
			System.getProperties().put("luhe.server", s);
			for (String host : new String[] { "luhe", "luhe.web", "luhe.service" }) {
				System.setProperty(host + ".host", "127.0.0.1");
				System.setProperty(host + ".port", String.valueOf(s.port()));
			}
			return s;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	protected final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void hostSettings() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
		ShadowToast.reset();
	}

	/** Runs r with the app's server address set to url (one where nothing listens, or a page), then points it back. */
	protected static void withServerAt(String url, Runnable r) {
		String kept = IpConfig.URL;
		IpConfig.URL = url;
		try {
			r.run();
		} finally {
			IpConfig.URL = kept;
		}
	}

	/** Idles the main looper, where the replies arrive, until cond holds (10 s at most). */
	protected void waitFor(BooleanSupplier cond) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			sleep(20);
		}
		fail("condition not met in time");
	}

	/** Idles the main looper for about 0.8 s of replies. */
	protected void pump() {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		pump();
		return activity;
	}

	/** Logs in through LoginActivity as a user does, and waits until the app has saved the user. */
	protected void logIn(String phone, String password) {
		waitFor(() -> !MyApplication.spBiz.getToken().isEmpty());
		LoginActivity login = launch(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.edit)).setText(phone);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> phone.equals(MyApplication.spBiz.getUserMessage().getUsername()));
	}

	/** A fresh account (the stand-in keeps its state for the whole run), logged in through LoginActivity. */
	protected User newUserLoggedIn() {
		String phone;
		int n = server.usersByPhone.size();
		while (server.usersByPhone.containsKey(phone = String.valueOf(13700000000L + n))) n++;
		User user = server.addUser(phone, BackendServer.md5("123456"));
		logIn(phone, "123456");
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the login's way home
		return user;
	}

	/** The next started activity of this class, skipping others (e.g. the home screen a login opens). */
	protected Intent started(Class<?> cls) {
		for (Intent i; (i = nextStarted()) != null;)
			if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
		throw new AssertionError(cls.getSimpleName() + " not started");
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Sends a request body to the stand-in as the app does (for fixtures), and returns the reply. */
	protected static String post(String json) throws IOException {
		HttpURLConnection h = (HttpURLConnection) new URL(server.url("appdb")).openConnection();
		h.setDoOutput(true);
		h.getOutputStream().write(json.getBytes(StandardCharsets.ISO_8859_1));
		return new String(h.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** A page or file as the stand-in serves it, as text. */
	protected static String fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	protected Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
