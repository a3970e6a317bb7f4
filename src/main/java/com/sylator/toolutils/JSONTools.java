/*
 * Null-tolerant wrappers around org.json's opt methods. A null object gives null, or "" for
 * strings; otherwise the opt call's own result is returned, such as null for a missing or mistyped
 * field.
 */
package com.sylator.toolutils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 读取工具: 对象为 null 或字段缺失时返回 null / 空串, 不抛受检异常
 */
public final class JSONTools {
	private JSONTools() {
	}

	public static JSONObject optJSONObject(JSONObject object, String name) {
		return object == null ? null : object.optJSONObject(name);
	}

	public static JSONArray optJSONArray(JSONObject object, String name) {
		return object == null ? null : object.optJSONArray(name);
	}

	public static String optString(JSONObject object, String name) {
		return object == null ? "" : object.optString(name);
	}
}
