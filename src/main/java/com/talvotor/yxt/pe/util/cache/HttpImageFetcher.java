/*
 * Fetches images in two ways. downloadBitmap sends a GET for a URL with a fresh Apache HttpClient
 * and decodes the body, while fetchBitmapFromServer asks the app's own service for base64 image
 * data and decodes that. Both catch exceptions and return null instead.
 */
package com.talvotor.yxt.pe.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.repository.HttpConnector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpImageFetcher {
    public static Bitmap downloadBitmap(String url) {
        Bitmap result = null;
        // A new client is made for each call, and the finally block shuts its connection manager
        // down when the call ends.
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 logs a warning and leaves result null.
            if (statusCode != 200) {
                Log.w("ImageGetFromHttp", "Error " + statusCode + " while retrieving bitmap from " + url);
            } else {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = entity.getContent();
                        // The whole body is buffered in memory before decoding, and
                        // decodeByteArray returns null for bytes that are not an image.
                        byte[] data = readStreamBytes(new SkipFullyInputStream(inputStream));
                        result = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } catch (Exception e) {
                        // Decode failures are only printed; the stream is still closed and the
                        // entity consumed in the finally block.
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        entity.consumeContent();
                    }
                }

            }
        } catch (IOException e) {
            // Aborting releases the request before the manager shuts down; each failure case
            // resets result to null, even if a bitmap had been decoded.
            httpGet.abort();
            Log.w("ImageGetFromHttp", "I/O error while retrieving bitmap from " + url, e);
            result = null;
        } catch (IllegalStateException e) {
            httpGet.abort();
            Log.w("ImageGetFromHttp", "Incorrect URL: " + url);
            result = null;
        } catch (Exception e) {
            httpGet.abort();
            Log.w("ImageGetFromHttp", "Error while retrieving bitmap from " + url, e);
            result = null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Copies the stream in reads of at most 1024 bytes until read returns -1, e.g. a 2500-byte
     * body might arrive as 1024, 1024 and 452; the caller closes the input stream.
     */
    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true)
        {
            int len = inputStream.read(buffer);
            if (len == -1) {
               break;
            }
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        return outputStream.toByteArray();
    }

    public static Bitmap fetchBitmapFromServer(String filePath) {
        try {
            // The path is URL-decoded before it is sent as the argument of the "get_image_data"
            // request.
            CustomRequest request = new CustomRequest("get_image_data",
                    URLDecoder.decode(filePath));

            CustomResponse response = HttpConnector.getInstance().request(
                    request, "FDABaseDataService.ashx");

            // When State is false, or anything throws, the method returns null.
            if (response.State) {
                // JsonData carries the image bytes as base64 text.
                byte[] data = Base64.decode(response.JsonData,
                        Base64.DEFAULT);
                return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
