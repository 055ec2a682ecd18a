// Stand-in for the OpenWeatherMap current-weather server (GET /data/2.5/weather), answering from cities.csv on 127.0.0.1.
package valrodex.weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves current-weather JSON from the bundled CSV, keyed by the lowercased city name in the q
 * parameter up to its first comma; unlike OpenWeatherMap it ignores appid, units and all other
 * parameters, so it never answers 401.
 */
public class WeatherStubServer {

	/** Starts on 127.0.0.1 at a free port; point HomeFrag.weatherApi at base(server). */
	public static HttpServer start() throws IOException {
		final Map<String, String[]> cities = new HashMap<String, String[]>();
		BufferedReader r = new BufferedReader(new InputStreamReader(
				WeatherStubServer.class.getResourceAsStream("cities.csv"), "UTF-8"));
		// key,name,country,temp,weather id,description,dt,sunrise,sunset
		for (String line; (line = r.readLine()) != null;) {
			cities.put(line.split(",")[0], line.split(","));
		}
		r.close();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/data/2.5/weather", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String q = "";
				for (String p : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
					if (p.startsWith("q=")) {
						q = URLDecoder.decode(p.substring(2), "UTF-8");
					}
				}
				String[] c = cities.get(q.replaceAll(",.*", "").trim().toLowerCase());
				String body = c == null ? "{\"cod\":\"404\",\"message\":\"city not found\"}"
						: "{\"weather\":[{\"id\":" + c[4] + ",\"description\":\"" + c[5] + "\"}],\"main\":{\"temp\":"
								+ c[3] + "},\"dt\":" + c[6] + ",\"sys\":{\"country\":\"" + c[2] + "\",\"sunrise\":" + c[7]
								+ ",\"sunset\":" + c[8] + "},\"name\":\"" + c[1] + "\",\"cod\":200}";
				byte[] b = body.getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json");
				ex.sendResponseHeaders(c == null ? 404 : 200, b.length);
				ex.getResponseBody().write(b);
				ex.close();
			}
		});
		server.start();
		return server;
	}

	public static String base(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/weather";
	}
}
