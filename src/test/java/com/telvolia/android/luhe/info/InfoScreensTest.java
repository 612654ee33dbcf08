/*
 * Covers the home tab's category grid and banners and the screens they open. These are the
 * bulletin pages, the about list and its sub-pages, the hospital map, the patient-service levels
 * and health knowledge. tapGrid() and the banner test click views built straight from the
 * adapters, take the intent with nextStarted() and launch it by hand. WebView screens are checked
 * by the last URL they loaded, and that page is then fetched to check its text.
 */
package com.telvolia.android.luhe.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.telvolia.android.luhe.LuheTestBase;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.AboutLuheActivity;
import com.telvolia.android.luhe.activity.index.AboutLuheSecondActivity;
import com.telvolia.android.luhe.activity.index.BulletinNewsActivity;
import com.telvolia.android.luhe.activity.index.GoodsDetailsActivity;
import com.telvolia.android.luhe.activity.index.HealthKnowledgeActivity;
import com.telvolia.android.luhe.activity.index.HomePageActivity;
import com.telvolia.android.luhe.activity.index.HospitalMapActivity;
import com.telvolia.android.luhe.activity.index.PatientaServiceFirstActivity;
import com.telvolia.android.luhe.activity.index.PatientaServiceSecondActivity;
import com.telvolia.android.luhe.activity.index.PatientaServiceThirdActivity;
import com.telvolia.android.luhe.activity.index.PriceQueryDetailActivity;
import com.telvolia.android.luhe.adapter.index.AboutLuheAdapter;
import com.telvolia.android.luhe.entity.AboutLuhe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import backend.StoreMethods;

/** The home tab's grid and banners, and the screens they (or the host) open. */
public class InfoScreensTest extends LuheTestBase {

	/**
	 * Created by the first tapGrid() call, or by the banner test, and reused for later taps in the
	 * same test.
	 */
	private HomePageActivity home;

	/** Taps a tile of the home grid; returns the intent it started. */
	private Intent tapGrid(int position) {
		if (home == null) home = launch(HomePageActivity.class, null);
		AdapterView<?> grid = home.findViewById(R.id.fragment_cotogroy);
		// The grid tile is built fresh from the adapter, so the tap does not depend on the grid
		// having been laid out.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return nextStarted();
	}

	/**
	 * Also used by InfoListsTest, which is why it is package-visible and static.
	 */
	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.common_title_name)).getText().toString();
	}

	/**
	 * Waits until the WebView has been given a URL, since pages load after the screen starts.
	 */
	private String loaded(Activity a, int webId) {
		WebView web = a.findViewById(webId);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void gridColumnsOpenTheirOwnPageFromTheStandIn() throws Exception {
		// Grid positions 3, 1, 4, 5 and 6 each open BulletinNewsActivity. Each title must match,
		// and each page must come from the test server and contain that title.
		int[] positions = { 3, 1, 4, 5, 6 };
		String[] titles = { "新闻公告", "健康知识", "就诊须知", "价目查询", "医保服务" };
		for (int i = 0; i < positions.length; i++) {
			Intent it = tapGrid(positions[i]);
			assertEquals(BulletinNewsActivity.class.getName(), it.getComponent().getClassName());
			BulletinNewsActivity news = launch(BulletinNewsActivity.class, it);
			assertEquals(titles[i], title(news));
			String url = loaded(news, R.id.bulletin_web_view);
			assertTrue(url, url.startsWith(server.url("")));
			assertTrue(fetch(url).contains(titles[i]));
		}
	}

	@Test
	public void aboutListsSubPagesWithColouredBadgesAndOpensOne_evenAfterARefreshFailsToParse() throws Exception {
		// Grid tile 7 opens the about screen. The activity is kept in a controller so it can be
		// paused and resumed later to trigger a refresh.
		ActivityController<AboutLuheActivity> screen = Robolectric.buildActivity(AboutLuheActivity.class, tapGrid(7)).setup();
		AboutLuheActivity about = screen.get();
		pump();
		assertEquals("关于潞河", title(about));
		ListView list = about.findViewById(R.id.service_first_lv);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(7, list.getAdapter().getCount());
		int[] bg = new int[7];
		for (int i = 0; i < 7; i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = row.findViewById(R.id.service_first_tv), badge = row.findViewById(R.id.service_frist_iv);
			assertEquals(View.VISIBLE, badge.getVisibility());
			// Each badge shows the first character of its row's name.
			assertEquals(name.getText().subSequence(0, 1), badge.getText().toString());
			bg[i] = shadowOf(badge.getBackground()).getCreatedFromResId();
		}
		// Only these colour facts are asserted: row 0 uses about_list_img_one, row 1 uses a
		// different background, and row 6 uses row 0's again.
		assertEquals(R.drawable.about_list_img_one, bg[0]);
		assertNotEquals(bg[0], bg[1]);
		assertEquals(bg[0], bg[6]);

		AboutLuheAdapter rows = new AboutLuheAdapter(about, Arrays.asList(new AboutLuhe("", "科室设置"), new AboutLuhe("", "")));
		// Row 0's view is reused as convertView for an empty name, and the text must come out
		// empty, so a recycled row shows none of its old text.
		assertEquals("", text(rows.getView(1, rows.getView(0, null, list), list), R.id.service_first_tv));

		// The server is pointed at an HTML page, so the refresh on resume gets a reply that is not
		// JSON. The list must keep its rows and still open item 1.
		withServerAt(server.url("info/luheapp/0.html"), () -> { // a page, not a JSON reply
			screen.pause().resume();
			pump();
		});

		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 1);
		Intent it = nextStarted();
		assertEquals(AboutLuheSecondActivity.class.getName(), it.getComponent().getClassName());
		AboutLuheSecondActivity page = launch(AboutLuheSecondActivity.class, it);
		assertEquals("科室设置", title(page));
		assertTrue(fetch(loaded(page, R.id.price_query_web_view)).contains("科室设置"));
	}

	@Test
	public void mapIsCentredOnTheHospitalWithMarkerAndTexts() {
		// Grid tile 2 opens the map.
		HospitalMapActivity map = launch(HospitalMapActivity.class, tapGrid(2));
		assertEquals("潞河地图", title(map));
		AMap aMap = ((MapView) map.findViewById(R.id.iv_activity_hospital_map)).getMap();
		assertFalse(aMap.getUiSettings().isScrollGesturesEnabled());
		assertTrue(aMap.getUiSettings().isZoomGesturesEnabled());
		// Scrolling is off and zoom is on, the zoom level is 15, and the one marker sits at the
		// camera target within 1e-5 degrees.
		assertEquals(15f, aMap.getCameraPosition().zoom, 0.01f);
		assertEquals(1, aMap.getMapScreenMarkers().size());
		for (LatLng at : new LatLng[] { aMap.getCameraPosition().target, aMap.getMapScreenMarkers().get(0).getPosition() }) {
			assertEquals(39.901432, at.latitude, 1e-5);
			assertEquals(116.659001, at.longitude, 1e-5);
		}
		assertEquals(map.getString(R.string.text_hospital_address), text(map, R.id.tv_activity_hospital_address));
		assertEquals("电话：" + map.getString(R.string.text_hospital_phonenumber), text(map, R.id.tv_activity_hospital_phonenumber));
		assertEquals(map.getString(R.string.text_hospital_bus), text(map, R.id.tv_activity_hospital_bus));
		assertEquals(map.getString(R.string.text_hospital_subway), text(map, R.id.tv_activity_hospital_subway));
	}

	@Test
	public void articleBannerOpensItsPageAndGoodsBannerOpensTheGoods() throws Exception {
		home = launch(HomePageActivity.class, null);
		RadioGroup dots = home.findViewById(R.id.ll);
		// Banner dots appear only once the banners have loaded, so the pager is read after that.
		waitFor(() -> dots.getChildCount() > 0);
		ViewPager pager = home.findViewById(R.id.viewpager);
		// The pager pages are built into a spare FrameLayout only to get their views and click
		// them.
		FrameLayout box = new FrameLayout(home);
		((View) pager.getAdapter().instantiateItem(box, 0)).performClick();
		Intent article = nextStarted();
		assertEquals(PriceQueryDetailActivity.class.getName(), article.getComponent().getClassName());
		PriceQueryDetailActivity page = launch(PriceQueryDetailActivity.class, article);
		assertEquals("医院详情", title(page));
		assertTrue(fetch(loaded(page, R.id.price_query_web_view)).contains("高血压患者的饮食建议"));

		((View) pager.getAdapter().instantiateItem(box, 1)).performClick();
		Intent goods = nextStarted();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		// Banner 1 is a goods banner: it opens the goods screen for goods 11, which must exist on
		// the server.
		assertEquals(11, goods.getIntExtra("goodsId", -1));
		assertTrue(server.area(StoreMethods.class).goods.containsKey(11));
	}

	@Test
	public void patientServiceLevelsLeadToTheNoticePageOnTheStandIn_healthKnowledgeListsSixRows() throws Exception {
		PatientaServiceFirstActivity first = launch(PatientaServiceFirstActivity.class, null);
		assertEquals("患者服务", title(first));
		ListView l1 = first.findViewById(R.id.service_first_lv);
		assertEquals(3, l1.getAdapter().getCount());
		assertEquals("床位消息", ((TextView) l1.getAdapter().getView(1, null, l1).findViewById(R.id.service_first_tv)).getText().toString());
		// Level 1 has three rows. Position 0 leads to level 2, whose position 2 leads to the
		// notice page. That page must be medical_service/w0101.html on the test server and contain
		// the notice title.
		l1.performItemClick(null, 0, 0);
		Intent it = nextStarted();
		assertEquals(PatientaServiceSecondActivity.class.getName(), it.getComponent().getClassName());

		PatientaServiceSecondActivity second = launch(PatientaServiceSecondActivity.class, it);
		assertEquals("预约挂号通知", title(second));
		ListView l2 = second.findViewById(R.id.service_second_lv);
		assertEquals("门诊预约挂号须知", ((TextView) l2.getAdapter().getView(2, null, l2).findViewById(R.id.service_first_tv)).getText().toString());
		l2.performItemClick(null, 2, 2);
		it = nextStarted();
		assertEquals(PatientaServiceThirdActivity.class.getName(), it.getComponent().getClassName());

		PatientaServiceThirdActivity third = launch(PatientaServiceThirdActivity.class, it);
		assertEquals("预约挂号须知", title(third));
		String notice = loaded(third, R.id.thirdwebview);
		assertEquals(server.url("medical_service/w0101.html"), notice);
		assertTrue(fetch(notice).contains("预约挂号须知"));

		HealthKnowledgeActivity hk = launch(HealthKnowledgeActivity.class, null);
		assertEquals("健康知识", title(hk));
		// The health-knowledge list has exactly six rows.
		assertEquals(6, ((ListView) hk.findViewById(R.id.health_lv)).getAdapter().getCount());
	}
}
