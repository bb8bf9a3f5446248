package com.cyrino.JiangShen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.cyrino.JiangShen.tools.PIHandlerCallback;
import com.unity3d.player.UnityPlayer;

/**
 * The game activity: shows the Unity player and installs the game's handler, which JSPlugin reads.
 */
public class jiangshenActivity extends Activity {
	public static Context context;
	public static Handler mainhandler;
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		context = this;
		mainhandler = new Handler(PIHandlerCallback._instance(this));
	}
}
