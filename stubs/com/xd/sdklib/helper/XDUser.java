package com.xd.sdklib.helper;

import com.xd.sdklib.XDCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the XD SDK's signed-in user: the account typed into XDView's form and its start
 * parameters (app, sid, servername, userid, type, jssign, time).
 */
public class XDUser {
	private static XDUser user;
	private final JSONObject startParams = new JSONObject();

	private XDUser(String account, String sid) throws JSONException {
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		startParams.put("app", XDCore.gameNameClient);
		startParams.put("sid", sid);
		startParams.put("servername", sid);
		startParams.put("userid", account);
		startParams.put("type", "login");
		startParams.put("jssign", Integer.toHexString((account + sid + time).hashCode()));
		startParams.put("time", time);
	}

	static XDUser login(String account, String sid) throws JSONException {
		user = new XDUser(account, sid);
		return user;
	}

	static void logout() {
		user = null;
	}

	public static boolean hasLoggedin() {
		return user != null;
	}

	public static XDUser getUser() {
		return user;
	}

	public JSONObject getStartParams() {
		try {
			return new JSONObject(startParams.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public JSONObject getStartParamByApp(String app) throws JSONException {
		return getStartParams().put("app", app);
	}
}
