/*
 * Singleton entry point of the SDK that the host game drives. getInstance(Context) creates the
 * shared XDView dialog, initSDK overwrites the XDCore statics, and each open method shows login
 * when XDUser reports no session and otherwise the requested screen. Starting a game records the
 * current app, server id and server name, updates server history through XDServerService, then
 * calls the start listener. Because the open methods use rootDialog and only getInstance(Context)
 * creates it, that overload must run before any screen is opened.
 */
package com.xd.sdklib;

import android.content.Context;
import android.util.Log;

import com.xd.sdklib.helper.XDLoginService;
import com.xd.sdklib.helper.XDNotification;
import com.xd.sdklib.helper.XDServerService;
import com.xd.sdklib.helper.XDUser;
import com.xd.sdklib.helper.XDView;

import org.json.JSONException;
import org.json.JSONObject;

public class XDPlatform extends XDCore implements XDLoginInterface {
    /**
     * volatile lets double-checked locking publish a fully constructed instance to other threads.
     */
    protected static volatile XDPlatform platform;
    /**
     * Static, so every caller shares one dialog; it is replaced when the calling context changes.
     */
    protected static XDView rootDialog;
    private XDLoginInterface.OnStartGameListener gamestartListener = null;
    private XDLoginInterface.OnLoggedinListener loggedinListener = null;
    private XDLoginInterface.OnRegisteredListener registerListener = null;
    private XDLoginInterface.OnLogoutListener logoutListener = null;
    /**
     * Holds only "login" or "register" and decides which listener triggerLoggedin calls.
     */
    private String loginMethod = "login";
    public String currentApp = null;
    public String currentSid = null;
    public String currentServerName = null;
    /**
     * When true, a failed user check reopens the login screen.
     */
    public boolean forceLogin = true;

    public static XDPlatform getInstance() {
        if (platform == null) {
            synchronized (XDPlatform.class) {
                if (platform == null) {
                    platform = new XDPlatform();
                }
            }
        }
        return platform;
    }

    public static XDPlatform getInstance(Context ctx) {
        if (platform == null) {
            synchronized (XDPlatform.class) {
                if (platform == null) {
                    platform = new XDPlatform();
                }
            }
        }
        // Rebuilds the dialog when none exists or when XDView reports that ctx differs from the
        // one it was built with.
        if (rootDialog == null || rootDialog.isContextChanged(ctx)) {
            Log.i("XDView", "rootDialog inistall");
            rootDialog = new XDView(ctx);
        }
        return platform;
    }

    public static void addGlobalListener(XDNotification listener) {
    }

    @Override
    public void initSDK(JSONObject param) {
        // A null param keeps all current values.
        if (param != null) {
            try {
                // getString throws on the first missing key, so fields assigned before it keep
                // their new values and later ones stay unchanged; for example, a missing "source"
                // leaves SOURCE and logo_name as they were.
                gameName = param.getString("app");
                gameNameClient = param.getString("app_client");
                gameDisplayName = param.getString("dis_name");
                ucentWeb_src = param.getString("ucentWeb_src");
                ucentWeb_text = param.getString("ucentWeb_text");
                ucentBbs_src = param.getString("ucentBbs_src");
                ucentBbs_text = param.getString("ucentBbs_text");
                // For example, source "abc" gives "&source=abc".
                SOURCE = "&source=" + param.getString("source");
                logo_name = param.getInt("logo_name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openLogin() {
        // A user who is already logged in gets the user center instead of the login form.
        if (!XDUser.hasLoggedin()) {
            rootDialog.showLogin();
        } else {
            rootDialog.showUserCenter();
        }
    }

    @Override
    public void openUserCenter() {
        openLogin();
    }

    @Override
    public void openRecharge() {
        if (XDUser.hasLoggedin()) {
            rootDialog.showRecharge();
        } else {
            rootDialog.showLogin();
        }
    }

    public void openServer() {
        if (XDUser.hasLoggedin()) {
            rootDialog.showServerList();
        } else {
            rootDialog.showLogin();
        }
    }

    @Override
    public void gotoRecharge() {
        if (XDUser.hasLoggedin()) {
            // Opens a recharge URL built from the user's start parameters rather than the recharge
            // dialog that openRecharge shows.
            JSONObject params = XDUser.getUser().getStartParams();
            XDLoginService.openUrlToRecharge(params);
            return;
        }
        rootDialog.showLogin();
    }

    public void logout(final XDNotification.Logout userNotice) {
        // When the service reports logout done, the caller's callback runs first and the login
        // screen opens after it.
        XDLoginService.logout(new XDNotification.Logout() {
            @Override
            public void done() {
                userNotice.done();
                XDPlatform.this.openLogin();
            }
        });
    }

    public void checkUser() {
        // Empty callbacks, so a failed check can only reopen login through forceLogin.
        checkUser(new XDNotification.User() {
            @Override
            public void checked() {
            }

            @Override
            public void checkFailed() {
            }
        });
    }

    public void checkUser(final XDNotification.User userNotice) {
        XDLoginService xdLogin = new XDLoginService();
        xdLogin.getUser(new XDNotification.User() {
            @Override
            public void checked() {
                userNotice.checked();
            }

            @Override
            public void checkFailed() {
                // The caller is told first; the login screen is opened afterwards only when
                // forceLogin is set.
                userNotice.checkFailed();
                if (XDPlatform.this.forceLogin) {
                    XDPlatform.getInstance().openLogin();
                }
            }
        });
    }

    public void startGame() {
        JSONObject param = XDUser.getUser().getStartParams();
        try {
            startGameNotice(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startGameWithSelectedServer(JSONObject serverParam) {
        try {
            // Takes the start parameters for the chosen server's app, then overrides sid, app and
            // servername and marks type "selectedserver"; any missing key throws, is caught, and
            // no game is started.
            JSONObject param = XDUser.getUser().getStartParamByApp(serverParam.getString("app"));
            param.put("sid", serverParam.get("sid"));
            param.put("app", serverParam.get("app"));
            param.put("servername", serverParam.get("servername"));
            param.put("type", "selectedserver");
            startGameNotice(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startGameNotice(JSONObject param) throws JSONException {
        // A missing sid, app or servername throws here, before history is updated or any listener
        // is called.
        this.currentSid = param.getString("sid");
        this.currentApp = param.getString("app");
        this.currentServerName = param.getString("servername");
        Log.d("update", this.currentApp + this.currentSid);
        XDServerService.updateHistory(this.currentApp, this.currentSid);
        triggerStartGame(param);
    }

    public void setLoginMethod(String method) {
        // Anything other than "register" falls back to "login"; method must be non-null because
        // equals is called on it.
        if (method.equals("register")) {
            this.loginMethod = "register";
        } else {
            this.loginMethod = "login";
        }
    }

    @Override
    public void setOnStartGameListener(XDLoginInterface.OnStartGameListener listener) {
        this.gamestartListener = listener;
    }

    @Override
    public void setOnLoggedinListener(XDLoginInterface.OnLoggedinListener listener) {
        this.loggedinListener = listener;
    }

    @Override
    public void setOnRegisteredListener(XDLoginInterface.OnRegisteredListener listener) {
        this.registerListener = listener;
    }

    @Override
    public void setOnLogoutListener(XDLoginInterface.OnLogoutListener listener) {
        this.logoutListener = listener;
    }

    public void triggerStartGame(JSONObject param) {
        // With no listener registered, the start event is dropped.
        if (this.gamestartListener != null) {
            this.gamestartListener.OnStartGame(param);
        }
    }

    public void triggerLoggedin(JSONObject param) {
        // In register mode only the registration listener is called, even when a login listener is
        // also set.
        if (this.loginMethod.equals("register")) {
            if (this.registerListener != null) {
                this.registerListener.OnRegistered(param);
            }
        } else if (this.loggedinListener != null) {
            this.loggedinListener.OnLoggedin(param);
        }
    }

    public void triggerLogout(JSONObject param) {
        // The param argument is not passed on, because OnLogout takes no arguments.
        if (this.logoutListener != null) {
            this.logoutListener.OnLogout();
        }
    }
}
