/*
 * Exercises the shopping-cart screen: row display, plus and count dialog, the total of ticked
 * rows, the 1 to 200 limits, deletion, paging, refused updates, offline start and settlement.
 * open() seeds a new user's server cart with goodsId,count pairs, launches the screen and waits
 * for the list. Later helpers such as row(), tick() and countDialog() work on the cart and list
 * fields that open() sets, so they are only valid after it. Every count change is checked on the
 * server cart through cart(), not only on screen.
 */
package com.telvolia.android.luhe.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.AffirmOrderActivity;
import com.telvolia.android.luhe.activity.index.ShoppingCartActivity;
import com.telvolia.android.luhe.entity.ShoppingCartEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

public class CartTest extends CartTestBase {
	/**
	 * Set by open() and reused by the helpers; they are null until a test calls open().
	 */
	private ShoppingCartActivity cart;
	private ListView list;

	/** A new user whose cart holds the given goodsId,count pairs, on the cart screen. */
	private void open(int... idCount) {
		newUser();
		// Reads the arguments in pairs, so an odd number of arguments throws
		// ArrayIndexOutOfBoundsException. For example open(14, 1, 2, 3) gives the cart {14: 1, 2:
		// 3}.
		for (int i = 0; i < idCount.length; i += 2) cart().put(idCount[i], idCount[i + 1]);
		cart = launch(ShoppingCartActivity.class, null);
		list = ((PullToRefreshListView) cart.findViewById(R.id.lv_shopping_cart_activity_list)).getRefreshableView();
		waitFor(() -> cart.findViewById(R.id.ll_shopping_cart_activity_shopping_list).getVisibility() == View.VISIBLE);
	}

	/**
	 * pos is counted from the first data row; CartTestBase.row adds the list's header count.
	 */
	private View row(int pos) {
		return row(list, pos);
	}

	private void tick(int pos) {
		row(pos).findViewById(R.id.cb_selector_shopping_cart_activity_item).performClick();
	}

	private String total() {
		return text(cart, R.id.tv_all_price_shopping_cart_activity);
	}

	/**
	 * Tapping the count field opens a dialog, taken as the newest shown dialog. The helper types
	 * into it, presses OK and returns it, so a test can type again into the same dialog.
	 */
	private Dialog countDialog(int pos, String typed) {
		row(pos).findViewById(R.id.et_count_shopping_cart_activity_item).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.activity_shopping_cart_dialog_text)).setText(typed);
		d.findViewById(R.id.activity_shopping_cart_dialog_ok).performClick();
		return d;
	}

	/**
	 * Subtracts the header and footer views the pull-to-refresh list wraps around the data,
	 * leaving only cart lines.
	 */
	private int shown() {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void linesShown_plusAndTheCountDialogSendTheNewCount() {
		open(14, 1, 2, 3);
		assertEquals("润喉片", text(row(0), R.id.tv_drug_title_shopping_cart_activity_item));
		assertEquals("3", text(row(1), R.id.et_count_shopping_cart_activity_item));

		row(0).findViewById(R.id.iv_add_amount_shopping_cart_activity_item).performClick();
		// The wait needs both the server count (2) and the row text, so it passes only after the
		// request succeeded and the row was redrawn.
		waitFor(() -> cart().get(14) == 2 && "2".equals(text(row(0), R.id.et_count_shopping_cart_activity_item)));

		click(cart, R.id.common_title_right_btn); // 编辑: the dialog works here too, and the row shows the new count
		countDialog(1, "150");
		waitFor(() -> cart().get(2) == 150);
		// The server already holds 150 here, but the row text changes only after the reply is
		// handled on the main looper.
		pump();
		assertEquals("150", text(row(1), R.id.et_count_shopping_cart_activity_item));
	}

	@Test
	public void theTotalIsThatOfTheTickedRows() {
		// Worked total: row 0 alone gives ¥1.10. A tick in edit mode marks a line for deletion and
		// leaves the total alone. Ticking row 1 after leaving edit mode gives 1.10 + 2 × 12.50 =
		// ¥26.10. With every row ticked, the select-all box is checked, and two presses clear and
		// restore the total.
		open(14, 1, 2, 2); // ¥1.10 x1, ¥12.50 x2
		tick(0);
		assertEquals("¥ 1.10", total());
		click(cart, R.id.common_title_right_btn); // 编辑: ticks mark lines to delete, the total stays
		tick(1);
		assertEquals("¥ 1.10", total());
		click(cart, R.id.common_title_right_btn); // 完成
		tick(1);
		assertEquals("¥ 26.10", total());
		CheckBox all = cart.findViewById(R.id.cb_all_selector_shopping_cart_activity);
		assertTrue(all.isChecked());
		all.performClick();
		assertEquals("¥ 0.00", total());
		all.performClick();
		assertEquals("¥ 26.10", total());
	}

	@Test
	public void countsOutside1To200AreRefused() {
		// Goods 6 starts at the upper limit of 200, so its plus is disabled; goods 7 starts at 1,
		// so its minus is disabled.
		open(6, 200, 7, 1);
		assertFalse(row(0).findViewById(R.id.iv_add_amount_shopping_cart_activity_item).isEnabled());
		assertFalse(row(1).findViewById(R.id.iv_reduction_amount_shopping_cart_activity_item).isEnabled());
		Dialog d = countDialog(1, "0");
		assertEquals("输入的商品数量最少为1哦！", toast());
		((EditText) d.findViewById(R.id.activity_shopping_cart_dialog_text)).setText("201");
		d.findViewById(R.id.activity_shopping_cart_dialog_ok).performClick();
		assertEquals("库存紧张，最多只能买200件哦！", toast());
		// Runs pending work so any request the refused entries might have sent would have reached
		// the server before its count of 1 is checked.
		pump();
		assertEquals(1, (int) cart().get(7));
	}

	@Test
	public void deleteSendsTheTickedLinesAndTheListReloads_anEmptyCartShowsItsLayout() {
		open(14, 1, 2, 1, 6, 1);
		// Deletion works on ticks made in edit mode: rows 0 and 2 (goods 14 and 6) are removed and
		// the reloaded list shows goods 2 alone.
		click(cart, R.id.common_title_right_btn);
		tick(0);
		tick(2);
		click(cart, R.id.btn_shopping_cart_activity_delete);
		waitFor(() -> shown() == 1);
		assertEquals(Collections.singleton(2), cart().keySet());
		assertEquals("复合维生素B片", text(row(0), R.id.tv_drug_title_shopping_cart_activity_item));
		assertEquals("删除成功", toast());

		tick(0);
		click(cart, R.id.btn_shopping_cart_activity_delete);
		// Deleting the last line switches the screen to its empty-cart layout, not to an empty
		// list.
		waitFor(() -> cart.findViewById(R.id.ll_shopping_cart_activity_empty).getVisibility() == View.VISIBLE);
		assertTrue(cart().isEmpty());
	}

	@Test
	public void pullUpAppendsTheNextPage() {
		// Twelve goods, ids 1 to 12, each with count 1: the first page shows 10 and a pull-up adds
		// the other 2.
		int[] lines = new int[24];
		for (int i = 0; i < 12; i++) {
			lines[2 * i] = i + 1;
			lines[2 * i + 1] = 1;
		}
		open(lines);
		assertEquals(10, shown());
		cart.onPullUpToRefresh(null);
		waitFor(() -> shown() == 12);
		// The ListView's adapter also counts header views, so the header count is added to reach
		// data item 11, which must be goods 12.
		assertEquals(12, ((ShoppingCartEntity) list.getAdapter().getItem(list.getHeaderViewsCount() + 11)).getGoodsId());
	}

	@Test
	public void aRefusedCountChangeClosesItsLoadingDialog() {
		open(14, 1, 2, 1);
		// Only the server cart is cleared; the screen still lists both lines, so the count updates
		// it sends are refused.
		cart().clear(); // the lines left the cart elsewhere, so the server refuses the new counts
		row(0).findViewById(R.id.iv_add_amount_shopping_cart_activity_item).performClick();
		// The newest dialog right after the plus press is its loading dialog, which must close
		// even though the update fails.
		Dialog plus = ShadowDialog.getLatestDialog();
		waitFor(() -> !plus.isShowing());
		countDialog(1, "5");
		// After OK in the count dialog, the newest dialog must also stop showing once the refused
		// reply arrives.
		Dialog typed = ShadowDialog.getLatestDialog();
		waitFor(() -> !typed.isShowing());
	}

	@Test
	public void openedOfflineShowsTheNoNetworkLayout_andReloadsOnReturnWhetherTheyFailOrNot() {
		newUser();
		cart().put(14, 1);
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Background data is turned off before the screen is built, and the screen opens on the
		// no-network layout.
		net.setBackgroundDataSetting(false);
		ActivityController<ShoppingCartActivity> c = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
		View noNet = c.get().findViewById(R.id.ll_shopping_cart_no_data);
		assertEquals(View.VISIBLE, noNet.getVisibility());

		net.setBackgroundDataSetting(true);
		// withServerAt points the app at an address where nothing listens while the restart runs.
		// The reload fails, yet the no-network layout still hides. The second restart, against the
		// real server, fills the list.
		withServerAt("http://127.0.0.1:1/appdb", () -> c.pause().stop().restart().resume()); // nothing listens there: the reload fails
		waitFor(() -> noNet.getVisibility() == View.GONE);
		c.pause().stop().restart().resume();
		waitFor(() -> c.get().findViewById(R.id.ll_shopping_cart_activity_shopping_list).getVisibility() == View.VISIBLE);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void settlementOpensAffirmOrderWithTheTickedLines() {
		open(14, 1, 2, 2);
		tick(1);
		click(cart, R.id.tv_immediate_settlement_shopping_cart_activity);
		Intent it = nextStarted();
		assertEquals(AffirmOrderActivity.class.getName(), it.getComponent().getClassName());
		// With only row 1 ticked, the "idConut" extra carries one entity, goods 2 with count 2.
		List<ShoppingCartEntity> lines = (List<ShoppingCartEntity>) it.getSerializableExtra("idConut");
		assertEquals(1, lines.size());
		assertEquals(2, lines.get(0).getGoodsId());
		assertEquals(2, lines.get(0).getGoodsNumber());
	}
}
