package com.xd.sdklib.helper;

import android.util.Log;

import com.xd.sdklib.XDPlatform;

import org.json.JSONObject;

/**
 * Stand-in for the XD SDK's sign-in service client. The billing call answers unpaid.
 */
public class XDLoginService {

	public void getUser(XDNotification.User notice) {
		if (XDUser.hasLoggedin()) {
			notice.checked();
		} else {
			notice.checkFailed();
		}
	}

	public static void logout(XDNotification.Logout notice) {
		XDUser.logout();
		XDPlatform.getInstance().triggerLogout(null);
		notice.done();
	}

	public static void openUrlToRecharge(JSONObject params) {
		Log.i("XDLoginService", "recharge unpaid: " + params);
	}
}
