package com.cyrino.JiangShen;

/**
 * The game activity started on SDK 29 and up; it shares context and mainhandler with jiangshenActivity.
 */
public class jiangshenNativeActivity extends jiangshenActivity {
}
