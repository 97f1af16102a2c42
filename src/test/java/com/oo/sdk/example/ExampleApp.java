/*
 * Sample Application that runs BusinessAd.applicationInit at process start and logs the init
 * outcome under the game tag.
 */
package com.oo.sdk.example;

import android.app.Application;
import android.util.Log;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.proxy.listener.IInitSDKListener;

/**
 * 示例游戏的Application:启动时初始化广告SDK
 */
public class ExampleApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in onCreate, so the SDK starts before any Activity, the splash included.
        BusinessAd.getInstance().applicationInit(this, new IInitSDKListener() {
            @Override
            public void onInitSuccess() {
                Log.i("game", "SDK初始化成功");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                Log.i("game", "SDK初始化失败 " + code + " " + msg);
            }
        });
    }
}
