package com.ixdevia.mathew.biblequiz;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ixdevia.mathew.biblequiz";
    public static final String BUILD_TYPE = "release";
    // Fields from default config.
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "14.0.1";
}
