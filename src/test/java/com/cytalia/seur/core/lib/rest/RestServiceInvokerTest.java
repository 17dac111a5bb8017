package com.cytalia.seur.core.lib.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

/**
 * Posts through the Spring bean to a local server that answers with the request's Content-Type and body.
 */
public class RestServiceInvokerTest {

	/**
	 * Echo server on a free loopback port.
	 */
	private HttpServer server;

	/**
	 * Context that creates the bean.
	 */
	private AnnotationConfigApplicationContext context;

	/**
	 * The bean under test.
	 */
	private RestServiceInvoker invoker;

	/**
	 * Starts the echo server and takes the invoker from a context that scans its package.
	 */
	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			final String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			final byte[] reply = new ObjectMapper().writeValueAsBytes(
					Map.of("type", exchange.getRequestHeaders().getFirst("Content-Type"), "body", body));
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		context = new AnnotationConfigApplicationContext("com.cytalia.seur.core.lib.rest");
		invoker = context.getBean(RestServiceInvoker.class);
		invoker.setServiceUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/echo");
	}

	/**
	 * Stops the server and the context.
	 */
	@After
	public void tearDown() {
		context.close();
		server.stop(0);
	}

	/**
	 * A Map goes out as JSON and the JSON reply comes back as a Map.
	 */
	@Test
	public void postsMapAsJson() {
		final Map<String, String> reply = invoker.postInvocation(Map.of("user", "ana"), Map.class);
		assertTrue(reply.get("type").startsWith("application/json"));
		assertEquals("{\"user\":\"ana\"}", reply.get("body"));
	}

	/**
	 * A String goes out as plain text, unchanged, before Jackson sees it.
	 */
	@Test
	public void postsStringAsPlainText() {
		final Map<String, String> reply = invoker.postInvocation("id=7", Map.class);
		assertTrue(reply.get("type").startsWith("text/plain"));
		assertEquals("id=7", reply.get("body"));
	}

	/**
	 * A MultiValueMap goes out as a form.
	 */
	@Test
	public void postsMultiValueMapAsForm() {
		final MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("a", "1");
		form.add("a", "2");
		final Map<String, String> reply = invoker.postInvocation(form, Map.class);
		assertTrue(reply.get("type").startsWith("application/x-www-form-urlencoded"));
		assertEquals("a=1&a=2", reply.get("body"));
	}
}
