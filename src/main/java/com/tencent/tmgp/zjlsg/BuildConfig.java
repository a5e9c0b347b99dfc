package com.tencent.tmgp.zjlsg;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
