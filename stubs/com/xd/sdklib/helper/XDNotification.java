package com.xd.sdklib.helper;

import org.json.JSONObject;

/**
 * Stand-in for the XD SDK's callback types (the SDK's sign-in and billing service is not rebuilt).
 */
public class XDNotification {

	public interface Logout {
		void done();
	}

	public interface User {
		void checked();

		void checkFailed();
	}

	public interface FastServerList {
		void loaded(JSONObject jobj);
	}
}
