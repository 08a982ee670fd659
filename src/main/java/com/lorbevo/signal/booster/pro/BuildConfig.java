package com.lorbevo.signal.booster.pro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
