/*
 * Application entry point that keeps a static handle to itself and starts or stops the
 * call-blocking service from two saved switches. It also fills the shared ad and analytics config
 * before initializing the common library. The static handle is what the database singleton uses to
 * get a context, so it must be set before any database access.
 */
package com.eltavik.interceptedcalls.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lafonapps.common.Common;
import com.lafonapps.common.preferences.CommonConfig;
import com.eltavik.interceptedcalls.BuildConfig;
import com.eltavik.interceptedcalls.service.BlackNumService;

public class App extends Application {
    /**
     * Null until onCreate runs; getInstance returns whatever is stored here at that moment.
     */
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that code run later in this method, and anything reaching DataManager,
        // sees a non-null instance.
        sInstance = this;


        Log.d("App", "App已重启");

        //在全局 Application中启动拦截来电的Service
        SharedPreferences sp = sInstance.getSharedPreferences("sp_status", Context.MODE_PRIVATE);
        // Each switch lives in its own preference file, "sp_status" and "sp_protect", and both
        // default to off when never saved.
        boolean status = sp.getBoolean("status", false);
        boolean protectStatus = sInstance.getSharedPreferences("sp_protect", Context.MODE_PRIVATE).getBoolean("protect_status", false);
        Intent serviceIntent = new Intent(sInstance, BlackNumService.class);
        // The service runs if either switch is on and is stopped only when both are off. For
        // example, status false and protectStatus true starts it. BootCompletedReceiver applies
        // the same rule, so the two must be changed together.
        if (status == false && protectStatus == false) { //都没开启，关闭服务
            // Calling stopService when the service is not running is allowed and simply has no
            // effect.
            sInstance.stopService(serviceIntent);
        } else {
            sInstance.startService(serviceIntent);
        }

        // admob相关
        CommonConfig.sharedCommonConfig.appID4Admob = "YOUR_ADMOB_APP_ID";
        // These Admob identifiers are written into the shared singleton config before
        // Common.initialize is called below.
        CommonConfig.sharedCommonConfig.bannerAdUnitID4Admob = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4Admob = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4Admob = "YOUR_ADMOB_NATIVE_132H_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4Admob = "YOUR_ADMOB_NATIVE_250H_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.splashAdUnitID4Admob = "YOUR_ADMOB_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4Admob = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

        // 小米相关广告信息
        CommonConfig.sharedCommonConfig.appID4XiaoMi = "YOUR_XIAOMI_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4XiaoMi = "YOUR_XIAOMI_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4XiaoMi = "YOUR_XIAOMI_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4XiaoMi = "YOUR_XIAOMI_NATIVE_132H_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4XiaoMi = "YOUR_XIAOMI_NATIVE_250H_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.splashAdUnitID4XiaoMi = "YOUR_XIAOMI_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4XiaoMi = "YOUR_XIAOMI_INTERSTITIAL_AD_UNIT_ID";

        // Only in the "vivo" build flavor, the XiaoMi values set just above are overwritten. The
        // app ID, banner and splash IDs change, while the native and interstitial IDs are
        // reassigned the values they already had.
        if ("vivo".equalsIgnoreCase(BuildConfig.FLAVOR)) {
            CommonConfig.sharedCommonConfig.appID4XiaoMi = "YOUR_XIAOMI_APP_ID_2";
            CommonConfig.sharedCommonConfig.bannerAdUnitID4XiaoMi = "YOUR_XIAOMI_BANNER_AD_UNIT_ID_2";
            CommonConfig.sharedCommonConfig.nativeAdUnitID4XiaoMi = "YOUR_XIAOMI_NATIVE_AD_UNIT_ID";
            CommonConfig.sharedCommonConfig.nativeAdUnitID132H4XiaoMi = "YOUR_XIAOMI_NATIVE_132H_AD_UNIT_ID";
            CommonConfig.sharedCommonConfig.nativeAdUnitID250H4XiaoMi = "YOUR_XIAOMI_NATIVE_250H_AD_UNIT_ID";
            CommonConfig.sharedCommonConfig.splashAdUnitID4XiaoMi = "YOUR_XIAOMI_SPLASH_AD_UNIT_ID_2";
            CommonConfig.sharedCommonConfig.interstitialAdUnitID4XiaoMi = "YOUR_XIAOMI_INTERSTITIAL_AD_UNIT_ID";
        }

        // 广点通相关
        CommonConfig.sharedCommonConfig.appID4Tencent = "YOUR_TENCENT_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4Tencent = "YOUR_TENCENT_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4Tencent = "YOUR_TENCENT_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4Tencent = "YOUR_TENCENT_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4Tencent = "YOUR_TENCENT_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.splashAdUnitID4Tencent = "YOUR_TENCENT_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4Tencent = "YOUR_TENCENT_INTERSTITIAL_AD_UNIT_ID";

        // OPPO相关
        CommonConfig.sharedCommonConfig.appID4OPPO = "YOUR_OPPO_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4OPPO = "YOUR_OPPO_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4OPPO = "YOUR_OPPO_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4OPPO = "";
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4OPPO = "";
        CommonConfig.sharedCommonConfig.splashAdUnitID4OPPO = "YOUR_OPPO_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4OPPO = "YOUR_OPPO_INTERSTITIAL_AD_UNIT_ID";


        // 插屏广告间隔
        CommonConfig.sharedCommonConfig.numberOfTimesToPresentInterstitial = Integer.MAX_VALUE;

        // 测试设备
        CommonConfig.sharedCommonConfig.testDevices = new String[]{"2C9270EC5E2399DACDF33A46E8DC2D6F", "9EA2D00F904827362B7884C4259751A8", "7D7F2B00AF6363FDC4543469FD795252", "1F8E7AAC8E3CBC858BA898C9963E884D", "22D7B6A3C02800E873B2425C7D75C9E0", "18D6D8507C979FFCD21EEA591DFBE7E5"};

        // These display switches come from build-time BuildConfig fields, so each flavor can turn
        // ad and rate UI on or off without code changes. Every config field is assigned before
        // Common.initialize(this) is called at the end of this method.
        CommonConfig.sharedCommonConfig.shouldShowAdButton = BuildConfig.showAdButton;
        CommonConfig.sharedCommonConfig.shouldShowRateButton = BuildConfig.showRateButton;
        CommonConfig.sharedCommonConfig.shouldShowBannerView = BuildConfig.showBannerView;

        CommonConfig.sharedCommonConfig.shouldShowInterstitialAd = BuildConfig.showInterstitialAd;
        CommonConfig.sharedCommonConfig.shouldShowSplashAd = BuildConfig.showSplashAd;
        CommonConfig.sharedCommonConfig.shouldComfirmBeforeDownloadAppOnBannerViewClick = BuildConfig.showComfirmBeforeDownloadAppOnBannerViewClick;
        // 友盟分析key
        CommonConfig.sharedCommonConfig.umengAppKey = "YOUR_UMENG_APP_KEY";
        // 初始化
        Common.initialize(this);


    }
}
