/*
 * Stand-in for the app's question server (http://psc.example/psc/...), which cannot be had here.
 * It serves the categories, tests and questions in the tab-separated files beside it and keeps
 * every enquiry posted to it. Start it from the project's root:
 *     java stubs/server/psc/QuestionServer.java 8080
 * and point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080.
 */
package psc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuestionServer {
	/** The enquiries posted so far, each as its form fields. */
	public static final List<Map<String, String>> enquiries = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Question server stand-in on port " + server.getAddress().getPort());
	}

	/** Starts the server on the loopback address; port 0 takes a free port. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/psc/Category.php", exchange -> reply(exchange, list("categories",
				"categories.tsv", null, null, "cat_id", "category")));
		server.createContext("/psc/Subcategory.php", exchange -> reply(exchange, list("subcategories",
				"subcategories.tsv", "cat_id", query(exchange).get("cat_id"), "sub_id", "cat_id", "subcategory")));
		server.createContext("/psc/Questionstest.php", exchange -> reply(exchange, list("Questions",
				"questions.tsv", "sub_id", query(exchange).get("sub_id"), "qst_id", "sub_id", "qst_question",
				"qst_option1", "qst_option2", "qst_option3", "qst_option4", "qst_answer")));
		server.createContext("/psc/Enquiry.php", exchange -> {
			Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			enquiries.add(form);
			System.out.println("Enquiry: " + form);
			reply(exchange, "{\"success\":1}");
		});
		server.start();
		return server;
	}

	/** {"name":[{column:value,...},...]} from the rows of file whose column key holds value (all rows when key is null). */
	static String list(String name, String file, String key, String value, String... columns) throws IOException {
		int keyColumn = Arrays.asList(columns).indexOf(key);
		StringJoiner rows = new StringJoiner(",", "{" + quote(name) + ":[", "]}");
		for (String line : Files.readAllLines(Paths.get("stubs/server/psc", file), StandardCharsets.UTF_8)) {
			String[] cells = line.split("\t");
			if (key != null && !cells[keyColumn].equals(value)) {
				continue;
			}
			StringJoiner row = new StringJoiner(",", "{", "}");
			for (int i = 0; i < columns.length; i++) {
				row.add(quote(columns[i]) + ":" + quote(cells[i]));
			}
			rows.add(row.toString());
		}
		return rows.toString();
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static Map<String, String> query(HttpExchange exchange) {
		String query = exchange.getRequestURI().getRawQuery();
		return form(query == null ? "" : query);
	}

	/** Decodes name=value pairs joined by '&', as in a query string or a form-encoded body. */
	static Map<String, String> form(String encoded) {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : encoded.split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts.length == 2) {
				fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
