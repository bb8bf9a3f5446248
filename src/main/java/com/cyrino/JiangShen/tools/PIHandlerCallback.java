/*
 * Dispatches UI and account actions: handleMessage maps each integer code to an account-center
 * call, a dialog, analytics tracking or a launcher restart. _instance builds one shared instance
 * lazily, storing the context statically and running one-time setup. When setAC has not supplied
 * an account center, _instance creates one by reflection and sets reCreateAC. setAC therefore has
 * to run before the first _instance call for its object to be the one initialized there. PITools
 * reads the static context and accountCenter too.
 */
package com.cyrino.JiangShen.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyrino.JiangShen.PICGDialogCtr;
import com.cyrino.JiangShen.jiangshenProxyActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.sollera.accountkit.AccountCenterBase;
import com.sollera.accountkit.utils.PILog;
import com.sollera.accountkit.utils.PIRWer;
import com.unity3d.player.UnityPlayer;

public class PIHandlerCallback implements Handler.Callback {

	private static PIHandlerCallback callback;
	public static Context context;
	
	public static final int OPEN_CG = 0;
	public static final int OPEN_LOGIN = 1;
	public static final int OPEN_AC = 2;
	public static final int OPEN_SLIST = 3;
	public static final int LOGOUT = 4;
	public static final int TRACK_VIEW = 5;
	public static final int KEY_BACK = 6;
	public static final int SHOW_PURCHASE = 7;
	public static final int DIS_CONNECT = 8;
	public static final int RELOGIN = 9;
	public static final int PLAYER_NAME = 10;
	
	/**
	 * True only when _instance had to create the account center itself. In that case OPEN_CG sends
	 * the login flow instead of showing the CG dialog.
	 */
	private static boolean reCreateAC = false;
	public static void setAC(AccountCenterBase ac)
	{
		PIHandlerCallback.accountCenter = ac;
	}
	public static  AccountCenterBase accountCenter;

	/**
	 * Becomes true once the CG dialog has been shown; until then KEY_BACK does nothing.
	 */
	public static boolean couldExit = false;
	public static PIHandlerCallback _instance(Context context) {
		if (callback == null) {

			callback = new PIHandlerCallback(context);

			PIAccountCenter.actionInit(context);
			PIRWer.instance(context);
			
			AccountCenterBase.setContext(context);
			if (accountCenter == null) {
				// Passes the static field, which the constructor has just set to the same context.
				AccountCenterBase.setContext(PIHandlerCallback.context);
				String clazzName = "com.sollera.accountkit.AccountCenter";
				try {
					Class<?> clazz = Class.forName(clazzName);
					accountCenter = (AccountCenterBase) clazz.newInstance();
					reCreateAC = true;
				} catch (Exception e1) {
					Log.e("AccountCenter", "AccountCenter create error:"
							+ clazzName);
					e1.printStackTrace();
				}
			}
			Log.e("jstw", "context.getPackageName():"+context.getPackageName());
			// Engine messages from the account center are forwarded to
			// UnityPlayer.UnitySendMessage unchanged.
			accountCenter.init(new AccountCenterBase.PIExpandInterface() {
				
				 @Override
				 public void UnitySendMessage(String gameObject, String functionName,
						String message) {
					UnityPlayer.UnitySendMessage(gameObject, functionName, message);
				}
			});
		}
		return callback;
	}

	private PIHandlerCallback(Context context) {
		PIHandlerCallback.context = context;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes with no case are ignored. Returning false lets the Handler's own handleMessage run
		// as well.
		switch (msg.what) {
		
		case OPEN_CG:
			if (reCreateAC) {
				JSPlugin.getHandler().sendEmptyMessage(PIHandlerCallback.OPEN_LOGIN);
			}else {
				PICGDialogCtr cgdialog = new PICGDialogCtr(context);
				cgdialog.showDialog();
				couldExit = true;
			}
			break;

		case OPEN_SLIST:
			accountCenter.serverlist();
			break;

		case LOGOUT:
			accountCenter.logout(msg);
			break;
		case OPEN_LOGIN:
			PILog.logcat("log", "login");
			PITools.showWifiDialog(context, true);
			break;
		case OPEN_AC:
			accountCenter.showAccountCenter();
			break;

		case TRACK_VIEW:
			EasyTracker.getTracker().trackView((String)msg.obj);
			break;
		case KEY_BACK:
			if (couldExit) {
				PITools.showExitDialog(context);
			}
			break;
		case PLAYER_NAME:
			accountCenter.sendPlayerName(msg);
			break;
		case SHOW_PURCHASE:
			Bundle nBundle = new Bundle();
			nBundle.putInt("arg1", msg.arg1);
			nBundle.putInt("arg2", msg.arg2);
			// Only the Bundle carries data. arg1 and arg2 hold showPurchase's index and num.
			accountCenter.purchase(null, null, null, 0f, null, nBundle);
			break;
		case DIS_CONNECT:
			// Restarts the launcher, which re-runs the version check, then finishes the current
			// screen. The cast requires context to be an Activity.
			Intent intent1 = new Intent(context,jiangshenProxyActivity.class);
			context.startActivity(intent1);
			((Activity)context).finish();
			break;
		case RELOGIN:
			accountCenter.relogin(msg);
			break;
		}
		return false;
	}

}
