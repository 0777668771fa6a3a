/*
 * 替身服务器：智能车联的车辆数据服务（www.*.example，XML，根元素 <response>，只含应用的类声明的元素；
 * 车况实时数据一处回答 JSON）。设备号（aijiaNo）对应车辆（vehId）；品牌→车系→车型三级；
 * 每辆车有里程、最后位置、故障（type 1 严重、3 关键、2 一般）、报警、驾驶统计和按月每天的油耗与里程。
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/**
 * Answers are built from the seed's vehicle section held in memory, not from real device reports.
 * Readings therefore stay fixed, except the mileage that setMileage writes back into that shared
 * object under a lock on the vehicle array.
 */
class VehicleApi {

	static void register(StubServer server) {
		final JsonObject section = server.store.seed.getAsJsonObject("vehicle");
		final JsonArray vehicles = section.getAsJsonArray("vehicles");
		// 绑定设备：设备号 → 车辆
		server.route("/extend?method=getByVehId", new Route() {
			@Override
			public Object handle(Req req) {
				for (JsonElement e : vehicles) {
					if (e.getAsJsonObject().get("aijiaNo").getAsString().equalsIgnoreCase(req.param("aijiaNo").trim())) {
						Map<String, Object> m = ok();
						m.put("vehId", e.getAsJsonObject().get("vehId").getAsInt());
						return xml(m);
					}
				}
				return xml(error("设备ID错误"));
			}
		});
		// 品牌（type 1）、某品牌的车系（type 2）、某车系的车型（type 3）
		server.route("/extend?method=carBrand", new Route() {
			@Override
			public Object handle(Req req) {
				int type = req.intParam("type", 0);
				JsonArray level = section.getAsJsonArray("brands");
				if (type == 2 || type == 3) {
					// 车系在品牌下，车型在车系下：brandId 是上一级所选的编号
					JsonArray parents = level;
					if (type == 3) {
						parents = new JsonArray();
						for (JsonElement b : level) {
							parents.addAll(b.getAsJsonObject().getAsJsonArray("series"));
						}
					}
					JsonObject parent = find(parents, "brandId", req.param("brandId"));
					level = parent == null ? null : parent.getAsJsonArray(type == 2 ? "series" : "models");
				}
				List<Object> list = new ArrayList<Object>();
				if (type < 1 || type > 3 || level == null || level.size() == 0) {
					return xml(withList(error("没有数据"), list));
				}
				for (JsonElement e : level) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("name", e.getAsJsonObject().get("name").getAsString());
					item.put("brandId", e.getAsJsonObject().get("brandId").getAsString());
					list.add(item);
				}
				return xml(withList(ok(), list));
			}
		});
		// 设置初始（当前总）里程
		server.route("/info?method=setMileage", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject v = vehicle(vehicles, req);
				if (v == null) {
					return xml(error("车辆不存在"));
				}
				String mileages = req.param("mileages").trim();
				if (!mileages.matches("\\d{1,7}")) {
					return xml(error("里程格式不正确，请输入整数公里数"));
				}
				synchronized (vehicles) {
					v.addProperty("mileage", String.valueOf(Integer.parseInt(mileages)));
				}
				return xml(ok());
			}
		});
		// 首页：车况指数、各级故障数、本月百公里油耗、报警数、位置
		server.route("/extend?method=indexData", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject v = vehicle(vehicles, req);
				Map<String, Object> m = v == null ? error("车辆不存在") : ok();
				int[] counts = v == null ? new int[4] : faultCounts(v);
				double fuel = 0, km = 0;
				JsonObject month = v == null ? null : month(v, 0);
				if (month != null) {
					fuel = sum(month.getAsJsonObject("fuel"));
					km = sum(month.getAsJsonObject("km"));
				}
				int alarms = 0;
				boolean lowOil = false;
				if (v != null) {
					for (JsonElement a : v.getAsJsonArray("alarms")) {
						alarms += a.getAsJsonArray().size();
						lowOil |= a.getAsJsonArray().contains(new JsonPrimitive(11));
					}
				}
				m.put("complexCount", score(counts));
				// 严重（type 1）、关键（type 3）、一般（type 2）各几条
				m.put("oneCount", counts[1]);
				m.put("twoCount", counts[3]);
				m.put("threeCount", counts[2]);
				m.put("oil", String.format(Locale.US, "%.1f", km > 0 ? fuel * 100 / km : 0));
				m.put("alarmCount", alarms);
				JsonObject pos = v == null ? null : v.getAsJsonObject("position");
				m.put("lat", pos == null ? 0 : pos.get("lat").getAsDouble());
				m.put("longt", pos == null ? 0 : pos.get("longt").getAsDouble());
				Map<String, Object> location = new LinkedHashMap<String, Object>();
				location.put("lowOil", lowOil ? "1" : "0");
				m.put("location", location);
				return xml(m);
			}
		});
		// 某一级的故障
		server.route("/maintain?method=list", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject v = vehicle(vehicles, req);
				List<Object> list = new ArrayList<Object>();
				Map<String, Object> m = v == null ? error("车辆不存在") : ok();
				if (v != null) {
					for (JsonElement e : v.getAsJsonArray("faults")) {
						JsonObject f = e.getAsJsonObject();
						if (f.get("type").getAsString().equals(req.param("type"))) {
							Map<String, Object> item = new LinkedHashMap<String, Object>();
							for (String k : new String[] { "name", "code", "descs", "process" }) {
								item.put(k, f.get(k).getAsString());
							}
							list.add(item);
						}
					}
				}
				return xml(withList(m, list));
			}
		});
		// 车况实时数据（JSON）：读数是 "值,单位"；总里程和故障码数量取自车辆的状态，检测时间为现在
		server.route("/realStatus?method=realInfoByAJ", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject v = vehicle(vehicles, req);
				JsonObject answer = new JsonObject();
				JsonObject key = new JsonObject();
				JsonObject more = new JsonObject();
				if (v != null) {
					synchronized (vehicles) {
						key = v.getAsJsonObject("real").getAsJsonObject("key").deepCopy();
						more = v.getAsJsonObject("real").getAsJsonObject("more").deepCopy();
						key.addProperty("mileage", v.get("mileage").getAsString() + ",km");
					}
					more.addProperty("guzhshl", v.getAsJsonArray("faults").size() + ",个");
				}
				answer.add("key", key);
				answer.add("more", more);
				// The check time is the moment of the request, not when any reading was taken,
				// because the readings are fixed seed values.
				answer.addProperty("checkTime", v == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				return new Raw("application/json; charset=utf-8", answer.toString());
			}
		});
		// 最后上报的位置
		server.route("/vehInfo?method=locInfo", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject v = vehicle(vehicles, req);
				Map<String, Object> m = v == null ? error("车辆不存在") : ok();
				JsonObject pos = v == null ? null : v.getAsJsonObject("position");
				m.put("time", pos == null ? "" : pos.get("time").getAsString());
				m.put("speed", pos == null ? "0" : pos.get("speed").getAsString());
				m.put("acc", pos == null ? 1 : pos.get("acc").getAsInt());
				m.put("lat", pos == null ? 0 : pos.get("lat").getAsDouble());
				m.put("longt", pos == null ? 0 : pos.get("longt").getAsDouble());
				return xml(m);
			}
		});
		// 本月驾驶习惯：急加速、超速、急转弯、急减速合计不超过 5 次为优秀（1），否则待提高（2）
		server.route("/drive?method=list", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject v = vehicle(vehicles, req);
				if (v == null) {
					return xml(error("车辆不存在"));
				}
				JsonObject d = v.getAsJsonObject("drive");
				Map<String, Object> m = ok();
				m.put("mileage", String.valueOf(monthSum(v, "km")));
				int events = 0;
				for (String k : new String[] { "highRate", "maxSpeed", "fastTurn", "fastSkid" }) {
					m.put(k, d.get(k).getAsString());
					events += d.get(k).getAsInt();
				}
				m.put("coldBootCount", d.get("coldBootCount").getAsString());
				m.put("hotBootCount", d.get("hotBootCount").getAsString());
				m.put("complexCount", events <= 5 ? 1 : 2);
				return xml(m);
			}
		});
		// 本月用车：最高车速、本月里程、总里程，车速与转速各档所占的时间比例
		server.route("/vehReport?method=useInfo", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject v = vehicle(vehicles, req);
				if (v == null) {
					return xml(error("车辆不存在"));
				}
				Map<String, Object> m = ok();
				m.put("staticsDate", new SimpleDateFormat("yyyy-MM").format(new Date()));
				m.put("mileage", String.valueOf(monthSum(v, "km")));
				synchronized (vehicles) {
					m.put("allMileage", v.get("mileage").getAsString());
				}
				m.put("maxSpeed", v.get("topSpeed").getAsString());
				m.put("proportion", percents(v.getAsJsonArray("speedMinutes")));
				m.put("auto", percents(v.getAsJsonArray("rpmMinutes")));
				return xml(m);
			}
		});
		// 某月每天的油耗（type 1）或里程（type 3）；queryTime 为 "年-月"
		server.route("/drive?method=report", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject v = vehicle(vehicles, req);
				String series = req.intParam("type", 0) == 1 ? "fuel" : req.intParam("type", 0) == 3 ? "km" : null;
				JsonObject month = v == null || series == null ? null : month(v, monthsAgo(req.param("queryTime")));
				List<Object> list = new ArrayList<Object>();
				if (month == null) {
					return xml(withList(error("没有数据"), list));
				}
				for (Map.Entry<String, JsonElement> e : month.getAsJsonObject(series).entrySet()) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("day", Integer.parseInt(e.getKey()));
					item.put("value", e.getValue().getAsDouble());
					list.add(item);
				}
				return xml(withList(ok(), list));
			}
		});
		// 报警信息：<alarm> 中每次报警一个 <item>（报警类型 1-16），<normal> 是所监测而未报警的类型
		server.route("/alarm?method=list", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject v = vehicle(vehicles, req);
				if (v == null) {
					return xml(error("车辆不存在"));
				}
				StringBuilder sb = new StringBuilder("<response><errorCode>0</errorCode><errorDesc>成功</errorDesc>");
				JsonArray alarms = v.getAsJsonArray("alarms");
				List<JsonElement> alarmed = new ArrayList<JsonElement>();
				if (alarms.size() > 0) {
					sb.append("<alarm>");
					for (JsonElement a : alarms) {
						sb.append("<item>");
						for (JsonElement t : a.getAsJsonArray()) {
							sb.append("<type>").append(t.getAsInt()).append("</type>");
							alarmed.add(t);
						}
						sb.append("</item>");
					}
					sb.append("</alarm>");
				}
				StringBuilder normal = new StringBuilder();
				for (JsonElement t : v.getAsJsonArray("monitored")) {
					if (!alarmed.contains(t)) {
						normal.append("<type>").append(t.getAsInt()).append("</type>");
					}
				}
				if (normal.length() > 0) {
					sb.append("<normal>").append(normal).append("</normal>");
				}
				return new Raw("text/xml; charset=utf-8", sb.append("</response>").toString());
			}
		});
	}

	private static Map<String, Object> ok() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("errorCode", 0);
		m.put("errorDesc", "成功");
		return m;
	}

	private static Map<String, Object> error(String desc) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("errorCode", 1);
		m.put("errorDesc", desc);
		return m;
	}

	private static Map<String, Object> withList(Map<String, Object> m, List<Object> list) {
		m.put("list", list);
		return m;
	}

	/** <response> 中依次放入各字段：对象成为子元素，列表的每项是 <item> */
	private static Raw xml(Map<String, Object> fields) {
		StringBuilder sb = new StringBuilder();
		append(sb, "response", fields);
		return new Raw("text/xml; charset=utf-8", sb.toString());
	}

	@SuppressWarnings("unchecked")
	private static void append(StringBuilder sb, String name, Object value) {
		sb.append('<').append(name).append('>');
		if (value instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
				append(sb, e.getKey(), e.getValue());
			}
		} else if (value instanceof List) {
			for (Object item : (List<Object>) value) {
				append(sb, "item", item);
			}
		} else {
			sb.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		sb.append("</").append(name).append('>');
	}

	private static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject vehicle(JsonArray vehicles, Req req) {
		return find(vehicles, "vehId", String.valueOf(req.intParam("vehId", -1)));
	}

	/** 各类故障数，下标为 type（1-3） */
	private static int[] faultCounts(JsonObject v) {
		int[] counts = new int[4];
		for (JsonElement e : v.getAsJsonArray("faults")) {
			counts[e.getAsJsonObject().get("type").getAsInt()]++;
		}
		return counts;
	}

	/** 车况指数：100 分，每条严重故障扣 15、关键扣 8、一般扣 3 */
	private static int score(int[] counts) {
		return Math.max(0, 100 - 15 * counts[1] - 8 * counts[3] - 3 * counts[2]);
	}

	/** queryTime（"年-月" 或 "current"）距本月几个月 */
	private static int monthsAgo(String queryTime) {
		String[] p = queryTime.split("\\D+");
		if (p.length < 2) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		return (now.get(Calendar.YEAR) - Integer.parseInt(p[0])) * 12 + now.get(Calendar.MONTH) + 1 - Integer.parseInt(p[1]);
	}

	/** ago 个月前那个月的数据，没有时为 null */
	private static JsonObject month(JsonObject v, int ago) {
		for (JsonElement e : v.getAsJsonArray("months")) {
			if (e.getAsJsonObject().get("ago").getAsInt() == ago) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static double sum(JsonObject days) {
		double sum = 0;
		for (Map.Entry<String, JsonElement> e : days.entrySet()) {
			sum += e.getValue().getAsDouble();
		}
		return sum;
	}

	/** 本月每天的里程或油耗之和（取整） */
	private static long monthSum(JsonObject v, String series) {
		JsonObject month = month(v, 0);
		return month == null ? 0 : Math.round(sum(month.getAsJsonObject(series)));
	}

	/** 各档时间的百分比 "a%,b%,c%,d%"（整数，合计 100；没有数据时全为 0） */
	private static String percents(JsonArray minutes) {
		int total = 0;
		for (JsonElement e : minutes) {
			total += e.getAsInt();
		}
		StringBuilder sb = new StringBuilder();
		int rest = total == 0 ? 0 : 100;
		for (int i = 0; i < minutes.size(); i++) {
			int p = i == minutes.size() - 1 ? rest : total == 0 ? 0 : Math.round(minutes.get(i).getAsInt() * 100f / total);
			rest -= p;
			sb.append(i > 0 ? "," : "").append(p).append('%');
		}
		return sb.toString();
	}
}
