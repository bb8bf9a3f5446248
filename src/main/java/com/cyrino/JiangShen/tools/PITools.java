/*
 * Dialog helpers for the shared account-center flow: an exit confirmation, a network check that
 * gates login, and a string lookup with a fallback. Dialog buttons finish the context as an
 * Activity, so callers must pass an Activity.
 */
package com.cyrino.JiangShen.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.bugsense.trace.BugSenseHandler;
import com.cyrino.JiangShen.R;
import com.sollera.accountkit.utils.PIGlobalTools;
import com.sollera.accountkit.utils.PILog;

public class PITools {
	

	public static void showExitDialog(final Context context){
		PILog.logcat("PITools", "showExitDialog");
		// Any failure while building or showing the dialog is caught and reported, and nothing is
		// rethrown.
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setPositiveButton(getResString(context,R.string.exit), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((Activity) context).finish();
				}
			});
			builder.setNegativeButton(getResString(context,R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			builder.setTitle(getResString(context,R.string.exit_title));
			builder.setCancelable(false);
			builder.show();
			builder.create();
		}catch(Exception e1){
			e1.printStackTrace();
			BugSenseHandler.sendException(e1);
			PILog.logcat("PITools", "Exception:"+e1.getMessage());
		}
	}
	
	public static String getResString(Context context,int id){
		String res = context.getResources().getString(id);
		// An empty string becomes "N/A".
		if (res == null || res.equals("")){
			res = "N/A";
		}
		return res;
	}
	public static void showWifiDialog(final Context context, boolean show) {
		// show false skips the network check and logs in directly.
		if (!show) {
			PIHandlerCallback.accountCenter.login();
		}else {
			int net = PIGlobalTools.getNetState(context);
			Log.e("js", "js wifi :"+net);
			// Values 0 and 1 show a dialog with only a quit button, and 3 shows a warning that
			// still allows login. Any other value, for example 2, logs in at once.
			if (net <= 1){
				String title = getResString(context,
						R.string.no_wifi_no_3g);
				AlertDialog.Builder builder_3g = new AlertDialog.Builder(context).setTitle(title)
						.setMessage(getResString(context,R.string.no_wifi_no_3g_paraphrase))
						.setNegativeButton(getResString(context,R.string.quit),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										((Activity) context).finish();
									}
								});
				// Cancelable, so backing out closes the dialog without logging in or finishing.
				builder_3g.setCancelable(true);
				builder_3g.show();
			}else if (net == 3){
				String title = getResString(context,
						R.string.no_wifi);
				AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
						.setMessage(getResString(context,R.string.no_wifi_paraphrase))
						.setPositiveButton(getResString(context,R.string.go_on),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								PIHandlerCallback.accountCenter.login();
							}
						})
						.setNegativeButton(getResString(context,R.string.quit),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										((Activity) context).finish();
									}
								});
				builder.setCancelable(true);
				builder.show();
			}else {
				PIHandlerCallback.accountCenter.login();
			}
		}
	}
}
