/*
 * Start screen that links five image buttons to the home, settings and files screens, app rating
 * and a remove-ads purchase, and shows a native AdMob ad when the stored flags allow it. Purchase
 * state is shared through the FastSave boolean "REMOVE_ADS": queryPurchases and handlePurchase can
 * set it, and AdMobConsent reads it on every onResume to choose between loading the ad and hiding
 * the ad area. The billing client built in onCreate is reused by the purchase dialog, the purchase
 * callbacks and acknowledgement. While ads are not removed, a Firebase instance token is saved and
 * two daily alarms are scheduled.
 */
package com.telvinix.tvscreen.mirroring.miracast.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.tvscreen.mirroring.miracast.Animation.MyBounceInterpolator;
import com.telvinix.tvscreen.mirroring.miracast.Firebase.EveningReceiver;
import com.telvinix.tvscreen.mirroring.miracast.Firebase.MorningReceiver;
import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ThemeMode;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StartActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Built once in onCreate with this activity as its PurchasesUpdatedListener, so every result
     * of launchBillingFlow comes back to onPurchasesUpdated.
     */
    private BillingClient mBillingClient;

    /**
     * Static handle to the current instance. It is set in each onResume and cleared in onDestroy,
     * and AdMobConsent passes it to ConstantMethod.DoConsentProcess.
     */
    public static Activity start_activity = null;
    RelativeLayout rel_native_ad;
    ImageView iv_setting, iv_start,iv_remove_ads, iv_rate,iv_files;
    /**
     * The native ad currently bound to the view, kept so onPause and onDestroy can destroy it. It
     * is null whenever no ad is shown.
     */
    UnifiedNativeAd unified_native_ad;
    /**
     * Built fresh by LoadUnifiedNativeAd on each load, with or without the non-personalized
     * extras.
     */
    AdRequest native_ad_request;
    ThemeMode themeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try. An exception in any step is only printed, and the steps
        // after it are skipped, which can leave later buttons without views or listeners.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_start);
            ConstantMethod.BottomNavigationColor(this);

            // The VM policy is built with no detections or penalties enabled, and it replaces
            // whatever VM policy was set before.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            mBillingClient = BillingClient.newBuilder(StartActivity.this).enablePendingPurchases().setListener(this).build();
            // startConnection returns at once. The listener below runs later on the main thread,
            // after onCreate has already bound the buttons that Hide_Ad_Layout needs.
            mBillingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // After setup, the owned in-app items are read again. The ad area and the
                    // remove-ads button are hidden as soon as the remove-ads SKU turns up in
                    // PURCHASED state, and a null list just ends the callback.
                    Purchase.PurchasesResult queryAlreadyPurchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();

                    if (alreadyPurchases == null) {
                        return;
                    }

                    for (Purchase purchase : alreadyPurchases) {
                        if (Constant.remove_ads_sku.equals(purchase.getSku())
                                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Hide_Ad_Layout();
                            break;
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });

            // Runs right after startConnection returns, before the setup callback above. It can
            // only set REMOVE_ADS to true and never clears it.
            queryPurchases();

            // The buttons are bound before animateButton and before any path that calls
            // Hide_Ad_Layout, because both use iv_remove_ads.
            iv_remove_ads = findViewById(R.id.iv_remove_ads);
            iv_remove_ads.setOnClickListener(this);

            iv_setting = findViewById(R.id.iv_setting);
            iv_setting.setOnClickListener(this);

            iv_start = findViewById(R.id.iv_start);
            iv_start.setOnClickListener(this);

            iv_rate = findViewById(R.id.iv_rate);
            iv_rate.setOnClickListener(this);

            iv_files = findViewById(R.id.iv_files);
            iv_files.setOnClickListener(this);

            animateButton();

            // Token saving and alarm scheduling happen only while REMOVE_ADS is false, and only
            // after the token request succeeds. A failed request schedules no alarms.
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                // Passing this activity scopes the success listener to the activity's lifecycle,
                // so it is removed when the activity stops.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        FastSave.getInstance().saveString("fire_base_token", newToken);
                        MorningTask();
                        EveningTask();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a daily RTC_WAKEUP broadcast to MorningReceiver at 09:00:00.000 local time. If
     * that time has already passed today, the first trigger moves to tomorrow: called at 10:30, it
     * first fires at 09:00 the next day; called at 08:15, it fires at 09:00 today. after() is
     * strict, so a call at exactly 09:00:00.000 keeps today. The same intent with
     * FLAG_UPDATE_CURRENT yields the same PendingIntent, so a new call replaces the earlier alarm
     * instead of adding another one.
     */
    public void MorningTask() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if(Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DATE,1);
        }

        Intent intent = new Intent(this, MorningReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,10000,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,pendingIntent);
    }

    /**
     * Schedules like MorningTask, but at 18:00 and to EveningReceiver, so a call at 19:00 first
     * fires at 18:00 the next day. The intent names a different component, so its PendingIntent
     * differs from the morning one even though both use request code 10000, and the two alarms
     * coexist.
     */
    public void EveningTask() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if(Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DATE,1);
        }

        Intent intent = new Intent(this, EveningReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,10000,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,pendingIntent);
    }

    /**
     * Plays one pass of R.anim.bounce on the remove-ads and rate buttons, with a 1000 ms duration
     * and MyBounceInterpolator set to amplitude 1 and frequency 1.0. Each pass loads a fresh
     * Animation object. The end listener is attached after startAnimation, which still takes
     * effect because the animation only begins on the next frame draw.
     */
    void animateButton() {

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        double aml = 1;//Here is amplitude that you want to set
        double freq = 1.0;//Here is frequency that you want to set
        anim.setDuration(1000);
        anim.setInterpolator(new MyBounceInterpolator(aml, freq));
        iv_remove_ads.startAnimation(anim);
        iv_rate.startAnimation(anim);

        // Restart the bounce each time it ends so it loops forever
        anim.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation arg0) {}
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationEnd(Animation arg0) {
                animateButton();
            }
        });
    }

    /**
     * Shows a borderless, untitled dialog that reuses the dialog_rate layout, with its texts
     * replaced for buying the remove-ads item.
     */
    private void ConformPurchaseDialog() {
        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        Button dialog_conform_btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button dialog_conform_btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView dialog_conform_txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView dialog_conform_txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        // The font asset is loaded again each time the dialog opens and is applied to all four
        // texts.
        Typeface tf = Typeface.createFromAsset(getAssets(), Constant.roboto_font_path);
        dialog_conform_btn_yes.setTypeface(tf);
        dialog_conform_btn_no.setTypeface(tf);
        dialog_conform_txt_header.setTypeface(tf);
        dialog_conform_txt_message.setTypeface(tf);

        dialog_conform_txt_header.setText("Confirm Your In-App Purchase");
        dialog_conform_txt_message.setText("With purchasing this item all ads from application will be removed.");

        dialog_conform_btn_yes.setText("Buy");
        dialog_conform_btn_no.setText("Cancel");

        dialog_conform_btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Buy asks the billing client for the details of the remove-ads SKU alone and
                // starts the purchase flow from the matching entry. The outcome of that flow
                // arrives in onPurchasesUpdated, not here.
                try {
                    List<String> skuList = new ArrayList<>();
                    skuList.add(Constant.remove_ads_sku);

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                    mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                            for (SkuDetails skuDetails : skuDetailsList) {

                                String sku = skuDetails.getSku();

                                if (Constant.remove_ads_sku.equals(sku)) {

                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                    mBillingClient.launchBillingFlow(StartActivity.this, flowParams);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This sits after the try, so the dialog closes right away even if the query
                // throws, before the asynchronous SKU details arrive.
                conform_dialog.dismiss();
            }
        });
        dialog_conform_btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_remove_ads:
                ConformPurchaseDialog();
                break;
            case R.id.iv_setting:
                SettingScreen();
                break;
            case R.id.iv_start:
                HomeScreen();
                break;
            case R.id.iv_files:
                // The files screen is not opened directly. TedPermission first requests both
                // storage permissions, and FilesActivity starts only from the granted callback.
                TedPermission.create()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setPermissionListener(new StoragePermissionListener())
                        .check();

                break;
            case R.id.iv_rate:
                // Rating is handed entirely to ConstantMethod.RateApp with this activity as
                // context.
                ConstantMethod.RateApp(this);
                break;

            default:
                break;
        }
    }

    /**
     * Inner, non-static class, so its callbacks can call FilesScreen and use StartActivity.this
     * for the toast. On denial it shows a long toast and opens nothing.
     */
    class StoragePermissionListener implements PermissionListener {
        @Override
        public void onPermissionGranted() {
            FilesScreen();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(StartActivity.this, "Screen Mirroring need Storage permission. Please allow permissions to work application properly.", Toast.LENGTH_LONG).show();
        }
    }

    private void FilesScreen() {
        Intent i = new Intent(this, FilesActivity.class);
        startActivity(i);
    }

    /**
     * Unlike the home and files screens, opening settings also finishes this activity, so it drops
     * out of the back stack.
     */
    private void SettingScreen() {
        Intent i = new Intent(this, SettingActivity.class);
        startActivity(i);

        this.finish();
    }

    private void HomeScreen() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen. It opens ExitActivity and finishes this one,
        // and overridePendingTransition(0, 0) turns off the switch animation.
        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static handle must be set before AdMobConsent, which may pass it to the consent
        // process.
        start_activity = this;
        // Ads are re-evaluated on every resume, which pairs with onPause tearing down the shown
        // ad.
        AdMobConsent();
    }

    /**
     * Chooses, on each resume, between loading the native ad, running the consent process and
     * hiding the ad area, using FastSave flags that all default to false. The ad loads only when
     * REMOVE_ADS is false, the device is online and GOOGLE_PLAY_STORE_USERS_ONLY is true. For
     * EEA_USER true, ADS_CONSENT_SET must also be true, otherwise the consent process runs and
     * nothing else happens here. Example: REMOVE_ADS false, online, EEA_USER false and
     * GOOGLE_PLAY_STORE_USERS_ONLY false leads to Hide_Ad_Layout.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadUnifiedNativeAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        ConstantMethod.DoConsentProcess(this, start_activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadUnifiedNativeAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    /**
     * Hides both the ad container and the remove-ads button. It looks ad_layout up each time, so
     * it works before any ad has loaded, but iv_remove_ads must already be bound. Nothing in this
     * class sets either view visible again.
     */
    private void Hide_Ad_Layout() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);

        iv_remove_ads.setVisibility(View.GONE);
    }

    private void LoadUnifiedNativeAd() {

        // One loader per call, using Constant.ad_mob_native_ad_id.
        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // On load, native_ad_layout is emptied before the new view is added, so at most
                // one ad view is shown at a time.
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified_small, null);

                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);

                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video assets in the ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only logs, and the container keeps whatever it held.
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        // When SHOW_NON_PERSONALIZE_ADS is true, the request carries npa=1 in the AdMob adapter
        // extras, which asks for non-personalized ads. Otherwise a plain request is sent.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView so the SDK can track them. Headline,
     * body and call-to-action are filled without checks, while optional assets show only when
     * present. A missing icon becomes GONE; a missing price, store, rating or advertiser becomes
     * INVISIBLE, so its space is kept. The ad is stored in unified_native_ad for a later destroy.
     */
    public void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        unified_native_ad = nativeAd;

        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View ad_app_icon_view = adView.findViewById(R.id.ad_app_icon);
        View ad_headline_view = adView.findViewById(R.id.ad_headline);
        View ad_body_view = adView.findViewById(R.id.ad_body);
        View ad_stars_view = adView.findViewById(R.id.ad_stars);
        View ad_price_view = adView.findViewById(R.id.ad_price);
        View ad_store_view = adView.findViewById(R.id.ad_store);
        View ad_advertiser_view = adView.findViewById(R.id.ad_advertiser);
        View btn_call_to_action = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(ad_app_icon_view);
        adView.setHeadlineView(ad_headline_view);
        adView.setBodyView(ad_body_view);
        adView.setStarRatingView(ad_stars_view);
        adView.setPriceView(ad_price_view);
        adView.setStoreView(ad_store_view);
        adView.setAdvertiserView(ad_advertiser_view);
        adView.setCallToActionView(btn_call_to_action);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ((TextView) ad_headline_view).setText(nativeAd.getHeadline());
        ((TextView) ad_body_view).setText(nativeAd.getBody());
        ((Button) btn_call_to_action).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {

            ad_app_icon_view.setVisibility(View.GONE);
        } else {
            ((ImageView) ad_app_icon_view).setImageDrawable(nativeAd.getIcon().getDrawable());
            ad_app_icon_view.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            ad_price_view.setVisibility(View.INVISIBLE);
        } else {
            ad_price_view.setVisibility(View.VISIBLE);
            ((TextView) ad_price_view).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            ad_store_view.setVisibility(View.INVISIBLE);
        } else {
            ad_store_view.setVisibility(View.VISIBLE);
            ((TextView) ad_store_view).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            ad_stars_view.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ad_stars_view).setRating(nativeAd.getStarRating().floatValue());
            ad_stars_view.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            ad_advertiser_view.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ad_advertiser_view).setText(nativeAd.getAdvertiser());
            ad_advertiser_view.setVisibility(View.VISIBLE);
        }

        // These last three calls override the checks above. Body is always visible, and store and
        // price always end up GONE, so only the icon, rating and advertiser views depend on the
        // ad's data.
        ad_body_view.setVisibility(View.VISIBLE);

        ad_store_view.setVisibility(View.GONE);
        ad_price_view.setVisibility(View.GONE);

        // setNativeAd comes after every view is registered and filled, so the SDK binds to the
        // finished view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it does not outlive this activity. The ad is usually already
        // null here, because onPause destroys it.
        start_activity = null;
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause frees the ad, so coming back from HomeActivity or FilesActivity leads to a
        // fresh load in onResume.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
            // The destroyed ad leaves the screen; onResume asks for a new one.
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

    /**
     * Acts only on the remove-ads SKU in PURCHASED state: it stores REMOVE_ADS, hides the ad area
     * and acknowledges the purchase if that has not happened yet. Any other SKU or a pending
     * purchase changes nothing. Google Play Billing refunds purchases left unacknowledged for
     * three days, which is why the acknowledge call is needed. Its result is ignored.
     */
    private void handlePurchase(Purchase purchase) {

        if(purchase.getSku().equals(Constant.remove_ads_sku)
                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            Hide_Ad_Layout();

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    }
                });
            }
        }
    }

    /**
     * Reads the client's in-app purchases synchronously and sets REMOVE_ADS when the remove-ads
     * SKU is PURCHASED. A null result, a null list or an empty list leaves the flag as it was, and
     * the flag is never cleared here.
     */
    private void queryPurchases() {

        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if (null != result) {

            List<Purchase> purchases = result.getPurchasesList();

            if (null == purchases) {
                return;
            }

            if (!purchases.isEmpty()) {

                for (Purchase iap : purchases) {

                    if (iap.getSku().equals(Constant.remove_ads_sku)
                            && iap.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    }
                }
            }
        }
    }

    /**
     * An OK response with a list sends each purchase through handlePurchase. ITEM_ALREADY_OWNED
     * re-reads owned items through queryPurchases and hides the ads if REMOVE_ADS is now set. Any
     * other response code, such as a user cancel, does nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            queryPurchases();
            if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                Toast.makeText(this, "3", Toast.LENGTH_SHORT).show();
                Hide_Ad_Layout();
            }
        }
    }
}
