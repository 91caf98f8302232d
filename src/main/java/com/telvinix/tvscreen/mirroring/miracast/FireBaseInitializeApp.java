/*
 * Application subclass that, when the process starts, initializes the AdMob and Audience Network
 * SDKs and FastSave. It stores under GOOGLE_PLAY_STORE_USERS_ONLY whether an accepted store
 * installed the app, and fills the static ad ids in Constant from two strings returned by the
 * native library. The activities read those fields and that flag later, which works because
 * Android runs the application's onCreate before any activity is created.
 */
package com.telvinix.tvscreen.mirroring.miracast;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireBaseInitializeApp extends MultiDexApplication {
    private static FireBaseInitializeApp instance;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        MobileAds.initialize(getApplicationContext(), getApplicationContext().getString(R.string.admob_app_id));
        // FastSave must be initialized before the saveBoolean call below uses it.
        FastSave.init(getApplicationContext());
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);

        boolean is_play_store_user = verifyInstallerId(getApplicationContext());
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", is_play_store_user);

        // Ad ids and keys come from the native library as "::"-separated values
        String[] admob_codes = StringAdmobCode().split("::");
        Constant.admob_pub_id = admob_codes[0];
        Constant.admob_app_id = admob_codes[1];
        Constant.admob_banner_ad_unit = admob_codes[2];
        Constant.admob_interstial_ad_id = admob_codes[3];
        Constant.ad_mob_native_ad_id = admob_codes[4];
        Constant.Inapp_PublicKey = admob_codes[5];
        Constant.firebase_key = admob_codes[6];

        String[] fb_codes = StringFBCode().split("::");
        Constant.fb_banner_id = fb_codes[0];
        Constant.fb_native_id = fb_codes[1];
    }

    /**
     * A null installer, as when none is recorded, gives false.
     */
    public static boolean verifyInstallerId(
            Context context) {
        // A list with valid installers package name
        List<String> validInstallers =
                new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        // The package name of the app that has installed your app
        final String installer =
                context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    static {
        System.loadLibrary("native-lib");
    }

    public native String StringFBCode();

    public native String StringAdmobCode();

    @Override
    protected void attachBaseContext(
            Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static synchronized FireBaseInitializeApp getInstance() {
        return instance;
    }

}
