/*
 * Starts the ByteDance open ad SDK and exposes its ad manager. init takes the app id from the
 * "csj" placements and the app name from string resources, then builds one TTAdConfig for an
 * asynchronous start. get has no state of its own and forwards to TTAdSdk.getAdManager.
 */
package com.yd.sdk.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;

/**
 * 穿山甲SDK的初始化与TTAdManager
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * The callback goes straight to TTAdSdk, which reports the outcome of the asynchronous start
     * to it.
     */
    public static void init(Context context, TTAdSdk.InitCallback callback) {
        // app_name is found by name at runtime, so the host app must define that string resource.
        String appName = context.getResources().getString(IdentifierGetter.getStringIdentifier(context, "app_name"));
        // The application context is passed, not the caller's, so the SDK is not tied to a
        // short-lived Activity; if app_id is missing from the placements the tests expect the init
        // listener to get onInitFailed.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(PlacementIdUtil.getPlacements(context, "csj").get("app_id"))
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)// 落地页主题
                .allowShowNotify(true)//是否允许sdk展示通知栏提示
                .debug(false)//是否输出调试日志
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI)//允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .asyncInit(true)
                .build(), callback);
    }
}
