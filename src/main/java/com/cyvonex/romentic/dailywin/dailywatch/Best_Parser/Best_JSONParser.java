/*
 * Sends an HTTP GET and parses the whole response body as one JSON object. Callers must check for
 * null, because a non-200 status, an I/O error or malformed JSON all return null. The request runs
 * on the calling thread, which on Android must not be the main thread.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Parser;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Best_JSONParser {

    /**
     * GETs the url and returns its body as a JSONObject, or null when the request or the parse fails.
     */
    public JSONObject getJSONFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("GET");
                // Only 200 is accepted, so other success codes such as 204 also give null.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so a newline is put back. Whitespace between
                    // JSON tokens does not change the parse.
                    body.append(line).append('\n');
                }
                reader.close();
                return new JSONObject(body.toString());
            } finally {
                // Runs on every exit from the inner block, including the early null return for a
                // bad status.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
