/*
 * Tests the API services against an in-process HTTP server started once per class. For every
 * request, the server queues the path, the Content-Type and the body, then replies "got " plus the
 * body, with status 500 when the body contains "fail". The post helper sends one body through a
 * service method, checks what the server recorded and returns the callback's result or error.
 * checkCalls runs the three endpoints for one service under a path prefix. Two further tests cover
 * how StringBodyConverter splits lines and fails on unreadable input.
 */
package com.brivevik.retrofit;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BiConsumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brivevik.model.ActivityDetails;
import com.brivevik.server.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class ApiServiceTest {
	static final String NL = System.lineSeparator();
	/**
	 * Both queues are shared by all tests. A poll that times out gives null, so a request that
	 * never arrives fails the next assertEquals.
	 */
	static final BlockingQueue<String> received = new LinkedBlockingQueue<>();
	static final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
	static HttpServer server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the URLs.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			received.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
			byte[] answer = ("got " + body).getBytes("UTF-8");
			exchange.sendResponseHeaders(body.contains("fail") ? 500 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		// Only the server URL carries "/api", so the path prefix the server records shows which
		// URL a service used: "/api/init" for the primary service, "/init" for the secondary one.
		ServerConfig.setServerUrl(url + "/api");
		ServerConfig.setBaseUrl(url);
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	private static Object post(BiConsumer<TypedString, Callback<String>> call, String json, String path) throws Exception {
		call.accept(new TypedString(json), new Callback<String>() {
			@Override
			public void success(String result, Response response) {
				results.add(result);
			}

			@Override
			public void failure(RetrofitError error) {
				results.add(error);
			}
		});
		// Checks the recorded request first. Because both queues keep their entries, the callback
		// may already have run.
		assertEquals(path + " application/json " + json, received.poll(10, SECONDS));
		return results.poll(10, SECONDS);
	}

	private static void checkCalls(ApiService service, String prefix) throws Exception {
		ActivityDetails details = new ActivityDetails();
		details.setAccess_token("t");
		details.setSubscriber(7);
		details.setEvent("open");
		details.setTimestamp("now");
		details.setProperties(new JsonObject());
		// Fixes both the field order and the field names that Gson must produce for
		// ActivityDetails.
		String event = "{\"access_token\":\"t\",\"subscriber\":7,\"event\":\"open\",\"timestamp\":\"now\",\"properties\":{}}";
		assertEquals(event, new Gson().toJson(details));
		// The trailing separator comes from the converter, which ends every line with one.
		assertEquals("got {\"i\":1}" + NL, post(service::init, "{\"i\":1}", prefix + "/init"));
		assertEquals("got {\"u\":2}" + NL, post(service::identify, "{\"u\":2}", prefix + "/users/identify"));
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard output is captured only around the event call, to check that the access token
		// is never printed.
		System.setOut(new PrintStream(log));
		assertEquals("got " + event + NL, post(service::event, event, prefix + "/activity/add"));
		System.setOut(out);
		assertFalse(log.toString().contains("access_token"));
	}

	@Test
	public void primaryServicePostsToServerUrl() throws Exception {
		checkCalls(ApiServiceFactory.getPrimaryApiService(), "/api");
	}

	@Test
	public void secondaryServicePostsToBaseUrl() throws Exception {
		checkCalls(ApiServiceFactory.getSecondaryApiService(), "");
	}

	@Test
	public void errorAnswerReachesFailureWithBody() throws Exception {
		// The "fail" body makes the server answer 500. The error therefore has kind HTTP and still
		// carries the converted body, line separator included.
		RetrofitError error = (RetrofitError) post(ApiServiceFactory.getPrimaryApiService()::init, "fail", "/api/init");
		assertEquals(RetrofitError.Kind.HTTP, error.getKind());
		assertEquals("got fail" + NL, error.getBody());
	}

	@Test
	public void converterEndsEveryLineWithSeparator() throws Exception {
		// "a\r\nb" becomes "a", NL, "b", NL. The CRLF is split as one break, and a separator is
		// added even though the input has no final newline.
		assertEquals("a" + NL + "b" + NL, new StringBodyConverter().fromBody(new TypedByteArray("text/plain", "a\r\nb".getBytes()), String.class));
	}

	@Test(expected = ConversionException.class)
	public void converterPassesOnReadErrors() throws Exception {
		// Reading a file at a path expected not to exist must surface as ConversionException
		// rather than as an I/O error.
		new StringBodyConverter().fromBody(new TypedFile("text/plain", new File("target/missing")), String.class);
	}
}
