/*
 * Helpers for turning server payloads into objects. xml2JSON turns an XML string into JSON text
 * through a recursive toJson walk of the DOM, getDataJson takes out a single field as JSON text,
 * and getJson maps JSON onto a generic type through Gson.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * JSON 与 XML 的转换
 */
public class ResolveJsonUtils {

	/**
	 * 用 Gson 把 json 转为 token 给出的类型
	 */
	public static <T> T getJson(String json, TypeToken<T> token) {
		// The TypeToken carries the full generic type, such as a list of a given item class, which
		// a plain Class argument would lose.
		return new Gson().fromJson(json, token.getType());
	}

	/**
	 * XML 转 JSON：根元素名为键；每个子元素都放进以其名字为键的数组（只出现一次也是数组），
	 * 有子元素的成为对象，没有的取其文字。例：&lt;response&gt;&lt;normal&gt;&lt;type&gt;1&lt;/type&gt;&lt;/normal&gt;&lt;/response&gt;
	 * 得 {"response":{"normal":[{"type":["1"]}]}}。无法解析时返回 "{}"
	 */
	public static String xml2JSON(String xml) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			JSONObject json = new JSONObject();
			// The root's own name becomes the single top-level key, and its content is built
			// recursively.
			json.put(root.getNodeName(), toJson(root));
			return json.toString();
		} catch (Exception e) {
			Log.i("APP", "xml2JSON: " + e.getMessage());
			return "{}";
		}
	}

	private static Object toJson(Element element) throws JSONException {
		JSONObject json = new JSONObject();
		// Only element children are walked; text, comments and other nodes are skipped here.
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				// Repeated siblings share one array: two <item> children under one parent give
				// "item" an array of length 2.
				JSONArray array = json.optJSONArray(n.getNodeName());
				if (array == null) {
					array = new JSONArray();
					json.put(n.getNodeName(), array);
				}
				array.put(toJson((Element) n));
			}
		}
		// An element with no element children yields its text, and an empty element yields "".
		// When both text and child elements are present, only the children are kept.
		return json.length() == 0 ? element.getTextContent() : json;
	}

	/**
	 * json 中 key 对应的值（JSON 文字）
	 */
	public static String getDataJson(String json, String key) throws JSONException {
		// org.json throws a JSONException if the key is missing, and this method passes that
		// exception to the caller.
		return new JSONObject(json).get(key).toString();
	}
}
