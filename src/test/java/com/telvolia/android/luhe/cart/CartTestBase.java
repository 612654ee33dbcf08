package com.telvolia.android.luhe.cart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telvolia.android.luhe.LuheTestBase;
import com.telvolia.android.luhe.entity.GoodsIdCountEntity;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.StoreMethods;
import backend.User;

/** A fresh logged-in user per test (its own cart and orders on the shared stand-in), and list helpers. */
public abstract class CartTestBase extends LuheTestBase {
	protected User user;

	protected void newUser() {
		user = newUserLoggedIn();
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

	/** Places a direct-buy order as the logged-in app would send it (a fixture, not a screen). */
	protected String order(int goodsId, int count) throws IOException {
		GoodsIdCountEntity g = new GoodsIdCountEntity();
		g.setGoodsId(goodsId);
		g.setCount(count);
		return post(JointJson.getJointOrderJson(Arrays.asList(user.phone, "false", JointJson.gbEncoding("通州区新华南路")),
				Collections.singletonList(g), "1", "model.ehealth.service.order.create_order"));
	}

}
