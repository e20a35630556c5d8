/*
 * Stand-in for the sync server that CloudService posts to (https://sync.example/api/...), which
 * can't be had here. Written from CloudService's calls alone: form-encoded POSTs, plain-text
 * answers, accounts kept in memory by email. Tests start and stop it; stubs/hosts points
 * sync.example at this machine. It serves TLS with the key in the test JVM's trust store
 * (javax.net.ssl.trustStore), which the build makes with keytool for sync.example.
 */
package syncserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SyncServer {

	/** email to {passcode, songs} */
	public final Map<String, String[]> accounts = new ConcurrentHashMap<>();
	/** When set, every request gets this text with status 503, as from a server that is down. */
	public volatile String outagePage;
	private final HttpsServer server;

	public SyncServer(int port) throws IOException, GeneralSecurityException {
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server.createContext("/api/backupkaraoke", exchange -> answer(exchange, this::backup));
		server.createContext("/api/restorekaraoke", exchange -> answer(exchange, this::restore));
		server.start();
	}

	private static SSLContext tls() throws IOException, GeneralSecurityException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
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

	private void answer(HttpExchange exchange, Function<Map<String, String>, String> job) throws IOException {
		Map<String, String> form = form(exchange);
		String outage = outagePage;
		byte[] bytes = (outage != null ? outage : job.apply(form)).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(outage != null ? 503 : 200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
