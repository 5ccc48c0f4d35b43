package com.midevio.xzsg;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
