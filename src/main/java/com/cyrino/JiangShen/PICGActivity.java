/*
 * Full-screen activity that plays the bundled jscg clip once and closes itself when the clip ends,
 * is touched or Back is pressed. On creation it also starts a background thread that posts the app
 * tag, account source, MAC address and device model to a tracking endpoint. That thread runs
 * independently of playback. When the activity is destroyed, a second thread waits 700 ms and
 * sends OPEN_LOGIN to the JSPlugin handler, so closing the clip by any route leads to the login
 * step.
 */
package com.cyrino.JiangShen;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bugsense.trace.BugSenseHandler;
import com.cyrino.JiangShen.tools.JSPlugin;
import com.cyrino.JiangShen.tools.PIHandlerCallback;
import com.sollera.accountkit.utils.PIGlobalTools;
import com.sollera.accountkit.utils.PIHTTPService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class PICGActivity extends Activity {
	VideoView videoView;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cglayer);
		// Runs on its own thread because Android does not allow network calls on the main thread.
		// An IOException is only printed, and the connection manager is shut down in every case.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient httpclient = PIHTTPService.getNewHttpClient();
				HttpPost httppost = new HttpPost("https://api.tracking.example/v1/misc/track");
				try {
					// 13 is only the initial capacity; five pairs are added.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(13);
					nameValuePairs.add(new BasicNameValuePair("app", "jsa"));
					nameValuePairs.add(new BasicNameValuePair("source", PIGlobalTools.getAccountCenterName(context)));
					nameValuePairs.add(new BasicNameValuePair("action", "machine_type"));
					nameValuePairs.add(new BasicNameValuePair("mac_addr", PIGlobalTools.getLocalMacAddress(context)));
					nameValuePairs.add(new BasicNameValuePair("machine_type", android.os.Build.MODEL));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					httpclient.execute(httppost);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
		RelativeLayout layout1 = findViewById(R.id.relativeLayout);
		videoView = new VideoView(this);
		DisplayMetrics dm_ = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(dm_);
		int width,height;
		// Forces landscape sizing: a portrait reading of 1080x1920 gives width 1920 and height
		// 1080, so the view is always the longer side by the shorter.
		if (dm_.widthPixels < dm_.heightPixels){
			width = dm_.heightPixels;
			height = dm_.widthPixels;
		}else{
			width = dm_.widthPixels;
			height = dm_.heightPixels;
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width,
				height);
		params.alignWithParent = true;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoView.setLayoutParams(params);
		layout1.addView(videoView);
		// The android.resource URI, built from the package name and the raw resource id, points
		// VideoView at the clip packaged in the APK.
		String uri = "android.resource://" + getPackageName() + "/" + R.raw.jscg;
		videoView.setVideoURI(Uri.parse(uri));
		videoView.requestFocus();
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				finish();
			}
		});

		// Playback starts only once the player is prepared, because setVideoURI loads
		// asynchronously.
		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
				videoView.start();
			}
		});
		
		//添加点击事件，当点击时跳过视频播放
		videoView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Any touch event, including the first ACTION_DOWN, skips the clip; returning
				// false leaves the event unconsumed.
				videoView.stopPlayback();
				finish();
				return false;
			}
		});
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	//在创建子线程到msg到主线程的handler中发送异常到服务器
    	new Thread(new Runnable() {
    		public void run() {
    			try {
    				// The 700 ms pause happens on this worker thread, so destruction is not held
    				// up. Any failure, including a null handler, is printed and reported to
    				// BugSense.
    				Thread.sleep(700);
    				JSPlugin.getHandler().sendEmptyMessage(PIHandlerCallback.OPEN_LOGIN);
    			} catch (Exception e) {
    				e.printStackTrace();
    				BugSenseHandler.sendException(e);
    			}
    		}
    	}).start();
    }
	/**
	 * Back stops playback and finishes, and the key event still goes on to the superclass handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			videoView.stopPlayback();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
