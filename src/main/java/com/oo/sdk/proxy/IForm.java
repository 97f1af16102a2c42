/*
 * Channel setup with two entry points: applicationInit takes a plain Context and initSDK an
 * Activity, both reporting to IInitSDKListener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.content.Context;

import com.oo.sdk.proxy.listener.IInitSDKListener;

/**
 * 渠道初始化
 */
public interface IForm {
    void applicationInit(Context context, IInitSDKListener initSDKListener);

    void initSDK(Activity activity, IInitSDKListener initSDKListener);
}
