/*
 * Part of the back-end stand-in (see BackendServer): stands in for the cart list and the order methods (cart
 * lines, count change, delete, order price, create order, the user's orders a page at a time, one order's
 * detail). Goods and carts are StoreMethods'; orders are kept here per user uid, in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.BackendServer.map;

public class OrderMethods {
	static final int ORDER_PAGE = 5, CART_PAGE = 10;
	static final String SHOP = "健康商城";

	static class Line { int goodsId, goodsCount; String goodsName, goodsStandard, goodsPrice, goodsImage; }

	static class Order {
		transient int id;
		String orderNumber, orderDate, deliveryDate, businessName, phoneNumber, address, orderAmount;
		List<Line> orderList = new ArrayList<>();
	}

	private final BackendServer server;
	private final Map<String, List<Order>> orders = new ConcurrentHashMap<>();
	private final AtomicInteger nextId = new AtomicInteger(1);

	public OrderMethods(BackendServer s) {
		server = s;

		s.register("model.ehealth.service.shoppingcart.info.get_cart_goods_list", true, c -> {
			Map<Integer, Integer> cart = store().cart(c.user.uid);
			List<Map<String, Object>> list = new ArrayList<>();
			synchronized (cart) {
				for (Map.Entry<Integer, Integer> e : cart.entrySet()) {
					StoreMethods.Goods g = store().goods.get(e.getKey());
					list.add(map("goodsId", g.id, "goodsName", g.name, "goodsPrice", g.priceText(), "goodsNumber", e.getValue(),
							"goodsImage", g.picture(), "goodsStandard", g.standard));
				}
			}
			// A page at a time, after the minId (a goodsId) the app sends; "0" or none is the first page.
			List<Map<String, Object>> page = StoreMethods.page(list, m -> (int) m.get("goodsId"), c.str(0), CART_PAGE);
			if (page.isEmpty()) return map("success", "false", "message", "购物车是空的");
			Map<String, Object> last = page.get(page.size() - 1);
			return map("success", "true", "orderList", page, "minId", list.indexOf(last) < list.size() - 1 ? String.valueOf(last.get("goodsId")) : null);
		});

		s.register("model.ehealth.service.shoppingcart.info.update_goods_count", true, c -> {
			Map<Integer, Integer> cart = store().cart(c.user.uid);
			int id = c.num(0), count = c.num(1);
			synchronized (cart) {
				if (!cart.containsKey(id)) return map("success", "false", "message", "购物车中没有该商品");
				if (count < 1 || count > StoreMethods.MAX_COUNT) return map("success", "false", "message", "商品数量只能是1到200件");
				cart.put(id, count);
			}
			return map("success", "true", "message", "修改成功");
		});

		s.register("model.ehealth.service.shoppingcart.info.delete_cart_goods", true, c -> {
			Map<Integer, Integer> cart = store().cart(c.user.uid);
			synchronized (cart) {
				for (JsonElement id : JsonParser.parseString(c.str(0)).getAsJsonArray()) cart.remove(id.getAsInt());
			}
			return map("success", "true", "message", "删除成功");
		});

		s.register("model.ehealth.service.order.calculate_order_price", false, c -> {
			BigDecimal amount = amount(goodsArg(c, 0));
			if (amount == null) return map("success", "false", "message", "商品有误");
			return map("success", "true", "orderprice", amount.toPlainString());
		});

		s.register("model.ehealth.service.order.create_order", true, c -> {
			String phone = c.str(0), address = c.str(2);
			JsonArray goods = goodsArg(c, 3);
			BigDecimal amount = amount(goods);
			if (amount == null || phone == null || phone.isEmpty() || address == null || address.isEmpty())
				return map("success", "false", "message", "下单失败");
			Order o = new Order();
			Date now = new Date();
			o.orderDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
			o.deliveryDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now.getTime() + 24L * 3600 * 1000));
			o.businessName = SHOP;
			o.phoneNumber = phone;
			o.address = address;
			o.orderAmount = amount.toPlainString();
			for (JsonElement e : goods) {
				StoreMethods.Goods g = store().goods.get(e.getAsJsonObject().get("goodsId").getAsInt());
				Line l = new Line();
				l.goodsId = g.id;
				l.goodsCount = e.getAsJsonObject().get("count").getAsInt();
				l.goodsName = g.name;
				l.goodsStandard = g.standard;
				l.goodsPrice = g.priceText();
				l.goodsImage = g.picture();
				o.orderList.add(l);
			}
			List<Order> mine = orders.computeIfAbsent(c.user.uid, k -> new ArrayList<>());
			synchronized (mine) {
				o.id = nextId.getAndIncrement();
				o.orderNumber = new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", o.id);
				mine.add(0, o);
			}
			// "true": the goods came from the cart, so those lines leave it; a direct buy leaves the cart alone.
			if ("true".equals(c.str(1))) {
				Map<Integer, Integer> cart = store().cart(c.user.uid);
				synchronized (cart) {
					for (Line l : o.orderList) cart.remove(l.goodsId);
				}
			}
			return map("success", "true", "message", "下单成功");
		});

		s.register("model.ehealth.service.order.get_user_orders", true, c -> {
			List<Order> page;
			List<Order> mine = orders.getOrDefault(c.user.uid, new ArrayList<>());
			synchronized (mine) {
				page = StoreMethods.page(mine, o -> o.id, c.str(0), ORDER_PAGE);
			}
			if (page.isEmpty()) return map("success", "false", "message", "没有更多订单了");
			return map("success", "true", "orderList", page, "minId", String.valueOf(page.get(page.size() - 1).id));
		});

		s.register("model.ehealth.service.order.get_user_order_detail", true, c -> {
			List<Order> mine = orders.getOrDefault(c.user.uid, new ArrayList<>());
			synchronized (mine) {
				for (Order o : mine) if (o.orderNumber.equals(c.str(0))) return map("success", "true", "orderList", o);
			}
			return map("success", "false", "message", "订单不存在");
		});
	}

	/** Number of orders the user has placed. */
	public int countFor(String uid) {
		return orders.getOrDefault(uid, new ArrayList<>()).size();
	}

	private StoreMethods store() {
		return server.area(StoreMethods.class);
	}

	/** The goods list [{"goodsId":..,"count":..}], sent as an array, or as a string holding one when resent. */
	private static JsonArray goodsArg(Call c, int i) {
		String s = c.str(i);
		return s == null ? new JsonArray() : JsonParser.parseString(s).getAsJsonArray();
	}

	/** Σ price × count from the stand-in's own prices, "0.00"; null for no goods or an unknown one. */
	private BigDecimal amount(JsonArray goods) {
		if (goods.size() == 0) return null;
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement e : goods) {
			StoreMethods.Goods g = store().goods.get(e.getAsJsonObject().get("goodsId").getAsInt());
			if (g == null) return null;
			sum = sum.add(new BigDecimal(g.priceText()).multiply(BigDecimal.valueOf(e.getAsJsonObject().get("count").getAsInt())));
		}
		return sum.setScale(2, RoundingMode.HALF_UP);
	}
}
