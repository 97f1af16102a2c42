/*
 * Routes a game's calls for ads, login, payment and activity lifecycle events to one
 * channel-specific proxy, kept in a single process-wide instance. applicationInit parses the local
 * config, reads the channel name and asks ProxyFactory for the proxy. init(Activity) then starts
 * that proxy's SDK. On success it fetches each ad-type proxy, initialises and preloads them, and
 * after five seconds starts the configured timers and the banner. Most work is posted to one
 * main-looper Handler, so it runs in posting order on the UI thread. ConfigParser switches gate
 * the show paths, and lastShowInsertTime enforces a cool-down between interstitials.
 */
package com.oo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IAccount;
import com.oo.sdk.proxy.IActivity;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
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
import com.oo.sdk.proxy.listener.INativeAdProxyListener;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;
import com.oo.sdk.proxy.listener.IPayProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.ui.AdDialog;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.LoadingUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

/**
 * 所有的实体广告
 */
public class BusinessAd {
    /**
     * Eager singleton. The constructor is private, so getInstance is the only way in and every
     * caller shares the fields below.
     */
    private static final BusinessAd BUSINESS_AD = new BusinessAd();
    /**
     * Set only inside the runnable posted by applicationInit. It stays null until that runs, or if
     * ProxyFactory returns null for the channel; while null, init, login, pay, exit, privacy and
     * the account lifecycle forwarding do nothing.
     */
    private IBaseProxyAd proxy;
    private IBannerAd bannerProxyAd;
    /**
     * Assigned seven seconds after addRewardBtn is called, so isShowRewardBtn calls made before
     * then find it null and change nothing.
     */
    private ImageButton rewardButton;//激励入口按钮
    /**
     * Filled by initAd and preloaded by loadAd. Every interstitial path in this class (showInsert,
     * showInsertNoCD, showTimerInsert, showInstertOnClose) shows through it.
     */
    IInsertAd insertProxyAd;
    private IRewardAd rewardProxyAd;
    private IFullVideoAd fullVideoProxyAd;
    private INativeBannerAd nativeBannerProxyAd;
    private INativeInsertAd nativeInsertProxyAd;
    private INativeAd nativeProxyAd;
    /**
     * Second full-screen video proxy, used only by showFullVideoNoCD. That method checks isReady
     * and reloads when not ready, unlike showFullVideo.
     */
    private IFullVideoAd fullVideoNoCDProxyAd;

    /**
     * Epoch milliseconds of the last recorded interstitial. initAd sets it to the init time, so
     * the first cool-down counts from SDK start rather than from zero.
     */
    private long lastShowInsertTime = 0;
    /**
     * Read by both timer loops: while true, the timed video and the timed interstitial skip
     * showing but still reschedule themselves. No code in this class sets it.
     */
    public static boolean isPlayReward = false;
    /**
     * Tap counter fed by showTouchClickAd and reset to zero each time it reaches the configured
     * count.
     */
    public int touchScreenCnt = 0;
    /**
     * Read from the "channel" entry of the placement map. It picks the proxy, and showTouchClickAd
     * uses it to choose between no-CD video and no-CD interstitial.
     */
    private String channelName;

    /**
     * What code for the self-repeating interstitial message. delayMsg removes any pending message
     * with this code before sending, so at most one stays queued.
     */
    private static final int SHOW_INSERT_MSG = 264;//显示插屏消息
    /**
     * Sixty seconds in milliseconds: the wait before the next timed interstitial in the
     * showTimerInsert loop.
     */
    private static final long refreshInsertTime = 60*1000;//刷新插屏间隔

    /**
     * Cached reward-confirmation dialog, reused while the activity and listener stay the same.
     */
    private AdDialog mAdDlg = null;
    private IRewardProxyListener mAdDlgListener = null;

    /**
     * Bound to the main looper whatever thread creates the instance, so every posted runnable runs
     * on the UI thread. The callback reacts only to SHOW_INSERT_MSG, and returns true for every
     * message so none falls through to other handling.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOW_INSERT_MSG){
                showTimerInsert();
            }
            return true;
        }
    });

    private BusinessAd() {

    }

    public static BusinessAd getInstance() {
        return BUSINESS_AD;
    }

    /**
     * Posted rather than run inline, so an init(Activity) call made afterwards queues behind it on
     * the same handler and sees the proxy. An init posted before it finds proxy null and returns.
     */
    public void applicationInit(final Context context, final IInitSDKListener initSDKListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //解析本地配置
                ConfigParser.getInstance().init(context);
                //获取渠道名
                HashMap<String, String> otherPlacementMaps = PlacementIdUtil.getOtherPlacements(context);
                // Passed to ProxyFactory and later matched against "m233" in showTouchClickAd.
                channelName = otherPlacementMaps.get("channel");
                //实例化代理
                proxy = ProxyFactory.getProxy(channelName);
                // A null proxy is not reported; the listener simply never hears back.
                if (proxy != null) {
                    proxy.getFormProxy().applicationInit(context,initSDKListener);
                }
            }
        });
    }

    /**
     * Same steps as the overload above, but the SDK init result goes to an empty listener, so
     * success or failure is not reported.
     */
    public void applicationInit(final Context context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //解析本地配置
                ConfigParser.getInstance().init(context);
                //获取渠道名
                HashMap<String, String> otherPlacementMaps = PlacementIdUtil.getOtherPlacements(context);
                channelName = otherPlacementMaps.get("channel");
                //实例化代理
                proxy = ProxyFactory.getProxy(channelName);
                if (proxy != null) {
                    proxy.getFormProxy().applicationInit(context,new IInitSDKListener() {
                        @Override
                        public void onInitSuccess() {
                        }

                        @Override
                        public void onInitFailed(int code, String msg) {
                        }
                    });
                }
            }
        });
    }

    public IBaseProxyAd getProxy() {
        return proxy;
    }

    public void init(final Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Added before the proxy check, so this button appears even when no proxy exists.
                LoadingUtils.addGameLeftBtn(activity);

                // If applicationInit has not finished or found no proxy, the SDK is never started
                // and no ad proxies are fetched.
                if(proxy == null){
                    return;
                }
                proxy.getFormProxy().initSDK(activity, new IInitSDKListener() {
                    @Override
                    public void onInitSuccess() {
                        // Order matters: initAd fills the ad fields that loadAd reads. Reversed,
                        // loadAd would see only nulls and preload nothing.
                        initAd(activity);
                        loadAd();
                        // Waits 5000 ms after init success. Then each of the three config switches
                        // is read at that moment to start the video timer, the interstitial timer
                        // and the banner.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ConfigParser.getInstance().getTimingOpen()) {
                                    startTimerVideo(activity);
                                }

                                if (ConfigParser.getInstance().getTimingInsertOpen()) {
                                    startTimerInsertAd(activity);
                                }

                                if (ConfigParser.getInstance().isOpenBanner())
                                    showBanner();

                            }
                        }, 5000);
                    }

                    // Failure is ignored, so no ad fields are filled and every later show call
                    // does nothing.
                    @Override
                    public void onInitFailed(int code, String msg) {

                    }
                });
            }
        });
    }

    public void addRewardBtn(final Activity activity,final IRewardProxyListener rewardProxyListener) {
        // After 7000 ms, wraps the inflated reward icon layout in a new FrameLayout laid over the
        // activity content and aligned right. rewardButton keeps only the button from the most
        // recent call.
        mHandler.postDelayed(() -> {
            FrameLayout mFrameLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//设置布局参数
            lp.gravity = Gravity.RIGHT;//设置显示的位置
            LayoutInflater mInflater = activity.getLayoutInflater();
            // The layout and id are looked up by name at runtime through IdentifierGetter, so
            // "oo_reward_icon" and "btn_icon_1" must exist among the host app's resources.
            RelativeLayout mRelativeLayout = (RelativeLayout) mInflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "oo_reward_icon"), null);
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mRelativeLayout, rparams);
            activity.addContentView(mFrameLayout, lp);

            rewardButton = mRelativeLayout.findViewById(IdentifierGetter.getIDIndentifier(activity, "btn_icon_1"));
            // A tap opens the confirmation dialog instead of playing the reward ad directly.
            rewardButton.setOnClickListener(view -> showAdDlg(activity,rewardProxyListener));
        },7000);


    }

    private void showAdDlg(Activity activity, IRewardProxyListener rewardProxyListener){
        // Builds a new dialog when none exists, the owner activity differs, or the listener
        // differs. Otherwise the cached one is shown again, still bound to the listener captured
        // at creation.
        if (mAdDlg == null || mAdDlg.getOwnerActivity() != activity || mAdDlgListener != rewardProxyListener) {
            mAdDlgListener = rewardProxyListener;
            mAdDlg = new AdDialog(activity, IdentifierGetter.getStyleIdentifier(activity, "GoodsDialog"), new AdDialog.IAdClickListener() {
                @Override
                public void OnClick() {
                    mAdDlg.dismiss();
                    // showReward plays only if the ad is ready. Otherwise it starts a load, so a
                    // click while not ready just closes the dialog and nothing plays.
                    BusinessAd.getInstance().showReward(rewardProxyListener);
                }
            });
            mAdDlg.setOwnerActivity(activity);
        }

        mAdDlg.show();
    }


    public void isShowRewardBtn(final Activity activity, final boolean isShow) {
        // Runs through the activity's UI thread rather than mHandler, so it is not ordered with
        // the handler's queued work.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardButton != null) {
                    if (!isShow) {
                        rewardButton.setVisibility(View.GONE);
                    } else {
                        rewardButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    public void login(final Activity activity, final ILoginProxyListener loginProxyListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both the proxy and its account proxy must be non-null; otherwise the call is
                // dropped and loginProxyListener gets no callback. exit, pay and privacy below
                // follow the same rule.
                if (proxy != null) {
                    if (proxy.getAccountProxy() != null)
                        proxy.getAccountProxy().login(activity, loginProxyListener);
                }
            }
        });

    }

    public void exit(final Activity activity, final IExitProxyListener exitProxyListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (proxy != null) {
                    if (proxy.getAccountProxy() != null)
                        proxy.getAccountProxy().exit(activity, exitProxyListener);
                }
            }
        });
    }

    public void pay(final Activity activity, final String productName, final int price, final IPayProxyListener payProxyListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // productName and price are passed unchanged; their meaning and units are left to
                // the account proxy.
                if (proxy != null) {
                    if (proxy.getAccountProxy() != null)
                        proxy.getAccountProxy().pay(activity, productName, price, payProxyListener);
                }
            }
        });

    }

    public void privacy(final Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (proxy != null) {
                    if (proxy.getAccountProxy() != null)
                        proxy.getAccountProxy().privacy(activity);
                }
            }
        });

    }


    /**
     * Self-rescheduling loop. After timerTime ms it tries a full-screen video unless isPlayReward
     * is set, then calls itself again and rereads the timing value each round. Example: a value of
     * 120000 gives an attempt about every two minutes after the five-second start delay. A value
     * of zero or less stops the loop.
     */
    private void startTimerVideo(Activity activity) {
        long timerTime = ConfigParser.getInstance().getTimingTime();
        Log.i("ydgame", "定时视频广告时长：" + timerTime);
        if (timerTime > 0)
            mHandler.postDelayed(() -> {
                // The inner post adds one more hop through the same queue before the show and
                // reschedule run.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (!isPlayReward) {
                            showFullVideo(new IFullVideoProxyListener() {
                                @Override
                                public void onFullVideoShow() {

                                }

                                @Override
                                public void onFullVideoPlay() {

                                }

                                @Override
                                public void onFullVideoClick() {

                                }

                                @Override
                                public void onFullVideoClose() {

                                }

                                @Override
                                public void onFullVideoShowFailed(int code, String msg) {

                                }
                            });
                        }
                        // Reached whether or not a video was attempted, so skipping a show does
                        // not end the loop.
                        startTimerVideo(activity);

                    }
                });
            }, timerTime);
    }

    /**
     * Same loop shape as startTimerVideo, but it shows through showInsert. Ticks that land inside
     * the insert cool-down, or while isOpenInsert is off, display nothing.
     */
    private void startTimerInsertAd(Activity activity) {
        long timerTime = ConfigParser.getInstance().getTimingInsertTime();
        Log.i("ydgame", "定时插屏广告时长：" + timerTime);
        if (timerTime > 0)
            mHandler.postDelayed(() -> {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPlayReward) {
                            showInsert(new IInsertProxyListener() {
                                @Override
                                public void onInsertShow() {

                                }

                                @Override
                                public void onInsertClick() {

                                }

                                @Override
                                public void onInsertClose() {

                                }

                                @Override
                                public void onInsertShowFailed(int code, String msg) {

                                }
                            });
                        }
                        startTimerInsertAd(activity);

                    }
                });
            }, timerTime);

    }

    /**
     * Preloads every ad type except banner and native banner. Those are only initialised by initAd
     * and load through their own show calls in the proxy.
     */
    private void loadAd() {
        if (insertProxyAd != null) {
            insertProxyAd.loadInsert();
        }

        if (rewardProxyAd != null) {
            rewardProxyAd.loadReward();
        }

        if (fullVideoProxyAd != null) {
            fullVideoProxyAd.loadFullVideo();
        }


        if (fullVideoNoCDProxyAd != null) {
            fullVideoNoCDProxyAd.loadFullVideo();
        }

        if (nativeInsertProxyAd != null) {
            nativeInsertProxyAd.loadNativeInsert();
        }

        if (nativeProxyAd != null) {
            nativeProxyAd.loadNative();
        }

    }


    /**
     * Reads each ad proxy once from the channel proxy. A getter that returns null leaves that ad
     * type disabled for every later call. The timestamp reset also starts the first interstitial
     * cool-down here.
     */
    private void initAd(Activity activity) {
        lastShowInsertTime = new Date().getTime();

        bannerProxyAd = proxy.getBannerProxyAd();
        insertProxyAd = proxy.getInsertProxyAd();
        rewardProxyAd = proxy.getRewardProxyAd();
        fullVideoProxyAd = proxy.getFullVideoProxyAd();
        nativeBannerProxyAd = proxy.getNativeBannerProxyAd();
        nativeInsertProxyAd = proxy.getNativeInsertProxyAd();
        nativeProxyAd = proxy.getNativeProxyAd();
        fullVideoNoCDProxyAd = proxy.getFullVideoNoCDProxyAd();

        //横幅banner
        if (bannerProxyAd != null) {
            bannerProxyAd.initBanner(activity);
        }

        //插屏
        if (insertProxyAd != null) {
            insertProxyAd.initInsert(activity);
        }

        //激励
        if (rewardProxyAd != null) {
            rewardProxyAd.initReward(activity);
        }

        //全屏视频
        if (fullVideoProxyAd != null) {
            fullVideoProxyAd.initFullVideo(activity);
        }

        //全屏视频(无cd)
        if (fullVideoNoCDProxyAd != null) {
            fullVideoNoCDProxyAd.initFullVideo(activity);
        }

        //原生 横幅Native Banner
        if (nativeBannerProxyAd != null) {
            nativeBannerProxyAd.initNativeBanner(activity);
        }

        //原生插屏Native Insert
        if (nativeInsertProxyAd != null) {
            nativeInsertProxyAd.initNativeInsert(activity);
        }

        //原生广告
        if (nativeProxyAd != null) {
            nativeProxyAd.initNative(activity);
        }


    }

    //-------------------------横幅广告-------------------------

    /**
     * 横幅广告展示
     */
    public void showBanner() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The switch is checked when the runnable runs, not when showBanner is called.
                if (!ConfigParser.getInstance().isOpenBanner()) {
                    Log.i("ydgame", "Banner暂未开放");
                } else {
                    if (bannerProxyAd != null) {
                        Log.i("ydgame", "展示banner广告");
                        bannerProxyAd.showBanner();
                    }
                }
            }
        });
    }

    /**
     * 设置横幅广告监听
     */
    public void setBannerListener(IBannerProxyListener bannerProxyListener) {
        // Not posted: runs on the caller's thread. Called before initAd has filled bannerProxyAd,
        // the listener is dropped.
        if (bannerProxyAd != null) {
            bannerProxyAd.setBannerListener(bannerProxyListener);
        }
    }

    /**
     * 隐藏横幅广告
     */
    public void hideBanner() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerProxyAd != null) {
                    bannerProxyAd.hideBanner();
                }
            }
        });

    }

    //-------------------------原生横幅广告-------------------------

    /**
     * 原生横幅广告展示
     */
    public void showNativeBanner() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the same isOpenBanner switch as the normal banner, so one setting controls
                // both.
                if (!ConfigParser.getInstance().isOpenBanner()) {
                    Log.i("ydgame", "Banner暂未开放");
                } else {
                    if (nativeBannerProxyAd != null) {
                        nativeBannerProxyAd.showNativeBanner();
                    }
                }
            }
        });
    }

    /**
     * 设置原生横幅广告监听
     */
    public void setNativeBannerListener(INativeBannerProxyListener nativeBannerProxyListener) {
        if (nativeBannerProxyAd != null) {
            nativeBannerProxyAd.setNativeBannerListener(nativeBannerProxyListener);
        }
    }

    /**
     * 隐藏原生横幅广告
     */
    public void hideNativeBanner() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeBannerProxyAd != null) {
                    nativeBannerProxyAd.hideNativeBanner();
                }
            }
        });
    }


    //-------------------------插屏广告-------------------------

    /**
     * 插屏广告展示
     */
    public void showInsert(IInsertProxyListener insertProxyListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checks run in order: the switch, then the cool-down, then the show.
                if (!ConfigParser.getInstance().isOpenInsert()) {
                    Log.i("ydgame", "插屏暂未开放");
                } else {
                    if (!isCanPlayInsert()) {
                        Log.i("ydgame", "插屏播放的间隔过短");
                        return;
                    }
                    if (insertProxyAd != null) {
                        insertProxyAd.showInsert(insertProxyListener);
                    }
                    // Stamped whether or not insertProxyAd exists and before the proxy reports
                    // show or failure, so the cool-down restarts even when nothing appeared.
                    setShowInsert();
                }
            }
        });
    }

    /**
     * 插屏广告展示(无cd)
     */
    public void showInsertNoCD(IInsertProxyListener insertProxyListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the cool-down check but still stamps the time. Example: with a 30000 ms
                // cool-down, showInsertNoCD at t makes a showInsert at t+10 s be refused.
                if (!ConfigParser.getInstance().isOpenInsert()) {
                    Log.i("ydgame", "插屏暂未开放");
                } else {
                    if (insertProxyAd != null) {
                        insertProxyAd.showInsert(insertProxyListener);
                    }
                    setShowInsert();
                }
            }
        });

    }

    //-------------------------激励广告-------------------------

    /**
     * 加载激励广告
     */
    public void loadReward() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardProxyAd != null) {
                    rewardProxyAd.loadReward();
                }
            }
        });

    }

    /**
     * 激励广告展示
     */
    public void showReward(IRewardProxyListener rewardProxyListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the ad is not ready, the request is not remembered: a load starts and the
                // listener hears nothing, so the caller must ask again later.
                if (rewardProxyAd != null && rewardProxyAd.isReady()) {
                    rewardProxyAd.showReward(rewardProxyListener);
                } else {
                    if (rewardProxyAd != null)
                        rewardProxyAd.loadReward();
                }
            }
        });

    }

    /**
     * 激励广告是否准备好
     */
    public boolean isReadyReward() {
        // Not posted, so readiness is read on the caller's thread; it returns false until initAd
        // has run.
        if (rewardProxyAd != null) {
            return rewardProxyAd.isReady();
        } else {
            return false;
        }
    }

    //-------------------------全屏视频-------------------------

    /**
     * 加载全屏视频
     */
    public void loadFullVideo() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fullVideoProxyAd != null) {
                    fullVideoProxyAd.loadFullVideo();
                }
            }
        });
    }

    /**
     * 全屏视频展示
     */
    public void showFullVideo(IFullVideoProxyListener fullVideoProxyListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ConfigParser.getInstance().isOpenFullScreen()) {
                    Log.i("ydgame", "全屏视频暂未开放");
                } else {
                    // Unlike showFullVideoNoCD, there is no isReady check here, and no reload is
                    // triggered.
                    if (fullVideoProxyAd != null) {
                        fullVideoProxyAd.showFullVideo(fullVideoProxyListener);
                    }
                }
            }
        });
    }

    /**
     * 全屏视频展示(无cd)
     */
    public void showFullVideoNoCD(IFullVideoProxyListener fullVideoProxyListener) {
        mHandler.post(() -> {
            if (!ConfigParser.getInstance().isOpenFullScreen()) {
                Log.i("ydgame", "全屏视频暂未开放");
            } else {
                // When not ready, only a load is started and fullVideoProxyListener, which may be
                // null from showTouchClickAd, gets no callback.
                if (fullVideoNoCDProxyAd != null && fullVideoNoCDProxyAd.isReady()) {
                    fullVideoNoCDProxyAd.showFullVideo(fullVideoProxyListener);
                } else {
                    if (fullVideoNoCDProxyAd != null)
                        fullVideoNoCDProxyAd.loadFullVideo();
                }
            }
        });
    }

    /**
     * 全屏视频是否准备好
     */
    public boolean isReadyFullVideo() {
        if (fullVideoProxyAd != null) {
            return fullVideoProxyAd.isReady();
        } else {
            return false;
        }
    }

    //-------------------------原生插屏-------------------------

    /**
     * 原生插屏展示
     */
    public void showNativeInsert(INativeInsertProxyListener nativeInsertProxyListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // No config switch is consulted for native interstitials, only whether the proxy
                // exists.
                if (nativeInsertProxyAd != null) {
                    nativeInsertProxyAd.showNativeInsert(nativeInsertProxyListener);
                }
            }
        });
    }

    //-------------------------加载原生插屏-------------------------
    public void showLoadInsert() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only loads the native interstitial; nothing is shown by this call.
                if (nativeInsertProxyAd != null) {
                    nativeInsertProxyAd.loadNativeInsert();
                }
            }
        });
    }


    //-------------------------误触广告-------------------------
    public void showMistakeRewardAd() {
        mHandler.post(() -> {
            // Gated by the mistouch switch. The reward plays with a null listener, so no reward
            // result comes back; when not ready it only starts a load.
            if (ConfigParser.getInstance().isOpenButtonMistouch()) {
                if (rewardProxyAd != null && rewardProxyAd.isReady()) {
                    rewardProxyAd.showReward(null);
                } else {
                    if (rewardProxyAd != null)
                        rewardProxyAd.loadReward();
                }
            }
        });
    }

    //-------------------------展示定时插屏 -------------------------
    public void showTimerInsert() {
        // Shows without the cool-down check and without updating lastShowInsertTime. Started by a
        // direct call or by the handler's SHOW_INSERT_MSG, it keeps itself running. If inserts are
        // off or insertProxyAd is null, no message is queued and the loop ends.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ConfigParser.getInstance().isOpenInsert()) {
                    Log.i("ydgame", "插屏暂未开放");
                } else {
                    if (insertProxyAd != null) {
                        insertProxyAd.showInsert(new IInsertProxyListener() {
                            @Override
                            public void onInsertShow() {

                            }

                            @Override
                            public void onInsertClick() {

                            }

                            @Override
                            public void onInsertClose() {
                                // delayMsg drops the pending message first, so closing restarts
                                // the 60-second wait from the close. Example: shown at 0 s and
                                // closed at 25 s, the next one comes at 85 s rather than 60 s.
                                delayMsg(SHOW_INSERT_MSG, refreshInsertTime);
                            }

                            @Override
                            public void onInsertShowFailed(int code, String msg) {

                            }
                        });

                        // Queued right after the show request, so the loop continues even if the
                        // proxy never reports a close.
                        delayMsg(SHOW_INSERT_MSG, refreshInsertTime);
                    }
                }
            }
        });
    }

    //-------------------------延时展示插屏 -------------------------
    public void showInstertOnClose() {
        // Waits 1000 ms, then applies the same switch and cool-down checks as showInsert. Here the
        // time is stamped only when insertProxyAd exists.
        mHandler.postDelayed(() -> {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!ConfigParser.getInstance().isOpenInsert()) {
                        Log.i("ydgame", "插屏暂未开放");
                    } else {
                        if (!isCanPlayInsert()) {
                            Log.i("ydgame", "插屏播放的间隔过短");
                            return;
                        }

                        if (insertProxyAd != null) {
                            insertProxyAd.showInsert(new IInsertProxyListener() {
                                @Override
                                public void onInsertShow() {

                                }

                                @Override
                                public void onInsertClick() {

                                }

                                @Override
                                public void onInsertClose() {

                                }

                                @Override
                                public void onInsertShowFailed(int code, String msg) {

                                }
                            });
                            setShowInsert();
                        }
                    }
                }
            });
        }, 1000);
    }


    //-------------------------原生广告 -------------------------
    public void loadNative() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Preloads the native ad; showNative below displays it with an empty listener.
                if (nativeProxyAd != null) {
                    nativeProxyAd.loadNative();
                }
            }
        });
    }

    //展示原生广告
    public void showNative() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeProxyAd != null) {
                    nativeProxyAd.showNative(new INativeAdProxyListener() {
                        @Override
                        public void onNativeShow() {

                        }

                        @Override
                        public void onNativeClick() {

                        }

                        @Override
                        public void onNativeClose() {

                        }


                        @Override
                        public void onNativeShowFailed(int code, String msg) {

                        }
                    });
                }
            }
        });

    }


    public void showTouchClickAd(){
        mHandler.post(() -> {
            // Counts one tap per call and fires only when the count equals the configured value,
            // then resets. Example: with 5, the 5th and 10th calls trigger. A configured 0
            // disables it.
            touchScreenCnt++;
            int screenCnt = ConfigParser.getInstance().getMistakeClickScreenCnt();
            if (screenCnt != 0 && screenCnt == touchScreenCnt) {
                Log.d("ydgame", "屏幕点击了:"+touchScreenCnt + "次, 触发次数达到,展示插屏");
                touchScreenCnt =0;
                // Channel names containing "m233" get the no-CD full-screen video; all others get
                // the no-CD interstitial. Both get a null listener.
                if (channelName != null && channelName.contains("m233")){
                    showFullVideoNoCD(null);
                }else {
                    showInsertNoCD(null);
                }
            }
        });
    }


    /**
     * Config values are read straight from ConfigParser, with defaultValue supplied by the caller.
     */
    public int getConfigInt(String key, int defaultValue) {
        return ConfigParser.getInstance().getConfigInt(key, defaultValue);
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        return ConfigParser.getInstance().getConfigBoolean(key, defaultValue);
    }

    /**
     * Public, so callers outside this class can also restart the interstitial cool-down.
     */
    public void setShowInsert() {
        lastShowInsertTime = new Date().getTime();
    }

    public boolean isCanPlayInsert() {
        long nowTime = new Date().getTime();
        long insertCoolTime = ConfigParser.getInstance().getInsertCoolTime();
        // Strict comparison. Example: a cool-down of 30000, last show at 1000 and now at 31000
        // gives 30000, which is not greater, so false. At 31001 it returns true.
        if (nowTime - lastShowInsertTime > insertCoolTime) {

            return true;
        } else {
            return false;
        }

    }

    //---------------------------------Activity的生命周期------------------------------------------------------
    //暂停或恢复游戏时调用
    public void onResume(final Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The analytics resume is recorded even when there is no proxy.
                MobclickAgent.onResume(activity);

                if (proxy != null) {

                    IAccount iAccount = proxy.getAccountProxy();
                    // Forwarded only when the account proxy also implements IActivity; other
                    // account proxies never see lifecycle events.
                    if (iAccount instanceof IActivity) {
                        ((IActivity) iAccount).onResume(activity);
                    }
                }
            }
        });

    }

    //暂停或恢复游戏时调用
    public void onPause(final Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPause(activity);
                if (proxy != null) {
                    IAccount iAccount = proxy.getAccountProxy();
                    if (iAccount instanceof IActivity) {
                        ((IActivity) iAccount).onPause(activity);
                    }
                }
            }
        });

    }

    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Forwarded through the same IActivity check as onResume and onPause. It is
                // posted, so it runs after any earlier queued work.
                if (proxy != null) {
                    IAccount iAccount = proxy.getAccountProxy();
                    if (iAccount instanceof IActivity) {
                        ((IActivity) iAccount).onActivityResult(activity, requestCode, resultCode, data);
                    }
                }
            }
        });

    }

    //延时发送消息
    private void delayMsg(int msgTag, long delay) {
        // Removing first keeps at most one pending message per code, so repeated calls move the
        // deadline instead of stacking extra shows.
        mHandler.removeMessages(msgTag);
        mHandler.sendEmptyMessageDelayed(msgTag, delay);
    }
}
