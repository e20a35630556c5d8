package com.galdador.karaoke;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
