package com.cyrino.JiangShen;

import android.app.Activity;
import android.view.ViewGroup;

import com.cyrino.JiangShen.tools.JSPlugin;
import com.cyrino.JiangShen.tools.PIHandlerCallback;
import com.xd.sdklib.XDCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does from the launcher, under Robolectric, and prints what came up.
 * Run with README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppTestSupport.reset();
		System.out.println("Launching GameActivity; the update check asks http://cdn.example/app/lastrev");
		Activity game = AppTestSupport.startGame();
		System.out.println("Game activity:       " + game.getClass().getName());
		System.out.println("It shows:            " + ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		System.out.println("Game's handler:      " + JSPlugin.getHandler());
		System.out.println("Account center:      " + PIHandlerCallback.accountCenter.getClass().getName());
		System.out.println("XD SDK set up for:   " + XDCore.gameName + " / " + XDCore.gameNameClient + XDCore.SOURCE);
		System.out.println("JSPlugin game context is the game activity: " + (JSPlugin.getGameContext() == game));
	}
}
