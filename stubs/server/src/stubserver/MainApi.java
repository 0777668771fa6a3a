/*
 * 替身服务器：主界面（首页轮播广告、推荐、发现文章、系统消息与守护消息及其已读状态、未读数）。
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class MainApi {

	/** 新的在前（按 CreateTime） */
	static final Comparator<JsonObject> NEWEST_FIRST = new Comparator<JsonObject>() {
		@Override
		public int compare(JsonObject a, JsonObject b) {
			return b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString());
		}
	};

	static void register(StubServer server) {
		final Store store = server.store;
		final JsonObject main = store.seed.getAsJsonObject("main");
		server.route("/api/Ads/List", new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(main.getAsJsonArray("ads"));
			}
		});
		server.route("/api/Recommendation/List", new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(main.getAsJsonArray("recommendations"));
			}
		});
		server.route("/api/News/FindList", new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(req.page(main.getAsJsonArray("finds").asList()));
			}
		});
		server.route("/api/Notify/SystemNotifyList", new Route() {
			@Override
			public Object handle(Req req) {
				return notifyList(req, main.getAsJsonArray("systemNotifies"), "system");
			}
		});
		server.route("/api/Notify/GuardNotifyList", new Route() {
			@Override
			public Object handle(Req req) {
				return notifyList(req, main.getAsJsonArray("guardNotifies"), "guard");
			}
		});
		server.route("/api/Notify/GuardNotifyUnread", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", 0);
				}
				int unread = 0;
				for (JsonObject n : mine(main.getAsJsonArray("guardNotifies"), user)) {
					if (!read(user, "guard", n)) {
						unread++;
					}
				}
				return Req.ok(unread);
			}
		});
		server.route("/api/Notify/Read", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", false);
				}
				String kind = req.intParam("MsgType", 0) == 1 ? "guard" : "system";
				JsonArray list = main.getAsJsonArray(kind.equals("guard") ? "guardNotifies" : "systemNotifies");
				int id = req.intParam("NotifyId", -1);
				for (JsonObject n : mine(list, user)) {
					if (n.get("ID").getAsInt() == id) {
						readIds(user, kind).add(id);
						return Req.ok(true);
					}
				}
				return Req.fail(1004, "消息不存在", false);
			}
		});
	}

	/** 用户的消息（UID 为 0 的是群发），新的在前，带本用户的已读状态，分页 */
	private static Object notifyList(Req req, JsonArray list, String kind) {
		JsonObject user = req.user();
		if (user == null) {
			return Req.fail(1003, "请先登录", req.page(new ArrayList<Object>()));
		}
		JsonArray items = new JsonArray();
		for (JsonObject n : mine(list, user)) {
			JsonObject item = new JsonObject();
			item.add("ID", n.get("ID"));
			item.add("Message", n.get("Message"));
			item.add("CreateTime", n.get("CreateTime"));
			item.addProperty("Readed", read(user, kind, n));
			items.add(item);
		}
		return Req.ok(req.page(items.asList()));
	}

	private static List<JsonObject> mine(JsonArray list, JsonObject user) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list) {
			int uid = e.getAsJsonObject().get("UID").getAsInt();
			if (uid == 0 || uid == user.get("UID").getAsInt()) {
				out.add(e.getAsJsonObject());
			}
		}
		Collections.sort(out, NEWEST_FIRST);
		return out;
	}

	private static boolean read(JsonObject user, String kind, JsonObject n) {
		return readIds(user, kind).contains(n.get("ID").getAsInt());
	}

	/** 用户已读的消息编号（按种类） */
	private static synchronized Set<Integer> readIds(JsonObject user, String kind) {
		String key = user.get("UID").getAsInt() + kind;
		if (!READ.containsKey(key)) {
			READ.put(key, Collections.synchronizedSet(new HashSet<Integer>()));
		}
		return READ.get(key);
	}

	private static final Map<String, Set<Integer>> READ = new HashMap<String, Set<Integer>>();
}
