/*
 * Drives JSPlugin's entry points from the game side under Robolectric: the intro video dialog
 * leading to login and then to the exit prompt, a start through the proxy launcher, view tracking,
 * and debug-only logging. touch and signInOpen are shared with the other test classes. Results are
 * read from Robolectric's dialog and log shadows after idling the main looper.
 */
package com.cyrino.JiangShen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.cyrino.JiangShen.tools.JSPlugin;
import com.sollera.accountkit.utils.PILog;
import com.xd.sdklib.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** What the game calls through JSPlugin beside sign-in. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	/**
	 * Sends only an ACTION_DOWN at (1, 1), with no matching up event, and that single event is
	 * what closes the video in these tests.
	 */
	static void touch(VideoView video) {
		long now = SystemClock.uptimeMillis();
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/**
	 * Recognises the sign-in form by the sdklib username view on the latest dialog; any other
	 * dialog, or no dialog at all, gives false.
	 */
	static boolean signInOpen() {
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest != null && latest.findViewById(R.id.username) != null;
	}

	@Test
	public void introVideoDialogOpensLoginOnceAfterTouchThenBackOffersExit() throws Exception {
		Activity game = AppTestSupport.startGame();
		LoginTest.setNetwork(ConnectivityManager.TYPE_WIFI, true);
		// Back and handler message 0, sent before the video has played, must raise no alert, so no
		// exit prompt is offered yet.
		JSPlugin.keyback();
		LoginTest.send(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		JSPlugin.opencg();
		AppTestSupport.idleUntil("the video dialog opens", () -> ShadowDialog.getLatestDialog() != null);
		Dialog cg = ShadowDialog.getLatestDialog();
		// The app's own R is spelled out because the imported R is the sdklib one.
		VideoView video = (VideoView) ((ViewGroup) cg.findViewById(com.cyrino.JiangShen.R.id.relativeLayout)).getChildAt(0);
		touch(video);
		assertFalse(cg.isShowing());
		AppTestSupport.idleUntil("login opens", GameCallsTest::signInOpen);
		Dialog form = ShadowDialog.getLatestDialog();
		form.dismiss();
		// The one-second sleep and the idle pass let any late message run; the dismissed form must
		// still be closed, so login opened only once.
		Thread.sleep(1000);
		AppTestSupport.idleUntil("the handler ran", () -> true);
		assertFalse("login opens once", form.isShowing());

		JSPlugin.keyback();
		AppTestSupport.idleUntil("the exit dialog opens", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(exit).getTitle().toString());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.idleUntil("the game closes", game::isFinishing);
	}

	@Test
	public void introVideoOpensLoginAtOnceWhenTheAccountCenterWasMadeByReflection() throws Exception {
		// launch returns the intent the proxy launcher started, and the game activity is built
		// from it. Here login opens after opencg without any touch on the video.
		Robolectric.buildActivity(jiangshenNativeActivity.class, AppTestSupport.launch(jiangshenProxyActivity.class)).setup();
		LoginTest.setNetwork(ConnectivityManager.TYPE_WIFI, true);
		JSPlugin.opencg();
		AppTestSupport.idleUntil("login opens", GameCallsTest::signInOpen);
	}

	@Test
	public void trackViewReachesTheTracker() throws Exception {
		AppTestSupport.startGame();
		JSPlugin.SendTrackView("Shop");
		AppTestSupport.idleUntil("the view is tracked", () -> !ShadowLog.getLogsForTag("EasyTracker").isEmpty());
		assertEquals("trackView:Shop", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
	}

	@Test
	public void logOnlyCallsLogWhenDebuggableAndStayQuietInRelease() throws Exception {
		AppTestSupport.startGame();
		ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
		// PILog.init reads FLAG_DEBUGGABLE each time it is called, so setting the flag and calling
		// init again turns logging on, and each JSPlugin call below writes one line.
		info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		PILog.init(RuntimeEnvironment.getApplication());
		JSPlugin.JoinPasteboard("order");
		JSPlugin.SaveUserid("alice");
		JSPlugin.ServerDomain("s1");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JSPlugin");
		assertEquals("jni JoinPasteboard", logs.get(0).msg);
		assertEquals("jni SaveUserid", logs.get(1).msg);
		assertEquals("jni ServerDomain", logs.get(2).msg);

		info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		PILog.init(RuntimeEnvironment.getApplication());
		JSPlugin.JoinPasteboard("order");
		assertEquals(3, ShadowLog.getLogsForTag("JSPlugin").size());
	}
}
