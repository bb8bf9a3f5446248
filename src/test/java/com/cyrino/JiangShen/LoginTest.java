/*
 * Signs in through the sdklib dialogs under Robolectric. Checks what the game is told through
 * UnitySendMessage and which account requests reach the HTTPS host on port 443. Each test resets
 * static state, starts that host and then launches the game, so the handler JSPlugin uses is
 * ready. login sets Wi-Fi, sends OPEN_LOGIN to the game handler and fills the form. The tests
 * cover the network prompts, the screens reached before and after sign-in, logout, re-login,
 * register mode, user info and character reports.
 */
package com.cyrino.JiangShen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrino.JiangShen.tools.JSPlugin;
import com.cyrino.JiangShen.tools.PIHandlerCallback;
import com.sollera.accountkit.ProcessListener;
import com.sollera.accountkit.data.PIUserInfo;
import com.sollera.accountkit.utils.PIGlobalTools;
import com.sollera.accountkit.utils.PIRWer;
import com.xd.sdklib.R;
import com.xd.sdklib.XDPlatform;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Sign-in through the XD stand-in and what the game hears of it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AppTestSupport.Host accounts;
	private Activity game;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		// Started before the game so account requests made during launch or sign-in are recorded;
		// stopped in tearDown.
		accounts = new AppTestSupport.Host(true);
		game = AppTestSupport.startGame();
	}

	@After
	public void tearDown() {
		accounts.stop();
	}

	/**
	 * Replaces the shadow's network info for one network type. The info is always marked
	 * available, and only its state follows connected.
	 */
	static void setNetwork(int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
	}

	/**
	 * Posts an empty message to the game handler, then idles the main looper once, because the
	 * condition holds at once.
	 */
	static void send(int what) throws InterruptedException {
		JSPlugin.getHandler().sendEmptyMessage(what);
		AppTestSupport.idleUntil("the handler ran", () -> true);
	}

	/** Opens login on Wi-Fi and signs in on the form. */
	static void login(String account, String server) throws InterruptedException {
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		send(PIHandlerCallback.OPEN_LOGIN);
		fillForm(account, server);
	}

	/**
	 * The server field is filled as a TextView. The wait ends only when the form closes, which an
	 * empty field prevents.
	 */
	static void fillForm(String account, String server) throws InterruptedException {
		Dialog form = ShadowDialog.getLatestDialog();
		((TextView) form.findViewById(R.id.username)).setText(account);
		((TextView) form.findViewById(R.id.Spinner01)).setText(server);
		form.findViewById(R.id.loginButton).performClick();
		AppTestSupport.idleUntil("the form closes", () -> !form.isShowing());
	}

	/**
	 * Lowercase hex MD5 padded to 32 characters by %032x, so a digest whose first byte is 0x0f
	 * still starts with "0f", as MD5Util's output does.
	 */
	static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}

	/**
	 * Fails with an index error if the game has not been sent any message yet.
	 */
	private String lastMessage() {
		List<String> messages = AppTestSupport.unityMessages();
		return messages.get(messages.size() - 1);
	}

	@Test
	public void loginOnWifiSendsTheGameItsServerAndAddressAndReportsTheLogon() throws Exception {
		// The server is typed as uppercase S1. The server list keeps S1 as typed, while the login
		// address, the stored uuid and xd_sid, and the logon request all use lowercase s1.
		login("alice", "S1");
		List<String> messages = AppTestSupport.unityMessages();
		// Isregist comes first and the server list second; the login success message is the last
		// one.
		assertEquals("XCodeMsgManager.Isregist(false)", messages.get(0));
		assertTrue(messages.contains("XCodeMsgManager.ServerType(login)"));
		assertTrue(messages.contains("XCodeMsgManager.Login_ios_service(1)"));
		String list = messages.get(1);
		assertTrue(list, list.startsWith("XCodeMsgManager.SetNewServerList(last=app:jsandroid,name:S1,sid:S1,time:0;|list=app:jsandroid,name:S1,sid:S1,time:"));
		String login = lastMessage();
		assertTrue(login, login.startsWith("XCodeMsgManager.Login_success_msg(https://s1.ard.game.example/api/login?user=alice&time="));
		Context app = RuntimeEnvironment.getApplication();
		// The address ends with MD5 hashes of the Android ID and the MAC address as the app reads
		// them.
		assertTrue(login, login.endsWith("&client=aphone&fangchenmi=1&v=beta&xd_cid=" + md5(PIGlobalTools.getAndroidID(app))
				+ "&xd_mid=" + md5(PIGlobalTools.getLocalMacAddress(app)) + ")"));
		assertEquals("iosjs_alice_s1", PIRWer.instance(app).read("uuid"));
		assertEquals("s1", PIRWer.instance(app).read("xd_sid"));
		// The logon report is form-encoded, so it is decoded before comparing. Its uuid carries a
		// jsa prefix, unlike the stored one, which starts with iosjs.
		String logon = URLDecoder.decode(accounts.next("/v1/account/logon_by_uuid "), "UTF-8");
		assertTrue(logon, logon.startsWith("/v1/account/logon_by_uuid app=jsa&source=&adpath=official&uuid=jsa_alice_s1&server_id=s1&mac_addr="));
		assertTrue(logon, logon.endsWith("&machine_type=robolectric&version=1"));
	}

	@Test
	public void formWithAnEmptyFieldStaysOpen() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		send(PIHandlerCallback.OPEN_LOGIN);
		Dialog form = ShadowDialog.getLatestDialog();
		((TextView) form.findViewById(R.id.username)).setText("alice");
		form.findViewById(R.id.loginButton).performClick();
		assertTrue(form.isShowing());
		assertTrue(AppTestSupport.unityMessages().isEmpty());
	}

	@Test
	public void mobileDataAsksBeforeSigningIn() throws Exception {
		// Mobile data alone brings up an alert instead of the form, and the alert's positive
		// button opens the form.
		setNetwork(ConnectivityManager.TYPE_WIFI, false);
		setNetwork(ConnectivityManager.TYPE_MOBILE, true);
		send(PIHandlerCallback.OPEN_LOGIN);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未连接WiFi", shadowOf(ask).getTitle().toString());
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.username));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.idleUntil("the sign-in form opens", () -> ShadowDialog.getLatestDialog().findViewById(R.id.username) != null);
	}

	@Test
	public void noNetworkSaysSoAndQuits() throws Exception {
		// With no network at all, the alert's negative button finishes the game.
		setNetwork(ConnectivityManager.TYPE_WIFI, false);
		setNetwork(ConnectivityManager.TYPE_MOBILE, false);
		send(PIHandlerCallback.OPEN_LOGIN);
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("没有网络连接", shadowOf(none).getTitle().toString());
		none.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppTestSupport.idleUntil("the game quits", game::isFinishing);
	}

	@Test
	public void accountCenterRechargeAndServerListOpenSignInBeforeLogin() throws Exception {
		// Each of the five calls must open the sign-in form while nobody is signed in.
		// ShadowDialog.reset clears the latest dialog so the check sees the form opened by this
		// call.
		for (Runnable call : new Runnable[] { JSPlugin::openAccountCenter, () -> JSPlugin.showPurchase(1, 60),
				JSPlugin::openServerList, JSPlugin::BackLand, XDPlatform.getInstance()::gotoRecharge }) {
			ShadowDialog.reset();
			call.run();
			AppTestSupport.idleUntil("the sign-in form opens", () -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.username) != null);
		}
	}

	@Test
	public void afterLoginAccountCenterRechargeAndServerListShowTheirScreens() throws Exception {
		// After sign-in each call shows its own screen, found by a view that only that screen's
		// layout has.
		login("alice", "s1");
		JSPlugin.openAccountCenter();
		AppTestSupport.idleUntil("the user center opens", () -> ShadowDialog.getLatestDialog().findViewById(R.id.uc_username) != null);
		assertEquals("alice", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.uc_username)).getText().toString());
		JSPlugin.showPurchase(1, 60);
		AppTestSupport.idleUntil("the recharge opens", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString().contains("未支付"));
		XDPlatform.getInstance().gotoRecharge();
		// gotoRecharge is checked through the first XDLoginService log line, which must begin with
		// recharge unpaid.
		assertTrue(ShadowLog.getLogsForTag("XDLoginService").get(0).msg.startsWith("recharge unpaid"));
		JSPlugin.openServerList();
		AppTestSupport.idleUntil("the server list opens", () -> ShadowDialog.getLatestDialog().findViewById(R.id.history_list) != null);
		ViewGroup servers = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.history_list);
		assertEquals("s1", ((TextView) servers.getChildAt(0)).getText().toString());
		// Choosing the history entry makes the last message a RestartLoadingGame on that server.
		servers.getChildAt(0).performClick();
		assertTrue(lastMessage(), lastMessage().startsWith("XCodeMsgManager.RestartLoadingGame(https://s1.ard.game.example/"));
	}

	@Test
	public void logoutThenSecondLoginRestartsTheGameOnTheNewServer() throws Exception {
		login("alice", "s1");
		assertTrue(PIHandlerCallback.accountCenter.isLogined());
		JSPlugin.openAccountCenter();
		AppTestSupport.idleUntil("the user center opens", () -> ShadowDialog.getLatestDialog().findViewById(R.id.logoutButton) != null);
		// Logout clears the signed-in state and reopens the form with the last server filled in. A
		// second sign-in then restarts loading on the new server, and the server list sent to the
		// game now names it.
		ShadowDialog.getLatestDialog().findViewById(R.id.logoutButton).performClick();
		assertFalse(PIHandlerCallback.accountCenter.isLogined());
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("s1", ((TextView) form.findViewById(R.id.Spinner01)).getText().toString());
		fillForm("bob", "s2");
		assertTrue(lastMessage(), lastMessage().startsWith("XCodeMsgManager.RestartLoadingGame(https://s2.ard.game.example/api/login?user=bob&"));
		assertTrue(AppTestSupport.unityMessages().toString().contains("last=app:jsandroid,name:s2,sid:s2,time:0;|list=app:jsandroid,name:s2,sid:s2,"));
	}

	@Test
	public void reLoginRestartsTheGameOnTheChosenServer() throws Exception {
		login("alice", "s1");
		// ReLogin takes app, display name and server id. The list keeps the name and the id as
		// given, while the address lowercases the id, and ServerType reports selectedserver.
		JSPlugin.ReLogin("jsandroid", "Server Three", "S3");
		AppTestSupport.idleUntil("the game restarts", () -> lastMessage().startsWith("XCodeMsgManager.RestartLoadingGame("));
		assertTrue(lastMessage(), lastMessage().startsWith("XCodeMsgManager.RestartLoadingGame(https://s3.ard.game.example/api/login?user=alice&"));
		assertTrue(AppTestSupport.unityMessages().contains("XCodeMsgManager.ServerType(selectedserver)"));
		assertTrue(AppTestSupport.unityMessages().toString().contains("last=app:jsandroid,name:Server Three,sid:S3,"));
	}

	@Test
	public void registerModeTellsTheGameItIsARegistration() throws Exception {
		// Setting register mode before sign-in turns the first message into Isregist(true).
		XDPlatform.getInstance().setLoginMethod("register");
		login("carol", "s1");
		assertEquals("XCodeMsgManager.Isregist(true)", AppTestSupport.unityMessages().get(0));
	}

	@Test
	public void signedInUserReachesTheProcessListenerAndCharacterIsReported() throws Exception {
		login("alice", "s1");
		final PIUserInfo[] got = new PIUserInfo[1];
		// getUserInfo calls userInfoCallback before returning, so the result can be asserted at
		// once. The result carries the account as uId and the lowercase server id.
		PIHandlerCallback.accountCenter.setProcessListener(new ProcessListener() {
			public void onInitComplete() {}
			public void onLoginSuccess(String ssoId) {}
			public void onLoginCanceled() {}
			public void onLoginFail() {}
			public void onLogoutSuccess() {}
			public void onPaySuccess() {}
			public void userInfoCallback(PIUserInfo info) {
				got[0] = info;
			}
		});
		PIHandlerCallback.accountCenter.getUserInfo();
		assertNotNull(got[0]);
		assertEquals("alice", got[0].uId);
		assertEquals("s1", got[0].getServerId());

		// sendPlayerName takes a name, a level and a sex flag: "False" reports character_face_id 0
		// and "True" reports 1. The name is sent both plain and encoded, and the two are equal
		// after decoding; player_id is set to the account.
		JSPlugin.sendPlayerName("关羽", "12", "False");
		AppTestSupport.idleUntil("the handler ran", () -> true);
		assertEquals("/v1/account/update_gameinfo_to_uuid app=jsa&character_name=关羽&uuid=jsa_alice_s1"
				+ "&encoded_character_name=关羽&character_level=12&character_face_id=0&server_id=s1&player_id=alice&version=1.0",
				URLDecoder.decode(accounts.next("/v1/account/update_gameinfo_to_uuid "), "UTF-8"));
		JSPlugin.sendPlayerName("Diao Chan", "3", "True");
		AppTestSupport.idleUntil("the handler ran", () -> true);
		assertTrue(accounts.next("/v1/account/update_gameinfo_to_uuid ").contains("&character_face_id=1&"));
	}
}
