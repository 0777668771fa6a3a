/*
 * An xUtils response parser that turns the raw JSON text into the declared result type with Gson.
 * Gson maps JSON keys to fields by exact name, so response classes must use the server's
 * capitalization. The before and after hooks do nothing.
 */
package cn.mitarel.aijia.http;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import com.google.gson.Gson;

/**
 * 把 JSON 返回转为 @HttpResponse 标注的类（字段名与 JSON 一致）
 */
public class JsonResponseParser implements ResponseParser<String> {

	@Override
	public void beforeRequest(UriRequest request) throws Throwable {
	}

	@Override
	public void afterRequest(UriRequest request) throws Throwable {
	}

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
		// Uses resultType rather than resultClass so generic information is kept. JSON keys with
		// no matching field are skipped, and missing keys leave fields at their defaults.
		return new Gson().fromJson(result, resultType);
	}
}
