/*
 * Drives the order-confirmation screen under Robolectric and checks each step against what the
 * test server stored. One path runs cart screen, settlement, AffirmOrderActivity, count, phone and
 * address edits, submit, then the order record and detail screens. The others are a direct buy
 * from the goods screen and a count broadcast from another package. Screens are chained by hand:
 * nextStarted() takes the intent the current screen started and launch() builds the next activity
 * from it, while address results are fed back with receiveResult. Each test calls newUser() first,
 * so it sees only its own cart and orders.
 */
package com.telvolia.android.luhe.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.AffirmOrderActivity;
import com.telvolia.android.luhe.activity.index.DeliveryAddressActivity;
import com.telvolia.android.luhe.activity.index.GoodsDetailsActivity;
import com.telvolia.android.luhe.activity.index.OrderSuccessActivity;
import com.telvolia.android.luhe.activity.index.ShoppingCartActivity;
import com.telvolia.android.luhe.activity.persion.OrderDetailsActivity;
import com.telvolia.android.luhe.activity.persion.OrderRecordActivity;
import com.telvolia.android.luhe.entity.ShoppingCartEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.OrderMethods;

public class AffirmOrderTest extends CartTestBase {

	/**
	 * Confirms the order, waits until the screen finishes itself, then expects
	 * OrderSuccessActivity next and exactly one stored order for the user. Because the count must
	 * be 1, this helper can only be used once per user in a test.
	 */
	private void submit(AffirmOrderActivity a) {
		click(a, R.id.tv_affirm_order);
		waitFor(a::isFinishing);
		assertEquals(OrderSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, server.area(OrderMethods.class).countFor(user.uid));
	}

	@Test
	public void orderFromTheCart_priceCountPhoneAddress_storedAndThoseLinesLeaveTheCart() {
		newUser();
		cart().put(14, 1);
		cart().put(2, 2);
		ShoppingCartActivity c = launch(ShoppingCartActivity.class, null);
		ListView lines = ((PullToRefreshListView) c.findViewById(R.id.lv_shopping_cart_activity_list)).getRefreshableView();
		// Rows load asynchronously, so the list layout must be visible before row() can find a
		// child to tick.
		waitFor(() -> c.findViewById(R.id.ll_shopping_cart_activity_shopping_list).getVisibility() == View.VISIBLE);
		row(lines, 1).findViewById(R.id.cb_selector_shopping_cart_activity_item).performClick();
		click(c, R.id.tv_immediate_settlement_shopping_cart_activity);
		AffirmOrderActivity a = launch(AffirmOrderActivity.class, nextStarted());
		assertEquals(user.phone, text(a, R.id.tv_affirm_order_phone));
		waitFor(() -> "￥25.00".equals(text(a, R.id.tv_order_price)));

		// Pressing plus on the confirmation row raises goods 2 to 3, giving ¥37.50 (3 × ¥12.50).
		// The wait also requires the server cart to read 3, so this screen writes count changes
		// back to the cart.
		row((ListView) a.findViewById(R.id.lv_order_goods), 0).findViewById(R.id.iv_affirm_add).performClick();
		waitFor(() -> "￥37.50".equals(text(a, R.id.tv_order_price)) && cart().get(2) == 3);

		EditText phone = a.findViewById(R.id.et_input_number);
		click(a, R.id.rl_affirm_order_phone);
		// An eleven-digit number is refused with a toast and the panel stays open. The second
		// number is accepted, shown on the order, and the input panel goes GONE.
		phone.setText("12345678901");
		click(a, R.id.tv_input_phone_sure);
		assertEquals("请输入正确的手机号", toast());
		phone.setText("13912345678");
		click(a, R.id.tv_input_phone_sure);
		assertEquals("13912345678", text(a, R.id.tv_affirm_order_phone));
		assertEquals(View.GONE, a.findViewById(R.id.rl_input_order_phone).getVisibility());

		click(a, R.id.tv_affirm_order_address);
		// The intent is kept because the address screen runs as a separately launched activity:
		// its result code and data are routed back to a through receiveResult with this same
		// intent.
		Intent toAddress = nextStarted();
		DeliveryAddressActivity d = launch(DeliveryAddressActivity.class, toAddress);
		((EditText) d.findViewById(R.id.et_delivery_address)).setText("通州区新华南路82号");
		click(d, R.id.tv_delivery_address_keep);
		shadowOf(a).receiveResult(toAddress, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertEquals("通州区新华南路82号", text(a, R.id.tv_affirm_order_address));

		submit(a);
		// Only the ordered line (goods 2) leaves the cart; the unticked goods 14 stays.
		assertEquals(Collections.singleton(14), cart().keySet());
		OrderRecordActivity r = launch(OrderRecordActivity.class, null);
		ListView orders = r.findViewById(R.id.lv_order_record);
		waitFor(() -> orders.getAdapter() != null);
		// Row 0 is the only order this new user has, so it must be the one just placed.
		orders.performItemClick(row(orders, 0), 0, 0);
		OrderDetailsActivity o = launch(OrderDetailsActivity.class, nextStarted());
		waitFor(() -> "￥37.50".equals(text(o, R.id.tv_goods_amount)));
		assertEquals("13912345678", text(o, R.id.tv_phone_number));
		assertEquals("通州区新华南路82号", text(o, R.id.tv_delivery_address));
		assertTrue(text(o, R.id.tv_order_detail_number).matches("订单号：\\d+"));
		assertFalse(text(o, R.id.tv_order_date).isEmpty());
		// X3 is the count after the plus press, not the original 2 from the cart.
		assertEquals("X3", text(row((ListView) o.findViewById(R.id.lv_goods), 0), R.id.tv_goods_count));
	}

	@Test
	public void aCountBroadcastFromAnotherAppIsIgnored_andAnEmptiedCountBoxKeepsTheCount() throws Exception {
		newUser();
		cart().put(2, 2);
		ShoppingCartEntity line = new ShoppingCartEntity();
		line.setGoodsId(2);
		line.setGoodsNumber(2);
		line.setGoodsPrice("12.50");
		AffirmOrderActivity a = launch(AffirmOrderActivity.class, new Intent().putExtra("idConut", new ArrayList<>(List.of(line))));
		waitFor(() -> "￥25.00".equals(text(a, R.id.tv_order_price)));
		// Installing the package in the shadow package manager lets createPackageContext return a
		// context for it, so the broadcast comes from a package other than the app.
		PackageInfo other = new PackageInfo(); // another installed app, without the app's permissions
		other.packageName = "com.example.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		shadowOf(app.getPackageManager()).installPackage(other);
		app.createPackageContext(other.packageName, 0)
				.sendBroadcast(new Intent("affirm.order.goods.count").putExtra("position", 0).putExtra("goodsId", 2).putExtra("count", 9));
		// pump() runs the main looper so any delivered broadcast would already be handled. The
		// price still at ¥25.00 and the server count still at 2 show the count of 9 was ignored.
		pump();
		assertEquals("￥25.00", text(a, R.id.tv_order_price));
		assertEquals(2, (int) cart().get(2));

		View row = row((ListView) a.findViewById(R.id.lv_order_goods), 0);
		EditText box = row.findViewById(R.id.et_affirm_count);
		// A blank box followed by plus gives a toast and puts back "2", rather than treating the
		// blank as 0 and stepping to 1.
		box.setText("");
		row.findViewById(R.id.iv_affirm_add).performClick();
		assertEquals("请填写商品数量", toast());
		assertEquals("2", box.getText().toString());
	}

	@Test
	public void directBuyLeavesTheCartAlone() {
		newUser();
		cart().put(2, 2);
		GoodsDetailsActivity g = launch(GoodsDetailsActivity.class, new Intent().putExtra("goodsId", 2));
		waitFor(() -> "复合维生素B片".equals(text(g, R.id.tv_goods_name)));
		while (nextStarted() != null) ;
		click(g, R.id.tvBuy);
		AffirmOrderActivity a = launch(AffirmOrderActivity.class, nextStarted());
		waitFor(() -> "￥12.50".equals(text(a, R.id.tv_order_price)));
		click(a, R.id.tv_affirm_order_address);
		// The address screen is skipped: an OK result carrying only the "address" extra is enough
		// for the order to be submitted.
		shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("address", "通州区"));
		submit(a);
		// The cart still holds goods 2 × 2 even though goods 2 was just bought, so a direct buy
		// never touches cart lines.
		assertEquals(Collections.singletonMap(2, 2), cart());
	}
}
