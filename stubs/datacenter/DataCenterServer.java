// Stand-in for the data centre server: answers getCpParam with an order made for the request,
// and a non-zero resultCode when the request has no exData. Start: DataCenterServer <port>
package datacenter;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class DataCenterServer {

	public static final String PATH = "/datacenter/service/getCpParam";

	private static final AtomicLong orders = new AtomicLong();

	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, exchange -> {
			String exData;
			try (InputStream in = exchange.getRequestBody()) {
				exData = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optString("exData");
			} catch (Exception e) {
				exData = "";
			}
			String order = exData.isEmpty() ? "" : exData + "-" + orders.incrementAndGet();
			JSONObject answer = new JSONObject(Map.of("resultCode", order.isEmpty() ? 1 : 0,
					"sdkNeedString", Map.of("exBackData", order)));
			byte[] body = answer.toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args.length > 0 ? args[0] : "9051"));
		System.out.println("data centre on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
	}
}
