package com.cyrino.JiangShen;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
