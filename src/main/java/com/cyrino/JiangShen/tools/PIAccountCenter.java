/*
 * Holds an empty initialization hook that PIHandlerCallback calls once, when it first creates its
 * instance.
 */
package com.cyrino.JiangShen.tools;

import android.content.Context;

public class PIAccountCenter {
	
	public static void actionInit(final Context context)
	{
	}

}
