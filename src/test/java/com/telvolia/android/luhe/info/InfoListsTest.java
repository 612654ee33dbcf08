/*
 * Covers the paged article lists by category and the paged price list, each refilled by pull-up
 * and, for prices, reset by pull-down. rows() rebuilds every row from the adapter and reads one
 * text view, so list contents can be compared as plain string lists. Clicking a row must start
 * PriceQueryDetailActivity with a title and an itemURL whose fetched page contains the row's text.
 */
package com.telvolia.android.luhe.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.LuheTestBase;
import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.CommonListActivity;
import com.telvolia.android.luhe.activity.index.PriceQueryActivity;
import com.telvolia.android.luhe.activity.index.PriceQueryDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The paged lists: articles by category (CommonListActivity) and prices (PriceQueryActivity). */
public class InfoListsTest extends LuheTestBase {

	private CommonListActivity articles(int category) {
		// The category number is passed in the "activityId" extra.
		return launch(CommonListActivity.class, new Intent(app, CommonListActivity.class).putExtra("activityId", category));
	}

	/**
	 * Builds each row fresh through getView with a null convertView, so rows that are not on
	 * screen are read too. It returns an empty list while no adapter is set, so a waitFor can poll
	 * it before loading finishes.
	 */
	private static List<String> rows(ListView list, int textId) {
		List<String> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			out.add(((TextView) a.getView(i, null, list).findViewById(textId)).getText().toString());
		return out;
	}

	@Test
	public void knowledgeListPagesByMinIdAndOpensAnArticle() throws Exception {
		CommonListActivity screen = articles(0);
		assertEquals("健康知识", InfoScreensTest.title(screen));
		ListView list = screen.findViewById(R.id.lv_common_list);
		waitFor(() -> rows(list, R.id.service_first_tv).size() == 10);
		List<String> first = rows(list, R.id.service_first_tv);
		assertEquals("护眼小贴士", first.get(0));

		screen.onPullUpToRefresh(screen.findViewById(R.id.common_list_scroll_view));
		// The first page holds 10 articles and a pull-up adds 2 more, for 12.
		waitFor(() -> rows(list, R.id.service_first_tv).size() == 12);
		List<String> all = rows(list, R.id.service_first_tv);
		// The first ten are unchanged, so the next page is appended rather than replacing the
		// list.
		assertEquals(first, all.subList(0, 10));
		assertEquals(Arrays.asList("高血压患者的饮食建议", "春季如何预防感冒"), all.subList(10, 12));

		// No row view is passed; the click listener works from the position alone.
		list.performItemClick(null, 11, 11);
		Intent it = nextStarted();
		assertEquals(PriceQueryDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("健康知识", it.getStringExtra("titleName"));
		assertTrue(fetch(it.getStringExtra("itemURL")).contains("春季如何预防感冒"));
	}

	@Test
	public void eachCategoryListsOnlyItsOwnArticles() {
		ListView notices = articles(1).findViewById(R.id.lv_common_list);
		waitFor(() -> notices.getAdapter() != null);
		assertEquals(Arrays.asList("初诊患者建档须知", "取消预约与爽约规则", "预约挂号的时间与方式"), rows(notices, R.id.service_first_tv));
		CommonListActivity insurance = articles(2);
		assertEquals("医保服务", InfoScreensTest.title(insurance));
		ListView ins = insurance.findViewById(R.id.lv_common_list);
		waitFor(() -> ins.getAdapter() != null);
		assertEquals(Arrays.asList("异地就医备案流程", "医保报销比例说明"), rows(ins, R.id.service_first_tv));
	}

	@Test
	public void priceListPagesByTwentyAndOpensThePriceDetail() throws Exception {
		// Waits until the application has stored a token before the price screen is opened.
		waitFor(() -> !MyApplication.spBiz.getToken().isEmpty());
		PriceQueryActivity screen = launch(PriceQueryActivity.class, null);
		ListView list = screen.findViewById(R.id.lv_price_query);
		waitFor(() -> rows(list, R.id.tv_price_query_name).size() == 20);
		List<String> first = rows(list, R.id.tv_price_query_name);
		assertEquals("氧气吸入（每小时）", first.get(0));

		screen.onPullUpToRefresh(screen.findViewById(R.id.price_query_scroll_view));
		// Pages hold 20 items, so the pull-up adds the remaining 5 (25 in all). Item 24 is the
		// last one, priced 1.00.
		waitFor(() -> rows(list, R.id.tv_price_query_name).size() == 25);
		List<String> all = rows(list, R.id.tv_price_query_name);
		assertEquals(first, all.subList(0, 20));
		assertEquals("普通门诊挂号", all.get(24));
		assertEquals("1.00", rows(list, R.id.tv_price_query_price).get(24));

		screen.onPullDownToRefresh(screen.findViewById(R.id.price_query_scroll_view));
		// A pull-down drops the appended page and goes back to the first 20.
		waitFor(() -> rows(list, R.id.tv_price_query_name).size() == 20);

		list.performItemClick(null, 19, 19);
		Intent it = nextStarted();
		assertEquals(PriceQueryDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("价目详情", it.getStringExtra("titleName"));
		assertTrue(fetch(it.getStringExtra("itemURL")).contains(first.get(19)));
	}
}
