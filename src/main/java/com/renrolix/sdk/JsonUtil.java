/*
 * Static JSON and text helpers. They flatten a JSONObject into a string Bundle, read a text
 * resource from META-INF with a raw-resource fallback, read a stream into one string, serialise
 * with Gson, and turn a JSON object into a key/value string without braces. readResourceText
 * relies on readStream. Errors are printed rather than thrown, so callers get empty or partial
 * strings instead of exceptions.
 */
package com.renrolix.sdk;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
	/**
	 * 转换JSONObject到Bundle
	 */
	public static Bundle toBundle (JSONObject jo) {
		Bundle b = new Bundle();
		Iterator iter = jo.keys();
		while (iter.hasNext()) {
			// Empty keys are skipped, and every value goes through getString, so numbers and
			// booleans arrive in the Bundle as text.
			String k = iter.next().toString();
			if (k != null && !"".equals(k)) {
				try {
					b.putString(k, jo.getString(k));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}

	/**
	 * 从资源目录读取文本文件内容
	 * 
	 * @param file
	 *            文件名
	 * @return
	 */
	public static String readResourceText(Context context, String file) {
		InputStream is = null;
		String txt = "";
		String ext = "";
		// Only the first two dot-separated parts are kept: "config.json" gives name "config" and
		// extension ".json", while "a.b.c" loses ".c". The bare name is also the raw resource
		// name.
		String[] names = file.split("[.]");
		if (names.length > 1) {
			file = names[0];
			ext = "." + names[1];
		}
		try {
			ClassLoader cl = context.getClass().getClassLoader();
			is = cl.getResourceAsStream("META-INF/" + file + ext);
			// When META-INF has no such resource, the lookup falls back to res/raw under the name
			// without its extension.
			if (is == null) {
				is = context.getResources().openRawResource(
						ResourceUtils.getResourceId(context, "raw", file));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (is != null) {
			txt = readStream(is, null);
		}
		return txt;
	}

	/**
	 * 读取流的内容，默认用utf-8编码格式
	 * 
	 * @param is
	 * @return 文本内容，如果出错返回最后读到的一行或空串
	 */
	public static String readStream(InputStream is, String encode) {
		String str = "";
		try {
			if (encode == null || "".equals(encode)) {
				encode = "utf-8";
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,
					encode));
			StringBuffer sb = new StringBuffer();
			// readLine strips line breaks and nothing is added between lines, so "a\nb" reads as
			// "ab".
			while ((str = reader.readLine()) != null) {
				sb.append(str);
			}
			reader.close();
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String toJson(Object rb) {
		return (new Gson()).toJson(rb);
	}

	public static String jsonToPairs(String str) {
		String params = "";
		try {
			JSONObject obj = new JSONObject(str);
			String key = "";
			Iterator ita = obj.keys();

			while(ita.hasNext()) {
				key = "" + ita.next();
				// Every value is quoted through toString whatever its type, so {"a":1} gives
				// "a":"1". Pairs follow the order of the keys iterator.
				params = params + "\"" + key + "\":\"" + obj.get(key).toString() + "\",";
			}

			if(params.length() > 0) {
				// Drops the trailing comma; an empty object or unparsable input returns "".
				params = params.substring(0, params.length() - 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}
}
