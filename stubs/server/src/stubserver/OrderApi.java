/*
 * 替身服务器：商城订单、优惠券、支付。
 * 下单按购物车的商品计价、减去优惠券，下单的商品从购物车删去；订单 OrderState 0 未支付 → 1 已支付，
 * 取消的订单不再列出、优惠券退回。支付（各种订单和大礼包）先开一张 Ping++ charge（未付），
 * Ping++ 的 webhook（charge.succeeded）到达后才算已付：订单记为已支付，大礼包的优惠券发给用户。
 */
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class OrderApi {

	/** 一种订单的支付：各模块按 OrderType 登记（1 商城订单，4 O2O 订单） */
	interface Payable {
		/** 本人未取消的订单（有 OrderNo、TotalMoney），没有时为 null */
		JsonObject order(JsonObject user, int orderId);

		/** 是否还未支付 */
		boolean unpaid(JsonObject order);

		/** Ping++ 通知已付 */
		void paid(JsonObject order, String channel);
	}

	static final Map<Integer, Payable> PAYABLES = new HashMap<Integer, Payable>();

	static void register(final StubServer server) {
		final Store store = server.store;
		final JsonObject mall = store.seed.getAsJsonObject("mall");
		final JsonObject section = store.seed.getAsJsonObject("orders");
		final JsonArray orders = section.getAsJsonArray("Orders");
		final JsonArray coupons = section.getAsJsonArray("Coupons");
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
					o.addProperty("OrderNo", new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%04d", orderId % 10000));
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
					return Req.fail(1003, "请先登录", PointsApi.page(req, rows));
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
				return Req.ok(PointsApi.page(req, rows));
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
		PAYABLES.put(1, new Payable() {
			@Override
			public JsonObject order(JsonObject user, int orderId) {
				synchronized (section) {
					return O2OApi.order(orders, user, orderId);
				}
			}

			@Override
			public boolean unpaid(JsonObject order) {
				return order.get("OrderState").getAsInt() == 0;
			}

			@Override
			public void paid(JsonObject order, String channel) {
				synchronized (section) {
					order.addProperty("OrderState", 1);
					order.addProperty("Paied", true);
					order.add("PaiedMoney", order.get("TotalMoney"));
					order.addProperty("PaiedTime", O2OApi.now());
					order.addProperty("PayWay", "wx".equals(channel) ? "微信" : "支付宝");
				}
			}
		});
		server.route("/api/Order/Pay", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", "");
				}
				Payable payable = PAYABLES.get(req.intParam("OrderType", 0));
				if (payable == null || !channel(req)) {
					return Req.fail(203, "不支持的支付", "");
				}
				JsonObject o = payable.order(user, req.intParam("OrderId", -1));
				if (o == null) {
					return Req.fail(203, "订单不存在", "");
				}
				if (!payable.unpaid(o)) {
					return Req.fail(203, "订单已支付", "");
				}
				JsonObject charge = charge(store, section, user, o.get("OrderNo").getAsString(), o.get("TotalMoney").getAsBigDecimal(), req.param("Channel"));
				charge.addProperty("OrderType", req.intParam("OrderType", 0));
				charge.add("OrderId", o.get("OrderId"));
				return Req.ok(charge.getAsJsonObject("charge").toString());
			}
		});
		// 大礼包：按金额（整数元）找礼包
		server.route("/api/Coupon/PayForGiftPackage", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", "");
				}
				if (!channel(req)) {
					return Req.fail(203, "不支持的支付", "");
				}
				for (JsonElement e : mall.getAsJsonArray("GiftPackages")) {
					JsonObject g = e.getAsJsonObject();
					if (g.get("Price").getAsBigDecimal().intValue() == req.intParam("Money", -1)) {
						JsonObject charge = charge(store, section, user, "G" + g.get("ID").getAsInt(), g.get("Price").getAsBigDecimal(), req.param("Channel"));
						charge.add("GiftPackageId", g.get("ID"));
						return Req.ok(charge.getAsJsonObject("charge").toString());
					}
				}
				return Req.fail(203, "礼包不存在", "");
			}
		});
		// Ping++ 的 webhook：charge.succeeded 时订单记为已支付，大礼包发优惠券
		server.route("/api/Pingpp/Webhook", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject event = req.json != null && req.json.isJsonObject() ? req.json.getAsJsonObject() : new JsonObject();
				if (!event.has("type") || !"charge.succeeded".equals(event.get("type").getAsString())) {
					return Req.fail(1004, "不处理的事件", false);
				}
				String id = event.getAsJsonObject("data").getAsJsonObject("object").get("id").getAsString();
				JsonObject record = null;
				synchronized (section) {
					for (JsonElement e : section.getAsJsonArray("Charges")) {
						JsonObject c = e.getAsJsonObject().getAsJsonObject("charge");
						if (c.get("id").getAsString().equals(id) && !c.get("paid").getAsBoolean()) {
							c.addProperty("paid", true);
							record = e.getAsJsonObject();
						}
					}
				}
				if (record == null) {
					return Req.fail(1004, "charge 不存在或已支付", false);
				}
				JsonObject user = store.userById(record.get("UID").getAsInt());
				String channel = record.getAsJsonObject("charge").get("channel").getAsString();
				if (record.has("GiftPackageId")) {
					grant(store, coupons, section, PointsApi.find(mall.getAsJsonArray("GiftPackages"), "ID", record.get("GiftPackageId").getAsInt()), user);
				} else {
					Payable payable = PAYABLES.get(record.get("OrderType").getAsInt());
					JsonObject o = payable.order(user, record.get("OrderId").getAsInt());
					if (o != null && payable.unpaid(o)) {
						payable.paid(o, channel);
					}
				}
				return Req.ok(true);
			}
		});
	}

	private static boolean channel(Req req) {
		return "wx".equals(req.param("Channel")) || "alipay".equals(req.param("Channel"));
	}

	/** 开一张未付的 Ping++ charge（金额以分计），记下付给谁 */
	private static JsonObject charge(Store store, JsonObject section, JsonObject user, String orderNo, BigDecimal money, String channel) {
		JsonObject charge = new JsonObject();
		charge.addProperty("id", "ch_" + store.nextId());
		charge.addProperty("object", "charge");
		charge.addProperty("order_no", orderNo);
		charge.addProperty("amount", money.movePointRight(2).intValue());
		charge.addProperty("channel", channel);
		charge.addProperty("currency", "cny");
		charge.addProperty("paid", false);
		JsonObject record = new JsonObject();
		record.add("charge", charge);
		record.addProperty("UID", MallApi.uid(user));
		synchronized (section) {
			section.getAsJsonArray("Charges").add(record);
		}
		return record;
	}

	/** 大礼包付款后：礼包里的优惠券发给用户，一年有效 */
	private static void grant(Store store, JsonArray coupons, JsonObject lock, JsonObject pack, JsonObject user) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, 1);
		String lastDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		synchronized (lock) {
			for (JsonElement e : pack.getAsJsonArray("Coupons")) {
				JsonObject coupon = e.getAsJsonObject().deepCopy();
				coupon.addProperty("ID", store.nextId());
				coupon.addProperty("UID", MallApi.uid(user));
				coupon.addProperty("LastDate", lastDate);
				coupon.addProperty("Used", false);
				coupons.add(coupon);
			}
		}
	}

	/** 本人的、未用、未过期的优惠券 */
	private static boolean usable(JsonObject coupon, JsonObject user) {
		return coupon.get("UID").getAsInt() == MallApi.uid(user) && !coupon.get("Used").getAsBoolean()
				&& coupon.get("LastDate").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
	}
}
