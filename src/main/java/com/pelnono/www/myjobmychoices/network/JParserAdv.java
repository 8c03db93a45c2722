package com.pelnono.www.myjobmychoices.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends form parameters to a url outside Retrofit and reads the reply as JSON. It blocks, so the
 * callers run it from a background task.
 */
public class JParserAdv {

    private static final String TAG = JParserAdv.class.getSimpleName();

    /**
     * POST sends the parameters form-encoded in the body, any other method in the query. Returns
     * null when the request or the parse fails.
     */
    public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            boolean post = method.equals("POST");
            HttpURLConnection connection = (HttpURLConnection) new URL(post || form.length() == 0 ? url : url + "?" + form).openConnection();
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            StringBuilder reply = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    reply.append(line).append('\n');
                }
            }
            return new JSONObject(reply.toString());
        } catch (Exception e) {
            Log.e(TAG, "Request failed: " + url, e);
            return null;
        }
    }
}
