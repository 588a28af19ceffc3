/*
 * Checks that WebServiceConnect posts to the URL held in the service.url system property. A local
 * HTTP server echoes the URL-decoded body back. The result holds the status code first and the
 * reply second, which shows the JSON was sent as the form field inString.
 */
package com.velbevex.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebServiceConnectTest {

	@Test
	public void postsInStringToTheConfiguredUrl() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = ("echo:" + URLDecoder.decode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		try {
			System.setProperty("service.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/CloudService.ashx");
			String[] data = new WebServiceConnect(RuntimeEnvironment.getApplication()).getRemoteInfo("{\"serviceCode\":\"1\"}");
			assertEquals("200", data[0]);
			assertEquals("echo:inString={\"serviceCode\":\"1\"}", data[1]);
		} finally {
			// Stopping the server and clearing the property in finally keeps them from reaching
			// later tests when an assertion fails.
			server.stop(0);
			System.clearProperty("service.url");
		}
	}
}
