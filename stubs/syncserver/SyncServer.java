/*
 * Stand-in for the sync server that CloudService posts to (http://sync.example/api/...), which
 * can't be had here. Written from CloudService's calls alone: form-encoded POSTs, plain-text
 * answers, accounts kept in memory by email. Tests start and stop it; stubs/hosts points
 * sync.example at this machine.
 */
package syncserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncServer {

	/** email to {passcode, songs} */
	public final Map<String, String[]> accounts = new ConcurrentHashMap<>();
	private final HttpServer server;

	public SyncServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/backupkaraoke", exchange -> answer(exchange, backup(form(exchange))));
		server.createContext("/api/restorekaraoke", exchange -> answer(exchange, restore(form(exchange))));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** 1 stored, -1 the email has another passcode, 0 no email or passcode. */
	private String backup(Map<String, String> form) {
		String email = form.get("email");
		String passcode = form.get("passcode");
		if (email == null || email.isEmpty() || passcode == null || passcode.isEmpty()) {
			return "0";
		}
		String[] account = accounts.get(email);
		if (account != null && !account[0].equals(passcode)) {
			return "-1";
		}
		accounts.put(email, new String[] {passcode, form.getOrDefault("songs", "")});
		return "1";
	}

	/** The stored songs ("list1;list2") when email and passcode match, else an empty answer. */
	private String restore(Map<String, String> form) {
		String[] account = accounts.get(form.get("email"));
		return account != null && account[0].equals(form.get("passcode")) ? account[1] : "";
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
