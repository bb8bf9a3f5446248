/*
 * Extends jiangshenProxyActivity so that, once its creation has run, PIHandlerCallback receives a
 * new AccountCenter through setAC.
 */
package com.cyrino.JiangShen;

import android.os.Bundle;

import com.cyrino.JiangShen.tools.PIHandlerCallback;
import com.sollera.accountkit.AccountCenter;

public class GameActivity extends jiangshenProxyActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PIHandlerCallback.setAC(new AccountCenter());
		
	}
}
