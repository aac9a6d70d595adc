package com.cylalix.sc.itour;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
