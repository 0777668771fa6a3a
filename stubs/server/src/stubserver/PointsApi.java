/*
 * 替身服务器：积分、积分商城、扫码签到。
 * 积分是每个用户的一本流水账（Ledger，旧的在前），余额即流水之和；兑换和签到各记一笔。
 */
package stubserver;

import java.net.URI;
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

class PointsApi {

	static void register(StubServer server) {
		final JsonObject points = server.store.seed.getAsJsonObject("points");
		final JsonArray ledger = points.getAsJsonArray("Ledger");
		final JsonArray checkIns = points.getAsJsonArray("CheckIns");
		server.route("/api/Credit/GetCurrent", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", 0);
				}
				synchronized (points) {
					return Req.ok(balance(ledger, MallApi.uid(user)));
				}
			}
		});
		server.route("/api/Credit/List", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				List<Object> rows = new ArrayList<Object>();
				if (user == null) {
					return Req.fail(1003, "请先登录", req.page(rows));
				}
				synchronized (points) {
					// 新的在前
					for (int i = ledger.size() - 1; i >= 0; i--) {
						JsonObject e = ledger.get(i).getAsJsonObject();
						if (e.get("UID").getAsInt() == MallApi.uid(user)) {
							Map<String, Object> row = new LinkedHashMap<String, Object>();
							row.put("ChangeTime", e.get("ChangeTime").getAsString());
							row.put("ChangedCredits", e.get("ChangedCredits").getAsInt());
							row.put("Reason", e.get("Reason").getAsString());
							rows.add(row);
						}
					}
				}
				return Req.ok(req.page(rows));
			}
		});
		server.route("/api/CreditMall/List", new Route() {
			@Override
			public Object handle(Req req) {
				List<Object> rows = new ArrayList<Object>();
				for (JsonElement e : points.getAsJsonArray("Items")) {
					rows.add(e);
				}
				return Req.ok(req.page(rows));
			}
		});
		server.route("/api/CreditMall/Exchange", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", false);
				}
				JsonObject item = find(points.getAsJsonArray("Items"), "ID", req.intParam("cid", -1));
				if (item == null) {
					return Req.fail(1004, "商品不存在", false);
				}
				int credit = item.get("Credit").getAsInt();
				synchronized (points) {
					if (balance(ledger, MallApi.uid(user)) < credit) {
						return Req.fail(1005, "积分不足", false);
					}
					add(ledger, MallApi.uid(user), -credit, "兑换" + item.get("ProductName").getAsString());
				}
				Map<String, Object> m = Req.ok(true);
				m.put("Message", "兑换成功");
				return m;
			}
		});
		// 首页扫描广告上的二维码（广告编号）：每个用户每个广告送一次积分，返回广告页地址
		server.route("/api/Credit/CheckIn", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", "");
				}
				JsonObject ad = find(points.getAsJsonArray("Ads"), "AdId", req.intParam("AdId", -1));
				if (ad == null) {
					return Req.fail(1004, "无效的二维码", "");
				}
				Map<String, Object> m = Req.ok(ad.get("Url").getAsString());
				synchronized (points) {
					for (JsonElement e : checkIns) {
						JsonObject c = e.getAsJsonObject();
						if (c.get("UID").getAsInt() == MallApi.uid(user) && c.get("AdId").getAsInt() == ad.get("AdId").getAsInt()) {
							m.put("Message", "已签到过");
							return m;
						}
					}
					JsonObject c = new JsonObject();
					c.addProperty("UID", MallApi.uid(user));
					c.add("AdId", ad.get("AdId"));
					checkIns.add(c);
					add(ledger, MallApi.uid(user), ad.get("Credits").getAsInt(), "扫码签到");
				}
				m.put("Message", "签到成功，获得" + ad.get("Credits").getAsInt() + "积分");
				return m;
			}
		});
		// 广告页
		for (JsonElement e : points.getAsJsonArray("Ads")) {
			final JsonObject ad = e.getAsJsonObject();
			server.route(URI.create(ad.get("Url").getAsString()).getPath(), new Route() {
				@Override
				public Object handle(Req req) {
					return new Raw("text/html; charset=utf-8", "<html><body><h1>" + ad.get("Title").getAsString() + "</h1></body></html>");
				}
			});
		}
	}

	private static int balance(JsonArray ledger, int uid) {
		int sum = 0;
		for (JsonElement e : ledger) {
			if (e.getAsJsonObject().get("UID").getAsInt() == uid) {
				sum += e.getAsJsonObject().get("ChangedCredits").getAsInt();
			}
		}
		return sum;
	}

	/** 记一笔积分变动 */
	private static void add(JsonArray ledger, int uid, int credits, String reason) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'0000'XXX");
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		JsonObject e = new JsonObject();
		e.addProperty("UID", uid);
		e.addProperty("ChangeTime", f.format(new Date()));
		e.addProperty("ChangedCredits", credits);
		e.addProperty("Reason", reason);
		ledger.add(e);
	}

	static JsonObject find(JsonArray list, String key, int id) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(key).getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

}
