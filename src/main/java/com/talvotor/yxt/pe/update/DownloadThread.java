/*
 * Downloads one URL to a file on its own thread, streaming 5 KiB chunks and reporting to the
 * static HttpUtils.listener. Before connecting it records the save path in HttpUtils.targetPath, a
 * field shared by every download. A response without a positive Content-Length is reported as a
 * failure carrying the HTTP status code, and an IOException as failure code 0. The listener
 * callbacks run on this worker thread, so a receiver must move UI work elsewhere itself.
 */
package com.talvotor.yxt.pe.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {
	private final String savePath;
	private final String url;

	DownloadThread(String savePath, String url) {
		this.savePath = savePath;
		this.url = url;
	}

	@Override
	public void run() {
		HttpUtils.targetPath = savePath;
		File targetFile = new File(HttpUtils.targetPath);
		HttpClient client = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		FileOutputStream fileOutputStream = null;
		try {
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			// getContentLength gives -1 when the length is unknown, as with chunked responses, and
			// that takes the failure branch.
			long fileLength = entity.getContentLength();
			if (fileLength > 0) {
				InputStream is = entity.getContent();
				if (is != null) {
					fileOutputStream = new FileOutputStream(targetFile);
					byte[] buf = new byte[1024 * 5];
					int read = -1;
					long count = 0;
					while ((read = is.read(buf)) != -1) {
						fileOutputStream.write(buf, 0, read);
						count += read;

						// The percent is bytes so far over the total, times 100: 5120 of 20480
						// bytes gives 25.0.
						if (fileLength > 0)
							HttpUtils.listener.onProgress(count / (float) fileLength * 100);
					}
				}
				fileOutputStream.flush();
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}

				// The listener gets the finished file on this worker thread; UpdateManager checks
				// its signatures before installing.
				if (HttpUtils.listener != null)
					HttpUtils.listener.onDownloadFinished(targetFile);
			} else if (HttpUtils.listener != null) {
				HttpUtils.listener.onDownloadFailed(response.getStatusLine().getStatusCode());
			}
			return;
		} catch (IOException e) {
			if (HttpUtils.listener != null) {
				HttpUtils.listener.onDownloadFailed(0);
			}
			e.printStackTrace();
		} finally {
			// closes the connection and its response stream, and the file
			client.getConnectionManager().shutdown();
			try {
				if (fileOutputStream != null) fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
