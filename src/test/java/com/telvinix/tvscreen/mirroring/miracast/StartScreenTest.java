/*
 * Exercises the start screen's buttons: mirroring through the home screen to the system cast
 * settings, the settings page and its links, rating, the remove-ads purchase, and the bounce
 * animation curve. setUp opens a new StartActivity for every test. The purchase test swaps the
 * screen's billing client for RecordingBillingClient, which logs each call and then answers as
 * BillingClient does, so a purchase is seen only when the test reports one itself.
 */
package com.telvinix.tvscreen.mirroring.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.tvscreen.mirroring.miracast.Activity.HomeActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.SettingActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.StartActivity;
import com.telvinix.tvscreen.mirroring.miracast.Animation.MyBounceInterpolator;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in setUp, so every test starts from a newly launched start screen.
     */
    private StartActivity start;

    @Before
    public void setUp() throws Exception {
        AppLauncher.prepareHost();
        start = (StartActivity) AppLauncher.start(new Intent(app, StartActivity.class));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startMirroringOpensCastScreen() throws Exception {
        // Start mirroring opens HomeActivity, whose cast button must start the system cast
        // settings.
        start.findViewById(R.id.iv_start).performClick();
        HomeActivity home = (HomeActivity) AppLauncher.start(next());
        home.findViewById(R.id.btn_cast).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, next().getAction());
    }

    @Test
    public void missingCastScreenShowsToast() throws Exception {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, as happens with the cast settings here, so the home screen
        // has to fall back to a toast.
        shadowOf(app).checkActivities(true);
        HomeActivity home = (HomeActivity) AppLauncher.start(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.btn_cast).performClick();
        assertEquals("This device has no cast screen.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndBackReturnsToStart() throws Exception {
        // Opening settings finishes the start screen, which is why back from settings has to start
        // it again below.
        start.findViewById(R.id.iv_setting).performClick();
        assertTrue(start.isFinishing());
        SettingActivity setting = (SettingActivity) AppLauncher.start(next());

        setting.findViewById(R.id.tv_rate).performClick();
        // The rate link is rate_url followed by this app's package name.
        assertEquals(Constant.rate_url + app.getPackageName(), next().getDataString());
        setting.findViewById(R.id.tv_more_apps).performClick();
        Intent more = next();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Constant.more_url, more.getDataString());
        setting.findViewById(R.id.tv_privacy).performClick();
        assertEquals(Constant.privacy_policy_url, next().getDataString());

        setting.findViewById(R.id.iv_back).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void rateOpensStorePageOfThisApp() {
        start.findViewById(R.id.iv_rate).performClick();
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.telvinix.tvscreen.mirroring.miracast", rate.getDataString());
    }

    /** A billing client that records what the screen asks of it; the answers stay the stand-in's. */
    static class RecordingBillingClient extends BillingClient {
        /**
         * Holds call names in order: the purchase test expects launchBillingFlow alone after Buy,
         * then acknowledgePurchase second after a reported purchase.
         */
        final List<String> calls = new ArrayList<>();

        RecordingBillingClient(StartActivity listener) {
            // The start screen is the PurchasesUpdatedListener, so the answers a purchase flow
            // posts go back to it.
            super(listener);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            calls.add("launchBillingFlow");
            return super.launchBillingFlow(activity, params);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            calls.add("acknowledgePurchase");
            super.acknowledgePurchase(params, listener);
        }
    }

    @Test
    public void removeAdsCancelBuyUnpaidAndPurchased() throws Exception {
        RecordingBillingClient billing = new RecordingBillingClient(start);
        // Replaces the already created screen's private mBillingClient by reflection; this must
        // happen before the first tap so that every billing call reaches the recorder.
        Field field = StartActivity.class.getDeclaredField("mBillingClient");
        field.setAccessible(true);
        field.set(start, billing);

        start.findViewById(R.id.iv_remove_ads).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No only dismisses the dialog; the single logged call checked below shows it never
        // reached billing.
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(dialog.isShowing());

        start.findViewById(R.id.iv_remove_ads).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        // Runs the posted BILLING_UNAVAILABLE answer, after which REMOVE_ADS must still be false.
        AppLauncher.settle();
        assertEquals(Collections.singletonList("launchBillingFlow"), billing.calls);
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));

        // Only test code reports a purchase: the stand-in answers unpaid.
        Purchase purchase = new Purchase(Constant.remove_ads_sku, Purchase.PurchaseState.PURCHASED, "token", false);
        // An OK result with a purchased remove-ads item makes the screen save REMOVE_ADS, hide the
        // ad area and the remove-ads button, and acknowledge the purchase.
        start.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        assertTrue(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.iv_remove_ads).getVisibility());
        assertEquals("acknowledgePurchase", billing.calls.get(1));
    }

    @Test
    public void bounceIsADampedCosine() {
        // Both points fit 1 - e^(-t/0.2)·cos(20t). At t = 0 this gives 1 - 1 = 0. At t = 1 it
        // gives 1 - e^-5·cos 20, about 1 - 0.00674·0.408 ≈ 0.99725, and each point must match
        // within 1e-6.
        MyBounceInterpolator bounce = new MyBounceInterpolator(0.2, 20);
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6);
        assertEquals(-Math.exp(-5) * Math.cos(20) + 1, bounce.getInterpolation(1f), 1e-6);
    }
}
