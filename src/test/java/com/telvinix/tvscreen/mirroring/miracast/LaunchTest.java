/*
 * Checks app start-up through Robolectric: the ids the application puts in Constant, the FastSave
 * flag written at launch, the splash handing over to the start screen, the Play Store installer
 * check, the exit screen's three ways out, and that the app's fonts load.
 */
package com.telvinix.tvscreen.mirroring.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.telvinix.tvscreen.mirroring.miracast.Activity.ExitActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.SplashActivity_NativeAd_New;
import com.telvinix.tvscreen.mirroring.miracast.Activity.StartActivity;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;
import com.telvinix.tvscreen.mirroring.miracast.Views.AppTextViewNormal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppLauncher.prepareHost();
    }

    @Test
    public void launcherShowsSplashThenStart() throws Exception {
        // The application split the native library's fields into the ad ids.
        assertEquals("admob_pub_id", Constant.admob_pub_id);
        assertEquals("ad_mob_native_ad_id", Constant.ad_mob_native_ad_id);
        assertEquals("firebase_key", Constant.firebase_key);
        assertEquals("fb_banner_id", Constant.fb_banner_id);
        assertEquals("fb_native_id", Constant.fb_native_id);
        // FastSave keeps its data in the shared preferences file named FastSave, so the flag being
        // present shows the application stored it before any screen opened.
        assertTrue(app.getSharedPreferences("FastSave", 0).contains("GOOGLE_PLAY_STORE_USERS_ONLY"));

        // The package's launch intent must resolve to the splash screen.
        Activity splash = AppLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof SplashActivity_NativeAd_New);
        // Runs the main-looper tasks due within three seconds of fake time; by then the splash
        // must have finished and queued the start screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertTrue(AppLauncher.start(shadowOf(app).getNextStartedActivity()) instanceof StartActivity);
    }

    @Test
    public void playStoreInstallerIsRecognised() {
        // No installer is set yet, so the check fails. Only the Play Store package
        // com.android.vending passes, and another store name such as com.example.store fails
        // again.
        assertFalse(FireBaseInitializeApp.verifyInstallerId(app));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue(FireBaseInitializeApp.verifyInstallerId(app));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.example.store");
        assertFalse(FireBaseInitializeApp.verifyInstallerId(app));
    }

    @Test
    public void exitNoAndBackReturnToStartYesClosesTask() throws Exception {
        StartActivity start = (StartActivity) AppLauncher.start(new Intent(app, StartActivity.class));
        // Back on the start screen finishes it and opens the exit screen instead of leaving.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        ExitActivity exit = (ExitActivity) AppLauncher.start(shadowOf(app).getNextStartedActivity());

        // No and back both finish the exit screen and start the start screen again.
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        exit = (ExitActivity) AppLauncher.start(new Intent(app, ExitActivity.class));
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        exit = (ExitActivity) AppLauncher.start(new Intent(app, ExitActivity.class));
        // Yes finishes the exit screen and must start nothing further.
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(shadowOf(exit).getNextStartedActivity() == null);
    }

    @Test
    public void theThreeFontsLoad() throws Exception {
        // Covers three font paths: the custom text view, the typeface helper, and the Buy button
        // of the remove-ads dialog.
        assertNotNull(new AppTextViewNormal(app).getTypeface());
        assertNotNull(ConstantMethod.ChangeTypeFaceGOTHICB(app));
        StartActivity start = (StartActivity) AppLauncher.start(new Intent(app, StartActivity.class));
        start.findViewById(R.id.iv_remove_ads).performClick();
        Button buy = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes);
        assertEquals("Buy", buy.getText().toString());
        assertNotNull(buy.getTypeface());
    }
}
