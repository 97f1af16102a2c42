/*
 * Loads a JSON asset lazily into two static maps. Top-level values that are not objects go into
 * otherPlacements, and each object-valued entry becomes a per-channel map of string ids in
 * placements. Both getters trigger the load on first use, detected by otherPlacements still being
 * null. readAsset is also what ConfigParser uses to read its own file.
 */
package com.oo.sdk.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 读取assets/oo_placements.json中的渠道名与各渠道广告位id
 */
public class PlacementIdUtil {
    private static final String PLACEMENTS_FILE = "oo_placements.json";
    /**
     * Null means not loaded yet. load assigns it before reading, so a failed read still counts as
     * loaded and is not retried.
     */
    private static HashMap<String, String> otherPlacements;
    private static final HashMap<String, HashMap<String, String>> placements = new HashMap<>();

    /**
     * 顶层的字符串项,如channel
     */
    public static HashMap<String, String> getOtherPlacements(Context context) {
        if (otherPlacements == null) {
            load(context);
        }
        return otherPlacements;
    }

    /**
     * 渠道的广告位id,如csj的app_id、ad_banner
     */
    public static HashMap<String, String> getPlacements(Context context, String channel) {
        if (otherPlacements == null) {
            load(context);
        }
        // An unknown channel gives a fresh empty map, never null, and changes to that map are not
        // kept. A known channel gives the stored map itself.
        HashMap<String, String> map = placements.get(channel);
        return map != null ? map : new HashMap<>();
    }

    private static void load(Context context) {
        otherPlacements = new HashMap<>();
        try {
            JSONObject json = new JSONObject(readAsset(context, PLACEMENTS_FILE));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject channel = json.optJSONObject(key);
                if (channel == null) {
                    // getString turns non-string values into text, e.g. 123 becomes "123".
                    otherPlacements.put(key, json.getString(key));
                    continue;
                }
                HashMap<String, String> ids = new HashMap<>();
                Iterator<String> idKeys = channel.keys();
                while (idKeys.hasNext()) {
                    String idKey = idKeys.next();
                    ids.put(idKey, channel.getString(idKey));
                }
                placements.put(key, ids);
            }
        } catch (IOException | JSONException e) {
            Log.i("ydgame", "读取广告位配置失败:" + e.getMessage());
        }
    }

    public static String readAsset(Context context, String name) throws IOException {
        // try-with-resources closes the asset stream even when reading fails. An IOException, such
        // as a missing asset, goes to the caller.
        try (InputStream is = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding happens only after all bytes are collected, so a multi-byte UTF-8 character
            // split across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        }
    }
}
