package com.alvalin.baselibrary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvalin.baselibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.5";
  public static final String BASE_SVG_CDN_URL = "-";
  public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
  public static final String BASE_BANNER_CDN_URL = "https://cdn.example/banners";
  public static final String BASE_GAME_CDN_URL = "https://cdn.example/games";
  public static final String BASE_RESOURCE_CDN_URL = "https://cdn.example/resources";
  public static final String BASE_THUMBNAIL_CDN_URL = "https://cdn.example/thumbnails";
  public static final String BASE_URL = "https://api.example/";
}
