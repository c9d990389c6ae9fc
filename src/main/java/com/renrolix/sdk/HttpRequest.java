/*
 * Sends GET or POST requests on AsyncTask background threads and reports each result to a
 * Yx3xSDKCallback on the main thread. Both paths append the SDK version "sv" and game version "gv"
 * parameters, call onStart before the request runs, and end in dispatchResponse. A 200 response
 * body becomes onSuccess with {"result":0,"content":body}. Any other status or an exception
 * becomes onFailure with result -5000 and the status in msg. The instance returned by the static
 * factories keeps the in-flight request so cancel can abort it.
 */
package com.renrolix.sdk;

import android.os.AsyncTask;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
		/**
		 * Connection and socket timeout in milliseconds (60 s), applied to POST requests only; GET
		 * uses the client defaults.
		 */
		public static int timeout = 60000;
	private HttpPost httpPost;
	private HttpGet httpGet;

	public static HttpRequest getRequest(String url, String query, Yx3xSDKCallback callback) {

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.doGet(url, query, callback);
		return httpRequest;
	}

	public static HttpRequest postRequest(String url, List<NameValuePair> params, Yx3xSDKCallback callback) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.doPost(url, params, callback);

		return httpRequest;
	}


	/**
	 * A null body covers both non-200 responses and exceptions. When an exception happens before a
	 * response, statusCode keeps its initial 200, so the failure message can read "错误码:200".
	 */
	private void dispatchResponse(String body, int statusCode, Yx3xSDKCallback callback) {
		LogUtil.debug("Response:" + body);
		if (body == null) {
			JSONObject result = new JSONObject();
			try {
				result.put("result", -5000);
				result.put("msg", "网络错误,错误码:" + statusCode);
				callback.onFailure(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			JSONObject result = new JSONObject();
			try {
				result.put("result", 0);
				result.put("content", body);
				callback.onSuccess(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The query is expected without a leading "?". For example, query "mac=a" gives
	 * url?mac=a&sv=...&gv=..., while an empty or null query gives url?sv=...&gv=.... An unset
	 * gameVersion is sent as the text "null".
	 */
	private void doGet(String url, String query, Yx3xSDKCallback callback) {
		String requestURL = url + "?";
		if ((query == null) || (query.length() == 0)) {
			requestURL = requestURL + "sv=v4.3.1.1" + "&gv=" + SdkConfig2.gameVersion;
		} else {
			requestURL = requestURL + query + "&sv=v4.3.1.1" + "&gv=" + SdkConfig2.gameVersion;
		}
		new HttpRequest.HttpGetTask(callback).execute(new String[]{requestURL});
	}

	/**
	 * The caller's list is modified: sv and gv are appended to it, so passing the same list to a
	 * second call adds them twice.
	 */
	private void doPost(String url, List<NameValuePair> params, Yx3xSDKCallback callback) {
		if (params == null) {
			params = new ArrayList<NameValuePair>();
		}
		params.add(new BasicNameValuePair("sv", "v4.3.1.1"));
		params.add(new BasicNameValuePair("gv", SdkConfig2.gameVersion));
		new HttpRequest.HttpPostTask(params, callback).execute(new String[]{url});
	}

	/**
	 * Aborting makes the pending execute throw inside fetch. The exception is caught there, the
	 * body stays null, and the callback gets onFailure.
	 */
	public void cancel() {
		if ((httpPost != null) && (!httpPost.isAborted())) {
			try {
				httpPost.abort();
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpPost = null;
		}
		if ((httpGet != null) && (!httpGet.isAborted())) {
			try {
				httpGet.abort();
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpGet = null;
		}
	}

	class HttpGetTask extends AsyncTask {
		private Yx3xSDKCallback callback;
		private int statusCode = 200;

		public HttpGetTask(Yx3xSDKCallback callback) {
			this.callback = callback;
		}

		protected String fetch(String... urls) {
			String body = null;
			try {
				// Stored in the outer field so cancel can abort this request from another call.
				httpGet = new HttpGet(urls[0]);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(httpGet);
				statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					body = EntityUtils.toString(response.getEntity());
				}
				// The client is created per request and shut down afterwards, so no connections
				// are shared between requests.
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return body;
		}

		protected void deliverResult(String body) {
			dispatchResponse(body, statusCode, callback);
		}

		protected Object doInBackground(Object[] objects) {
			return fetch((String[]) objects);
		}

		protected void onPostExecute(Object o) {
			deliverResult((String) o);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			callback.onStart();
		}
	}

	class HttpPostTask extends AsyncTask {
		private Yx3xSDKCallback callback;
		private List<NameValuePair> params;
		private int statusCode = 200;

		public HttpPostTask(List<NameValuePair> params, Yx3xSDKCallback callback) {
			this.params = params;
			this.callback = callback;
		}

		protected String fetch(String... urls) {
			String body = null;
			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
				HttpConnectionParams.setSoTimeout(httpParams, timeout);
				// Sets an 8192-byte socket buffer alongside the two timeouts.
				HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
				httpPost = new HttpPost(urls[0]);
				httpPost.setParams(httpParams);
				if (params != null) {
					// Parameters are sent as a UTF-8 form body, so the DataEncoder output inside
					// "data" is form-encoded here rather than by ApiParams.
					UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");
					httpPost.setEntity(formEntity);
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(httpPost);
				statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					body = EntityUtils.toString(response.getEntity());
				}
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return body;
		}

		protected void deliverResult(String body) {
			dispatchResponse(body, statusCode, callback);
		}

		protected Object doInBackground(Object[] objects) {
			return fetch((String[]) objects);
		}

		protected void onPostExecute(Object o) {
			deliverResult((String) o);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			callback.onStart();
		}
	}
}
