package com.ZalsaLor.LostColorsLite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
