package com.ixvadex.weather.imp.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
