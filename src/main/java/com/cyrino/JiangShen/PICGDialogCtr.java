/*
 * Plays the bundled jscg clip inside a full-screen translucent dialog shown over a given Activity.
 * The dialog closes when the clip ends or is touched. dismissDialog then schedules a single
 * OPEN_LOGIN message to the JSPlugin handler after 700 ms. The context passed in must be an
 * Activity, because both the display-metrics lookup and JSCGDialog cast it.
 */
package com.cyrino.JiangShen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bugsense.trace.BugSenseHandler;
import com.cyrino.JiangShen.tools.JSPlugin;
import com.cyrino.JiangShen.tools.PIHandlerCallback;

public class PICGDialogCtr {
	VideoView videoView;
	Context context;
	private JSCGDialog dialog;
	/**
	 * Once true, later dismissDialog calls only close the dialog. It is never reset, so one
	 * controller asks for login at most once.
	 */
	private boolean isLogined = false;
	public PICGDialogCtr(Context context) {
		this.context = context;
	}

	public void showDialog(){
		videoView = new VideoView(context);
		DisplayMetrics dm_ = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm_);
		int width,height;
		// The larger display dimension becomes the width: 720x1280 gives width 1280 and height
		// 720, for both the window and the video view.
		if (dm_.widthPixels < dm_.heightPixels){
			width = dm_.heightPixels;
			height = dm_.widthPixels;
		}else{
			width = dm_.widthPixels;
			height = dm_.heightPixels;
		}
		dialog = new JSCGDialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window and the video view get the same width and height, so the clip fills the
		// dialog.
		dialog.getWindow().setLayout(width, height);
		dialog.setContentView(R.layout.cglayer);
		
		RelativeLayout layout1 = dialog.findViewById(R.id.relativeLayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width,
				height);
		params.alignWithParent = true;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoView.setLayoutParams(params);
		layout1.addView(videoView);
		String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.jscg;
		videoView.setVideoURI(Uri.parse(uri));
		videoView.requestFocus();
		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				dismissDialog();
			}
		});
			
		videoView.setOnPreparedListener(new OnPreparedListener(){

			@Override
			public void onPrepared(MediaPlayer arg0) {
				videoView.start();
			}
		});
		
		//添加点击事件，当点击时跳过视频播放
		videoView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				videoView.stopPlayback();
				dismissDialog();
				return false;
			}
		});
		dialog.show();
	}
	
	/**
	 * Can run repeatedly: the dialog is dismissed only while it is showing, and the login message
	 * is sent only on the first call.
	 */
	public void dismissDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		// isLogined is set before the thread starts, so a touch followed by completion sends
		// OPEN_LOGIN only once.
		if(!isLogined){
			isLogined = true;
			//在创建子线程到msg到主线程的handler中发送异常到服务器
	    	new Thread(new Runnable() {
	    		public void run() {
	    			try {
	    				Thread.sleep(700);
	    				// Sent from a worker thread after the pause. Any exception, including a
	    				// null handler, is printed and reported to BugSense.
	    				JSPlugin.getHandler().sendEmptyMessage(PIHandlerCallback.OPEN_LOGIN);
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    				BugSenseHandler.sendException(e);
	    			}
	    		}
	    	}).start();
		}
	}
	

	class JSCGDialog extends Dialog {
		public JSCGDialog(Context context, int theme) {
			super(context, theme);
			// Casting here means a non-Activity context throws ClassCastException when the dialog
			// is constructed.
			setOwnerActivity((Activity) context);
		}
	}

}
