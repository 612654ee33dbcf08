/*
 * Checks the order history screens for orders placed through CartTestBase.order(). These cover
 * pages of five newest first, order details, the link from a goods row to its goods page, and one
 * user's orders staying hidden from another. Orders are created on the server directly, not
 * through the order screens, so each test starts with known data.
 */
package com.telvolia.android.luhe.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.GoodsDetailsActivity;
import com.telvolia.android.luhe.activity.persion.OrderDetailsActivity;
import com.telvolia.android.luhe.activity.persion.OrderRecordActivity;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class OrderRecordTest extends CartTestBase {

	/**
	 * Counts 0 while no adapter is set, so a waitFor can poll before the first load.
	 */
	private int shown(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	@Test
	public void ordersNewestFirstAPageAtATime_aRowOpensItsDetail_aGoodsRowOpensTheGoods() throws Exception {
		newUser();
		// Orders goods i with count i for i = 1..6. The first page holds five, newest first, so
		// row 0 is goods 6: 6 × ¥6.50 = ¥39.00. The pull-up adds the oldest, goods 1 × 1 = ¥19.80.
		for (int i = 1; i <= 6; i++) order(i, i);
		OrderRecordActivity r = launch(OrderRecordActivity.class, null);
		ListView lv = r.findViewById(R.id.lv_order_record);
		waitFor(() -> shown(lv) == 5);
		assertEquals("￥39.00", text(row(lv, 0), R.id.tv_price_parent)); // the newest: ¥6.50 x6
		r.onPullUpToRefresh(null);
		waitFor(() -> shown(lv) == 6);
		assertEquals("￥19.80", text(row(lv, 5), R.id.tv_price_parent)); // the first: ¥19.80 x1

		// The number shown on row 0 is used to check that the detail screen loaded that same
		// order.
		String number = text(row(lv, 0), R.id.tv_order_number_parent);
		lv.performItemClick(row(lv, 0), 0, 0);
		OrderDetailsActivity d = launch(OrderDetailsActivity.class, nextStarted());
		waitFor(() -> number.equals(text(d, R.id.tv_order_detail_number)));
		assertEquals("健康商城", text(d, R.id.tv_business_name));
		assertEquals(user.phone, text(d, R.id.tv_phone_number));
		assertEquals("通州区新华南路", text(d, R.id.tv_delivery_address));
		assertEquals("￥39.00", text(d, R.id.tv_goods_amount));
		ListView goods = d.findViewById(R.id.lv_goods);
		assertEquals("医用棉签", text(row(goods, 0), R.id.tv_goods_name_order));
		assertEquals("X6", text(row(goods, 0), R.id.tv_goods_count));

		goods.performItemClick(row(goods, 0), 0, 0);
		Intent it = nextStarted();
		assertEquals(GoodsDetailsActivity.class.getName(), it.getComponent().getClassName());
		// Tapping the order's goods row opens the goods screen with goodsId 6, the goods in that
		// order.
		assertEquals(6, it.getIntExtra("goodsId", -1));
	}

	@Test
	public void anotherUsersOrderIsNotShown() throws Exception {
		newUser();
		order(3, 1);
		// Reads the order's number from the server's reply as result.orderList[0].orderNumber
		// while the first user is still logged in.
		String number = JsonParser.parseString(post(JointJson.getJson(Collections.singletonList("0"), "13",
				"model.ehealth.service.order.get_user_orders"))).getAsJsonObject().getAsJsonObject("result")
				.getAsJsonArray("orderList").get(0).getAsJsonObject().get("orderNumber").getAsString();

		newUser();
		OrderRecordActivity r = launch(OrderRecordActivity.class, null);
		// The loading dialog must close first; otherwise a null adapter could just mean nothing
		// has loaded yet.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(((ListView) r.findViewById(R.id.lv_order_record)).getAdapter());
		OrderDetailsActivity d = launch(OrderDetailsActivity.class, new Intent().putExtra("orderId", number));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Asking for the first user's order by its number leaves the detail fields empty for the
		// second user.
		assertEquals("", text(d, R.id.tv_order_detail_number));
		assertEquals("", text(d, R.id.tv_delivery_address));
	}
}
