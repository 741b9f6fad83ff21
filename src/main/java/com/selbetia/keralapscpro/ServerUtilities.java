/*
 * Builds a form body from the four feedback fields, POSTs it to the enquiry address and logs the
 * reply. Any failure, from encoding to reading the reply, is caught and only logged, so callers
 * never learn the outcome.
 */
package com.selbetia.keralapscpro;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Sends the feedback form to the question server.
 */
public final class ServerUtilities {

	private static final String ENQUIRY_URL = "http://psc.example/psc/Enquiry.php";

	/** Posts the four values form-encoded; the answer is logged, and so is a failure. */
	public static void enquiry(String name, String email, String subject, String message) {
		try {
			// Each value is encoded on its own, so an & or = inside a field cannot split it; a
			// subject of a&b is sent as a%26b.
			byte[] body = ("name=" + URLEncoder.encode(name, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8")
					+ "&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=" + URLEncoder.encode(message, "UTF-8"))
					.getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(ENQUIRY_URL).openConnection();
			// Output must be enabled before getOutputStream. The body must be written and closed
			// before getInputStream, which sends the request and waits for the reply.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
				Log.i("ServerUtilities", "Enquiry sent: " + in.useDelimiter("\\A").next());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("ServerUtilities", "Enquiry failed: " + e);
		}
	}
}
