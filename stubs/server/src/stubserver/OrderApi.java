/*
 * 替身服务器：商城订单、优惠券、支付。
 * 下单按购物车的商品计价、减去优惠券，下单的商品从购物车删去；订单 OrderState 0 未支付 → 1 已支付，
 * 取消的订单不再列出、优惠券退回。支付见 PayApi（商城订单 OrderType 1）；大礼包的每次购买也记作
 * 一张订单（OrderType 3），付款后礼包里的优惠券发给用户。
 */
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class OrderApi {

	/** 大礼包的购买（app 里没有这一类，这里用 3） */
	static final int GIFT = 3;

	static void register(final StubServer server) {
		final Store store = server.store;
		final JsonObject mall = store.seed.getAsJsonObject("mall");
		final JsonObject section = store.seed.getAsJsonObject("orders");
		final JsonArray orders = section.getAsJsonArray("Orders");
		final JsonArray coupons = section.getAsJsonArray("Coupons");
		final JsonArray purchases = section.getAsJsonArray("GiftPurchases");
		server.route("/api/Order/CreateProductOrder", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				Map<String, Object> refused = O2OApi.created(false, "", 0, new BigDecimal("0.00"));
				if (user == null) {
					return Req.fail(1003, "请先登录", refused);
				}
				JsonArray items = req.json != null && req.json.isJsonObject() && req.json.getAsJsonObject().has("Items")
						? req.json.getAsJsonObject().getAsJsonArray("Items") : new JsonArray();
				if (req.param("ReciverName").trim().length() == 0 || !req.param("MobileNumber").matches("\\d{11}")
						|| req.param("Address").trim().length() == 0) {
					return Req.fail(1005, "请填写收货人、11位手机号和收货地址", refused);
				}
				if (items.size() == 0) {
					return Req.fail(1005, "没有要购买的商品", refused);
				}
				// 按商品表计价
				BigDecimal total = new BigDecimal("0.00");
				JsonArray lines = new JsonArray();
				for (JsonElement e : items) {
					JsonObject p = PointsApi.find(mall.getAsJsonArray("Products"), "ID", e.getAsJsonObject().get("ProductId").getAsInt());
					int quantity = e.getAsJsonObject().get("Quantity").getAsInt();
					if (p == null || quantity < 1) {
						return Req.fail(1005, "商品或数量不正确", refused);
					}
					JsonObject line = new JsonObject();
					line.add("ProductId", p.get("ID"));
					line.add("Name", p.get("Name"));
					line.add("Summary", p.get("Summary"));
					line.add("Image", p.get("Image"));
					line.add("Price", p.get("Price"));
					line.addProperty("Quantity", quantity);
					lines.add(line);
					total = total.add(p.get("Price").getAsBigDecimal().multiply(new BigDecimal(quantity)));
				}
				synchronized (section) {
					// 优惠券：本人的、未用、未过期、满额
					int couponId = req.intParam("CouponId", 0);
					JsonObject coupon = couponId > 0 ? PointsApi.find(coupons, "ID", couponId) : null;
					if (couponId > 0) {
						if (coupon == null || !usable(coupon, user) || BigDecimal.valueOf(coupon.get("Full").getAsInt()).compareTo(total) > 0) {
							return Req.fail(1005, "优惠券不可用", refused);
						}
						coupon.addProperty("Used", true);
						total = total.subtract(coupon.get("Cost").getAsBigDecimal()).max(new BigDecimal("0.00"));
					}
					int orderId = store.nextId();
					JsonObject o = new JsonObject();
					o.addProperty("OrderId", orderId);
					o.addProperty("OrderNo", orderNo(orderId));
					o.addProperty("UID", MallApi.uid(user));
					o.addProperty("OrderState", 0);
					o.addProperty("Cancelled", false);
					o.addProperty("Paied", false);
					o.addProperty("OrderTime", O2OApi.now());
					o.addProperty("PaiedTime", "");
					o.addProperty("PaiedMoney", new BigDecimal("0.00"));
					o.addProperty("TotalMoney", total.setScale(2));
					o.addProperty("PayWay", "在线支付");
					o.addProperty("ProductNo", "");
					o.addProperty("ReciverName", req.param("ReciverName").trim());
					o.addProperty("MobileNumber", req.param("MobileNumber"));
					o.addProperty("Address", req.param("Address").trim());
					o.addProperty("NeedTicket", "true".equals(req.param("NeedTicket")));
					o.addProperty("TicketTitle", req.param("TicketTitle"));
					o.addProperty("TicketType", req.intParam("TicketType", 0));
					o.addProperty("CouponId", coupon == null ? 0 : couponId);
					o.add("Lines", lines);
					orders.add(o);
					// 下单的商品从购物车删去
					synchronized (mall) {
						for (JsonElement line : lines) {
							MallApi.removeLine(mall.getAsJsonArray("Carts"), MallApi.uid(user), line.getAsJsonObject().get("ProductId").getAsInt());
						}
					}
					return Req.ok(O2OApi.created(true, o.get("OrderNo").getAsString(), orderId, total.setScale(2)));
				}
			}
		});
		server.route("/api/Order/ProductOrderList", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				List<Object> rows = new ArrayList<Object>();
				if (user == null) {
					return Req.fail(1003, "请先登录", req.page(rows));
				}
				// state 999 为全部
				int state = req.intParam("state", 999);
				synchronized (section) {
					// 新的在前，取消的不列
					for (int i = orders.size() - 1; i >= 0; i--) {
						JsonObject o = orders.get(i).getAsJsonObject();
						if (o.get("UID").getAsInt() == MallApi.uid(user) && !o.get("Cancelled").getAsBoolean()
								&& (state == 999 || o.get("OrderState").getAsInt() == state)) {
							Map<String, Object> row = MallApi.fields(o, "OrderId", "OrderNo", "OrderState", "Paied");
							List<Object> items = new ArrayList<Object>();
							for (JsonElement e : o.getAsJsonArray("Lines")) {
								JsonObject l = e.getAsJsonObject();
								Map<String, Object> item = MallApi.fields(l, "ProductId", "Price", "Quantity");
								item.put("ProductName", l.get("Name"));
								item.put("ProductSummary", l.get("Summary"));
								item.put("ProductImage", l.get("Image"));
								items.add(item);
							}
							row.put("Items", items);
							rows.add(row);
						}
					}
				}
				return Req.ok(req.page(rows));
			}
		});
		server.route("/api/Order/ProductOrderDetail", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				Map<String, Object> empty = new LinkedHashMap<String, Object>();
				empty.put("Paied", false);
				empty.put("NeedTicket", false);
				empty.put("Items", new JsonArray());
				if (user == null) {
					return Req.fail(1003, "请先登录", empty);
				}
				synchronized (section) {
					JsonObject o = O2OApi.order(orders, user, req.intParam("orderId", -1));
					if (o == null) {
						return Req.fail(1004, "订单不存在", empty);
					}
					Map<String, Object> detail = MallApi.fields(o, "OrderId", "OrderNo", "Address", "ProductNo", "TotalMoney", "Paied", "PaiedMoney",
							"PaiedTime", "PayWay", "OrderTime", "NeedTicket", "TicketType", "TicketTitle", "MobileNumber", "ReciverName");
					List<Object> items = new ArrayList<Object>();
					for (JsonElement e : o.getAsJsonArray("Lines")) {
						JsonObject l = e.getAsJsonObject();
						Map<String, Object> item = MallApi.fields(l, "Quantity", "Name", "Price");
						item.put("ID", l.get("ProductId"));
						item.put("ImageUrl", l.get("Image"));
						items.add(item);
					}
					detail.put("Items", items);
					return Req.ok(detail);
				}
			}
		});
		// 取消：只有本人未支付的订单，优惠券退回
		server.route("/api/Order/CancelOrder", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", false);
				}
				synchronized (section) {
					JsonObject o = O2OApi.order(orders, user, req.intParam("OrderId", -1));
					if (o == null) {
						return Req.fail(1004, "订单不存在", false);
					}
					if (o.get("OrderState").getAsInt() != 0) {
						return Req.fail(1005, "只有未支付的订单可以取消", false);
					}
					o.addProperty("Cancelled", true);
					JsonObject coupon = PointsApi.find(coupons, "ID", o.get("CouponId").getAsInt());
					if (coupon != null) {
						coupon.addProperty("Used", false);
					}
				}
				Map<String, Object> m = Req.ok(true);
				m.put("Message", "订单已取消");
				return m;
			}
		});
		server.route("/api/Coupon/GetUserCouponList", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				List<Object> rows = new ArrayList<Object>();
				if (user == null) {
					return Req.fail(1003, "请先登录", rows);
				}
				synchronized (section) {
					for (JsonElement e : coupons) {
						if (usable(e.getAsJsonObject(), user)) {
							rows.add(MallApi.fields(e.getAsJsonObject(), "ID", "Cost", "Full", "LastDate"));
						}
					}
				}
				return Req.ok(rows);
			}
		});
		PayApi.type(1, new PayApi.Payable() {
			@Override
			public JsonObject order(JsonObject user, int orderId) {
				synchronized (section) {
					return O2OApi.order(orders, user, orderId);
				}
			}

			@Override
			public String refusal(JsonObject order) {
				return order.get("OrderState").getAsInt() == 0 ? null : "订单已支付";
			}

			@Override
			public BigDecimal total(JsonObject order) {
				return order.get("TotalMoney").getAsBigDecimal();
			}

			@Override
			public void settle(JsonObject order, String channel) {
				synchronized (section) {
					order.addProperty("OrderState", 1);
					order.addProperty("Paied", true);
					order.add("PaiedMoney", order.get("TotalMoney"));
					order.addProperty("PaiedTime", O2OApi.now());
					order.addProperty("PayWay", "wx".equals(channel) ? "微信" : "支付宝");
				}
			}
		});
		PayApi.type(GIFT, new PayApi.Payable() {
			@Override
			public JsonObject order(JsonObject user, int orderId) {
				synchronized (section) {
					JsonObject p = PointsApi.find(purchases, "OrderId", orderId);
					return p != null && p.get("UID").getAsInt() == MallApi.uid(user) ? p : null;
				}
			}

			@Override
			public String refusal(JsonObject purchase) {
				return purchase.get("Paied").getAsBoolean() ? "已支付" : null;
			}

			@Override
			public BigDecimal total(JsonObject purchase) {
				return purchase.get("Price").getAsBigDecimal();
			}

			// 礼包里的优惠券发给用户，一年有效
			@Override
			public void settle(JsonObject purchase, String channel) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.YEAR, 1);
				String lastDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
				JsonObject pack = PointsApi.find(mall.getAsJsonArray("GiftPackages"), "ID", purchase.get("GiftPackageId").getAsInt());
				synchronized (section) {
					purchase.addProperty("Paied", true);
					for (JsonElement e : pack.getAsJsonArray("Coupons")) {
						JsonObject coupon = e.getAsJsonObject().deepCopy();
						coupon.addProperty("ID", store.nextId());
						coupon.add("UID", purchase.get("UID"));
						coupon.addProperty("LastDate", lastDate);
						coupon.addProperty("Used", false);
						coupons.add(coupon);
					}
				}
			}
		});
		// 大礼包：按金额（整数元）找礼包，记一次购买再付款
		server.route("/api/Coupon/PayForGiftPackage", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", "");
				}
				for (JsonElement e : mall.getAsJsonArray("GiftPackages")) {
					JsonObject g = e.getAsJsonObject();
					if (g.get("Price").getAsBigDecimal().intValue() == req.intParam("Money", -1)) {
						JsonObject p = new JsonObject();
						int orderId = store.nextId();
						p.addProperty("OrderId", orderId);
						p.addProperty("OrderNo", orderNo(orderId));
						p.addProperty("UID", MallApi.uid(user));
						p.add("GiftPackageId", g.get("ID"));
						p.add("Price", g.get("Price"));
						p.addProperty("Paied", false);
						synchronized (section) {
							purchases.add(p);
						}
						return PayApi.pay(req, store, GIFT, orderId);
					}
				}
				return Req.fail(203, "礼包不存在", "");
			}
		});
	}

	/** 16 位订单号：下单时间加订单 ID 的后四位 */
	private static String orderNo(int orderId) {
		return new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%04d", orderId % 10000);
	}

	/** 本人的、未用、未过期的优惠券 */
	private static boolean usable(JsonObject coupon, JsonObject user) {
		return coupon.get("UID").getAsInt() == MallApi.uid(user) && !coupon.get("Used").getAsBoolean()
				&& coupon.get("LastDate").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
	}
}
