package com.fenralia.app.appfactory;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.torvarex.ningxiatv.huangheyunshi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appfactory";
  public static final int VERSION_CODE = 9600;
  public static final String VERSION_NAME = "1.0.95";
  public static final Boolean IsRelease = true;
}
