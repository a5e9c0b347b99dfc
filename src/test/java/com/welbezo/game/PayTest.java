/*
 * Pays against a real local HTTP server and checks what SDKLoginFinishPay passes to the engine.
 * The order is fetched on a separate thread, so pay polls the engine log instead of idling the
 * looper.
 */
package com.welbezo.game;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class PayTest extends AppTestCase {
	private HttpServer server;

	/** The game server's order link, answering body. */
	private String orderLink(String body) throws Exception {
		// Port 0 lets the system choose a free port, which orderLink then reads back to build the
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/order", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static List<String> pay(String url) throws InterruptedException {
		SDKLoginJniHelperTransferStation.payForGoods(url, 7, "gold", 1, "zone", 42, "player", 600, 1);
		// Polls at most 200 times at 50 ms, 10 seconds in all, and stops at the first logged call.
		for (int i = 0; i < 200 && engineLog().isEmpty(); i++) {
			Thread.sleep(50);
		}
		return engineLog();
	}

	@Test
	public void theServersAnswerReachesTheEngine() throws Exception {
		assertEquals(Arrays.asList("SDKLoginFinishPay(0, paid)"), pay(orderLink("{\"Ret\":\"0\",\"Msg\":\"paid\"}")));
	}

	@Test
	public void anAnswerWithoutMsgFailsTheOrder() throws Exception {
		// An answer without Msg is treated as an error: the engine gets the error id -1 and an
		// empty message.
		assertEquals(Arrays.asList("SDKLoginFinishPay(-1, )"), pay(orderLink("{\"Ret\":\"0\"}")));
	}

	@Test
	public void aServerThatIsNotThereFailsTheOrder() throws Exception {
		int port;
		// Binds a free port and closes it again, so nothing listens there and the connection
		// fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertEquals(Arrays.asList("SDKLoginFinishPay(-1, )"), pay("http://127.0.0.1:" + port + "/order"));
	}
}
