package com.telvolia.android.luhe.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.LuheTestBase;
import com.telvolia.android.luhe.entity.GoodsIdCountEntity;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.BackendServer;
import backend.StoreMethods;
import backend.User;

/** A fresh logged-in user per test (its own cart and orders on the shared stand-in), and list helpers. */
public abstract class CartTestBase extends LuheTestBase {
	protected User user;

	protected void newUser() {
		String phone;
		int n = 0;
		do phone = String.format("1390000%04d", n++); while (server.usersByPhone.containsKey(phone));
		user = server.addUser(phone, BackendServer.md5("123456"));
		logIn(phone, "123456");
		while (nextStarted() != null) ;
	}

	/** The user's cart on the stand-in: goodsId to count. */
	protected Map<Integer, Integer> cart() {
		return server.area(StoreMethods.class).cart(user.uid);
	}

	/** The row at adapter position pos, after a frame in which the list lays itself out. */
	protected static View row(ListView lv, int pos) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return lv.getChildAt(lv.getHeaderViewsCount() + pos - lv.getFirstVisiblePosition());
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Places a direct-buy order as the logged-in app would send it (a fixture, not a screen). */
	protected String order(int goodsId, int count) throws IOException {
		GoodsIdCountEntity g = new GoodsIdCountEntity();
		g.setGoodsId(goodsId);
		g.setCount(count);
		return post(JointJson.getJointOrderJson(Arrays.asList(user.phone, "false", JointJson.gbEncoding("通州区新华南路")),
				Collections.singletonList(g), "1", "model.ehealth.service.order.create_order"));
	}

	protected static String post(String json) throws IOException {
		HttpURLConnection h = (HttpURLConnection) new URL(server.url("appdb")).openConnection();
		h.setDoOutput(true);
		h.getOutputStream().write(json.getBytes(StandardCharsets.ISO_8859_1));
		return new String(h.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
