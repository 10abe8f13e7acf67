/*
 * Keeps per-network ad app and unit IDs, display switches and an app key as public mutable fields
 * on one shared static instance, with no methods or checks of its own.
 */
package com.lafonapps.common.preferences;

/**
 * Stand-in for the maker's ad library settings: holds the values that App sets. No ad is shown,
 * so nothing reads them.
 */
public class CommonConfig {
    public static final CommonConfig sharedCommonConfig = new CommonConfig();

    public String appID4Admob;
    public String bannerAdUnitID4Admob;
    public String nativeAdUnitID4Admob;
    public String nativeAdUnitID132H4Admob;
    public String nativeAdUnitID250H4Admob;
    public String splashAdUnitID4Admob;
    public String interstitialAdUnitID4Admob;

    public String appID4XiaoMi;
    public String bannerAdUnitID4XiaoMi;
    public String nativeAdUnitID4XiaoMi;
    public String nativeAdUnitID132H4XiaoMi;
    public String nativeAdUnitID250H4XiaoMi;
    public String splashAdUnitID4XiaoMi;
    public String interstitialAdUnitID4XiaoMi;

    public String appID4Tencent;
    public String bannerAdUnitID4Tencent;
    public String nativeAdUnitID4Tencent;
    public String nativeAdUnitID132H4Tencent;
    public String nativeAdUnitID250H4Tencent;
    public String splashAdUnitID4Tencent;
    public String interstitialAdUnitID4Tencent;

    public String appID4OPPO;
    public String bannerAdUnitID4OPPO;
    public String nativeAdUnitID4OPPO;
    public String nativeAdUnitID132H4OPPO;
    public String nativeAdUnitID250H4OPPO;
    public String splashAdUnitID4OPPO;
    public String interstitialAdUnitID4OPPO;

    public int numberOfTimesToPresentInterstitial;
    public String[] testDevices;

    public boolean shouldShowAdButton;
    public boolean shouldShowRateButton;
    public boolean shouldShowBannerView;
    public boolean shouldShowInterstitialAd;
    public boolean shouldShowSplashAd;
    public boolean shouldComfirmBeforeDownloadAppOnBannerViewClick;

    public String umengAppKey;
}
