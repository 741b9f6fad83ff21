/*
 * Makes one blocking GET per call and reads the whole body into memory before parsing;
 * Subcategorynew calls it from an AsyncTask's doInBackground.
 */
package com.selbetia.connection;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Fetches a URL with GET and parses the body as a JSONObject. A failed request or parse is logged
 * and gives an empty JSONObject, so the callers' JSONException path takes over.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
				// The \A delimiter makes the whole stream a single token. An empty body makes
				// next() throw, which also ends in the empty JSONObject.
				return new JSONObject(in.useDelimiter("\\A").next());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("JSON Parser", "Error reading " + url + ": " + e);
			return new JSONObject();
		}
	}
}
