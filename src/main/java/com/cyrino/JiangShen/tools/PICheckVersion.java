/*
 * Checks for and applies app updates over HTTP. checkVersion reads a plain integer from a fixed
 * address, compares it with the installed version code, and records both numbers and the matching
 * package address in static fields. downloadAndInstall uses that address, so it must run after
 * checkVersion. The download is written to a private file; if its package name and signature match
 * the installed app, it is handed to the system installer, and the process then exits.
 */
package com.cyrino.JiangShen.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bugsense.trace.BugSenseHandler;
import com.sollera.accountkit.utils.PILog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PICheckVersion {
	
	public static final String verurl = "http://cdn.example/app/lastrev";
	private static final String apkbase = "http://cdn.example/app/JS-Release-";
	/**
	 * Starts as the bare prefix. checkVersion appends the version, so remote version 57 gives a
	 * name ending JS-Release-57.apk.
	 */
	public static String apkurl = apkbase;
	public static int version_local = 0;
	public static int version_net = 0; 
	public static boolean checkVersion(Context context){
		PILog.logcat("check version","check");
		try {
			// The nanoTime query string makes each request address distinct, so a cached copy of
			// the number is not reused.
			URL infoURL = new URL(verurl+"?"+System.nanoTime());
			HttpGet httpRequest = new HttpGet(infoURL.toURI()); 
			DefaultHttpClient httpClient = new DefaultHttpClient(); 
			HttpResponse httpResponse = httpClient.execute(httpRequest); 
			
			String returnInfo = EntityUtils.toString(httpResponse.getEntity());
			// The body is trimmed, then parsed. Non-numeric text throws into the catch below,
			// which gives false.
			version_net = Integer.parseInt(returnInfo.trim());
			apkurl = apkbase+version_net+".apk";
			PILog.logcat("check version","apkurl:"+apkurl);
		    PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version_local = info.versionCode;
			PILog.logcat("check version","check version net:"+version_net+" local:"+version_local);
			// Only a strictly higher remote code means an update. Remote 12 against local 11 gives
			// true; 11 against 11 gives false.
			if(version_net>version_local){
				return true;
			}
			PILog.logcat("check version","retrun");
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			BugSenseHandler.sendException(e);
		}
		return false;
	}
	
	public static void downloadAndInstall(Context context){
		
		PILog.logcat("check version","download");
		int apk_length = 0;
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		try {
			PILog.logcat("apk url", apkurl);
			URL infoURL = new URL(apkurl);
			urlConnection = (HttpURLConnection) infoURL.openConnection();
			is = urlConnection.getInputStream();

		} catch (IOException e) {
			e.printStackTrace();
			// A failed connection ends the process instead of returning to the launcher.
			System.exit(0);
			return;
		}
		
		File downloadFile = null;
		try {
			// Fixed file name in app-private storage; each download overwrites the previous file.
			downloadFile = context.getFileStreamPath(".updateApk.apk");
			FileOutputStream out = context.openFileOutput(".updateApk.apk",
					Context.MODE_WORLD_READABLE);
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			// read returns -1 at end of stream, and the loop stops on any non-positive count.
			while((bufferLength = is.read(buffer))>0){
				out.write(buffer, 0, bufferLength);
				apk_length += bufferLength;
			}
			// The length comparison only logs. A short download still goes on to the signature
			// check.
			if(apk_length==urlConnection.getContentLength()){
				PILog.logcat("check version","###  apk_length"+apk_length);
			}
			out.close();
			is.close();
			// Installs only when the package name matches and the signing certificates equal the
			// installed ones.
			if (!hasSameSignature(context, downloadFile)) {
				PILog.logcat("check version","apk signature mismatch");
				System.exit(0);
				return;
			}
			Intent intent = new Intent();
			PILog.logcat("check version","install");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 执行动作
			intent.setAction(Intent.ACTION_VIEW);
			// 执行的数据类型
			intent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
																	
			context.startActivity(intent);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached both after the installer is started and after an I/O failure while writing.
		System.exit(0);
	}

	private static boolean hasSameSignature(Context context, File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Missing or empty archive signatures, or missing installed signatures, count as a
			// mismatch.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			if (!context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares element by element in order, so the same certificates in a
			// different order would not match.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
