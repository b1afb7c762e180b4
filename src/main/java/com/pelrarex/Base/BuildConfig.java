package com.pelrarex.Base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelrarex.Base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 182;
  public static final String VERSION_NAME = "2.8.0.410";
}
