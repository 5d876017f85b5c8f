package com.belsatec.obamaputinandkim;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
