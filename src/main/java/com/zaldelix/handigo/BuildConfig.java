package com.zaldelix.handigo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaldelix.theracha";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "therachaProduction";
  public static final String FLAVOR_client = "theracha";
  public static final String FLAVOR_server = "production";
  public static final int VERSION_CODE = 77;
  public static final String VERSION_NAME = "1.28.25";
}
