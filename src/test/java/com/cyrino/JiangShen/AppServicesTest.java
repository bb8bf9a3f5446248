/*
 * Runs the app under Robolectric and checks four services: the application passing a low-memory
 * warning to the game, the intro video activity, the web dialog, and the time lookup. Requests the
 * app makes go to an AppTestSupport.Host on the local machine, which records them for Host.next to
 * read. Each test stops its host in finally so the port is free for the next test. setUp resets
 * shared static state first, because startGame leaves values behind.
 */
package com.cyrino.JiangShen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.cyrino.JiangShen.tools.PIWebDialog;
import com.sollera.accountkit.AccountCenterBase;

import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application, the intro video activity, the web dialog and internet time. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	@Test
	public void lowMemoryWarnsTheGame() {
		RuntimeEnvironment.getApplication().onLowMemory();
		assertTrue(RuntimeEnvironment.getApplication() instanceof JSMainAPP);
		// unityMessages reads log lines tagged UnityPlayer, so the low-memory call must send
		// exactly one message, MemoryWarning to the Reciever object.
		assertEquals("[Reciever.MemoryWarning()]", AppTestSupport.unityMessages().toString());
	}

	@Test
	public void introVideoActivityPlaysReportsAndClosesOnTouchThenOpensLogin() throws Exception {
		// An HTTPS host on port 443, started before the activity so the tracking report posted
		// when the activity opens is caught.
		AppTestSupport.Host tracking = new AppTestSupport.Host(true);
		try {
			AppTestSupport.startGame();
			LoginTest.setNetwork(ConnectivityManager.TYPE_WIFI, true);
			org.robolectric.android.controller.ActivityController<PICGActivity> cg = Robolectric.buildActivity(PICGActivity.class).setup();
			ViewGroup layout = (ViewGroup) cg.get().findViewById(R.id.relativeLayout);
			VideoView video = (VideoView) layout.getChildAt(0);
			assertEquals("android.resource://com.cyrino.JiangShen/" + R.raw.jscg, shadowOf(video).getVideoURIString());
			// The recorded string is the URI, a space, then the form body. The trailing space in
			// the path given to next limits the match to this path with no query.
			assertEquals("/v1/misc/track app=jsa&source=com.sollera.accountkit.AccountCenter_xd&action=machine_type&mac_addr=02:00:00:00:00:00&machine_type=robolectric",
					URLDecoder.decode(tracking.next("/v1/misc/track "), "UTF-8"));
			GameCallsTest.touch(video);
			assertTrue(cg.get().isFinishing());
			cg.pause().stop().destroy();
			AppTestSupport.idleUntil("login opens", GameCallsTest::signInOpen);
		} finally {
			tracking.stop();
		}
	}

	@Test
	public void webDialogLoadsTheBlankPageThenTheAddress() throws Exception {
		Activity game = AppTestSupport.startGame();
		PIWebDialog dialog = PIWebDialog.instance(game);
		WebView web = (WebView) dialog.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/initWeb.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(game.getAssets().open("initWeb.html").read() > 0);
		// The same WebView now shows the new address, so instance returned the cached dialog.
		PIWebDialog.instance(game).loadUrl("http://www.game.example/");
		assertEquals("http://www.game.example/", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void internetTimeComesFromTheTimeServerOrElseTheLocalClock() throws Exception {
		AppTestSupport.Host time = new AppTestSupport.Host(false);
		try {
			time.body = "1234567890".getBytes();
			AccountCenterBase.refreshInternetTime();
			assertEquals(1234567890L, AccountCenterBase.getInternetTime());
			assertEquals("/timeline ", time.next("/timeline"));
		} finally {
			time.stop();
		}
		// Once the host is stopped, refreshTime uses the local clock in milliseconds, so its
		// result lies between the two readings taken around the call.
		long before = System.currentTimeMillis();
		long now = AccountCenterBase.refreshTime();
		assertTrue(now >= before && now <= System.currentTimeMillis());
	}
}
