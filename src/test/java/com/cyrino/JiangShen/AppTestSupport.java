package com.cyrino.JiangShen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyrino.JiangShen.tools.JSPlugin;
import com.cyrino.JiangShen.tools.PIHandlerCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.xd.sdklib.XDPlatform;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Shared steps of the tests and the start run: the launcher, the looper, the named hosts. */
public class AppTestSupport {

	/** Clears the app's and the stand-ins' process-wide state between tests. */
	public static void reset() throws Exception {
		set(PIHandlerCallback.class, "callback", null);
		set(PIHandlerCallback.class, "accountCenter", null);
		set(PIHandlerCallback.class, "reCreateAC", false);
		set(PIHandlerCallback.class, "couldExit", false);
		set(JSPlugin.class, "mainhandler", null);
		set(XDPlatform.class, "platform", null);
		set(XDPlatform.class, "rootDialog", null);
		set(Class.forName("com.xd.sdklib.helper.XDUser"), "user", null);
		((List<?>) get(Class.forName("com.xd.sdklib.helper.XDServerService"), "history")).clear();
		set(Class.forName("com.sollera.accountkit.utils.PIRWer"), "piRWer", null);
		set(Class.forName("com.sollera.accountkit.AccountCenter"), "loginCount", 0);
		set(Class.forName("com.sollera.accountkit.AccountCenter"), "isRegist", "false");
		set(Class.forName("com.cyrino.JiangShen.tools.PIWebDialog"), "dialog_", null);
	}

	static Object get(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean done = condition.getAsBoolean();
			if (done || System.currentTimeMillis() >= end) {
				assertTrue(what, done);
				return;
			}
			Thread.sleep(20);
		}
	}

	/** Opens the launcher and waits for the activity it starts once the update check answered. */
	public static Intent launch(Class<? extends Activity> launcher) throws InterruptedException {
		Intent main = new Intent(Intent.ACTION_MAIN).putExtra("from", "launcher");
		Robolectric.buildActivity(launcher, main).setup();
		final Intent[] started = new Intent[1];
		idleUntil("the launcher starts the next activity", () ->
				(started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Launches the app as Android does and opens the game activity that the launcher starts. */
	public static Activity startGame() throws Exception {
		Intent game = launch(GameActivity.class);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(game.getComponent().getClassName());
		return Robolectric.buildActivity(c, game).setup().get();
	}

	/** What the game was told through UnityPlayer.UnitySendMessage, in order. */
	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** A local stand-in for a named host: answers every request with body and records "path?query body". */
	public static class Host {
		public final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<String>();
		public volatile byte[] body = new byte[0];
		private final HttpServer server;

		public Host(boolean https) throws Exception {
			InetSocketAddress address = new InetSocketAddress("127.0.0.1", https ? 443 : 80);
			if (https) {
				HttpsServer s = HttpsServer.create(address, 0);
				KeyStore ks = KeyStore.getInstance("PKCS12");
				char[] password = "changeit".toCharArray();
				ks.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), password);
				KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
				kmf.init(ks, password);
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(kmf.getKeyManagers(), null, null);
				s.setHttpsConfigurator(new HttpsConfigurator(ssl));
				server = s;
			} else {
				server = HttpServer.create(address, 0);
			}
			server.createContext("/", this::answer);
			server.start();
		}

		private void answer(HttpExchange exchange) throws java.io.IOException {
			String request = exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			requests.add(request);
		}

		/** The next request for path; requests for other paths, such as a former test's late reports, are passed over. */
		public String next(String path) throws InterruptedException {
			String request;
			do {
				request = requests.poll(10, java.util.concurrent.TimeUnit.SECONDS);
				assertTrue("the host got a request for " + path, request != null);
			} while (!request.startsWith(path));
			return request;
		}

		public void stop() {
			server.stop(0);
		}
	}
}
