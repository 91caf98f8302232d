/*
 * Shows an exit confirmation screen whose two buttons either close the app's task or return to
 * StartActivity, with a small native AdMob ad below them. onResume runs a chain of stored FastSave
 * flags (ad removal, connectivity, EEA status, consent, installer check) that either loads the ad
 * or hides its container. The loaded ad is bound into a small unified layout and kept in a field
 * so that onPause and onDestroy can release it. Because onPause destroys the ad and clears its
 * container, each return to the screen requests a fresh ad.
 */
package com.telvinix.tvscreen.mirroring.miracast.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;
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

public class ExitActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate and passed to the consent helper as the activity reference; it is
     * null until onCreate runs.
     */
    public Activity exit_activity = null;

    //layout
    Button btn_yes;
    Button btn_no;
    //Admob Ads
    UnifiedNativeAd unified_native_ad;
    /**
     * Looked up only on the paths that hide the ad, so it stays null when the ad is loaded
     * instead.
     */
    RelativeLayout rel_native_ad;
    AdRequest native_ad_request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        exit_activity = this;

        btn_yes = findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(this);
        btn_yes.setTypeface(ConstantMethod.ChangeTypeFaceGOTHICB(ExitActivity.this));

        btn_no = findViewById(R.id.btn_no);
        btn_no.setOnClickListener(this);
        btn_no.setTypeface(ConstantMethod.ChangeTypeFaceGOTHICB(ExitActivity.this));

        ConstantMethod.BottomNavigationColor(ExitActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so a flag changed while the screen
        // was away takes effect on return and the ad released in onPause is replaced.
        AdMobConsent();
    }

    /**
     * Decides whether to load or hide the ad. The ad loads only when REMOVE_ADS is false, the
     * device is online, the installer check stored as GOOGLE_PLAY_STORE_USERS_ONLY passed, and,
     * for an EEA user, consent is already recorded. An EEA user without recorded consent gets the
     * consent flow instead, and every other case hides ad_layout. Example: an online non-EEA
     * install whose installer is not in the application class's list has the flag false and sees
     * no ad.
     */
    private void AdMobConsent(){
        if(! FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(ExitActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {//EEA User
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            //Check Play Store User
                            LoadUnifiedNativeAd();
                        } else {
                            //Hide Ad
                            rel_native_ad = findViewById(R.id.ad_layout);
                            rel_native_ad.setVisibility(View.GONE);
                        }
                    } else {
                        // Neither loads nor hides the ad on this resume; the next onResume checks
                        // ADS_CONSENT_SET again.
                        ConstantMethod.DoConsentProcess(ExitActivity.this, exit_activity);
                    }
                }else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        //Check Play Store User
                        LoadUnifiedNativeAd();
                    } else {
                        //Hide Ad
                        rel_native_ad = findViewById(R.id.ad_layout);
                        rel_native_ad.setVisibility(View.GONE);
                    }
                }
            }else {
                rel_native_ad = findViewById(R.id.ad_layout);
                rel_native_ad.setVisibility(View.GONE);
            }
        }else {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an AdLoader for the native unit id held in Constant, with videos starting muted, and
     * requests one ad. Loading is asynchronous: the ad arrives later in onUnifiedNativeAdLoaded,
     * which binds it and swaps it into native_ad_layout. A failure is only logged, so the
     * container keeps whatever it already held.
     */
    private void LoadUnifiedNativeAd(){
        AdLoader.Builder builder = new AdLoader.Builder(ExitActivity.this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        FrameLayout frameLayout =
                                findViewById(R.id.native_ad_layout);
                        // With a null root, the layout's own root parameters are dropped and the
                        // FrameLayout's defaults apply when the view is added.
                        UnifiedNativeAdView adView =
                                (UnifiedNativeAdView) getLayoutInflater()
                                        .inflate(R.layout.native_ad_unified_small, null);
                        PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clears any earlier ad view so the container holds only the newest ad.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });
        //Configure the video behavior for ads.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        //Controls callbacks for mediated ad network ad lifecycle events.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();

        // The npa extra set to 1 asks AdMob for non-personalized ads. It is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true; otherwise a plain request is sent.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }else{
            native_ad_request = new AdRequest.Builder().build();
        }
        adLoader.loadAd(native_ad_request);

    }

    /**
     * Binds one loaded ad to the inflated view. It registers each asset view with the
     * UnifiedNativeAdView, fills in the text, and shows or hides optional assets according to
     * whether the ad carries them. The ad is kept in unified_native_ad so pause and destroy can
     * release it, and setNativeAd is called last, after every asset view is registered and filled.
     * The casts require the small layout to use TextViews for the headline, body, price, store and
     * advertiser, a Button for the call to action, an ImageView for the icon and a RatingBar for
     * the stars.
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

        //Find the ad's views
        View iconView=adView.findViewById(R.id.ad_app_icon);
        View headlineView=adView.findViewById(R.id.ad_headline);
        View bodyView=adView.findViewById(R.id.ad_body);
        View starRatingView=adView.findViewById(R.id.ad_stars);
        View priceView=adView.findViewById(R.id.ad_price);
        View storeView=adView.findViewById(R.id.ad_store);
        View advertiserView=adView.findViewById(R.id.ad_advertiser);
        View callToActionView=adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(iconView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(starRatingView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        adView.setCallToActionView(callToActionView);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ((TextView) headlineView).setText(nativeAd.getHeadline());
        ((TextView) bodyView).setText(nativeAd.getBody());
        ((Button) callToActionView).setText(nativeAd.getCallToAction());
        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            // INVISIBLE hides the price but keeps its space in the layout, unlike the GONE used
            // for a missing icon.
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            starRatingView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starRatingView)
                    .setRating(nativeAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(nativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }

        // These settings run after the per-asset checks above and take precedence over them. Body
        // ends VISIBLE; store and price end GONE.
        bodyView.setVisibility(View.VISIBLE);
        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);

        adView.setNativeAd(nativeAd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is set only once an ad has been bound, and onPause nulls it after destroying,
        // so an ad already released in onPause is not destroyed again here.
        if (unified_native_ad!=null){
            Log.e("Destroy :","Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (unified_native_ad!=null){
            Log.e("Pause :","Native Ad paused...");
            unified_native_ad.destroy();
            // The destroyed ad leaves the screen; onResume asks for a new one.
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_yes:
                // finishAffinity finishes this activity together with every activity below it in
                // the task that shares its affinity, which leaves the app.
                finishAffinity();
                break;
            case R.id.btn_no:
                StartScreen();
                break;
        }
    }

    /**
     * Opens StartActivity and finishes this screen so the exit screen does not stay in the back
     * stack; the No button and the back key both take this path.
     */
    public void StartScreen(){
        startActivity(new Intent(getApplicationContext(),StartActivity.class));
        finish();
    }
    @Override
    public void onBackPressed() {
        StartScreen();
    }

}
