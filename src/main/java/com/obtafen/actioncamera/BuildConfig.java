package com.obtafen.actioncamera;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.victure.actioncamera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "victure";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.2.2";

  public static final boolean DEBUG_MODE=false;
}
