/*
 * Robolectric tests of BusinessAd setup and the account features of the csj channel:
 * applicationInit choosing the proxy and reporting to the init listener, init adding the age badge
 * and creating and loading the ads, config lookups with defaults, the floating reward button and
 * its dialog, guest login, refused payment, the privacy and exit dialogs, and page-session logging
 * on resume and pause. All of it runs on the shared SdkTestBase helpers, with listener calls
 * recorded as method names.
 */
package com.oo.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.listener.IExitProxyListener;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.proxy.listener.ILoginProxyListener;
import com.oo.sdk.proxy.listener.IPayProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.ui.AdDialog;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;
import com.yd.sdk.tt.TTChannel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class InitAccountTest extends SdkTestBase {

    /**
     * applicationInit alone must give exactly one onInitSuccess and a TTChannel proxy.
     */
    @Test
    public void applicationInitMakesTheCsjProxyAndInitsItsSdk() {
        ad.applicationInit(RuntimeEnvironment.getApplication(), listener(IInitSDKListener.class));
        idle();
        assertEquals(asList("onInitSuccess"), events);
        assertTrue(ad.getProxy() instanceof TTChannel);
    }

    /**
     * Without app_id the init listener gets onInitFailed; an unknown channel leaves getProxy null,
     * and showBanner and login then neither crash nor call back within 10 s.
     */
    @Test
    public void missingAppIdFailsTheInitAndAnUnknownChannelGivesNoProxy() throws Exception {
        csj().remove("app_id");
        ad.applicationInit(RuntimeEnvironment.getApplication(), listener(IInitSDKListener.class));
        idle();
        assertEquals(asList("onInitFailed"), events);
        // The channel entry in the other placements picks the proxy; "unknown" matches none.
        PlacementIdUtil.getOtherPlacements(activity).put("channel", "unknown");
        startGame();
        assertNull(ad.getProxy());
        ad.showBanner();
        ad.login(activity, listener(ILoginProxyListener.class));
        idle(10_000);
        assertEquals(asList("onInitFailed"), events);
    }

    @Test
    public void initAddsTheAgeBadgeThenCreatesAndLoadsEveryAd() throws Exception {
        startGame();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView badge = null;
        // The badge is searched for by its text among content's direct children; if it is absent
        // badge stays null and the gravity check throws.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && "适龄提示".contentEquals(((TextView) child).getText())) {
                badge = (TextView) child;
            }
        }
        // The badge is pinned top-left, and clicking it must open a dialog.
        assertEquals(Gravity.LEFT | Gravity.TOP, ((FrameLayout.LayoutParams) badge.getLayoutParams()).gravity);
        badge.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        IBaseProxyAd proxy = ad.getProxy();
        // Each of the six slot getters must return an object, and reward and full video must be
        // loaded by the end of startGame.
        for (Object each : asList(proxy.getBannerProxyAd(), proxy.getInsertProxyAd(), proxy.getNativeBannerProxyAd(),
                proxy.getNativeInsertProxyAd(), proxy.getNativeProxyAd(), proxy.getFullVideoNoCDProxyAd())) {
            assertNotNull(each);
        }
        assertTrue(ad.isReadyReward());
        assertTrue(ad.isReadyFullVideo());
    }

    /**
     * The bundled config sets mistake_click_screen_cnt to 5 and banner_open to true; keys that are
     * missing fall back to the default passed in.
     */
    @Test
    public void configValuesAndDefaultsForMissingKeys() {
        ad.applicationInit(RuntimeEnvironment.getApplication());
        idle();
        assertEquals(5, ad.getConfigInt("mistake_click_screen_cnt", 0));
        assertEquals(7, ad.getConfigInt("no_such_key", 7));
        assertTrue(ad.getConfigBoolean("banner_open", false));
        assertFalse(ad.getConfigBoolean("no_such_key", false));
    }

    /**
     * The reward button appears 7 s after addRewardBtn (absent at 6900 ms), its grandparent is
     * right-aligned, isShowRewardBtn toggles it between GONE and VISIBLE, and a click opens an
     * untitled AdDialog whose oo_ad_btn closes it and shows the reward.
     */
    @Test
    public void rewardButtonOpensTheDialogWhoseButtonShowsTheReward() throws Exception {
        startGame();
        ad.addRewardBtn(activity, listener(IRewardProxyListener.class));
        int id = IdentifierGetter.getIDIndentifier(activity, "btn_icon_1");
        idle(6900);
        assertNull(activity.findViewById(id));
        idle(100);
        View button = activity.findViewById(id);
        // The gravity checked belongs to the layout params of the button's grandparent.
        assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) ((View) button.getParent().getParent()).getLayoutParams()).gravity);
        ad.isShowRewardBtn(activity, false);
        assertEquals(View.GONE, button.getVisibility());
        ad.isShowRewardBtn(activity, true);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        dialog.findViewById(IdentifierGetter.getIDIndentifier(activity, "oo_ad_btn")).performClick();
        assertFalse(dialog.isShowing());
        idle();
        assertEquals(asList("onAdShow", "onAdReward", "onAdClose"), events);
        // A new Activity gets its own button, and its reward must reach the new listener, recorded
        // with the recreated. prefix.
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        recreated.setContentView(new FrameLayout(recreated));
        ad.addRewardBtn(recreated, listener(IRewardProxyListener.class, "recreated."));
        idle(7000);
        recreated.findViewById(id).performClick();
        // The dialog button id is resolved with the first Activity; resource ids belong to the
        // package, so either context gives the same value.
        ShadowDialog.getLatestDialog().findViewById(IdentifierGetter.getIDIndentifier(activity, "oo_ad_btn")).performClick();
        idle();
        assertEquals(asList("onAdShow", "onAdReward", "onAdClose", "recreated.onAdShow", "recreated.onAdReward",
                "recreated.onAdClose"), events);
    }

    /**
     * Login succeeds at once as a guest, pay fails, privacy shows an AlertDialog with the
     * oo_privacy text, and exit asks first: the Activity finishes and onExit arrives only after
     * the positive button.
     */
    @Test
    public void csjAccountIsAGuestWithoutPaymentThatAsksBeforeExit() throws Exception {
        startGame();
        ad.login(activity, listener(ILoginProxyListener.class));
        ad.pay(activity, "gold", 6, listener(IPayProxyListener.class));
        ad.privacy(activity);
        idle();
        assertEquals(asList("onLoginSuccess", "onPayFailed"), events);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals(activity.getString(IdentifierGetter.getStringIdentifier(activity, "oo_privacy")),
                shadowOf(privacy).getMessage().toString());
        ad.exit(activity, listener(IExitProxyListener.class));
        idle();
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(asList("onLoginSuccess", "onPayFailed", "onExit"), events);
        assertTrue(activity.isFinishing());
    }

    /**
     * onResume and onPause together must write two log lines under the MobclickAgent tag.
     */
    @Test
    public void resumeAndPauseRecordThePageSession() throws Exception {
        startGame();
        ad.onResume(activity);
        ad.onPause(activity);
        idle();
        assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").size());
    }
}
