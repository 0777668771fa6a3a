/*
 * 替身服务器：各类订单共用的支付。Order/Pay 按 OrderType 找到订单，给出 Ping++ 的 charge（金额以分计）；
 * Ping++ 的 webhook（charge.succeeded）到来时，该订单记为已支付。
 */
package stubserver;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class PayApi {

	/** 一类可支付的订单 */
	interface Payable {
		/** 该用户的订单，没有时为 null */
		JsonObject order(JsonObject user, int orderId);

		/** 拒绝支付的理由（如已支付），可以支付时为 null */
		String refusal(JsonObject order);

		BigDecimal total(JsonObject order);

		/** 支付成功后记下 */
		void settle(JsonObject order, String channel);
	}

	private static final Map<Integer, Payable> TYPES = new HashMap<Integer, Payable>();

	/** 登记一种 OrderType */
	static void type(int orderType, Payable payable) {
		TYPES.put(orderType, payable);
	}

	static void register(StubServer server) {
		final Store store = server.store;
		final JsonArray charges = store.list("charges");
		server.route("/api/Order/Pay", new Route() {
			@Override
			public Object handle(Req req) {
				return pay(req, store, req.intParam("OrderType", 0), req.intParam("OrderId", -1));
			}
		});
		server.route("/api/Pingpp/Webhook", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject event = req.json != null && req.json.isJsonObject() ? req.json.getAsJsonObject() : new JsonObject();
				if (!event.has("type") || !"charge.succeeded".equals(event.get("type").getAsString())) {
					return Req.fail(1004, "不处理的事件", false);
				}
				String id = event.getAsJsonObject("data").getAsJsonObject("object").get("id").getAsString();
				synchronized (store) {
					for (JsonElement e : charges) {
						JsonObject charge = e.getAsJsonObject();
						if (charge.get("id").getAsString().equals(id) && !charge.get("paid").getAsBoolean()) {
							charge.addProperty("paid", true);
							Payable payable = TYPES.get(charge.get("OrderType").getAsInt());
							JsonObject o = payable.order(store.userById(charge.get("UID").getAsInt()), charge.get("OrderId").getAsInt());
							if (o != null && payable.refusal(o) == null) {
								payable.settle(o, charge.get("channel").getAsString());
							}
							return Req.ok(true);
						}
					}
				}
				return Req.fail(1004, "charge 不存在或已支付", false);
			}
		});
	}

	/** 给该用户的一张订单开 Ping++ 的 charge（Order/Pay；大礼包的购买也由此支付） */
	static Object pay(Req req, Store store, int orderType, int orderId) {
		JsonObject user = req.user();
		if (user == null) {
			return Req.fail(1003, "请先登录", "");
		}
		String channel = req.param("Channel");
		Payable payable = TYPES.get(orderType);
		if (payable == null || !("wx".equals(channel) || "alipay".equals(channel))) {
			return Req.fail(203, "支付参数不正确", "");
		}
		synchronized (store) {
			JsonObject o = payable.order(user, orderId);
			if (o == null) {
				return Req.fail(203, "订单不存在", "");
			}
			String refusal = payable.refusal(o);
			if (refusal != null) {
				return Req.fail(203, refusal, "");
			}
			// The charge built here carries only id, object, order_no, amount, channel, currency
			// and paid, plus its own OrderType, UID and OrderId for the webhook lookup. A Ping++
			// charge also has a credential object, which the client SDK uses to start the payment
			// in the chosen channel.
			JsonObject charge = new JsonObject();
			charge.addProperty("id", "ch_" + store.nextId());
			charge.addProperty("object", "charge");
			charge.add("order_no", o.get("OrderNo"));
			charge.addProperty("amount", payable.total(o).movePointRight(2).intValue());
			charge.addProperty("channel", channel);
			charge.addProperty("currency", "cny");
			charge.addProperty("paid", false);
			charge.addProperty("OrderType", orderType);
			charge.addProperty("UID", user.get("UID").getAsInt());
			charge.addProperty("OrderId", orderId);
			store.list("charges").add(charge);
			return Req.ok(charge.toString());
		}
	}
}
