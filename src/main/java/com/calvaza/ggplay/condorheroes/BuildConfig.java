package com.calvaza.ggplay.condorheroes;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.calvaza.ggplay.condorheroes";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "obt";
    public static final int VERSION_CODE = 1050003;
    public static final String VERSION_NAME = "1.5.0";
}
