// Stand-in for the game's level server (a plain loopback HTTP server, not the real service).
package levelserver;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps uploaded level packs in memory. levels-post.php stores a pack, get-levelpacks.php lists
 * them one per line as "date;name;author;id;numlevels;androidid", get-levels-get.php?id_levelpack=N
 * returns the level lines of pack N.
 */
public class LevelServer {
	private final HttpServer server;
	private final List<Map<String, String>> packs = new ArrayList<Map<String, String>>();

	public LevelServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/levels-post.php", exchange -> {
			Map<String, String> pack = form(exchange);
			synchronized (packs) {
				pack.put("id", String.valueOf(packs.size() + 1));
				packs.add(pack);
			}
			reply(exchange, "OK");
		});
		server.createContext("/get-levelpacks.php", exchange -> {
			form(exchange);
			StringBuilder list = new StringBuilder();
			synchronized (packs) {
				for (Map<String, String> p : packs) {
					list.append(p.get("date")).append(';').append(p.get("levelpack")).append(';').append(p.get("player"))
							.append(';').append(p.get("id")).append(';').append(p.get("numlevels")).append(';')
							.append(p.get("androidid")).append('\n');
				}
			}
			reply(exchange, list.toString());
		});
		server.createContext("/get-levels-get.php", exchange -> {
			form(exchange);
			String query = exchange.getRequestURI().getQuery();
			String id = query == null ? "" : query.replaceFirst("^.*id_levelpack=([0-9]+).*$", "$1");
			String text = "";
			synchronized (packs) {
				for (Map<String, String> p : packs) {
					if (p.get("id").equals(id)) {
						text = p.get("text");
					}
				}
			}
			reply(exchange, text);
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Port of an address such as "http://127.0.0.1:8765/". */
	public static int portOf(String serverAddress) {
		Matcher m = Pattern.compile(":([0-9]+)/").matcher(serverAddress);
		return m.find() ? Integer.parseInt(m.group(1)) : 80;
	}

	/** Serves on the port that res/values/strings.xml gives in server_address, until stopped. */
	public static void main(String[] args) throws IOException {
		String strings = new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "res/values/strings.xml")), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("name=\"server_address\">([^<]*)<").matcher(strings);
		int port = portOf(m.find() ? m.group(1) : "");
		new LevelServer(port).start();
		System.out.println("level server stand-in on 127.0.0.1:" + port);
	}
}
