/*
 * Contract between the host game and the SDK: the game configures it with initSDK, opens login,
 * recharge or user-center screens, and registers listeners that report login, registration, game
 * start and logout.
 */
package com.xd.sdklib;

import org.json.JSONObject;

public interface XDLoginInterface {

    /**
     * Each listener receives the JSON payload of its event; logout carries none.
     */
    public interface OnLoggedinListener {
        void OnLoggedin(JSONObject param);
    }

    public interface OnLogoutListener {
        void OnLogout();
    }

    public interface OnRegisteredListener {
        void OnRegistered(JSONObject param);
    }

    public interface OnStartGameListener {
        void OnStartGame(JSONObject param);
    }

    void gotoRecharge();

    void initSDK(JSONObject param);

    void openLogin();

    void openRecharge();

    void openUserCenter();

    void setOnLoggedinListener(OnLoggedinListener onLoggedinListener);

    void setOnLogoutListener(OnLogoutListener onLogoutListener);

    void setOnRegisteredListener(OnRegisteredListener onRegisteredListener);

    void setOnStartGameListener(OnStartGameListener onStartGameListener);
}
