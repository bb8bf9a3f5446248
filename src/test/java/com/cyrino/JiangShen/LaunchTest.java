/*
 * Checks the launcher under Robolectric. With no update server, it copies preferences and starts
 * the game activity, which then sets up the Unity view, handler and account center; a disconnect
 * message sends the game back to the proxy launcher. When a local HTTP host answers the revision
 * check with a newer number, an update dialog appears. Cancel starts the game, while update
 * downloads the APK, hands a matching one to the installer and ends the process. updateHost is
 * created by offerUpdate and stopped in tearDown.
 */
package com.cyrino.JiangShen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.ViewGroup;

import com.cyrino.JiangShen.tools.JSPlugin;
import com.cyrino.JiangShen.tools.PICheckVersion;
import com.cyrino.JiangShen.tools.PIHandlerCallback;
import com.sollera.accountkit.AccountCenter;
import com.unity3d.player.UnityPlayer;
import com.xd.sdklib.XDCore;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The launcher, its update check and the reconnect. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Null when a test needs no update server or has already stopped it, so tearDown skips it.
	 */
	private AppTestSupport.Host updateHost;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	@After
	public void tearDown() {
		if (updateHost != null) {
			updateHost.stop();
		}
	}

	@Test
	public void launchWithoutUpdateServerStartsGameWithPrefsExtrasHandlerAndAccountCenter() throws Exception {
		// The value is written under the old activity's preference name, and the assertion below
		// expects it in the package-named file, so launching copies it across.
		app.getSharedPreferences("com.cyrino.JiangShen.jiangshenActivity", Context.MODE_PRIVATE).edit()
				.putInt("level", 3).commit();
		assertEquals(GameActivity.class.getName(),
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
		// No host is started here, so the revision check gets no answer and the launcher goes
		// straight to the game, keeping the caller's extras.
		Intent started = AppTestSupport.launch(GameActivity.class);
		assertEquals(jiangshenNativeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("launcher", started.getStringExtra("from"));
		assertEquals(3, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("level", 0));

		Activity game = org.robolectric.Robolectric.buildActivity(jiangshenNativeActivity.class, started).setup().get();
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		assertTrue(PIHandlerCallback.accountCenter instanceof AccountCenter);
		assertEquals("&source=official", XDCore.SOURCE);
		assertTrue(JSPlugin.getHandler() != null);
		assertTrue(JSPlugin.getGameContext() == game);
	}

	@Test
	public void reconnectReopensLauncherAndClosesGame() throws Exception {
		Activity game = AppTestSupport.startGame();
		JSPlugin.DisconnectMsg("1", "");
		AppTestSupport.idleUntil("the game closes", game::isFinishing);
		assertEquals(jiangshenProxyActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	private AlertDialog offerUpdate() throws Exception {
		updateHost = new AppTestSupport.Host(false);
		// The host answers the revision check with 7, which the dialog shows against the local
		// version 1.
		updateHost.body = "7".getBytes();
		org.robolectric.Robolectric.buildActivity(GameActivity.class).setup();
		AppTestSupport.idleUntil("the update dialog shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("本地版本：1\n最新版本：7"));
		return dialog;
	}

	@Test
	public void cancelOnUpdateDialogStartsGame() throws Exception {
		offerUpdate().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppTestSupport.idleUntil("the game starts", () ->
				shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	/** Clicks "update" and waits for downloadAndInstall to end the process, which the test forbids; with no host the download fails. */
	private Intent update(AlertDialog dialog, Signature apkSignature) throws Exception {
		// Gives signatures to the installed package and to the downloaded archive at
		// .updateApk.apk; an install intent is expected only when the two match.
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0a0b") };
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] { apkSignature };
		pm.setPackageArchiveInfo(app.getFileStreamPath(".updateApk.apk").getAbsolutePath(), archive);
		final boolean[] exited = new boolean[1];
		// Turns System.exit into a SecurityException and records it, while allowing every other
		// permission check, so the JVM survives the exit that the update path performs.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				throw new SecurityException("exit");
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			if (updateHost != null) {
				AppTestSupport.idleUntil("the download starts", () -> !updateHost.requests.isEmpty());
				// The APK name carries the offered revision 7, and the trailing space means no
				// query and an empty body.
				updateHost.next("/app/JS-Release-7.apk ");
			}
			AppTestSupport.idleUntil("the download ends the process", () -> exited[0]);
		} finally {
			// Cleared in finally so later tests run without the exit trap.
			System.setSecurityManager(null);
		}
		// The install intent, or null when nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void updateAfterASecondCheckDownloadsTheNamedApkAndInstallsIt() throws Exception {
		AlertDialog dialog = offerUpdate();
		// The first revision request came from offerUpdate. checkVersion asks again and reports an
		// update, and the host's body then becomes the three bytes that the download saves.
		updateHost.next("/app/lastrev?");
		assertTrue(PICheckVersion.checkVersion(app));
		updateHost.next("/app/lastrev?");
		updateHost.body = "APK".getBytes();
		Intent install = update(dialog, new Signature("0a0b"));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(app.getFileStreamPath(".updateApk.apk")), install.getData());
		assertEquals("APK", new String(java.nio.file.Files.readAllBytes(app.getFileStreamPath(".updateApk.apk").toPath())));
	}

	@Test
	public void unreachableDownloadServerEndsTheProcessWithoutInstalling() throws Exception {
		AlertDialog dialog = offerUpdate();
		// With the host stopped the download fails, yet the process is still ended and no
		// installer is started.
		updateHost.stop();
		updateHost = null;
		assertNull(update(dialog, new Signature("0a0b")));
	}

	@Test
	public void updateSignedByAnotherKeyIsRefused() throws Exception {
		AlertDialog dialog = offerUpdate();
		updateHost.next("/app/lastrev?");
		// An archive signed with a different signature gets no install intent.
		assertNull(update(dialog, new Signature("0c0d")));
		assertFalse(PICheckVersion.apkurl.contains(".apk7"));
	}
}
