/*
 * 替身服务器的内存状态：种子数据、用户和登录令牌。各接口在这里读写，下一次调用看到改动。
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Store {

	/** seed.json 的内容；各部分按名取用，可改 */
	public final JsonObject seed;
	public final List<JsonObject> users = new ArrayList<JsonObject>();
	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	private int lastId = 1000;

	Store(JsonObject seed) {
		this.seed = seed;
		for (JsonElement u : seed.getAsJsonArray("users")) {
			users.add(u.getAsJsonObject());
		}
	}

	/** 种子数据中的一个数组（没有时为空数组） */
	public synchronized JsonArray list(String name) {
		if (!seed.has(name)) {
			seed.add(name, new JsonArray());
		}
		return seed.getAsJsonArray(name);
	}

	/** 新记录的编号 */
	public synchronized int nextId() {
		return ++lastId;
	}

	public synchronized JsonObject userById(int uid) {
		for (JsonObject u : users) {
			if (u.get("UID").getAsInt() == uid) {
				return u;
			}
		}
		return null;
	}

	public synchronized JsonObject userByPhone(String phone) {
		for (JsonObject u : users) {
			if (u.get("PhoneNumber").getAsString().equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** 登录：发一个新令牌 */
	public synchronized String issueToken(JsonObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user.get("UID").getAsInt());
		return token;
	}

	/** 注销：令牌作废 */
	public synchronized void revokeToken(String token) {
		tokens.remove(token);
	}

	public synchronized JsonObject userByToken(int uid, String token) {
		Integer owner = tokens.get(token);
		return owner != null && owner == uid ? userById(uid) : null;
	}
}
