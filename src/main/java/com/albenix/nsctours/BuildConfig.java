package com.albenix.nsctours;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
