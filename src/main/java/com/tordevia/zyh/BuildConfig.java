package com.tordevia.zyh;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tordevia.zyh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.0.8";
  public static final String REACT_NATIVE_RELEASE_LEVEL = "stable";
  public static final String ZYH_APP_ENV = "prod";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_EDGE_TO_EDGE_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
}
