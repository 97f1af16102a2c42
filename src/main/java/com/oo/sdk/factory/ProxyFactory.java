/*
 * Maps a channel name to a proxy: "csj" gets a new TTChannel on each call, and any other name,
 * including null, gets null.
 */
package com.oo.sdk.factory;

import com.oo.sdk.proxy.IBaseProxyAd;
import com.yd.sdk.tt.TTChannel;

/**
 * 按渠道名创建渠道代理
 */
public class ProxyFactory {

    public static IBaseProxyAd getProxy(String channelName) {
        if ("csj".equals(channelName)) {
            return new TTChannel();
        }
        return null;
    }
}
