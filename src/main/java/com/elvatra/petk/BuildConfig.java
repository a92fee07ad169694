package com.elvatra.petk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.elvatra.petk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_baidu";
  public static final int VERSION_CODE = 20161219;
  public static final String VERSION_NAME = "1.1";
  // Field from default config.
  public static final boolean LOG_DEBUG = false;
}
