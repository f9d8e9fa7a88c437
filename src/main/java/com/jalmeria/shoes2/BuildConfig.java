package com.jalmeria.shoes2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalmeria.shoes2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 171;
  public static final String VERSION_NAME = "1.4.010";
  public static final String BASE_URL = "http://backend.example/shoes/";
  public static final boolean LOG_ENABLED = false;
  public static final boolean CRASH_REPORT_ENABLED = false;
}
