/*
 * Acts as the launch screen. On creation a background thread checks a remote version number, then
 * posts to a main-thread handler. That handler either shows an update dialog or starts the game
 * activity; cancelling the dialog falls through to the same start path. Starting the game first
 * migrates stored preferences, then picks one of two activity classes by OS level, forwards the
 * incoming extras and finishes this screen. The static supportsNative flag set here is read
 * elsewhere to choose which game activity's handler and context to use.
 */
package com.cyrino.JiangShen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bugsense.trace.BugSenseHandler;
import com.cyrino.JiangShen.tools.PICheckVersion;
import com.sollera.accountkit.utils.PILog;

import java.util.Map;

public class jiangshenProxyActivity extends Activity
{
	private Context context;
	/**
	 * Set in startUnityActivity just before the game activity is launched, and stays false until
	 * then, so any code that reads it earlier sees the non-native choice.
	 */
	public static   boolean    supportsNative = false;
	/**
	 * Filled lazily by getResString from the first instance's context, then shared by every
	 * instance.
	 */
	public static   Resources  global_resources;
	
	// Copies Unity player prefs from the per-activity files into the package-wide file, once
	protected static void copyPlayerPrefs(Context context, String[] candidates)
	{
		SharedPreferences new_prefs = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
		
		// Any entry already in the package-named file means the migration has run, so existing
		// values are never overwritten.
		if(new_prefs.getAll().isEmpty() == false)
			return;
		
		SharedPreferences.Editor new_editor = new_prefs.edit();
		
		for(String name : candidates)
		{
			SharedPreferences old_prefs = context.getSharedPreferences(name, MODE_PRIVATE);
			Map<String, ?> entries = old_prefs.getAll();
			
			if(entries.isEmpty() == false)
			{
				for(Map.Entry<String, ?> entry : entries.entrySet())
				{
					Object value = entry.getValue();

					// Exact class comparison, not instanceof. Only Integer, Float and String
					// values are copied, so boolean, long and string-set entries are skipped.
					if(value.getClass() == Integer.class)
					{
						new_editor.putInt(entry.getKey(), (Integer) value);
					}
					else if(value.getClass() == Float.class)
					{
						new_editor.putFloat(entry.getKey(), (Float) value);
					}
					else if(value.getClass() == String.class)
					{
						new_editor.putString(entry.getKey(), (String) value);
					}
				}
				
				// Committed after each non-empty source file. When both candidates hold the same
				// key, the later file in the array wins.
				new_editor.commit();
			}
		}
	}
	
	private static final int START_ACTIVITY = 0;
	private static final int START_DOWNLOAD = 1;
	
	public String getResString(int id){
		if (global_resources == null) {
			global_resources = context.getResources();
		}
		String res = global_resources.getString(id);
		// An empty resource string becomes "N/A", so dialog labels never show blank.
		if (res == null || res.equals("")){
			res = "N/A";
		}
		return res;
	}
	
	@SuppressWarnings("deprecation")
	private void showUpdateDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton(getResString(R.string.update), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog is indeterminate and not cancelable, and nothing here
				// dismisses it. downloadAndInstall exits the process when it finishes.
				ProgressDialog.show(context,
						getResString(R.string.downloading),
						getResString(R.string.wait), true, false);
				// The network download has to run off the main thread.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						PICheckVersion.downloadAndInstall(context);
					}
				});
				thread.start();
			}
		});
		builder.setNegativeButton(getResString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Cancel continues into the game with the version already installed.
						handler.sendEmptyMessage(START_ACTIVITY);
					}
				});
		builder.setTitle(getResString(R.string.has_new_version));
		builder.setMessage(getResString(R.string.version_local) + "：" + PICheckVersion.version_local + "\n" + getResString(R.string.version_net) + "：" + PICheckVersion.version_net + "\n" + getResString(R.string.version_suggest));
    	// Not cancelable, so the user must pick one of the two buttons to leave this screen.
    	builder.setCancelable(false);
    	builder.show();
		builder.create();
	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread; worker threads
	 * post here to switch UI work back. Returning false leaves nothing else to run.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case START_ACTIVITY:
				startUnityActivity();
				break;
			case START_DOWNLOAD:
				showUpdateDialog();
				break;
			default:
				break;
			}

			return false;
		}
	});
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		PILog.init(this);
		PILog.logcat("js", "jiangshenProxyActivity");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				// checkVersion returns false on any network or parse failure, so an offline launch
				// goes straight to the game.
				if(PICheckVersion.checkVersion(context))
				{
					PILog.logcat("check", "true");
					handler.sendEmptyMessage(START_DOWNLOAD);
				}else {
					PILog.logcat("check", "false");
					handler.sendEmptyMessage(START_ACTIVITY);
				}
			}
		});
		thread.start();
	}
	private void startUnityActivity()
	{
		String[] unity_activities = new String[] {
			"com.cyrino.JiangShen.jiangshenActivity",
			"com.cyrino.JiangShen.jiangshenNativeActivity"
		};
		
		copyPlayerPrefs(this, unity_activities);
		
		try
		{
			// Q or newer selects the native activity at index 1, otherwise index 0. For example,
			// SDK 29 gives index 1 and SDK 28 gives index 0.
			supportsNative = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
			
			Class<?> unityPlayerClass = Class.forName(unity_activities[(supportsNative) ? 1 : 0]);
			PILog.logcat("js","start  "+unity_activities[(supportsNative) ? 1 : 0]);
			Intent intent = new Intent(this, unityPlayerClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			// Extras from the intent that launched this screen are passed through unchanged.
			Bundle bundle = getIntent().getExtras();
			
			if(bundle != null)
			{
				intent.putExtras(bundle);
			}
			
			startActivity(intent);
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
			BugSenseHandler.sendException(e);
		}
		finally
		{
			// The launcher closes whether or not the game class was found.
			finish();
		}
	}
}
