/*
 * 替身服务器：首页与消息（推荐、发现、通知、城市、救援电话、养车资讯、特约商户）。
 * 城市、救援电话、养车资讯、特约商户与网页取自种子数据的 "home" 部分：
 * 养车资讯的文章页是 /News/Content?id=文章ID，Pages 里的每一页按其 Path 提供（站内链接、优惠券页等）。
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class HomeApi {

	/** 养车资讯文章页的地址（加上文章 ID） */
	static final String NEWS_PAGE = "http://api.shop-app.example/News/Content?id=";

	static void register(StubServer server) {
		final JsonObject home = server.store.seed.getAsJsonObject("home");
		server.route("/api/System/CityList", new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(home.getAsJsonArray("CityList"));
			}
		});
		server.route("/api/System/EmergencyTelephone", new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(home.getAsJsonArray("EmergencyTelephone"));
			}
		});
		server.route("/api/News/CarList", new Route() {
			@Override
			public Object handle(Req req) {
				List<JsonObject> news = items(home, "CarNews");
				// 新的在前
				Collections.sort(news, MainApi.NEWEST_FIRST);
				List<Object> rows = new ArrayList<Object>();
				for (JsonObject n : news) {
					JsonObject row = n.deepCopy();
					row.addProperty("ContentUrl", NEWS_PAGE + n.get("ID").getAsInt());
					rows.add(row);
				}
				return Req.ok(req.page(rows));
			}
		});
		server.route("/News/Content", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject n = PointsApi.find(home.getAsJsonArray("CarNews"), "ID", req.intParam("id", 0));
				if (n == null) {
					return html("文章不存在", "", "该文章已删除或不存在。");
				}
				return html(n.get("Title").getAsString(), n.get("CreateTime").getAsString().replace('T', ' '), n.get("Summary").getAsString());
			}
		});
		server.route("/api/Business/List", new Route() {
			@Override
			public Object handle(Req req) {
				// areaId 可以是城市或区县的编号；没有时列出全部
				int areaId = req.intParam("areaId", 0);
				List<Object> rows = new ArrayList<Object>();
				for (JsonObject b : items(home, "Business")) {
					if (areaId <= 0 || b.get("CityId").getAsInt() == areaId || b.get("AreaId").getAsInt() == areaId) {
						Map<String, Object> row = new LinkedHashMap<String, Object>();
						for (String k : new String[] { "ID", "Name", "Tel", "Address", "ImageUrl" }) {
							row.put(k, b.get(k));
						}
						rows.add(row);
					}
				}
				return Req.ok(req.page(rows));
			}
		});
		server.route("/api/Business/Detail", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject b = PointsApi.find(home.getAsJsonArray("Business"), "ID", req.intParam("id", 0));
				Map<String, Object> detail = new LinkedHashMap<String, Object>();
				for (String k : new String[] { "Name", "Tel", "Address", "ImageUrl", "ID", "IntroduceDetail" }) {
					detail.put(k, b == null ? (k.equals("ID") ? (Object) 0 : "") : b.get(k));
				}
				return b == null ? Req.fail(1004, "商户不存在", detail) : Req.ok(detail);
			}
		});
		for (JsonObject p : items(home, "Pages")) {
			final Raw page = html(p.get("Title").getAsString(), "", p.get("Body").getAsString());
			server.route(p.get("Path").getAsString(), new Route() {
				@Override
				public Object handle(Req req) {
					return page;
				}
			});
		}
	}

	private static List<JsonObject> items(JsonObject home, String name) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : home.getAsJsonArray(name)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** 一张简单的网页 */
	static Raw html(String title, String time, String body) {
		return new Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + (time.length() > 0 ? "<p style=\"color:#999\">" + esc(time) + "</p>" : "")
				+ "<p>" + esc(body) + "</p></body></html>");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
