/*
 * Connects the game's Unity layer to the platform SDK for login, server choice, account center and
 * recharge. init configures the SDK and registers its callbacks, and the other entry points mostly
 * just open an SDK screen. When the SDK reports a chosen server, the start-game callback records
 * the user and server in userInfo, sends Unity the past-server list and a game login address
 * through expand, and posts a logon record on a background thread. sendPlayerName builds its uuid
 * from that same userInfo, so it needs a start-game callback to have run first. The static
 * isRegist and loginCount are shared by all instances and decide which messages Unity receives.
 */
package com.sollera.accountkit;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bugsense.trace.BugSenseHandler;
import com.cyrino.JiangShen.R;
import com.sollera.accountkit.data.CharacterInfo;
import com.sollera.accountkit.data.PIUserInfo;
import com.sollera.accountkit.utils.MD5Util;
import com.sollera.accountkit.utils.PIGlobalTools;
import com.sollera.accountkit.utils.PIHTTPService;
import com.sollera.accountkit.utils.PILog;
import com.sollera.accountkit.utils.PIRWer;
import com.xd.sdklib.XDLoginInterface;
import com.xd.sdklib.XDPlatform;
import com.xd.sdklib.helper.XDNotification;
import com.xd.sdklib.helper.XDServerService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountCenter extends AccountCenterBase {

	/**
	 * Set from each start-game payload and read later by the logon thread; if a payload has no
	 * "source", the previous value (or null) is kept.
	 */
	String source;
	/**
	 * Read once in init; passed to the SDK only when non-empty, but always posted with the logon
	 * record.
	 */
	String adpath;
	/**
	 * Sent to Unity as "Isregist" on every start game; the register callback sets it to "true" and
	 * nothing here sets it back.
	 */
	private static String isRegist = "false";
	/**
	 * Counts completed start-game callbacks; 0 means first login, and any higher value means Unity
	 * is already running a game session.
	 */
	private static int loginCount = 0;

	@Override
	public void init(PIExpandInterface expand) {
		// Writes the static field shared with the base class, so every instance and every callback
		// below uses this interface.
		AccountCenter.expand = expand;
		final XDPlatform platform = XDPlatform.getInstance(context);
		adpath = PIGlobalTools.getAdpath(context);
		userInfo = new PIUserInfo();
		JSONObject jobj = new JSONObject();

		try {
			jobj.put("app", "js");// 这里填入游戏的app名字
			jobj.put("app_client", "jsandroid");// 这里填入游戏K-P server的名字
			jobj.put("dis_name", "将神");// 这里填入游戏名字
			jobj.put("ucentWeb_text", "将神官网");// 个人中心官网入口
			jobj.put("ucentWeb_src", "http://www.game.example/");// 个人中心官网入口

			jobj.put("ucentBbs_text", "将神论坛");// 这里填入论坛的名字
			jobj.put("ucentBbs_src", "http://bbs.game.example/forum.php?gid=53");// 这里填入论坛的地址

			jobj.put("logo_name", R.drawable.logo_js); // logo
			if (adpath != null && adpath.length() > 0) {
				PILog.logcat("jsadpath", adpath);
				PILog.logcat("jsadpath len", adpath.length() + "");
				jobj.put("source", adpath);
			}
			// initSDK sits after the puts in the same try, so a failed put skips SDK setup, while
			// the listeners below are still registered.
			platform.initSDK(jobj);
			PILog.logcat("jsjobj", jobj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		platform.setOnLoggedinListener(new XDLoginInterface.OnLoggedinListener() {

			@Override
			public void OnLoggedin(JSONObject jobj) {// 登录成功之后的回调
				PILog.logcat("OnLoggedin", jobj.toString());
			}
		});
		platform.setOnRegisteredListener(new XDLoginInterface.OnRegisteredListener() {

			@Override
			public void OnRegistered(JSONObject jobj) {// 注册成功之后的回调
				PILog.logcat("OnRegistered", jobj.toString());
				isRegist = "true";
			}
		});
		platform.setOnStartGameListener(new XDLoginInterface.OnStartGameListener() {

			/*
			 * 获取到服务器名之后的回调
			 */
			@SuppressLint("DefaultLocale")
			@Override
			public void OnStartGame(JSONObject jobj) {

				try {
					PILog.logcat("OnStartGame", jobj.toString());
					// Sent before any parsing, so Unity gets the registration flag even if the
					// payload later proves incomplete.
					expand.UnitySendMessage("XCodeMsgManager", "Isregist", isRegist);
					/**
					 * 获取玩家之前登录过的服务器列表，拼成字符串发给游戏
					 */
					XDServerService.getFastServerList(new XDNotification.FastServerList() {

						@Override
						public void loaded(JSONObject jobj) {

							PILog.logcat("getFastServerList", "getFastServerList:" + jobj.toString());

							try {

								// Both keys are required; if either is missing the exception is
								// reported and no server list reaches Unity.
								JSONObject lastserver = jobj.getJSONObject("lastserver");// 最后一次服务器
								JSONArray serverlist = jobj.getJSONArray("serverlist");// 以前登陆的服务器列表

								// The result looks like
								// "last=app:js,name:S1,sid:s1,time:0;|list=app:js,name:S1,sid:s1,time:123;"
								// with one entry per past server.
								StringBuffer list_str = new StringBuffer();

								list_str.append("last=");

								list_str.append(String.format("app:%s,", lastserver.getString("app")));
								list_str.append(String.format("name:%s,", lastserver.getString("name")));
								list_str.append(String.format("sid:%s,", lastserver.getString("sid")));

								// The last-server entry always carries time 0; only the list
								// entries carry their own time.
								list_str.append(String.format("time:%d;", 0));

								list_str.append("|list=");
								for (int i = 0; i < serverlist.length(); i++) {
									JSONObject jobject = serverlist.getJSONObject(i);

									list_str.append(String.format("app:%s,", jobject.getString("app")));
									list_str.append(String.format("name:%s,", jobject.getString("name")));
									list_str.append(String.format("sid:%s,", jobject.getString("sid")));

									list_str.append(String.format("time:%s;", jobject.getString("time")));
								}

								Log.e("list_str", "list_str:" + list_str.toString());
								expand.UnitySendMessage("XCodeMsgManager", "SetNewServerList", list_str.toString());
							} catch (Exception e) {
								BugSenseHandler.sendException(e);
							}
						}
					});

					// A missing key throws here and skips everything below, so islogin and
					// loginCount stay unchanged; the server-list request above has already been
					// sent.
					String app = jobj.getString("app");
					// Lowercased because sid becomes a host label in the login address and part of
					// the uuid, e.g. "S12" with user "1001" gives "jsa_1001_s12".
					String sid = jobj.getString("sid").toLowerCase();
					String userid = jobj.getString("userid");
					String type = jobj.getString("type");
					String jssign = jobj.getString("jssign");
					String time = jobj.getString("time");
					userInfo.uId = userid;

					userInfo.setServerId(sid);
					userInfo.token = jssign;

					// Final so the logon thread below can capture it.
					final String uuid = "jsa_" + userid + "_" + sid;
					// !!!这里需要传给游戏内部开进入开始页面
					expand.UnitySendMessage("XCodeMsgManager", "ServerType", type);
					// Only app "jsios" sends "0"; any other value sends "1".
					if (app.equals("jsios"))// 这个判断是用于区分渠道
						expand.UnitySendMessage("XCodeMsgManager", "Login_ios_service", "0");
					else
						expand.UnitySendMessage("XCodeMsgManager", "Login_ios_service", "1");

					PIRWer.instance(AccountCenterBase.context).write("uuid", String.format("iosjs_%s_%s", userid, sid));
					PIRWer.instance(AccountCenterBase.context).write("xd_sid", sid);

					String v = "aphone";
					// The Android ID and MAC address go into the address only as MD5 hashes.
					String cid = MD5Util.MD5(PIGlobalTools
							.getAndroidID(AccountCenterBase.context));
					String mid = MD5Util
							.MD5(PIGlobalTools
									.getLocalMacAddress(AccountCenterBase.context));

					// 拼出游戏登录地址，发给游戏开始登录
					String ret = String
							.format("https://%s.ard.game.example/api/login?user=%s&time=%s&sign=%s&client=%s&fangchenmi=1&v=beta&xd_cid=%s&xd_mid=%s",
									sid.toLowerCase(), userid, time, jssign, v,
									cid, mid);
					ret.replace("ios.game", "android.game");

					islogin = true;
					// "source" is optional: getString throws when it is absent, and the exception
					// is caught here so login still goes ahead.
					try {
						source = jobj.getString("source");
						if (source!=null&&!source.equals("")) {
							ret += "&source="+source;
						}						
					} catch (Exception e) {
						e.printStackTrace();											
					}
					// First callback sends "Login_success_msg"; after loginCount++ makes it 1, the
					// next callback sends "RestartLoadingGame" with the new address.
					if (loginCount == 0) {
						PILog.logcat("jsLogin_success_msg", ret);
						expand.UnitySendMessage("XCodeMsgManager",
								"Login_success_msg", ret);						
					}
					else {
						PILog.logcat("jsRestartLoadingGame", ret);
						expand.UnitySendMessage("XCodeMsgManager",
								"RestartLoadingGame", ret);
					}
					// The logon record is posted off the main thread, since Android rejects
					// network calls there; the response is ignored and errors are only printed.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							HttpClient httpclient = PIHTTPService
									.getNewHttpClient();
							HttpPost httppost = new HttpPost(
									"https://api.accounts.example/v1/account/logon_by_uuid");
							try {
								List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
										7);
								nameValuePairs.add(new BasicNameValuePair(
										"app", "jsa"));
								nameValuePairs.add(new BasicNameValuePair(
										"source", source));
								nameValuePairs.add(new BasicNameValuePair(
										"adpath", adpath));
								nameValuePairs.add(new BasicNameValuePair(
										"uuid", uuid));
								nameValuePairs.add(new BasicNameValuePair(
										"server_id", sid));
								nameValuePairs.add(new BasicNameValuePair(
										"mac_addr", PIGlobalTools
												.getLocalMacAddress(AccountCenterBase.context)));
								nameValuePairs.add(new BasicNameValuePair(
										"machine_type", Build.MODEL));
								// Adds the numeric versionCode; the game-info update sends
								// versionName instead.
								PackageManager pm = context.getPackageManager();
								PackageInfo info = pm.getPackageInfo(
										context.getPackageName(), 0);
								if (info != null) {
									String version = info.versionCode + "";
									nameValuePairs
											.add(new BasicNameValuePair(
													"version", version));
								}

								httppost.setEntity(new UrlEncodedFormEntity(
										nameValuePairs));
								httpclient.execute(httppost);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}).start();

					// Reached only when every required field was read, so a failed callback does
					// not count.
					loginCount++;
				} catch (JSONException e) {
					e.printStackTrace();
					BugSenseHandler.sendException(e);
				}

			}
		});
		platform.setOnLogoutListener(new XDLoginInterface.OnLogoutListener() {

			@Override
			public void OnLogout() {
				// isLogined reports false from here until the next start-game callback.
				islogin = false;
				PILog.logcat("OnLogout", "OnLogout");
			}
		});
	}

	@Override
	public void register() {
	}

	@Override
	public void login() {
		final XDPlatform platform = XDPlatform.getInstance(context);
		// The outcome arrives through the listeners registered in init, not as a return value.
		platform.checkUser();
	}

	@Override
	public void logout(Object o) {// 登出
	}

	@Override
	public void exit() {
	}

	@Override
	public void pause() {
		// empty
	}

	@Override
	public void otherOrder(int index, Bundle param) {
	}

	@Override
	public void serverlist() {
		final XDPlatform platform = XDPlatform.getInstance(context);
		platform.openServer();
	}

	@Override
	public void purchase(String uuId, String serverId, String orderId,
			float amount, String description, Bundle bundle) {
		final XDPlatform platform = XDPlatform.getInstance(context);
		platform.openRecharge();
	}

	@Override
	public boolean isLogined() {
		return islogin;
	}

	@Override
	public void showAccountCenter() {
		final XDPlatform platform = XDPlatform.getInstance(context);
		platform.openUserCenter();
	}

	@Override
	public void sendPlayerName(Object o) {
		// o must be a Message whose obj is a CharacterInfo; anything else throws
		// ClassCastException.
		final Message msg = (Message) o;
		final CharacterInfo character = (CharacterInfo) msg.obj;
		final String name = character.getName();
		final String sex = character.getSex();
		final String lv = character.getLv();

		Log.e("sendPlayerName", "name:" + name + " sex:" + sex + "  lv:" + lv);

		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpClient httpclient = PIHTTPService.getNewHttpClient();
				HttpPost httppost = new HttpPost(
						"https://api.accounts.example/v1/account/update_gameinfo_to_uuid");
				List<NameValuePair> nameValuePairs;
				try {
					nameValuePairs = new ArrayList<NameValuePair>(6);
					nameValuePairs.add(new BasicNameValuePair("app", "jsa"));
					nameValuePairs.add(new BasicNameValuePair("character_name",
							name));

					// Same "jsa_<user>_<sid>" pattern as the logon record, so both posts name the
					// same account.
					String uuid = "jsa_" + userInfo.uId + "_" + userInfo
							.getServerId();
					nameValuePairs.add(new BasicNameValuePair("uuid", uuid));
					nameValuePairs.add(new BasicNameValuePair(
							"encoded_character_name", name));
					nameValuePairs.add(new BasicNameValuePair(
							"character_level", lv));
					String sexnum = "0";
					// Only the exact string "False" maps to "0"; any other value, including
					// "false", maps to "1".
					if (sex.equals("False")) {
						sexnum = "0";
					} else {
						sexnum = "1";
					}
					nameValuePairs.add(new BasicNameValuePair(
							"character_face_id", sexnum));
					nameValuePairs.add(new BasicNameValuePair("server_id",
							userInfo.getServerId()));
					nameValuePairs.add(new BasicNameValuePair("player_id",
							userInfo.uId));
					PackageManager pm = context.getPackageManager();

					PackageInfo info;
					try {
						info = pm.getPackageInfo(context.getPackageName(), 0);
						if (info != null) {
							String version = info.versionName;

							nameValuePairs.add(new BasicNameValuePair(
									"version", version));
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// Encoded as UTF-8 so Chinese character names are sent intact.
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

					httpclient.execute(httppost);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	@Override
	public void relogin(Object o) {
		final XDPlatform platform = XDPlatform.getInstance(context);
		final Message msg = (Message) o;
		// msg.obj must be the JSONObject for the chosen server; it is passed to the SDK unchanged.
		JSONObject jobj = (JSONObject)msg.obj;
		
		platform.startGameWithSelectedServer(jobj);
	}



}
