package com.eltavik.interceptedcalls;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltavik.interceptedcalls";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googlePlay";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean showAdButton = true;
  public static final boolean showBannerView = true;
  public static final boolean showComfirmBeforeDownloadAppOnBannerViewClick = false;
  public static final boolean showInterstitialAd = true;
  public static final boolean showRateButton = true;
  public static final boolean showSplashAd = true;
}
