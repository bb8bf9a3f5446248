/*
 * Dialog wrapping a WebView from the webview layout, kept as one static instance. instance builds
 * a new one when none exists or when the dialog's base context is not the one passed in. Each new
 * dialog loads a local asset page.
 */
package com.cyrino.JiangShen.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.cyrino.JiangShen.R;

public class PIWebDialog extends Dialog {
	
	private WebView webView;
	public static PIWebDialog dialog_;
	
	public PIWebDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.webview);
		webView = findViewById(R.id.webView1);
	}
	
	public static PIWebDialog instance(Context context){
		
		// Compares the wrapped base context by identity; the cast assumes the dialog's context is
		// a ContextWrapper.
		if (dialog_ == null || ((ContextWrapper) dialog_.getContext()).getBaseContext() != context) {
			dialog_ = new PIWebDialog(context);
			dialog_.init();
		}
		return dialog_;
	}
	
	public void init(){
		//加载一个空白的页面，初始化
		loadUrl("file:///android_asset/initWeb.html");
		// Shown and dismissed at once, so the dialog is hidden again when init returns.
		show();
		dismiss();
	}
	
	public void loadUrl(String url){
		webView.loadUrl(url);
	}
}
