/*
 * Downloads a list of URLs one after another on an AsyncTask background thread, saving each into a
 * directory built from a path template, and reports the outcome to a Yx3xSDKCallback on the main
 * thread. onStart runs before work begins. onSuccess receives a map of every requested URL plus
 * the URL-to-path pairs that were saved; onFailure receives only the URL list when nothing was
 * saved. The cancelled flag is checked by both the per-URL loop and the per-buffer read loop.
 */
package com.renrolix.sdk;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloader {
	private boolean cancelled = false;

	/**
	 * Takes the text after the last "/", percent-encodes it and prefixes it with elapsedRealtime
	 * so repeated downloads of one name get distinct files. For example, ".../img/a b.png" with
	 * template "/sdcard/x" gives "/sdcard/x/" + "123456" + "a%20b.png".
	 */
	private String buildLocalPath(String url, String template) {
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		fileName = Uri.encode(fileName, "UTF-8");
		return template + File.separator + SystemClock.elapsedRealtime() + fileName;
	}

	/**
	 * Returns false without connecting when external storage is not mounted. On any IO or URL
	 * error the partly written file is deleted and false is returned.
	 */
	private boolean downloadFile(String url, String localPath) {
		try {
			boolean saved = false;
			File file = null;
			if (Environment.getExternalStorageState().equals("mounted")) {
				URL downloadUrl = new URL(url);
				HttpURLConnection httpConnection = (HttpURLConnection) downloadUrl.openConnection();
				httpConnection.connect();
				httpConnection.getContentLength();
				// HttpURLConnection throws an IOException here for error status codes, which sends
				// control to the delete-and-return-false path.
				InputStream inputStream = httpConnection.getInputStream();
				file = FileUtil.createFile(localPath);
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				// The char literal is widened to its code point, which becomes the buffer length.
				byte[] buffer = new byte['Ѐ'];
				int size = 0;
				while ((size = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, size);
					// Breaking out here still closes the streams and returns true, leaving
					// whatever part of the file was written.
					if (cancelled) {
						break;
					}
				}
				fileOutputStream.close();
				inputStream.close();
				saved = true;
			}
			return saved;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			FileUtil.deleteFile(localPath);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.deleteFile(localPath);
			return false;
		}
	}

	public void download(List<String> urls, String template, Yx3xSDKCallback callback) {
		new FileDownloader.DownloadTask(urls, template, callback).execute(new String[0]);
	}

	class DownloadTask extends AsyncTask {
		private Yx3xSDKCallback callback;
		private List<String> urls;
		private String pathTemplate;

		public DownloadTask(List<String> urls, String pathTemplate, Yx3xSDKCallback callback) {
			this.callback = callback;
			this.urls = urls;
			// Every "{{packageName}}" in the template is replaced with the application's package
			// name before any path is built.
			this.pathTemplate = pathTemplate.replaceAll("(\\{\\{packageName\\}\\})", Yx3xApplication.packageName);
		}

		/**
		 * The files argument is ignored; the URLs come from the urls field. A duplicate URL is
		 * downloaded again and its later path replaces the earlier one in the map.
		 */
		protected Map<String, String> downloadAll(String... files) {
			Map<String, String> downloadedFiles = new HashMap();
			Iterator nextUrl = urls.iterator();
			while (nextUrl.hasNext() && !cancelled) {
				String url = (String) nextUrl.next();
				// The path is computed once, so the retry writes to the same file the failed
				// attempt used.
				String localPath = buildLocalPath(url, pathTemplate);
				// a failed download is retried once
				if (!downloadFile(url, localPath)) {
					if (downloadFile(url, localPath)) {
						downloadedFiles.put(url, localPath);
					}
				} else {
					downloadedFiles.put(url, localPath);
				}
			}
			return downloadedFiles;
		}

		protected void deliverResults(Map<String, String> downloadedFiles) {
			try {
				JSONObject result = new JSONObject();
				JSONArray allUrls = new JSONArray();
				// Every requested URL is listed, whether or not it was saved, so the callback can
				// compare requested and saved.
				for (String url : urls) {
					allUrls.put(url);
				}
				result.put("urls", allUrls);
				if (downloadedFiles.size() > 0) {
					JSONArray downloadedUrls = new JSONArray();
					Iterator downloadedUrlIt = downloadedFiles.keySet().iterator();
					while (downloadedUrlIt.hasNext()) {
						String url = (String) downloadedUrlIt.next();
						JSONObject urlToPath = new JSONObject();
						urlToPath.put("url", url);
						urlToPath.put("path", downloadedFiles.get(url));
						downloadedUrls.put(urlToPath);
					}
					result.put("urls_to_path", downloadedUrls);
					callback.onSuccess(result);
				} else {
					callback.onFailure(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		protected Object doInBackground(Object[] objects) {
			// The cast works because download passes a String[] as the varargs array.
			return downloadAll((String[]) objects);
		}

		protected void onPostExecute(Object o) {
			deliverResults((Map) o);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			callback.onStart();
		}
	}
}
