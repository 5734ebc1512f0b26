// Stand-in for the ad network's referral server that ReferrelService posts to
// (http://ads.example/adnetwork/downloads.php), which can't be had here: a small HTTP server on
// loopback that keeps the query parameters it receives and answers "success" when package_name is
// among them. A hosts file points ads.example at 127.0.0.1 for the runs that use it.
package adnetwork;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadsServer {
	HttpServer server;
	public final List<Map<String, String>> received = new ArrayList<Map<String, String>>();

	public DownloadsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/adnetwork/downloads.php", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> params = new LinkedHashMap<String, String>();
				String query = exchange.getRequestURI().getRawQuery();
				if (query != null) {
					for (String pair : query.split("&")) {
						String[] nameValue = pair.split("=", 2);
						params.put(URLDecoder.decode(nameValue[0], "UTF-8"),
								nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
					}
				}
				synchronized (received) {
					received.add(params);
				}
				byte[] body = (params.containsKey("package_name") ? "success" : "failed").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
