/*
 * Exposes each ad format, the account and the init form as separate proxies; full-screen video has
 * two getters with the same return type.
 */
package com.oo.sdk.proxy;

/**
 * 渠道代理：各类广告、账号与初始化的入口
 */
public interface IBaseProxyAd {
    IForm getFormProxy();

    IAccount getAccountProxy();

    IBannerAd getBannerProxyAd();

    IInsertAd getInsertProxyAd();

    IRewardAd getRewardProxyAd();

    IFullVideoAd getFullVideoProxyAd();

    IFullVideoAd getFullVideoNoCDProxyAd();

    INativeBannerAd getNativeBannerProxyAd();

    INativeInsertAd getNativeInsertProxyAd();

    INativeAd getNativeProxyAd();
}
