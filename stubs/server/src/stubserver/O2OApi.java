/*
 * 替身服务器：O2O 上门服务及其订单。
 * 服务按分类和区域（areaId 为区县编号，未选时不按区域筛选）分页列出；订单 Status 0 未支付 → 1 已支付
 * → 2 已服务，取消的订单不再列出。支付先开一张 Ping++ charge（未付），Ping++ 的 webhook
 * （charge.succeeded）到达后订单才算已支付。
 */
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class O2OApi {

	static void register(final StubServer server) {
		final Store store = server.store;
		final JsonObject o2o = store.seed.getAsJsonObject("o2o");
		final JsonArray services = o2o.getAsJsonArray("Services");
		final JsonArray orders = o2o.getAsJsonArray("Orders");
		server.route("/api/OTO/List", new Route() {
			@Override
			public Object handle(Req req) {
				int categoryId = req.intParam("categoryId", 0);
				int areaId = req.intParam("areaId", -1);
				List<Object> rows = new ArrayList<Object>();
				for (JsonElement e : services) {
					JsonObject s = e.getAsJsonObject();
					if (s.get("CategoryId").getAsInt() == categoryId && (areaId <= 0 || s.get("AreaId").getAsInt() == areaId)) {
						Map<String, Object> row = new LinkedHashMap<String, Object>();
						for (String key : new String[] { "ID", "Name", "Summary", "ImageUrl", "DetailUrl", "Price" }) {
							row.put(key, s.get(key));
						}
						rows.add(row);
					}
				}
				Map<String, Object> page = req.page(rows);
				Map<String, Object> ext = new LinkedHashMap<String, Object>();
				JsonObject category = PointsApi.find(o2o.getAsJsonArray("Categories"), "ID", categoryId);
				ext.put("CategoryId", categoryId);
				ext.put("CategoryName", category == null ? "" : category.get("Name").getAsString());
				page.put("Ext", ext);
				return Req.ok(page);
			}
		});
		// 服务详情页（O2OXQActivity 的 WebView）
		for (JsonElement e : services) {
			final JsonObject s = e.getAsJsonObject();
			server.route(s.get("DetailUrl").getAsString(), new Route() {
				@Override
				public Object handle(Req req) {
					return new Raw("text/html; charset=utf-8", "<html><body><h1>" + s.get("Name").getAsString() + "</h1><p>"
							+ s.get("Summary").getAsString() + "</p><p>价格：" + s.get("Price").getAsString() + "元/次</p></body></html>");
				}
			});
		}
		server.route("/api/OTO/CreateOrder", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				Map<String, Object> refused = created(false, "", 0, new BigDecimal("0.00"));
				if (user == null) {
					return Req.fail(1003, "请先登录", refused);
				}
				JsonObject s = PointsApi.find(services, "ID", req.intParam("ServiceId", -1));
				int quantity = req.intParam("Quantity", 0);
				if (s == null) {
					return Req.fail(1004, "服务不存在", refused);
				}
				if (req.param("RealName").trim().length() == 0 || !req.param("MobileNumber").matches("1\\d{10}") || quantity < 1) {
					return Req.fail(1005, "请填写联系人、11位手机号和数量", refused);
				}
				BigDecimal total = s.get("Price").getAsBigDecimal().multiply(new BigDecimal(quantity)).setScale(2);
				JsonObject item = new JsonObject();
				item.add("ID", s.get("ID"));
				item.add("ServiceName", s.get("Name"));
				item.add("ImageUrl", s.get("ImageUrl"));
				item.add("Price", s.get("Price"));
				item.addProperty("Quantity", quantity);
				JsonArray items = new JsonArray();
				items.add(item);
				JsonObject o = new JsonObject();
				int orderId = store.nextId();
				o.addProperty("OrderId", orderId);
				o.addProperty("OrderNo", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + orderId);
				o.addProperty("UID", user.get("UID").getAsInt());
				o.addProperty("Status", 0);
				o.addProperty("Cancelled", false);
				o.addProperty("Paied", false);
				o.addProperty("OrderTime", now());
				o.addProperty("PaiedTime", "");
				o.addProperty("PaiedMoney", new BigDecimal("0.00"));
				o.addProperty("TotalMoney", total);
				o.add("PayWay", null);
				o.addProperty("ReciverName", req.param("RealName").trim());
				o.addProperty("MobileNumber", req.param("MobileNumber"));
				o.addProperty("Remark", req.param("Remark"));
				o.add("Items", items);
				synchronized (o2o) {
					orders.add(o);
				}
				return Req.ok(created(true, o.get("OrderNo").getAsString(), orderId, total));
			}
		});
		server.route("/api/OTO/OrderList", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				List<Object> rows = new ArrayList<Object>();
				if (user == null) {
					return Req.fail(1003, "请先登录", req.page(rows));
				}
				synchronized (o2o) {
					// 新的在前，取消的不列
					for (int i = orders.size() - 1; i >= 0; i--) {
						JsonObject o = orders.get(i).getAsJsonObject();
						if (o.get("UID").getAsInt() == user.get("UID").getAsInt() && !o.get("Cancelled").getAsBoolean()) {
							Map<String, Object> row = new LinkedHashMap<String, Object>();
							row.put("OrderId", o.get("OrderId"));
							row.put("OrderNo", o.get("OrderNo"));
							row.put("Paied", o.get("Paied"));
							row.put("OrderState", o.get("Status"));
							row.put("Status", o.get("Status"));
							row.put("TotalPrice", o.get("TotalMoney"));
							row.put("Items", o.get("Items"));
							rows.add(row);
						}
					}
				}
				return Req.ok(req.page(rows));
			}
		});
		server.route("/api/OTO/OrderDetail", new Route() {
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
				synchronized (o2o) {
					JsonObject o = order(orders, user, req.intParam("orderId", -1));
					if (o == null) {
						return Req.fail(1004, "订单不存在", empty);
					}
					JsonObject detail = o.deepCopy();
					detail.remove("UID");
					detail.remove("Cancelled");
					detail.addProperty("TicketTitle", "");
					detail.addProperty("TicketType", 0);
					detail.addProperty("NeedTicket", false);
					return Req.ok(detail);
				}
			}
		});
		server.route("/api/OTO/CancelOrder", new Route() {
			@Override
			public Object handle(Req req) {
				return change(req, orders, o2o, 0, "只有未支付的订单可以取消", "订单已取消");
			}
		});
		server.route("/api/OTO/FinishOrder", new Route() {
			@Override
			public Object handle(Req req) {
				return change(req, orders, o2o, 1, "订单支付后才能确认服务", "已确认服务");
			}
		});
		PayApi.type(4, new PayApi.Payable() {
			@Override
			public JsonObject order(JsonObject user, int orderId) {
				return O2OApi.order(orders, user, orderId);
			}

			@Override
			public String refusal(JsonObject o) {
				return o.get("Status").getAsInt() != 0 ? "订单已支付" : null;
			}

			@Override
			public BigDecimal total(JsonObject o) {
				return o.get("TotalMoney").getAsBigDecimal();
			}

			@Override
			public void settle(JsonObject o, String channel) {
				o.addProperty("Status", 1);
				o.addProperty("Paied", true);
				o.add("PaiedMoney", o.get("TotalMoney"));
				o.addProperty("PaiedTime", now());
				o.addProperty("PayWay", channel);
			}
		});
	}

	/** 下单结果（O2OOrderSubResponse） */
	static Map<String, Object> created(boolean success, String orderNo, int orderId, BigDecimal total) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Success", success);
		m.put("OrderNo", orderNo);
		m.put("OrderId", orderId);
		m.put("TotalPrice", total);
		return m;
	}

	/** 取消（Status 0）或确认服务（Status 1 → 2）：只对本人处于 from 状态的订单 */
	private static Object change(Req req, JsonArray orders, JsonObject lock, int from, String refusal, String done) {
		JsonObject user = req.user();
		if (user == null) {
			return Req.fail(1003, "请先登录", false);
		}
		synchronized (lock) {
			JsonObject o = order(orders, user, req.intParam("OrderId", -1));
			if (o == null) {
				return Req.fail(1004, "订单不存在", false);
			}
			if (o.get("Status").getAsInt() != from) {
				return Req.fail(1005, refusal, false);
			}
			if (from == 0) {
				o.addProperty("Cancelled", true);
			} else {
				o.addProperty("Status", 2);
			}
		}
		Map<String, Object> m = Req.ok(true);
		m.put("Message", done);
		return m;
	}

	/** 本人未取消的订单 */
	static JsonObject order(JsonArray orders, JsonObject user, int orderId) {
		JsonObject o = PointsApi.find(orders, "OrderId", orderId);
		return o != null && o.get("UID").getAsInt() == user.get("UID").getAsInt() && !o.get("Cancelled").getAsBoolean() ? o : null;
	}

	static String now() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return f.format(new Date());
	}
}
