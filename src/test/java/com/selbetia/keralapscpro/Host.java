/*
 * Starts the question server once per JVM and routes the app's plain HTTP through it. It also
 * launches Mainactivity as the launcher does and syncs the test with the app's AsyncTasks and the
 * paused main looper. startServer must run before any launch, because without the proxy settings
 * the app's requests reach no server.
 */
package com.selbetia.keralapscpro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

import psc.QuestionServer;

/**
 * The host's part under Robolectric: the question server's stand-in, reached through the proxy
 * setting, the launcher's start of Mainactivity, and the wait for the app's AsyncTasks.
 */
final class Host {
	private static HttpServer server;

	static void startServer() throws Exception {
		if (server == null) {
			server = QuestionServer.start(0);
			// HttpURLConnection sends every http URL to this proxy with its full address, so the
			// server's path contexts answer requests meant for psc.example.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
	}

	/** Starts Mainactivity as the launcher does and waits for its categories. */
	static Mainactivity launch() throws Exception {
		Mainactivity home = Robolectric.buildActivity(Mainactivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		waitForTasks();
		return home;
	}

	/** Waits for the AsyncTasks started so far, then runs their onPostExecute. */
	static void waitForTasks() throws Exception {
		FutureTask<Void> barrier = new FutureTask<>(() -> null);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this empty barrier completes only
		// after every task queued before it; waiting more than 10 seconds throws TimeoutException.
		AsyncTask.SERIAL_EXECUTOR.execute(barrier);
		barrier.get(10, TimeUnit.SECONDS);
		// onPostExecute is posted to the main looper, which does not run by itself here, so idling
		// it delivers the results.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
