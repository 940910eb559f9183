/*
 * Performs one GET over an HttpsURLConnection. execute appends the URL-encoded params to the base
 * URL, opens the connection with 10-second connect and read timeouts, sends any headers added
 * through addHeader, and returns the status code and UTF-8 body as an HttpResponse. Headers live
 * in a map owned by the instance and are read only inside execute, so addHeader calls must come
 * before execute to take effect.
 */
package app.net;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.logging.Logger;

public class HttpGetRequest {
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    private String buildQuery(Map<String, String> params) {
        // Example: {q=a b, n=null} gives q=a%20b&n= in the map's iteration order. Keys and values
        // pass through Uri.encode, a null value becomes an empty value, and an empty map gives an
        // empty string.
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        if (!iter.hasNext()) {
            return "";
        }
        Map.Entry<String, String> entry = iter.next();
        builder.append(Uri.encode(entry.getKey()) + "=" + (entry.getValue() != null ? Uri.encode(entry.getValue()) : ""));
        while (iter.hasNext()) {
            Map.Entry<String, String> entry2 = iter.next();
            builder.append("&" + Uri.encode(entry2.getKey()) + "=" + (entry2.getValue() != null ? Uri.encode(entry2.getValue()) : ""));
        }
        return builder.toString();
    }

    private String appendQuery(String baseUrl, Map<String, String> queries) {
        String query = buildQuery(queries);
        // There are three cases. With no query the URL is left unchanged. A URL that already
        // contains '?' gets '&' plus the query, unless it already ends in '&'. Otherwise '?' is
        // inserted. For example, base /p?a=1 with {b=2} becomes /p?a=1&b=2.
        if (query.isEmpty()) {
            return baseUrl;
        }
        if (baseUrl.contains("?")) {
            if (!baseUrl.endsWith("&")) {
                query = "&" + query;
            }
            return baseUrl + query;
        }
        return baseUrl + "?" + query;
    }

    private String readStream(InputStream in) throws IOException {
        BufferedReader input = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        char[] buffer = new char[8192];

        StringBuilder builder = new StringBuilder();
        while (true) {
            // Reads in 8192-char chunks until read returns -1, appending only the len chars
            // actually read.
            int len = input.read(buffer);
            if (len == -1) {
                return builder.toString();
            }
            builder.append(buffer, 0, len);
        }
    }

    public HttpResponse execute() throws IOException {
        InputStream responseStream = null;
        HttpsURLConnection urlConnection = null;
        try {
            String requestUrl = appendQuery(this.url, this.params);
            Logger.getLogger().i("GET Request URL: " + requestUrl);
            urlConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            urlConnection.connect();

            String responseBody = null;
            // The status code is captured first, and the stream and connection are closed in
            // finally whether reading succeeds or throws.
            int responseCode = urlConnection.getResponseCode();
            responseStream = urlConnection.getInputStream();
            if (responseStream != null) {
                responseBody = readStream(responseStream);
            }
            return new HttpResponse(responseCode, responseBody);
        } finally {
            if (responseStream != null) {
                responseStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public HttpGetRequest addHeader(String key, String value) {
        // Putting an existing key replaces its value, so each header name is sent once; the method
        // returns this for chaining.
        headers.put(key, value);
        return this;
    }
}
