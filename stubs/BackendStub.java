// Stand-in for the real back end server, which cannot be had here: it echoes what it receives.
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class BackendStub {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			boolean known = "POST".equals(exchange.getRequestMethod())
					&& (path.endsWith("/init") || path.endsWith("/users/identify") || path.endsWith("/activity/add"));
			byte[] answer = (known ? "received " + path + " " + body : "not found " + path).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(known ? 200 : 404, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("BackendStub listening on 127.0.0.1:" + args[0]);
	}
}
