/*
 * 替身服务器：商城（分类、商品、大礼包、购物车、设备）。
 * 分类两级（子分类的 Id 即商品的 CategoryId）；设备是带 Tag 的商品；购物车每人每件商品一行。
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class MallApi {

	/** 商品详情页的地址（加上商品 ID） */
	static final String GOODS_PAGE = "http://api.shop-app.example/mall/goods.html?id=";

	static void register(StubServer server) {
		final JsonObject mall = server.store.seed.getAsJsonObject("mall");
		final JsonArray products = mall.getAsJsonArray("Products");
		final JsonArray carts = mall.getAsJsonArray("Carts");
		server.route("/api/Product/ProductCategoryList", new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(mall.getAsJsonArray("Categories"));
			}
		});
		server.route("/api/Product/GetProductList", new Route() {
			@Override
			public Object handle(Req req) {
				// 一级分类列出其下全部子分类的商品
				int categoryId = req.intParam("categoryId", 0);
				List<Integer> ids = new ArrayList<Integer>();
				String name = null;
				for (JsonElement e : mall.getAsJsonArray("Categories")) {
					JsonObject c = e.getAsJsonObject();
					for (JsonElement child : c.getAsJsonArray("Child")) {
						if (c.get("Id").getAsInt() == categoryId || child.getAsJsonObject().get("Id").getAsInt() == categoryId) {
							ids.add(child.getAsJsonObject().get("Id").getAsInt());
							name = c.get("Id").getAsInt() == categoryId ? c.get("Name").getAsString() : child.getAsJsonObject().get("Name").getAsString();
						}
					}
				}
				List<Object> rows = new ArrayList<Object>();
				for (JsonElement e : products) {
					JsonObject p = e.getAsJsonObject();
					if (ids.contains(p.get("CategoryId").getAsInt())) {
						Map<String, Object> row = fields(p, "ID", "Name", "Summary", "Image", "Price", "TmallPrice", "JdPrice", "Sales");
						row.put("Detail", GOODS_PAGE + p.get("ID").getAsInt());
						rows.add(row);
					}
				}
				Map<String, Object> result = req.page(rows);
				if (name == null) {
					result.put("Ext", null);
					return Req.fail(1004, "分类不存在", result);
				}
				Map<String, Object> ext = new LinkedHashMap<String, Object>();
				ext.put("CategoryId", categoryId);
				ext.put("CategoryName", name);
				result.put("Ext", ext);
				return Req.ok(result);
			}
		});
		server.route("/api/Coupon/GiftPackageList", new Route() {
			@Override
			public Object handle(Req req) {
				List<Object> rows = new ArrayList<Object>();
				for (JsonElement e : mall.getAsJsonArray("GiftPackages")) {
					JsonObject g = e.getAsJsonObject();
					if (g.get("CategoryId").getAsInt() == req.intParam("categoryId", 0)) {
						rows.add(fields(g, "PackageName", "Price", "Image", "Summary"));
					}
				}
				return Req.ok(rows);
			}
		});
		server.route("/api/Device/List", new Route() {
			@Override
			public Object handle(Req req) {
				List<Object> rows = new ArrayList<Object>();
				for (JsonElement e : products) {
					JsonObject p = e.getAsJsonObject();
					if (p.has("Tag") && p.get("Tag").getAsString().equals(req.param("tagName"))) {
						Map<String, Object> row = fields(p, "ID", "Name", "Summary", "Image", "Price");
						row.put("Detail", GOODS_PAGE + p.get("ID").getAsInt());
						rows.add(row);
					}
				}
				return Req.ok(req.page(rows));
			}
		});
		server.route("/api/Device/Detail", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject p = PointsApi.find(products, "ID", req.intParam("id", 0));
				return p == null ? Req.fail(1004, "商品不存在", new JsonObject()) : Req.ok(fields(p, "ID", "Name", "Summary", "Image", "Price"));
			}
		});
		server.route("/mall/goods.html", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject p = PointsApi.find(products, "ID", req.intParam("id", 0));
				if (p == null) {
					return HomeApi.html("商品不存在", "", "该商品已下架或不存在。");
				}
				return HomeApi.html(p.get("Name").getAsString(), "", p.get("Summary").getAsString() + "　¥" + p.get("Price").getAsString());
			}
		});
		server.route("/api/Car/List", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				List<Object> rows = new ArrayList<Object>();
				if (user == null) {
					return Req.fail(1003, "请先登录", rows);
				}
				synchronized (mall) {
					for (JsonElement e : carts) {
						JsonObject line = e.getAsJsonObject();
						if (line.get("UID").getAsInt() == uid(user)) {
							JsonObject p = PointsApi.find(products, "ID", line.get("ProductId").getAsInt());
							Map<String, Object> row = new LinkedHashMap<String, Object>();
							row.put("ProductId", p.get("ID"));
							row.put("Quantity", line.get("Quantity"));
							row.put("ProductName", p.get("Name"));
							row.put("ImageUrl", p.get("Image"));
							row.put("Price", p.get("Price"));
							rows.add(row);
						}
					}
				}
				return Req.ok(rows);
			}
		});
		// 加入购物车：已有的商品加数量
		server.route("/api/Car/Put", new Route() {
			@Override
			public Object handle(Req req) {
				return changeLine(req, products, carts, mall, true);
			}
		});
		// 改数量：数量为新的总数
		server.route("/api/Car/Modify", new Route() {
			@Override
			public Object handle(Req req) {
				return changeLine(req, products, carts, mall, false);
			}
		});
		server.route("/api/Car/Remove", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", false);
				}
				JsonArray ids = req.json != null && req.json.isJsonObject() && req.json.getAsJsonObject().has("Products")
						? req.json.getAsJsonObject().getAsJsonArray("Products") : new JsonArray();
				synchronized (mall) {
					for (JsonElement id : ids) {
						removeLine(carts, uid(user), id.getAsInt());
					}
				}
				Map<String, Object> m = Req.ok(true);
				m.put("Message", "已删除");
				return m;
			}
		});
	}

	/** 加入购物车（add 为 true，数量加上）或改数量（数量设为所给的数） */
	private static Object changeLine(Req req, JsonArray products, JsonArray carts, JsonObject lock, boolean add) {
		JsonObject user = req.user();
		if (user == null) {
			return Req.fail(1003, "请先登录", false);
		}
		int productId = req.intParam("ProductId", 0);
		int quantity = req.intParam("Quantity", 0);
		if (PointsApi.find(products, "ID", productId) == null) {
			return Req.fail(1004, "商品不存在", false);
		}
		if (quantity < 1) {
			return Req.fail(1005, "数量不能少于1", false);
		}
		synchronized (lock) {
			JsonObject line = null;
			for (JsonElement e : carts) {
				JsonObject l = e.getAsJsonObject();
				if (l.get("UID").getAsInt() == uid(user) && l.get("ProductId").getAsInt() == productId) {
					line = l;
				}
			}
			if (line == null && !add) {
				return Req.fail(1004, "购物车中没有该商品", false);
			}
			if (line == null) {
				line = new JsonObject();
				line.addProperty("UID", uid(user));
				line.addProperty("ProductId", productId);
				line.addProperty("Quantity", 0);
				carts.add(line);
			}
			line.addProperty("Quantity", (add ? line.get("Quantity").getAsInt() : 0) + quantity);
		}
		Map<String, Object> m = Req.ok(true);
		m.put("Message", add ? "已加入购物车" : "已修改");
		return m;
	}

	/** 删去购物车的一行（下单后也用） */
	static void removeLine(JsonArray carts, int uid, int productId) {
		for (Iterator<JsonElement> it = carts.iterator(); it.hasNext();) {
			JsonObject l = it.next().getAsJsonObject();
			if (l.get("UID").getAsInt() == uid && l.get("ProductId").getAsInt() == productId) {
				it.remove();
			}
		}
	}

	static int uid(JsonObject user) {
		return user.get("UID").getAsInt();
	}

	/** 取一条记录的几个字段 */
	static Map<String, Object> fields(JsonObject o, String... keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			m.put(k, o.get(k));
		}
		return m;
	}
}
