/*
 * Reads the JSON config asset into one shared instance, and each getter reads a key from it with a
 * fallback value. Until init succeeds, every getter returns its default: false for switches and 0
 * for counts and intervals. Interval keys hold seconds and are returned as milliseconds.
 */
package com.oo.sdk.config;

import android.content.Context;
import android.util.Log;

import com.oo.sdk.utils.PlacementIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 解析本地配置assets/oo_config.json,时间项单位为秒
 */
public class ConfigParser {
    private static final String CONFIG_FILE = "oo_config.json";
    private static final ConfigParser CONFIG_PARSER = new ConfigParser();
    /**
     * Starts empty, so getters called before init get their defaults rather than failing.
     */
    private JSONObject config = new JSONObject();

    private ConfigParser() {

    }

    public static ConfigParser getInstance() {
        return CONFIG_PARSER;
    }

    public void init(Context context) {
        try {
            config = new JSONObject(PlacementIdUtil.readAsset(context, CONFIG_FILE));
        } catch (IOException | JSONException e) {
            Log.i("ydgame", "读取本地配置失败:" + e.getMessage());
            // A failed init also drops values loaded by an earlier successful init, because the
            // whole object is replaced.
            config = new JSONObject();
        }
    }

    //定时全屏视频开关
    public boolean getTimingOpen() {
        return getConfigBoolean("timing_video_open", false);
    }

    //定时全屏视频间隔(毫秒)
    public long getTimingTime() {
        // Example: timing_video_time 30 gives 30000. Multiplying by 1000L does the arithmetic in
        // long, so large second counts do not overflow int.
        return getConfigInt("timing_video_time", 0) * 1000L;
    }

    //定时插屏开关
    public boolean getTimingInsertOpen() {
        return getConfigBoolean("timing_insert_open", false);
    }

    //定时插屏间隔(毫秒)
    public long getTimingInsertTime() {
        return getConfigInt("timing_insert_time", 0) * 1000L;
    }

    public boolean isOpenBanner() {
        return getConfigBoolean("banner_open", false);
    }

    public boolean isOpenInsert() {
        return getConfigBoolean("insert_open", false);
    }

    public boolean isOpenFullScreen() {
        return getConfigBoolean("full_screen_open", false);
    }

    //按钮误触开关
    public boolean isOpenButtonMistouch() {
        return getConfigBoolean("button_mistouch_open", false);
    }

    //点击屏幕多少次展示误触插屏,0为关闭
    public int getMistakeClickScreenCnt() {
        return getConfigInt("mistake_click_screen_cnt", 0);
    }

    //插屏冷却时间(毫秒)
    public long getInsertCoolTime() {
        return getConfigInt("insert_cool_time", 0) * 1000L;
    }

    public int getConfigInt(String key, int defaultValue) {
        // optInt also accepts numeric strings such as "30" and truncates decimals. A missing or
        // non-numeric value gives defaultValue.
        return config.optInt(key, defaultValue);
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        // optBoolean accepts JSON true/false or the strings "true"/"false" in any case. Anything
        // else gives defaultValue.
        return config.optBoolean(key, defaultValue);
    }
}
