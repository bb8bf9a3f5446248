package com.xd.sdklib.helper;

import com.xd.sdklib.XDPlatform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Stand-in for the XD SDK's server history: the servers games were started on, newest first.
 */
public class XDServerService {
	private static final LinkedList<JSONObject> history = new LinkedList<JSONObject>();

	public static void updateHistory(String app, String sid) throws JSONException {
		for (JSONObject server : history) {
			if (server.getString("app").equals(app) && server.getString("sid").equals(sid)) {
				history.remove(server);
				break;
			}
		}
		JSONObject server = new JSONObject();
		server.put("app", app);
		server.put("name", XDPlatform.getInstance().currentServerName);
		server.put("sid", sid);
		server.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		history.addFirst(server);
	}

	static LinkedList<JSONObject> history() {
		return history;
	}

	public static void getFastServerList(XDNotification.FastServerList listener) {
		JSONObject ret = new JSONObject();
		try {
			if (!history.isEmpty()) {
				JSONObject last = history.getFirst();
				ret.put("lastserver", new JSONObject().put("app", last.get("app"))
						.put("name", last.get("name")).put("sid", last.get("sid")));
			}
			ret.put("serverlist", new JSONArray(history));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.loaded(ret);
	}
}
