/*
 * Groups the ad wrappers for one ad network behind the proxy interfaces, and also answers the
 * account and form calls. applicationInit starts the ad SDK and forwards its result; initSDK then
 * stores the activity and builds each ad wrapper, and the wrappers read that activity through
 * getContext() in their constructors. The show, load and ready helpers forward to a wrapper only
 * when it exists, so before initSDK they do nothing or return false. Login always succeeds as a
 * guest and payment always fails.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.oo.sdk.proxy.IAccount;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IForm;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.proxy.listener.IExitProxyListener;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.ILoginProxyListener;
import com.oo.sdk.proxy.listener.IPayProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.IdentifierGetter;

import java.util.Date;

public class TTChannel implements IBaseProxyAd, IForm, IAccount {

    /**
     * Every wrapper field stays null until init() runs.
     */
    protected TTRewardAd rewardAd = null;
    protected TTBanner bannerAd = null;
    protected TTInsertAd insertAd = null;
    protected TTFullScreen fullscreenAd = null;
    protected TTNativeBanner nativebannerAd = null;
    protected TTNativeInsertAd nativeinsertAd = null;
    /**
     * Activity given to init() and handed to the wrappers through getContext().
     */
    private Activity activity;

    public Activity getContext()
    {
        return activity;
    }
    public void init(Activity act)
    {
        lastShowTime = new Date().getTime();
        // The activity must be set before the wrappers are built, because their constructors call
        // getContext() and add views to it.
        activity = act;
        // Building TTBanner and TTFullScreen also starts their first load, so those ads begin
        // loading as soon as init() runs.
        bannerAd = new TTBanner(this);
        insertAd = new TTInsertAd(this);
        rewardAd = new TTRewardAd(this);
        fullscreenAd = new TTFullScreen(this);
        nativebannerAd = new TTNativeBanner(this);
        nativeinsertAd = new TTNativeInsertAd(this);
    }

    @Override
    public void applicationInit(Context context, final IInitSDKListener initSDKListener) {
        TTAdManagerHolder.init(context, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.i("ydgame", "穿山甲初始化成功");
                // Success and failure are passed unchanged to the caller's listener, which must
                // not be null.
                initSDKListener.onInitSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                Log.i("ydgame", "穿山甲初始化失败" + msg + ", i:" + code);
                initSDKListener.onInitFailed(code, msg);
            }
        });
    }

    @Override
    public void initSDK(Activity activity, IInitSDKListener initSDKListener) {
        // Success is reported right after the wrappers are built, without waiting for any ad to
        // load.
        init(activity);
        initSDKListener.onInitSuccess();
    }

    //穿山甲没有账号体系,以游客登录
    @Override
    public void login(Activity activity, ILoginProxyListener loginProxyListener) {
        Log.i("ydgame", "穿山甲渠道游客登录");
        // Every login succeeds with the fixed id "guest".
        loginProxyListener.onLoginSuccess("guest");
    }

    @Override
    public void exit(final Activity activity, final IExitProxyListener exitProxyListener) {
        new AlertDialog.Builder(activity)
                .setMessage(IdentifierGetter.getStringIdentifier(activity, "oo_exit_tip"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onExit is reported before the activity finishes; Cancel just dismisses
                        // the dialog.
                        exitProxyListener.onExit();
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    //穿山甲没有支付,一律未支付
    @Override
    public void pay(Activity activity, String productName, int price, IPayProxyListener payProxyListener) {
        Log.i("ydgame", "穿山甲渠道不支持支付:" + productName);
        // Every payment request fails with code -1.
        payProxyListener.onPayFailed(-1, "pay not supported");
    }

    @Override
    public void privacy(Activity activity) {
        // Title and message are looked up by resource name; OK only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(IdentifierGetter.getStringIdentifier(activity, "oo_privacy_title"))
                .setMessage(IdentifierGetter.getStringIdentifier(activity, "oo_privacy"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public IForm getFormProxy() {
        // The channel itself serves as the form proxy and the account proxy.
        return this;
    }

    @Override
    public IAccount getAccountProxy() {
        return this;
    }

    @Override
    public IBannerAd getBannerProxyAd() {
        return bannerAd;
    }

    @Override
    public IInsertAd getInsertProxyAd() {
        return insertAd;
    }

    @Override
    public IRewardAd getRewardProxyAd() {
        return rewardAd;
    }

    @Override
    public IFullVideoAd getFullVideoProxyAd() {
        return fullscreenAd;
    }

    /**
     * Returns the same wrapper as the normal full-video request, so both share one loaded ad and
     * one ready flag.
     */
    @Override
    public IFullVideoAd getFullVideoNoCDProxyAd() {
        return fullscreenAd;
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return nativebannerAd;
    }

    @Override
    public INativeInsertAd getNativeInsertProxyAd() {
        return nativeinsertAd;
    }

    @Override
    public INativeAd getNativeProxyAd() {
        // Generic native requests are answered by the native insert wrapper.
        return nativeinsertAd;
    }
    public void showBannder(IBannerProxyListener listener)
    {
        if(bannerAd != null)
        {
            bannerAd.show(listener);
        }
    }
    public void loadInsertAd()
    {
        if(insertAd != null)
        {
            insertAd.load();
        }
    }

    public void showInsertAd(IInsertProxyListener listener)
    {
        if(insertAd != null)
        {
            insertAd.show(listener);
        }
    }
    public boolean isReadyInsertAd() {
        if(insertAd != null)
        {
            return insertAd.isReady();
        }
        return false;
    }
    //暂不支持原生
    public void showNativeBanner() {
        if(nativebannerAd != null)
        {
            nativebannerAd.show();
        }
    }

    public void showNativeInsert() {
        if(nativeinsertAd != null)
        {
            nativeinsertAd.show();
        }
    }

    public void showFullScreenNoClloAd(IFullVideoProxyListener listener)
    {
        if(fullscreenAd != null)
        {
            fullscreenAd.show(listener);
        }
    }
    public void loadFullScreenAd()
    {
        if(fullscreenAd != null)
        {
            fullscreenAd.load();
        }
    }
    public void showFullScreenAd(IFullVideoProxyListener listener)
    {
        Log.i("ydgame","show tt FullAd");
        if(fullscreenAd != null)
        {
            fullscreenAd.show(listener);
        }
    }
    public boolean isReadyFullScreenAd()
    {
        if(fullscreenAd != null)
        {
            return fullscreenAd.isReady();
        }
        return false;
    }
    public void loadRewardAd()
    {
        if(rewardAd != null)
        {
            rewardAd.load();
        }
    }
    public void showRewardAd(IRewardProxyListener listener)
    {
        if(rewardAd != null)
        {
            rewardAd.showAd(listener);
        }
    }
    public boolean isReadyReward()
    {
        if(rewardAd != null)
        {
            return rewardAd.isReady();
        }
        return false;
    }
    public void destroy()
    {
        // Requires init() to have run, since neither field is checked for null; only the banner
        // and the insert wrapper are torn down.
        bannerAd.destroy();
        insertAd.destroy();
    }
    private long lastShowTime = 0L;
    public void showTimingAd(){
        if (fullscreenAd != null) {
            // Shown without a listener; TTFullScreen checks for null before each callback, so the
            // ad plays with no notifications.
            fullscreenAd.show(null);
        }
    }
    public void hideNativeBanner() {
        if (nativebannerAd != null) {
            nativebannerAd.hide();
        }
    }
    public void hideBanner() {
        if(bannerAd != null)
        {
            bannerAd.hide();
        }
    }
}
