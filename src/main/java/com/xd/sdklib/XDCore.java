/*
 * Static defaults for game identity, site links and logo resource, overwritten by
 * XDPlatform.initSDK; getSiteURL joins a path onto HOST.
 */
package com.xd.sdklib;

public class XDCore {
    public static String gameName = "js";
    public static String gameNameClient = "jsandroid";
    public static String gameDisplayName = "将神";
    public static String HOST = "http://www.gamehub.example";
    /**
     * Empty until initSDK sets it to "&source=" plus the configured source.
     */
    public static String SOURCE = "";
    public static String ucentWeb_src = "http://game.gamehub.example/";
    public static String ucentWeb_text = "将神官网";
    public static String ucentBbs_src = "http://bbs.gamehub.example/forum.php?gid=53";
    public static String ucentBbs_text = "将神论坛";
    public static int logo_name = R.drawable.logo_js;
    protected static boolean showWelcome = true;

    public static String getSiteURL(String url) {
        return HOST + url;
    }
}
