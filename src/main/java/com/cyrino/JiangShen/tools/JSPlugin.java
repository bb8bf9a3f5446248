/*
 * Static entry points, logged as jni calls, each turn a call into a Message tagged with a
 * PIHandlerCallback code and post it to the game activity's handler. The target handler is chosen
 * from the two game activities by jiangshenProxyActivity.supportsNative and cached. Some entry
 * points only log.
 */
package com.cyrino.JiangShen.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.bugsense.trace.BugSenseHandler;
import com.cyrino.JiangShen.jiangshenActivity;
import com.cyrino.JiangShen.jiangshenNativeActivity;
import com.cyrino.JiangShen.jiangshenProxyActivity;
import com.sollera.accountkit.data.CharacterInfo;
import com.sollera.accountkit.utils.PILog;

import org.json.JSONObject;

public class JSPlugin
{	

	public native byte[] test1(int data);
	public JSPlugin() {
		PILog.logcat("JSPlugin", "init");
	}
	
	/**
	 * Cached after the first getHandler call; getGameContext also overwrites it on every call.
	 */
	public static Handler mainhandler;
	public static Handler getHandler() {
		// If the chosen activity's static handler is still null, null is cached and the next call
		// tries again.
		if (mainhandler == null) {
			if(jiangshenProxyActivity.supportsNative)
			{
				PILog.logcat("JSPlugin", "getHandler 1");
				mainhandler = jiangshenNativeActivity.mainhandler;
			}
			else 
			{
				PILog.logcat("JSPlugin", "getHandler 2");
				mainhandler = jiangshenActivity.mainhandler;
			}
		}
		return mainhandler;
	}
	public static Context getGameContext() {
		Context context;
		if(jiangshenProxyActivity.supportsNative)
		{
			PILog.logcat("JSPlugin", "getGameContext 1");
			mainhandler = jiangshenNativeActivity.mainhandler;
			context = jiangshenNativeActivity.context;
		}
		else 
		{
			PILog.logcat("JSPlugin", "getGameContext 2");
			mainhandler = jiangshenActivity.mainhandler;
			context = jiangshenActivity.context;
		}
		return context;
	}
	/**
	 * The native library loads when the class is first initialized, before any of its static
	 * methods can run.
	 */
	static 
	{
		System.loadLibrary("jsjni");
    }
	/**
	 * 打开成长基金组件界面
	 * */
	public static void opencg()
	{
		PILog.logcat("JSPlugin", "jni opencg");
		getHandler().sendEmptyMessage(PIHandlerCallback.OPEN_CG);
	 }
	
	/**
	 * 通往个人中心
	 * */
	public static void openAccountCenter()
	{
		PILog.logcat("JSPlugin", "jni openAccountCenter");
		getHandler().sendEmptyMessage(PIHandlerCallback.OPEN_AC);
	}
	
	/**
	 * 调用支付组件
	 * */
	public static void showPurchase(int index,int num)
	{
		PILog.logcat("JSPlugin", "jni showPurchase  num:"+num);
		// index and num travel in arg1 and arg2. The callback copies them into a Bundle for the
		// purchase call.
		Message msg = new Message();
		msg.what = PIHandlerCallback.SHOW_PURCHASE;
		msg.arg1 = index;
		msg.arg2 = num;
		getHandler().sendMessage(msg);
	}
	/**
	 * 打开服务器列表
	 * */
	public static void openServerList()
	{
		PILog.logcat("JSPlugin", "jni openServerList");
		getHandler().sendEmptyMessage(PIHandlerCallback.OPEN_SLIST);
	}
	/**
	 * 统计GoogleAnalytics open页面
	 * */
	public static void SendTrackView(String view)
	{
		PILog.logcat("JSPlugin", "jni SendTrackView:"+view);
		Message msg = new Message();
		msg.what = PIHandlerCallback.TRACK_VIEW;
		msg.obj = view;
		getHandler().sendMessage(msg);
	 }
	/**
	 * 拷贝订单号（当前仅记录日志）
	 * */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void JoinPasteboard(String orderId)
	{
		PILog.logcat("JSPlugin", "jni JoinPasteboard");
	 }
	/**
	 * 记录用户标识（当前仅记录日志）
	 * */
	public static void SaveUserid(String userId)
	{
		PILog.logcat("JSPlugin", "jni SaveUserid");
	 }
	/**
	 * 切换登陆用户\服务器
	 * */
	public static void ReLogin(String app,String servername,String sid)
	{
		PILog.logcat("JSPlugin", "jni ReLogin");
		Message m = new Message();
		m.what = PIHandlerCallback.RELOGIN;
		// If building the JSON fails, the message is still sent, with a null obj.
		try {
			JSONObject obj = new JSONObject();
			obj.put("app", app);
			obj.put("servername", servername);
			obj.put("sid", sid);
			m.obj = obj;
		} catch (Exception e) {
			e.printStackTrace();
			BugSenseHandler.sendException(e);
		}
		getHandler().sendMessage(m);
	 }
	/**
	 * 服务器域名（当前仅记录日志）
	 * */
	public static void ServerDomain(String domain)
	{
		PILog.logcat("JSPlugin", "jni ServerDomain");
	 }
	/**
	 * 返回（打开服务器列表）
	 * */
	public static void BackLand()
	{
		PILog.logcat("JSPlugin", "jni BackLand");
		Message msg = new Message();
		// Same code as openServerList, sent as a newly built Message.
		msg.what = PIHandlerCallback.OPEN_SLIST;
		getHandler().sendMessage(msg);
	}
	/**
	 * 断开连接，重新启动游戏
	 * */
	public static void DisconnectMsg(String sdVersion,String string)
	{
		PILog.logcat("JSPlugin", "jni DisconnectMsg");
		// Both arguments are ignored; only the message code is sent.
		Message msg = new Message();
		msg.what = PIHandlerCallback.DIS_CONNECT;
		getHandler().sendMessage(msg);
	}
	/**
	 * 玩家角色信息
	 * 传达玩家角色名、等级、性别
	 * */
	public static void sendPlayerName(String userName,String playerLv,String sex)
	{
		PILog.logcat("JSPlugin", "jni sendPlayerName:"+userName+" "+playerLv+" "+sex);
		Message msg = new Message();
		msg.what = PIHandlerCallback.PLAYER_NAME;
		// Level is passed along as the string received, not parsed.
		msg.obj = new CharacterInfo(userName, playerLv, sex);
		getHandler().sendMessage(msg);
	}
	
	public static void keyback()
	{
		PILog.logcat("JSPlugin", "jni keyback");
		getHandler().sendEmptyMessage(PIHandlerCallback.KEY_BACK);
	}

	
}
