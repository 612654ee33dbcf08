/*
 * Drives the health store grid, the goods detail screen and the nearby-store list through view
 * events (taps, item clicks and touch gestures built by hand), then checks both what the screens
 * show and the cart the back end holds for the user. Tests that touch the cart first call newUser,
 * so cart() reads that user's entry in StoreMethods; the other tests only wait until
 * MyApplication.spBiz holds a token. Replies arrive asynchronously, so most checks poll with
 * waitFor instead of asserting at once. row() idles the main looper before reading a child, so
 * that rows are laid out.
 */
package com.telvolia.android.luhe.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.luhe.LuheTestBase;
import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.AffirmOrderActivity;
import com.telvolia.android.luhe.activity.index.GoodsDetailsActivity;
import com.telvolia.android.luhe.activity.index.HealthStoreActivity;
import com.telvolia.android.luhe.activity.index.HomePageActivity;
import com.telvolia.android.luhe.activity.index.NearbyActivity;
import com.telvolia.android.luhe.activity.index.ShoppingCartActivity;
import com.telvolia.android.luhe.activity.index.StoreDetailsActivity;
import com.telvolia.android.luhe.entity.GetGoodsDetailsEntity;
import com.telvolia.android.luhe.entity.GetHealthStoreGoodsList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import backend.StoreMethods;
import backend.User;

/** Issue 6: the store home, goods detail and nearby stores, driven through the screens against the stand-in. */
public class StoreTest extends LuheTestBase {
	/**
	 * Set only by newUser; cart() reads user.uid, so calling it in a test that skipped newUser
	 * throws a NullPointerException.
	 */
	private User user;

	/** A new user of its own (so its own cart), logged in through the login screen. */
	private void newUser() {
		user = newUserLoggedIn();
	}

	private Map<Integer, Integer> cart() {
		// The tests read this map as goods id to quantity and compare it with Map.of, whose
		// equality ignores key order.
		return server.area(StoreMethods.class).cart(user.uid);
	}

	/** Taps a tile of the home screen's service page and opens the screen it starts. */
	private <T extends Activity> T fromHome(int tile, Class<T> cls) {
		// The home tile should start cls, and started(cls) gives that Intent to launch, so the
		// target screen receives the extras the home screen put in it; the nearby test checks its
		// title this way.
		click(launch(HomePageActivity.class, null), tile);
		return launch(cls, started(cls));
	}

	/** The laid-out row at position pos of a list or grid. */
	private static View row(AbsListView lv, int pos) {
		// The 50 ms idle lets posted layout work run so the children exist. getChildAt counts from
		// the first visible row, so when row 3 is first on screen, position 5 is child 2; a
		// position that is not laid out gives null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	private static int count(AbsListView lv) {
		// A missing adapter counts as zero, so waitFor can poll before the screen has set one.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	/** Scrolls to the end and pulls the content up by a finger's drag, as a user asks for the next page. */
	private static void pullUp(PullToRefreshScrollView ptr) {
		// Scrolling by the first child's full height puts the inner scroll view at its end, where
		// a pull from the end can begin.
		ptr.getRefreshableView().scrollTo(0, ptr.getRefreshableView().getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		// The finger goes down at the horizontal centre, 10 px above the bottom edge.
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 10;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// There are ten moves, each 60 px higher and 10 ms later than the last, ending 600 px up
		// at t+100; the release follows at t+120 at that same height.
		for (int i = 1; i <= 10; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
	}

	private void waitForBadge(Activity a, int id, String n) {
		// Both visibility and text are checked, because the badge starts out GONE and could hold
		// stale text.
		waitFor(() -> a.findViewById(id).getVisibility() == View.VISIBLE && text(a.getWindow().getDecorView(), id).equals(n));
	}

	@Test
	public void storeShowsSlidesAndNewestGoods_rowCartIconAdds_rowOpensDetail_cartIconOpensCart() {
		newUser();
		HealthStoreActivity store = fromHome(R.id.rl_delivery, HealthStoreActivity.class);
		AbsListView grid = store.findViewById(R.id.gv_goods_show);
		// The first page holds six goods.
		waitFor(() -> count(grid) == 6);
		assertTrue(((ViewPager) store.findViewById(R.id.viewpager)).getAdapter().getCount() > 1);
		assertEquals(3, ((RadioGroup) store.findViewById(R.id.ll)).getChildCount());
		assertEquals("润喉片", text(row(grid, 0), R.id.tv_store_goods_name));
		assertEquals("¥ 1.10", text(row(grid, 0), R.id.tv_goods_price));
		assertEquals(View.GONE, store.findViewById(R.id.tv_store_shoppingcart_count).getVisibility());

		// The grid lists goods newest first (the paging test expects ids 14 down to 1), so row 1
		// is goods 13 and row 2 is goods 12.
		row(grid, 1).findViewById(R.id.iv_add_shoppingcart).performClick();
		waitForBadge(store, R.id.tv_store_shoppingcart_count, "1");
		assertEquals(Map.of(13, 1), cart());

		grid.performItemClick(row(grid, 2), 2, 2);
		assertEquals(12, started(GoodsDetailsActivity.class).getIntExtra("goodsId", -1));
		click(store, R.id.iv_store_shoppingcart);
		started(ShoppingCartActivity.class);
	}

	@Test
	public void detailShowsGalleryNameBriefPrice_addPutsOneInTheCart_buyOpensTheOrderWithThatGoods() {
		newUser();
		// Opened directly with goodsId 1, without going through the store screen.
		GoodsDetailsActivity d = launch(GoodsDetailsActivity.class, new Intent(app, GoodsDetailsActivity.class).putExtra("goodsId", 1));
		View v = d.getWindow().getDecorView();
		waitFor(() -> text(v, R.id.tv_goods_name).equals("维生素C片"));
		assertEquals("补充维生素C，增强抵抗力", text(v, R.id.tv_goods_brief));
		assertEquals("￥19.80", text(v, R.id.tv_goods_shop_price));
		assertEquals(2, ((ViewPager) d.findViewById(R.id.goods_show_vp)).getAdapter().getCount());
		assertEquals(2, ((RadioGroup) d.findViewById(R.id.ll)).getChildCount());

		click(d, R.id.tv_add_shoppingcart);
		waitForBadge(d, R.id.tv_details_shoppingcart_count, "1");
		assertEquals(Map.of(1, 1), cart());
		// After the add and a further second of idle time, the add button must be enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(d.findViewById(R.id.tv_add_shoppingcart).isEnabled());

		click(d, R.id.tvBuy);
		Intent buy = started(AffirmOrderActivity.class);
		// The order screen receives the whole details entity as a serializable extra, and its id
		// must be the goods shown.
		assertEquals(1, ((GetGoodsDetailsEntity.GoodsDetailsResult.GoodsDetails) buy.getSerializableExtra("goodsDetails")).getGoodsId());
	}

	@Test
	public void nearbyListsTheTilesStoresPageByPage_rowOpensStoreDetails_aFailedPullStops() {
		waitFor(() -> !MyApplication.spBiz.getToken().isEmpty());
		NearbyActivity n = fromHome(R.id.rl_medicine, NearbyActivity.class);
		AbsListView lv = n.findViewById(R.id.lv_activity_nearby_store);
		// The first page has five stores; one pull adds two more (7), and a second pull brings
		// only the toast, leaving the count at 7.
		waitFor(() -> count(lv) == 5);
		assertEquals("药店、保健品店", text(n.getWindow().getDecorView(), R.id.common_title_name));
		assertEquals("康民大药房", text(row(lv, 0), R.id.nearby_storeName));
		assertEquals("新华南路12号", text(row(lv, 0), R.id.nearby_storeAddress));
		assertEquals("140m", text(row(lv, 0), R.id.nearby_StoreDistance));

		pullUp(n.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> count(lv) == 7);
		assertEquals("嘉事堂药店", text(row(lv, 4), R.id.nearby_storeName));
		assertEquals("永安堂药房", text(row(lv, 5), R.id.nearby_storeName));
		pullUp(n.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> "没有更多商家了".equals(toast()));
		assertEquals(7, count(lv));

		lv.performItemClick(row(lv, 5), 5, 5);
		Intent i = started(StoreDetailsActivity.class);
		// Row position 5 is the sixth store, and it is passed as the String "6", not as an int.
		assertEquals("6", i.getStringExtra("storeId"));
		View d = launch(StoreDetailsActivity.class, i).getWindow().getDecorView();
		waitFor(() -> text(d, R.id.tv_store_name).equals("永安堂药房"));
		assertEquals("九棵树东路7号", text(d, R.id.tv_store_address));
		assertEquals("2.3km", text(d, R.id.tv_store_distance));

		PullToRefreshScrollView ptr = n.findViewById(R.id.pull_refresh_scrollview);
		withServerAt("http://127.0.0.1:1/appdb", () -> { // nothing listens there: the request fails
			pullUp(ptr);
			// The pull must start a refresh and then leave the refreshing state once the request
			// fails.
			assertTrue(ptr.isRefreshing());
			waitFor(() -> !ptr.isRefreshing());
		});
	}

	@Test
	public void goodsSecondPageContinuesWhereTheFirstEnded_andTheLastPageEndsPullUp() {
		waitFor(() -> !MyApplication.spBiz.getToken().isEmpty());
		HealthStoreActivity store = launch(HealthStoreActivity.class, null);
		AbsListView grid = store.findViewById(R.id.gv_goods_show);
		PullToRefreshScrollView ptr = store.findViewById(R.id.sc_designated_area_goods_list);
		waitFor(() -> count(grid) == 6);
		pullUp(ptr);
		// Pages hold six goods: 6, then 12, then 14, with the last page only two long.
		waitFor(() -> count(grid) == 12);
		pullUp(ptr);
		waitFor(() -> count(grid) == 14);
		// Ids run from 14 at i = 0 down to 1 at i = 13, so the pages join with no gap or repeat.
		for (int i = 0; i < 14; i++)
			assertEquals(14 - i, ((GetHealthStoreGoodsList.GetHealthStoreGoodsListResult.GetGoodsList) grid.getAdapter().getItem(i)).getGoodsId());
		// After the last page the mode allows pulling from the start only, so pulling up at the
		// end no longer loads.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
	}

	@Test
	public void unknownGoodsOrMoreThan200AreRefused_andAddIsUsableAgain() {
		newUser();
		GoodsDetailsActivity d = launch(GoodsDetailsActivity.class, new Intent(app, GoodsDetailsActivity.class).putExtra("goodsId", 5));
		View add = d.findViewById(R.id.tv_add_shoppingcart);
		waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_goods_name).equals("电子体温计"));
		// With 200 of goods 5 already in the cart, one more add goes past the limit; the cart must
		// stay at 200 and the button must come back enabled.
		cart().put(5, 200);
		add.performClick();
		waitFor(() -> "库存紧张，最多只能买200件哦！".equals(toast()));
		assertTrue(add.isEnabled());
		assertEquals(Map.of(5, 200), cart());

		// The goods is removed from the back end's map so the add fails as unknown. The finally
		// block puts it back even when an assertion fails.
		StoreMethods.Goods gone = server.area(StoreMethods.class).goods.remove(5);
		try {
			add.performClick();
			waitFor(() -> "商品不存在".equals(toast()));
			assertTrue(add.isEnabled());
		} finally {
			server.area(StoreMethods.class).goods.put(5, gone);
		}
	}

	@Test
	public void leavingTheStoreStopsItsCarousel() {
		// setup() runs create, start and resume, so the carousel is live before the pager's
		// adapter is awaited.
		ActivityController<HealthStoreActivity> c = Robolectric.buildActivity(HealthStoreActivity.class).setup();
		ViewPager pager = c.get().findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter() != null);
		c.get().onBackPressed();
		c.pause().stop().destroy();
		// The page is read after destroy, and seven idle seconds later it must be unchanged,
		// meaning the carousel did not advance once the screen was gone.
		int page = pager.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(page, pager.getCurrentItem());
	}

	@Test
	public void badgeCountsEveryPieceInTheCart() {
		newUser();
		// Two pieces of goods 3 are put in before the store opens, so the badge must read 2 on
		// arrival.
		cart().put(3, 2);
		HealthStoreActivity store = launch(HealthStoreActivity.class, null);
		AbsListView grid = store.findViewById(R.id.gv_goods_show);
		waitForBadge(store, R.id.tv_store_shoppingcart_count, "2");
		waitFor(() -> count(grid) == 6);
		row(grid, 0).findViewById(R.id.iv_add_shoppingcart).performClick();
		waitForBadge(store, R.id.tv_store_shoppingcart_count, "3");
		row(grid, 0).findViewById(R.id.iv_add_shoppingcart).performClick();
		waitForBadge(store, R.id.tv_store_shoppingcart_count, "4");
		// Row 0 is goods 14, added twice, so the badge shows 2 + 2 = 4 pieces rather than 2
		// distinct goods.
		assertEquals(Map.of(3, 2, 14, 2), cart());
	}
}
