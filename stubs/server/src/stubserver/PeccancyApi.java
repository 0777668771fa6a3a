/*
 * 替身服务器：违章查询（v.apix.cn 的替身：支持的城市及其查询规则、按车牌查违章）、违章缴费订单。
 * 违章记录按车牌保存在种子数据中；下单时按记录核对所选违章，金额以服务器记录为准。
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class PeccancyApi {

	static void register(final StubServer server) {
		final Store store = server.store;
		final JsonObject peccancy = store.seed.getAsJsonObject("peccancy");
		final JsonArray cities = peccancy.getAsJsonArray("Cities");
		final JsonArray cars = peccancy.getAsJsonArray("Cars");
		final JsonArray orders = peccancy.getAsJsonArray("Orders");

		server.route("/apixtrip/violation/city", new Route() {
			@Override
			public Object handle(Req req) {
				return apix(0, "查询成功", cities);
			}
		});
		// 查违章：城市须受支持；该城市要求的发动机号、车架号位数须填够，且与车辆登记的号码末几位一致
		server.route("/apixtrip/violation/query", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject city = city(cities, req.intParam("CityId", 0));
				String plate = req.param("PlateNo").trim().toUpperCase();
				if (city == null) {
					return apix(201, "暂不支持该城市的违章查询", new JsonArray());
				}
				if (plate.length() < 7 || plate.length() > 8) {
					return apix(202, "车牌号格式不正确", new JsonArray());
				}
				int engineLen = city.get("CarEngineLen").getAsInt();
				int vinLen = city.get("CarCodeLen").getAsInt();
				String engine = req.param("EngineNo").trim().toUpperCase();
				String vin = req.param("VIN").trim().toUpperCase();
				if (engine.length() < engineLen) {
					return apix(203, "请输入发动机号后" + engineLen + "位", new JsonArray());
				}
				if (vin.length() < vinLen) {
					return apix(203, "请输入车架号后" + vinLen + "位", new JsonArray());
				}
				JsonArray data = new JsonArray();
				JsonObject car = car(cars, plate);
				if (car == null) {
					return apix(0, "查询成功", data);
				}
				if (!tail(car, "EngineNo", engine, engineLen) || !tail(car, "VIN", vin, vinLen)) {
					return apix(204, "发动机号或车架号不正确", data);
				}
				for (JsonElement e : car.getAsJsonArray("Violations")) {
					JsonObject v = e.getAsJsonObject();
					if (v.get("CityId").getAsInt() == city.get("CityId").getAsInt()) {
						JsonObject info = new JsonObject();
						info.add("Time", v.get("Time"));
						info.add("Location", v.get("Location"));
						info.add("Reason", v.get("Reason"));
						info.add("Degree", v.get("Degree"));
						info.addProperty("count", money(v.get("Count").getAsBigDecimal()));
						info.addProperty("Position", data.size());
						info.add("Archive", v.get("Archive"));
						data.add(info);
					}
				}
				return apix(0, "查询成功", data);
			}
		});
		// 下单：JSON 请求体 {PlateNo, VIN, EngineNo, UID, Token, Items[{Time, Archive, …}]}
		server.route("/api/Order/CreatePeccancyOrder", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", created(false, 0));
				}
				JsonObject body = req.json.getAsJsonObject();
				JsonArray picked = body.has("Items") ? body.getAsJsonArray("Items") : new JsonArray();
				if (picked.size() == 0) {
					return Req.fail(1005, "请选择要缴纳的违章", created(false, 0));
				}
				JsonObject car = car(cars, req.param("PlateNo").trim().toUpperCase());
				JsonArray items = new JsonArray();
				BigDecimal total = BigDecimal.ZERO;
				for (JsonElement e : picked) {
					JsonObject v = violation(car, e.getAsJsonObject());
					if (v == null) {
						return Req.fail(1006, "违章信息有误，请重新查询", created(false, 0));
					}
					JsonObject item = new JsonObject();
					for (String f : new String[] { "Time", "Location", "Reason", "Degree", "Archive" }) {
						item.add(f, v.get(f));
					}
					item.addProperty("Count", money(v.get("Count").getAsBigDecimal()));
					items.add(item);
					total = total.add(v.get("Count").getAsBigDecimal());
				}
				JsonObject order = new JsonObject();
				int id = store.nextId();
				order.addProperty("ID", id);
				order.addProperty("OrderNo", "WZ" + id);
				order.add("UID", user.get("UID"));
				order.add("PlateNo", car.get("PlateNo"));
				order.addProperty("VIN", req.param("VIN"));
				order.addProperty("EngineNo", req.param("EngineNo"));
				order.addProperty("Paied", false);
				order.add("Items", items);
				order.addProperty("Total", money(total));
				synchronized (orders) {
					orders.add(order);
				}
				return Req.ok(created(true, id));
			}
		});
		// 我的违章缴费订单：新的在前，分页；state 999 为全部
		server.route("/api/Order/PeccancyOrderList", new Route() {
			@Override
			public Object handle(Req req) {
				int page = Math.max(1, req.intParam("page", 1));
				int size = Math.max(1, req.intParam("pageSize", 20));
				JsonObject user = req.user();
				List<JsonObject> mine = new ArrayList<JsonObject>();
				synchronized (orders) {
					for (int i = orders.size() - 1; user != null && i >= 0; i--) {
						JsonObject o = orders.get(i).getAsJsonObject();
						if (o.get("UID").equals(user.get("UID"))) {
							mine.add(o);
						}
					}
				}
				List<Object> rows = new ArrayList<Object>();
				for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
					JsonObject o = mine.get(i);
					JsonObject row = new JsonObject();
					for (String f : new String[] { "ID", "OrderNo", "PlateNo", "Paied" }) {
						row.add(f, o.get(f));
					}
					// 明细的罚款在列表里是整数（元）
					JsonArray items = new JsonArray();
					for (JsonElement e : o.getAsJsonArray("Items")) {
						JsonObject item = e.getAsJsonObject().deepCopy();
						item.addProperty("Count", item.get("Count").getAsBigDecimal().setScale(0, RoundingMode.HALF_UP).intValue());
						items.add(item);
					}
					row.add("Items", items);
					rows.add(row);
				}
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("PageSize", size);
				result.put("Total", mine.size());
				result.put("Page", page);
				result.put("SumPage", (mine.size() + size - 1) / size);
				result.put("Items", rows);
				return user == null ? Req.fail(1003, "请先登录", result) : Req.ok(result);
			}
		});
		PayApi.type(2, new PayApi.Payable() {
			@Override
			public JsonObject order(JsonObject user, int orderId) {
				for (JsonElement e : orders) {
					JsonObject o = e.getAsJsonObject();
					if (o.get("ID").getAsInt() == orderId && o.get("UID").equals(user.get("UID"))) {
						return o;
					}
				}
				return null;
			}

			@Override
			public String refusal(JsonObject o) {
				return o.get("Paied").getAsBoolean() ? "订单已支付" : null;
			}

			@Override
			public BigDecimal total(JsonObject o) {
				return o.get("Total").getAsBigDecimal();
			}

			@Override
			public void settle(JsonObject o, String channel) {
				o.addProperty("Paied", true);
			}
		});
	}

	/** v.apix.cn 的回答：Code 0 为成功 */
	private static Map<String, Object> apix(int code, String msg, JsonArray data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Code", code);
		m.put("Msg", msg);
		m.put("Data", data);
		return m;
	}

	private static Map<String, Object> created(boolean success, int orderId) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Success", success);
		m.put("OrderId", orderId);
		return m;
	}

	private static BigDecimal money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP);
	}

	private static JsonObject city(JsonArray provinces, int cityId) {
		for (JsonElement p : provinces) {
			for (JsonElement c : p.getAsJsonObject().getAsJsonArray("Cities")) {
				if (c.getAsJsonObject().get("CityId").getAsInt() == cityId) {
					return c.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static JsonObject car(JsonArray cars, String plate) {
		for (JsonElement c : cars) {
			if (c.getAsJsonObject().get("PlateNo").getAsString().equals(plate)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	/** 所填号码的末 len 位与登记的号码一致（len 为 0 时不要求） */
	private static boolean tail(JsonObject car, String field, String entered, int len) {
		return car.get(field).getAsString().endsWith(entered.substring(entered.length() - len));
	}

	/** 该车登记的、与所选一致（时间和违章代码）的违章记录 */
	private static JsonObject violation(JsonObject car, JsonObject picked) {
		for (int i = 0; car != null && i < car.getAsJsonArray("Violations").size(); i++) {
			JsonObject v = car.getAsJsonArray("Violations").get(i).getAsJsonObject();
			if (v.get("Time").equals(picked.get("Time")) && v.get("Archive").equals(picked.get("Archive"))) {
				return v;
			}
		}
		return null;
	}
}
