/*
 * Abstract base for platform account adapters: it holds the state they share and declares the
 * lifecycle each platform implements. The Android context and the Unity message interface are
 * static, so one value serves every instance. Subclasses set the user info and login flag, and
 * optional features default to doing nothing. A network-time helper also stores a server time
 * alongside the local time at which it was read. setContext must run before a subclass's init uses
 * the context.
 */
package com.sollera.accountkit;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sollera.accountkit.data.PIUserInfo;
import com.sollera.accountkit.utils.PIHTTPService;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public abstract class AccountCenterBase {
	public String platName = "";

	/**
	 * Null until setContext is called; subclasses read it directly.
	 */
	public static Context context;
	public ProcessListener processListener;
	public PIUserInfo userInfo;
	protected boolean islogin;
	/**
	 * Static: setExpandInterface or any subclass init replaces it for all instances.
	 */
	protected static PIExpandInterface expand;
	public PIACSettings settings = new PIACSettings();

	/**
	 * Set together with localTime in refreshTime so a caller can relate later local readings to
	 * the server value.
	 */
	public static long internetTime = 0;
	public static long localTime = 0;

	/**
	 * Makes a blocking HTTP call, so it must run off the main thread. The body must be a plain
	 * integer, e.g. "12345" gives internetTime 12345. Any failure, including a non-numeric body,
	 * sets both fields to the local clock, which makes their difference zero.
	 */
	public static long refreshTime() {
		HttpClient httpclient = PIHTTPService.getNewHttpClient();
		HttpGet httpget = new HttpGet("http://tw.timeline.example/timeline");
		try {
			HttpResponse response = httpclient.execute(httpget);
			String responseString = EntityUtils.toString(response.getEntity());
			
			Log.e("doInBackground", responseString);
			internetTime = Long.valueOf(responseString);
			localTime = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			
			localTime = System.currentTimeMillis();
			internetTime = System.currentTimeMillis();
		}

		return internetTime;
	}

	public static long getInternetTime() {
		return internetTime;

	}
	
	/**
	 * Same as refreshTime but discards the returned value.
	 */
	public static void refreshInternetTime() {
		refreshTime();
	}

	public String getPlatName() {
		return platName;
	}

	public void setPlatName(String platName) {
		this.platName = platName;
	}

	public static Context getContext() {
		return context;
	}

	public void setExpandInterface(PIExpandInterface ex) {
		expand = ex;
	}

	public PIExpandInterface getExpandInterface() {
		return expand;
	}

	public static void setContext(Context context) {
		AccountCenterBase.context = context;
	}

	public ProcessListener getProcessListener() {
		return processListener;
	}

	public void setProcessListener(ProcessListener processListener) {
		this.processListener = processListener;
	}

	public PIACSettings getSettings() {
		return settings;
	}

	public void setSettings(PIACSettings settings) {
		this.settings = settings;
	}

	/**
	 * 初始化方法，需要一些参数的生成
	 */
	public abstract void init(PIExpandInterface expand);

	/**
	 * 登出之后，首先要重新注册
	 * 
	 */
	public abstract void register();

	/**
	 * 登录方法
	 */
	public abstract void login();

	/**
	 * 登出方法
	 */
	public abstract void logout(Object o);

	/**
	 * 退出整个游戏的时候
	 */
	public abstract void exit();

	/**
	 * 应用程序失去焦点
	 */
	public abstract void pause();

	/**
	 * 游戏中的支付方法
	 * 
	 * @param uuId
	 *            游戏玩家id
	 * @param serverId
	 *            游戏的服务器id
	 * @param productId
	 *            购买产品的id
	 * @param amount
	 *            购买产品的价格
	 * @param extraParams
	 *            其他数据
	 */
	public abstract void purchase(String uuId, String serverId,
			String productId, float amount, String notifyUrl, Bundle extraParams);

	public abstract void otherOrder(int order, Bundle param);

	/**
	 * 展示游戏的个人中心， 某种情况下有用
	 */
	public abstract  void showAccountCenter();

	/**
	 * 展示服务器列表
	 */
	public abstract void serverlist();

	/**
	 * 登录是否成功
	 */
	public abstract boolean isLogined();

	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		// processListener must already be set whenever userInfo exists, or this throws
		// NullPointerException.
		if(userInfo != null) {
			processListener.userInfoCallback(userInfo);
		}
	}

	/**
	 * 进入游戏的平台
	 */
	public void enterPlatform() {
		// empty
	}

	/**
	 * 进入游戏中心
	 */
	public void enterGameCenter() {
		// empty
	}

	/**
	 * 意见反馈
	 */
	public void feedBack() {
		// empty
	}

	/**
	 * 进入论坛
	 */
	public void enterBBS() {
		// empty
	}

	/**
	 * 绑定手机号码
	 */
	public void enterBindPhone() {
		// empty
	}

	public void shareToPlatform(String text, String picUrl) {
		// empty
	}
	public abstract void sendPlayerName(Object msg);

	public abstract void relogin(Object o);

	public  interface PIExpandInterface {
		void UnitySendMessage(String gameObject, String functionName,
				String message);
	}

	public abstract class SystemPanelButton {
		/** 按钮的文本 */
		public String button_text;

		/** 按钮的图片文件 */
		public String img_name;

		/** 按钮的图片集文件 */
		public String img_plist;

		public abstract void onClick();
	}

	/**
	 * Inner, non-static class, so it needs an enclosing instance; each adapter creates its own
	 * through the settings field.
	 */
	public class PIACSettings {

		/** 是否自动显示帐号中心 */
		public boolean showAccountCenter = true;

		/**
		 * The list reference is final: buttons are added to it in place rather than replacing it.
		 */
		public final ArrayList<SystemPanelButton> systemPanelButtons = new ArrayList<AccountCenterBase.SystemPanelButton>();

	}

}
