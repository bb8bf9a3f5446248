/*
 * Application class whose only added behaviour is passing the system's low-memory callback on to
 * Unity as a MemoryWarning message.
 */
package com.cyrino.JiangShen;

import android.app.Application;

import com.sollera.accountkit.utils.PILog;
import com.unity3d.player.UnityPlayer;

/**
 * 
 * Application 处理 应用级的服务
 *
 */

public class JSMainAPP extends Application {

	/*
	 * 低内存警告
	 * @see android.app.Application#onLowMemory()
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		PILog.logcat("JSMainAPP", "onLowMemory");
		// The target name must match the Unity GameObject exactly, spelling included.
		UnityPlayer.UnitySendMessage("Reciever", "MemoryWarning", "");
	}
	
		@Override
		public void onCreate() {
			super.onCreate();
		}

}
