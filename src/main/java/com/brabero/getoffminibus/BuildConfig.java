package com.brabero.getoffminibus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
