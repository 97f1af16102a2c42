package com.yd.sdk.tt;

import android.app.Activity;
import android.util.Log;

import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;

import java.util.Date;

public class TTChannel {

    protected TTRewardAd rewardAd = null;
    protected TTBanner bannerAd = null;
    protected TTInsertAd insertAd = null;
    protected TTFullScreen fullscreenAd = null;
    protected TTNativeBanner nativebannerAd = null;
    protected TTNativeInsertAd nativeinsertAd = null;
    private Activity activity;

    public Activity getContext()
    {
        return activity;
    }
    public void init(Activity act)
    {
        lastShowTime = new Date().getTime();
        activity = act;
        bannerAd = new TTBanner(this);
        insertAd = new TTInsertAd(this);
        rewardAd = new TTRewardAd(this);
        fullscreenAd = new TTFullScreen(this);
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
        bannerAd.destroy();
        insertAd.destroy();
    }
    private long lastShowTime = 0L;
    public void showTimingAd(){
        if (fullscreenAd != null) {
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
