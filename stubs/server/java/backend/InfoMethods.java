/*
 * Part of the back-end stand-in (see BackendServer): stands in for the hospital information methods (home
 * banners, column pages "luheapp", knowledge / registration-notice / insurance articles by category, the price
 * list), and the About-us QR picture and notice pages at the app's fixed web addresses. Data come from
 * resources/backend/info.json; every page and banner picture is made here and served by
 * the stand-in itself. Lists are newest (highest id) first and paged by minId: "0" asks for the first page,
 * otherwise the page after the row with that id; the reply's minId is the last row's id (the same cursor once
 * the list is exhausted).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.map;

public class InfoMethods {
	static final int ARTICLE_PAGE = 10;
	static final String M = "model.mhealth.service.get.patient.service.";

	public static class Banner { int bannerType, goodsId, articleId; String color; }

	static class Column { int titleid, parentid; String secondTitle, text; }

	static class Article { int id, category; String articleTitle; }

	static class Seed { List<Banner> banners; List<Column> columns; List<Article> articles; List<List<String>> prices; }

	private final Seed seed = BackendServer.seed("info.json", Seed.class);
	public final List<Banner> banners = seed.banners;

	public InfoMethods(BackendServer s) {
		for (int i = 0; i < banners.size(); i++) s.serve("info/banner/" + i + ".png", "image/png", StoreMethods.png(banners.get(i).color));
		for (int i = 0; i < seed.columns.size(); i++) page(s, "info/luheapp/" + i + ".html", seed.columns.get(i).secondTitle, seed.columns.get(i).text);
		for (int i = 0; i < seed.articles.size(); i++) {
			Article a = seed.articles.get(i);
			a.id = i + 1;
			page(s, "info/article/" + a.id + ".html", a.articleTitle, "");
		}
		for (int i = 0; i < seed.prices.size(); i++) page(s, "info/price/" + (i + 1) + ".html", seed.prices.get(i).get(0), seed.prices.get(i).get(1) + " 元");
		// The fixed web addresses (IpConfig.WEB_URL, SERVICE_URL): the About-us QR picture and two notice pages.
		s.serve("qr/android.png", "image/png", StoreMethods.png("#00897b"));
		page(s, "images/attention.html", "预约须知", "请选择专家门诊或普通门诊，按预约时间到院就诊。");
		page(s, "medical_service/w0101.html", "预约挂号须知", "预约成功后请按时就诊，不能按时就诊请提前取消。");

		s.register(M + "get_banner_list", false, c -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (int i = 0; i < banners.size(); i++) {
				Banner b = banners.get(i);
				list.add(map("bannerType", b.bannerType, "goodsId", b.goodsId, "articleId", b.articleId,
						"bannerPicUrl", s.url("info/banner/" + i + ".png"), "articleURL", b.bannerType == 0 ? s.url("info/article/" + b.articleId + ".html") : null));
			}
			return map("success", "true", "bannerList", list);
		});

		s.register(M + "get_luheapp_list", false, c -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (int i = 0; i < seed.columns.size(); i++) {
				Column col = seed.columns.get(i);
				if (String.valueOf(col.titleid).equals(c.str(0)) && String.valueOf(col.parentid).equals(c.str(1)))
					list.add(map("secondTitle", col.secondTitle, "url", s.url("info/luheapp/" + i + ".html")));
			}
			if (list.isEmpty()) return map("success", "false", "message", "栏目不存在");
			return map("success", "true", "itemList", list);
		});

		s.register(M + "knowledge_reg_service_list", false, c -> {
			List<Article> ofCategory = new ArrayList<>();
			for (int i = seed.articles.size() - 1; i >= 0; i--)
				if (String.valueOf(seed.articles.get(i).category).equals(c.str(0))) ofCategory.add(seed.articles.get(i));
			List<Article> page = StoreMethods.page(ofCategory, a -> a.id, c.str(1), ARTICLE_PAGE);
			List<Map<String, Object>> list = new ArrayList<>();
			for (Article a : page) list.add(map("articleTitle", a.articleTitle, "articleURL", s.url("info/article/" + a.id + ".html")));
			return map("success", "true", "articleList", list, "minId", page.isEmpty() ? c.num(1) : page.get(page.size() - 1).id);
		});

		s.register(M + "price_check_list", true, c -> {
			List<Integer> ids = new ArrayList<>();
			for (int id = seed.prices.size(); id >= 1; id--) ids.add(id);
			List<Integer> page = StoreMethods.page(ids, id -> id, c.str(1), c.num(0));
			List<Map<String, Object>> list = new ArrayList<>();
			for (int id : page)
				list.add(map("itemName", seed.prices.get(id - 1).get(0), "itemPrice", seed.prices.get(id - 1).get(1), "itemURL", s.url("info/price/" + id + ".html")));
			return map("success", "true", "itemList", list, "minId", page.isEmpty() ? c.str(1) : String.valueOf(page.get(page.size() - 1)));
		});
	}

	private static void page(BackendServer s, String path, String title, String text) {
		s.serve(path, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}
}
