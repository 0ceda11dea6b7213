package com.garmerex.arc.saf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garmerex.arc.saf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "liveApiLiveInstagramLiveStorm";
  public static final int VERSION_CODE = 25000;
  public static final String VERSION_NAME = "1.15.0";
  public static final String API_TOKEN = "YOUR_API_TOKEN";
  public static final String API_URL = "https://service-api.example/api/";
  public static final String INSTAGRAM_API_VERSION = "v1.5/";
  public static final String INSTAGRAM_BASE_URL = "https://storm-api.example/";
  public static final String STORM_API_BASE = "https://storm-api.example";
  public static final String STORM_API_URL = "https://storm-api.example/latest";
  public static final String STORM_API_VERSION = "latest";
  public static final String STORM_APP_ID = "YOUR_STORM_APP_ID";
  public static final String STORM_APP_NAME = "YOUR_STORM_APP_NAME";
  public static final String STORM_ORG_ID = "YOUR_STORM_ORG_ID";
  public static final String STORM_ORG_NAME = "YOUR_STORM_ORG_NAME";
  public static final String WELLNESS_ONBOARDING_API_URL = "https://wellness-api.example/api/";
  public static final String FLAVOR_api = "liveApi";
  public static final String FLAVOR_instagram = "liveInstagram";
  public static final String FLAVOR_storm = "liveStorm";
}
