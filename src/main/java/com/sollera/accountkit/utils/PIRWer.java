/*
 * Key-value store over the private "user_info" SharedPreferences file, shared as one lazily
 * created instance per process.
 */
package com.sollera.accountkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PIRWer {
	
	private static PIRWer piRWer = null;
	private SharedPreferences userInfo;
	
	private PIRWer(Context context){
		userInfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}
	
	/**
	 * The Context given on the first call builds the instance; contexts passed later are ignored.
	 */
	public static PIRWer instance(Context context){
		if(piRWer == null){
			piRWer = new PIRWer(context);
		}
		return piRWer;
	}
	
	public void write(String key, String str){
		userInfo.edit().putString(key, str).commit();
	}
	public void remove(String key){
		userInfo.edit().remove(key).commit();
	}
	public String read(String key){
		// Missing keys read back as an empty string.
		return userInfo.getString(key, "");
	}
}
