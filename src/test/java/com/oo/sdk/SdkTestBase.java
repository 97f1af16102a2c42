/*
 * Shared Robolectric base for the SDK tests. Before each test it clears the placements
 * PlacementIdUtil has cached, so the assets are read again, and builds a new Activity with a
 * FrameLayout content view. Tests drive BusinessAd through startGame, move the paused main looper
 * with idle, count log lines under ydgame, and record listener calls by method name in events
 * through dynamic proxies.
 */
package com.oo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.utils.PlacementIdUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helpers: the game's activity, the app's assets re-read each test, listeners that record their calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Names of methods called on recorded listeners, in call order, each with that listener's
     * prefix.
     */
    protected final List<String> events = new ArrayList<>();
    protected final BusinessAd ad = BusinessAd.getInstance();
    protected Activity activity;

    @Before
    public void resetAssets() throws Exception {
        set(PlacementIdUtil.class, "otherPlacements", null);
        ((HashMap<?, ?>) get(PlacementIdUtil.class, "placements")).clear();
        // A new Activity per test, so views and dialogs from earlier tests are not found.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
    }

    /** applicationInit, then the config changes given as key, value pairs, then init(activity). */
    protected void startGame(Object... config) throws Exception {
        // The config is written straight into ConfigParser's parsed JSON after applicationInit has
        // loaded it and before init runs; keys must be Strings, and an odd number of arguments
        // throws ArrayIndexOutOfBoundsException.
        ad.applicationInit(RuntimeEnvironment.getApplication());
        idle();
        for (int i = 0; i < config.length; i += 2) {
            ((JSONObject) get(ConfigParser.getInstance(), "config")).put((String) config[i], config[i + 1]);
        }
        ad.init(activity);
        idle();
    }

    protected HashMap<String, String> csj() {
        return PlacementIdUtil.getPlacements(activity, "csj");
    }

    /**
     * Runs each task due now on the main looper without moving its clock.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock on by millis, running each delayed task as its time comes; for
     * example idle(5000) fires work posted for 5 s later.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts log lines under the ydgame tag whose message equals msg exactly.
     */
    protected static long logs(String msg) {
        return ShadowLog.getLogsForTag("ydgame").stream().filter(l -> l.msg.equals(msg)).count();
    }

    protected <T> T listener(Class<T> type) {
        return listener(type, "");
    }

    /** A listener whose calls are recorded with the given prefix. */
    @SuppressWarnings("unchecked")
    protected <T> T listener(Class<T> type, String prefix) {
        // Each call on the proxy appends prefix plus the method name and returns null, so it fits
        // interfaces whose methods return void or objects.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            events.add(prefix + m.getName());
            return null;
        });
    }

    /**
     * Reads a declared field by reflection: pass a Class for a static field, any other object for
     * an instance field; only fields declared on that exact class are found, not inherited ones.
     */
    protected static Object get(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Writes a static field by reflection.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
