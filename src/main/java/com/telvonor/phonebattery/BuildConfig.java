package com.telvonor.phonebattery;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
