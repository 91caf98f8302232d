/*
 * Robolectric tests of when the ad area shows. The inputs are the FastSave flags REMOVE_ADS,
 * GOOGLE_PLAY_STORE_USERS_ONLY and EEA_USER, plus the network state, and the output is the
 * visibility of each screen's ad_layout. The last test calls the native-ad fill methods directly
 * with hand-built ads. Screens are started through AppLauncher.start or Robolectric controllers,
 * so each has reached resume before anything is checked.
 */
package com.telvinix.tvscreen.mirroring.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telvinix.tvscreen.mirroring.miracast.Activity.ExitActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.FilesActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.StartActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test, so every test gets paused frames and the installed provider.
        AppLauncher.prepareHost();
    }

    private Activity open(Class<? extends Activity> screen) throws Exception {
        // Every screen gets a video path extra, so one helper serves any screen that needs a path.
        return AppLauncher.start(new Intent(app, screen).putExtra("EXTRA_VIDEO_PATH", "/sdcard/a.mp4"));
    }

    private static int adLayout(Activity activity) {
        // Every screen checked here must have a view with id ad_layout; otherwise findViewById
        // returns null and the test fails with a NullPointerException.
        return activity.findViewById(R.id.ad_layout).getVisibility();
    }

    @Test
    public void removeAdsOfflineAndOtherInstallersHideTheAd() throws Exception {
        // With none of the flags set, the ad stays hidden, so the Play Store flag is a
        // precondition and not the default.
        assertEquals(View.GONE, adLayout(open(StartActivity.class)));

        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        assertEquals(View.GONE, adLayout(open(StartActivity.class)));

        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        // The test host starts with a connected network; a null active network makes it offline,
        // so the ad stays hidden even with REMOVE_ADS false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, adLayout(open(StartActivity.class)));
    }

    @Test
    public void playStoreUserOnlineGetsAdsRequestedOnEveryScreen() throws Exception {
        // Only the Play Store flag is set and the network stays connected, which is the case in
        // which every ad area is expected to be visible.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        Activity start = open(StartActivity.class);
        Activity exit = open(ExitActivity.class);
        Activity files = open(FilesActivity.class);
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("EXTRA_VIDEO_PATH", "/sdcard/a.mp4")).setup();
        player.pause().resume();
        // Runs pending main-thread work and a few frames, so ad requests and layout made during
        // setup have taken effect.
        AppLauncher.settle();

        assertEquals(View.VISIBLE, adLayout(start));
        assertEquals(View.VISIBLE, adLayout(exit));
        assertEquals(View.VISIBLE, adLayout(files));
        // Start and Exit each asked for a native ad, and the stand-in had none to fill it.
        assertEquals(2, ShadowLog.getLogsForTag("Unified Native:").size());
        ViewGroup banner = player.get().findViewById(R.id.fb_banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Exactly one child: the banner was added once, even though the player was resumed twice.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void eeaUserWithoutConsentChoosesThenScreenRecreates() {
        // Recreation needs frames to run on idle; Exit has no endless animation.
        ShadowChoreographer.setPaused(false);
        // The EEA flag makes the screen ask for consent first; the Play Store flag is set as above
        // so the ad is allowed once consent is given.
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class).setup();
        ExitActivity first = controller.get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));

        // The "no" button is the non-personalised choice; clicking it saves both flags and calls
        // recreate, and the idle below lets the recreation finish.
        consent.findViewById(R.id.dialog_conform_btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
        // controller.get() now returns the recreated instance, which shows its ad because consent
        // is stored.
        assertNotSame(first, controller.get());
        assertEquals(View.VISIBLE, adLayout(controller.get()));
        // With consent stored, the recreated screen leaves no consent dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static UnifiedNativeAd unifiedAd() {
        // Builds an ad with fixed values; getIcon and getPrice return null, so the fill methods'
        // handling of missing fields is exercised.
        return new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return "Body"; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return "Store"; }
            public Double getStarRating() { return 4.5; }
            public String getAdvertiser() { return "Advertiser"; }
            public VideoController getVideoController() { return new VideoController(); }
            public void destroy() { }
        };
    }

    /**
     * Pins what both PopulateUnifiedNativeAdView methods must produce from unifiedAd(): the three
     * texts copied, the icon view gone for a null icon, the rating set to 4.5, and the store view
     * gone even though the ad names a store.
     */
    private static void assertFilled(View adView) {
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Body", ((TextView) adView.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) adView.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(4.5f, ((RatingBar) adView.findViewById(R.id.ad_stars)).getRating(), 0f);
        assertEquals(View.GONE, adView.findViewById(R.id.ad_store).getVisibility());
    }

    @Test
    public void nativeAdLayoutsAreFilledFromAnAd() throws Exception {
        StartActivity start = (StartActivity) open(StartActivity.class);
        UnifiedNativeAdView startAd = (UnifiedNativeAdView) start.getLayoutInflater().inflate(R.layout.native_ad_unified_small, null);
        start.PopulateUnifiedNativeAdView(unifiedAd(), startAd);
        assertFilled(startAd);

        ExitActivity exit = (ExitActivity) open(ExitActivity.class);
        UnifiedNativeAdView exitAd = (UnifiedNativeAdView) exit.getLayoutInflater().inflate(R.layout.native_ad_unified_small, null);
        exit.PopulateUnifiedNativeAdView(unifiedAd(), exitAd);
        assertFilled(exitAd);

        FilesActivity files = (FilesActivity) open(FilesActivity.class);
        // A NativeAd subclass that supplies only an advertiser name and a call to action.
        NativeAd fbAd = new NativeAd(files, "fb_native_id") {
            public String getAdvertiserName() { return "Advertiser"; }
            public boolean hasCallToAction() { return true; }
            public String getAdCallToAction() { return "Open"; }
        };
        // FBInflateAd is private, so it is reached by reflection; renaming it or changing its
        // parameter breaks this lookup at run time, not at compile time.
        Method inflate = FilesActivity.class.getDeclaredMethod("FBInflateAd", NativeAd.class);
        inflate.setAccessible(true);
        inflate.invoke(files, fbAd);
        // The second call checks that inflating again replaces the ad view in native_ad_container
        // instead of adding another one.
        inflate.invoke(files, fbAd);
        assertEquals(1, ((ViewGroup) files.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals("Advertiser", ((TextView) files.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Open", ((TextView) files.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        // The AdChoices container also ends with exactly one child after two inflations.
        assertEquals(1, ((ViewGroup) files.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}
