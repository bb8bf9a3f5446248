/*
 * Static helpers that read short configuration values from app assets and query device state:
 * network type, Wi-Fi MAC address and Android ID. No method keeps state between calls; each takes
 * the Context it needs.
 */
package com.sollera.accountkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.InputStream;

public class PIGlobalTools {

	
	/**
	 * Reads the first chunk of the asset named "acname" and trims it; if the asset is missing or
	 * unreadable, the default adapter name is returned instead.
	 */
	public static String getAccountCenterName(Context context) {
		String adapterName = "com.sollera.accountkit.AccountCenter_xd";
		try (InputStream instream = context.getAssets().open("acname")) {
			byte[] buffer = new byte[256];
			// A single read of at most 256 bytes; anything beyond the first read is ignored. An
			// empty asset makes read return -1, and the String constructor then throws, so the
			// default is kept.
			int count = instream.read(buffer);
			String buf = new String(buffer, 0, count);
			adapterName = buf.trim();
		} catch (Exception e) {
		}

		return adapterName;
	}

	/**
	 * Same read-and-trim steps as getAccountCenterName but for the "adpath" asset, returning null
	 * rather than a default when the asset cannot be read.
	 */
	public static String getAdpath(Context context) {
		String buf = null;
		try (InputStream instream = context.getAssets().open("adpath")) {
			byte[] buffer = new byte[256];
			int count = instream.read(buffer);
			buf = new String(buffer, 0, count);
			buf = buf.trim();
		} catch (Exception e) {
		}
		return buf;
	}
	
	/**
	 * 获得网络状态
	 */
	public static int getNetState(Context ctx) {

		// Result codes: 0 means no context, no ConnectivityManager or an exception, 1 means
		// nothing connected, 2 means Wi-Fi and 3 means mobile.
		int state = 0;
		try {
			if (ctx != null) {
				final ConnectivityManager conMan = (ConnectivityManager) ctx
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (conMan != null) {
					final NetworkInfo networkInfoWIFI = conMan
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					final NetworkInfo networkInfo3G = conMan
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

					// Wi-Fi is checked first, so a device connected on both Wi-Fi and mobile
					// reports 2.
					if (networkInfoWIFI != null && networkInfoWIFI.isConnected()) {
						state = 2;
					} else if (networkInfo3G != null
							&& networkInfo3G.isConnected()) {
						state = 3;
					} else {
						state = 1;
					}
				} else
					state = 0;
			} else
				state = 0;
		} catch (Exception e) {
			state = 0;
		}
		return state;
	}
	 /** 
     * 获取手机的无线网卡用户侧MAC地址 
     */ 
    public static String getLocalMacAddress(Context context) {  
    	// Returns whatever MAC address the current Wi-Fi connection info reports.
    	WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();  
        return info.getMacAddress();  
    }
    /**   
     * 获取Android_id
     */    
    public static String getAndroidID(Context context){   
       String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);   
       // A fixed text replaces a null ID so callers always receive a non-null string.
       if(androidID == null)
    	   androidID = "nullandroidid";
       
       return androidID;    
    }
	
}
