/*
 * Static HTTP helpers for the update flow: a blocking text fetch used for the version check, and a
 * download launcher whose results go to one shared listener. The listener is a single static slot,
 * so whichever listener was set last receives every download's callbacks.
 */
package com.talvotor.yxt.pe.update;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import lombok.Lombok;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtils {
	public static String TAG = "UpdateUtility";
	public static DownloadListener listener = null;
	static String targetPath = null;

	/**
	 * Blocks the caller with 2000 ms connect and read timeouts and returns the body decoded as
	 * UTF-8, with every line ending in a newline, or an empty string when the response has no
	 * entity.
	 */
	public static String fetchText(String url) {
		StringBuilder sb = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 2000);
		HttpConnectionParams.setSoTimeout(params, 2000);
		HttpGet request = new HttpGet(url);
		HttpResponse response;
		HttpEntity entity;
		try {
			response = client.execute(request);
			entity = response.getEntity();
			if (entity != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"), 8192);
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				reader.close();
			}

		} catch (Throwable e) {
			// Rethrows any failure, checked or not, without wrapping, so callers see the original
			// exception.
			throw Lombok.sneakyThrow(e);
		} finally {
			// Runs on success and on failure, releasing the client's connections.
			client.getConnectionManager().shutdown();
		}
		return sb.toString();
	}

	public static void setListener(DownloadListener l) {
		listener = l;
	}

	public static void downloadFile(final String url, final String savePath) {
		DownloadThread thread = new DownloadThread(savePath, url);
		thread.start();
	}
}
