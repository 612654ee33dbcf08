/*
 * Part of the back-end stand-in (see BackendServer): stands in for the health store's methods (store slides,
 * newest goods, goods detail, the per-user cart count and add, nearby stores by type). Goods, slides and stores
 * come from resources/backend/store.json; each picture is a small solid PNG made here and served by the
 * stand-in itself. OrderMethods builds the cart list and orders on the goods and carts kept here.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToIntFunction;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static backend.BackendServer.map;

public class StoreMethods {
	static final int GOODS_PAGE = 6, STORE_PAGE = 5, MAX_COUNT = 200;

	public static class Goods {
		public int id;
		public String name, brief, standard, date;
		public double price;
		List<String> colors;
		transient BackendServer server;

		public String priceText() { return String.format("%.2f", price); }

		public List<String> pictures() {
			List<String> urls = new ArrayList<>();
			for (int i = 0; i < colors.size(); i++) urls.add(server.url("store/goods/" + id + "_" + i + ".png"));
			return urls;
		}

		/** The first picture, for lists. */
		public String picture() { return pictures().get(0); }

		public String introduce() { return server.url("store/goods/" + id + ".html"); }
	}

	static class Slide { int bannerType; String bannerId, color; }

	static class Store { int id, typeId; String name, address; double lat, lng; }

	static class Seed { Store origin; List<Goods> goods; List<Slide> slides; List<Store> stores; }

	private final BackendServer server;
	private final Seed seed = BackendServer.seed("store.json", Seed.class);
	public final Map<Integer, Goods> goods = new LinkedHashMap<>();
	private final Map<String, Map<Integer, Integer>> carts = new ConcurrentHashMap<>();

	public StoreMethods(BackendServer s) {
		server = s;
		for (Goods g : seed.goods) {
			g.server = s;
			goods.put(g.id, g);
			for (int i = 0; i < g.colors.size(); i++) s.serve("store/goods/" + g.id + "_" + i + ".png", "image/png", png(g.colors.get(i)));
			s.serve("store/goods/" + g.id + ".html", "text/html; charset=utf-8",
					("<html><body><h3>" + g.name + "</h3><p>" + g.brief + "</p><p>" + g.standard + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		}
		for (int i = 0; i < seed.slides.size(); i++) s.serve("store/slide/" + i + ".png", "image/png", png(seed.slides.get(i).color));

		s.register("model.ehealth.service.ad.get_home_page_slide_pictures", false, c -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (int i = 0; i < seed.slides.size(); i++) {
				Slide sl = seed.slides.get(i);
				list.add(map("bannerType", sl.bannerType, "bannerId", sl.bannerId, "picUrl", server.url("store/slide/" + i + ".png")));
			}
			return map("success", "true", "list", list);
		});

		s.register("model.ehealth.service.goods.get_index_newly_goods", false, c -> {
			List<Goods> newest = new ArrayList<>(goods.values());
			newest.sort(Comparator.comparing((Goods g) -> g.date).thenComparingInt(g -> g.id).reversed());
			List<Goods> page = page(newest, g -> g.id, c.str(0), GOODS_PAGE);
			if (page.isEmpty()) return map("success", "false", "message", "查询无数据");
			List<Map<String, Object>> list = new ArrayList<>();
			for (Goods g : page) list.add(map("goodsId", g.id, "goodsName", g.name, "goodsPrice", g.priceText(), "goodsImg", g.picture()));
			Goods last = page.get(page.size() - 1);
			boolean more = newest.indexOf(last) < newest.size() - 1;
			return map("success", "true", "list", list, "minId", more ? String.valueOf(last.id) : null);
		});

		s.register("model.ehealth.service.goods.get_goods_detail", false, c -> {
			Goods g = goods.get(c.num(0));
			if (g == null) return map("success", "false", "message", "商品不存在");
			List<Map<String, Object>> gallery = new ArrayList<>();
			for (String url : g.pictures()) gallery.add(map("imgUrl", url));
			return map("success", "true", "goodsDetail", map("goodsId", g.id, "goodsName", g.name, "goodsBrief", g.brief,
					"goodsPrice", g.priceText(), "goodsIntroduce", g.introduce(), "goodsGalleryList", gallery));
		});

		s.register("model.ehealth.service.shoppingcart.info.get_cart_goods_num", true, c -> {
			int n = 0;
			for (int count : cart(c.user.uid).values()) n += count;
			return map("success", "true", "goodsNumber", n);
		});

		s.register("model.ehealth.service.shoppingcart.info.add_to_cart", true, c -> {
			int id = c.num(0);
			if (!goods.containsKey(id)) return map("success", "false", "message", "商品不存在");
			Map<Integer, Integer> cart = cart(c.user.uid);
			synchronized (cart) {
				int count = cart.getOrDefault(id, 0) + 1;
				if (count > MAX_COUNT) return map("success", "false", "message", "库存紧张，最多只能买200件哦！");
				cart.put(id, count);
			}
			return map("success", "true", "message", "已加入购物车");
		});

		s.register("model.ehealth.service.store.info.get_store_base_info", true, c -> {
			int typeId = c.num(0);
			List<Store> ofType = new ArrayList<>();
			for (Store st : seed.stores) if (st.typeId == typeId) ofType.add(st);
			ofType.sort(Comparator.comparingDouble(this::metres));
			List<Store> page = page(ofType, st -> st.id, c.str(1), STORE_PAGE);
			if (page.isEmpty()) return map("success", "false", "message", "没有更多商家了");
			List<Map<String, Object>> list = new ArrayList<>();
			for (Store st : page) list.add(row(st));
			return map("success", "true", "storeList", list, "minId", String.valueOf(page.get(page.size() - 1).id));
		});

		s.register("model.ehealth.service.store.info.get_store_detail", true, c -> {
			for (Store st : seed.stores) if (String.valueOf(st.id).equals(c.str(0))) return map("success", "true", "storeList", List.of(row(st)));
			return map("success", "false", "message", "商家不存在");
		});
	}

	/** The user's cart: goodsId to count, in the order the lines were added. */
	public Map<Integer, Integer> cart(String uid) {
		return carts.computeIfAbsent(uid, k -> new LinkedHashMap<>());
	}

	/** The items after the one whose id is cursor ("0" or null: from the start), at most size of them. */
	static <T> List<T> page(List<T> sorted, ToIntFunction<T> id, String cursor, int size) {
		int from = 0;
		if (cursor != null && !cursor.equals("0")) {
			from = sorted.size();
			for (int i = 0; i < sorted.size(); i++) if (String.valueOf(id.applyAsInt(sorted.get(i))).equals(cursor)) from = i + 1;
		}
		return new ArrayList<>(sorted.subList(from, Math.min(sorted.size(), from + size)));
	}

	private Map<String, Object> row(Store st) {
		double m = metres(st);
		return map("storeId", st.id, "storeName", st.name, "storeAddress", st.address,
				"storeDistance", m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000));
	}

	/** Great-circle distance from the hospital (the seed's origin) to the store. */
	private double metres(Store st) {
		double la1 = Math.toRadians(seed.origin.lat), la2 = Math.toRadians(st.lat), dLng = Math.toRadians(st.lng - seed.origin.lng);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** A 48x48 PNG of one colour ("#rrggbb"). */
	static byte[] png(String color) {
		int rgb = Integer.parseInt(color.substring(1), 16), w = 48;
		byte[] raw = new byte[w * (1 + 3 * w)];
		for (int y = 0, p = 0; y < w; y++) {
			raw[p++] = 0;
			for (int x = 0; x < w; x++) {
				raw[p++] = (byte) (rgb >> 16);
				raw[p++] = (byte) (rgb >> 8);
				raw[p++] = (byte) rgb;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		byte[] buf = new byte[raw.length + 64];
		byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", idat);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int32(out, data.length);
		out.writeBytes(t);
		out.writeBytes(data);
		int32(out, (int) crc.getValue());
	}

	private static void int32(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24); out.write(v >>> 16); out.write(v >>> 8); out.write(v);
	}
}
