// A small working replacement for the backend behind Extra.SENDURLD (the real one can't be had):
// an HTTP server on this machine that takes the app's form POST (data, token, method), refuses a
// token that isn't the Base64 HMAC-SHA256 of data keyed with Extra.saltkey, answers
// getJerseyMakerCategories with the category JSON of stubs/backend/data/categories.json (its
// "{base}" links pointing at this server), serves those images as generated placeholder PNGs,
// and adds the counts reported by updateJerseyMakerImageImpression to each jersey, in memory.
// Use: Extra.SENDURLD = JerseyBackend.start(0);
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.Extra;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class JerseyBackend {

	private static byte[] key;
	private static JSONObject categories;

	/**
	 * Starts the server on the loopback address (port 0 picks a free one) with fresh data and the
	 * current Extra.saltkey as its key; returns the address to put in Extra.SENDURLD.
	 */
	public static synchronized String start(int port) throws Exception {
		System.setProperty("java.awt.headless", "true");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
		key = Extra.saltkey.getBytes(StandardCharsets.UTF_8);
		categories = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data/categories.json")),
				StandardCharsets.UTF_8).replace("{base}", base));
		server.createContext("/", JerseyBackend::api);
		server.createContext("/img/", JerseyBackend::image);
		server.start();
		return base + "/?";
	}

	/** The jersey's no_of_View as the server now holds it. */
	public static synchronized int views(int id) {
		return jersey(id).optInt("no_of_View");
	}

	private static JSONObject jersey(int id) {
		JSONArray leagues = categories.optJSONArray("data").optJSONObject(0).optJSONArray("groups").optJSONObject(0)
				.optJSONArray("Football");
		for (int l = 0; l < leagues.length(); l++) {
			JSONArray jerseys = leagues.optJSONObject(l).optJSONArray("jersey");
			for (int j = 0; j < jerseys.length(); j++) {
				if (jerseys.optJSONObject(j).optInt("id") == id) {
					return jerseys.optJSONObject(j);
				}
			}
		}
		return null;
	}

	private static void api(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String data = params.getOrDefault("data", "");
		String method = params.get("method");
		try {
			synchronized (JerseyBackend.class) {
				Mac mac = Mac.getInstance("HmacSHA256");
				mac.init(new SecretKeySpec(key, "HmacSHA256"));
				String expected = Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
				if (!expected.equals(params.get("token"))) {
					send(exchange, 403, "application/json", "{\"status\":\"error\",\"message\":\"invalid token\"}".getBytes(StandardCharsets.UTF_8));
				} else if ("getJerseyMakerCategories".equals(method)) {
					send(exchange, 200, "application/json", categories.toString().getBytes(StandardCharsets.UTF_8));
				} else if ("updateJerseyMakerImageImpression".equals(method)) {
					JSONArray items = new JSONObject(data).getJSONObject("data").getJSONObject("app_data").getJSONArray("image_data");
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						JSONObject jersey = jersey(item.getInt("id"));
						if (jersey != null) {
							jersey.put("no_of_View", jersey.getInt("no_of_View") + item.optInt("no_of_View"));
							jersey.put("no_of_download", jersey.optInt("no_of_download") + item.optInt("no_of_download"));
						}
					}
					send(exchange, 200, "application/json", "{\"status\":\"success\"}".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 400, "application/json", "{\"status\":\"error\",\"message\":\"unknown method\"}".getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			send(exchange, 400, "application/json", ("{\"status\":\"error\",\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * /img/<kind>_<which>[_large|_small].png: a solid picture, coloured by kind (jersey blue, team
	 * logo green, league orange, background grey; lighter or darker by name), with its name's words
	 * written on it. Large ones are 512 px square, the rest 128 px.
	 */
	private static void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/img/".length()).replace(".png", "");
		String[] words = name.split("_");
		float hue = words[0].equals("jersey") ? 0.6f : words[0].equals("logo") ? 0.33f : words[0].equals("league") ? 0.08f : 0f;
		float brightness = 0.45f + (Math.abs(name.hashCode()) % 50) / 100f;
		int size = name.endsWith("_large") ? 512 : 128;
		BufferedImage picture = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(Color.getHSBColor(hue, words[0].equals("background") ? 0f : 0.7f, brightness));
		g.fillRect(0, 0, size, size);
		g.setColor(brightness > 0.7f ? Color.BLACK : Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size / 8));
		for (int i = 0; i < words.length; i++) {
			g.drawString(words[i].toUpperCase(), size / 16, size / 4 + i * size / 6);
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
