/*
 * Offers a menu screen that opens the image or video lists, shows an Audience Network native ad
 * and preloads an AdMob interstitial between navigations. Each tap or back press first records the
 * destination in action_name. ShowInterstitialAd then either shows a loaded interstitial, whose
 * close callback continues through NextScreen, or calls NextScreen at once; when REMOVE_ADS is
 * set, the destination opens directly. onResume reruns the same FastSave flag chain as the exit
 * screen and, on the ad paths, reloads both the native ad and a fresh interstitial.
 */
package com.telvinix.tvscreen.mirroring.miracast.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class FilesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onResume, before the consent helper may receive it, rather than in onCreate.
     */
    public Activity files_activity = null;

    //Layout
    ImageView iv_back;
    ImageView iv_images;
    ImageView iv_videos;

    //variable
    String action_name = "back";
    String BACK = "back";
    String IMAGES = "images";
    String VIDEOS = "videos";

    //Admob Ads
    MediaView nativeAdMedia;
    RelativeLayout rel_fb_ad_layout;
    AdRequest interstitial_adRequest;
    /**
     * Replaced by a new instance each time LoadAd runs on resume. While it is null or not yet
     * loaded, navigation happens without an ad.
     */
    private InterstitialAd mInterstitialAd;

    // An ad.
    private LinearLayout adView;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files);

        ConstantMethod.BottomNavigationColor(FilesActivity.this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_images = findViewById(R.id.iv_images);
        iv_images.setOnClickListener(this);

        iv_videos = findViewById(R.id.iv_videos);
        iv_videos.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // Read once per click, so the whole switch sees the same ad-removal state.
        boolean is_remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        switch (v.getId()){

            case R.id.iv_back:
                // Routed through onBackPressed so the back icon and the system back key share the
                // interstitial-then-finish path.
                onBackPressed();
                break;
            case R.id.iv_images:
                action_name = IMAGES;
                if (! is_remove_ads  ){
                    ShowInterstitialAd();
                }else {
                    ImageScreen();
                }
                break;
            case R.id.iv_videos:
                action_name = VIDEOS;
                if (! is_remove_ads ){
                    ShowInterstitialAd();
                }else {
                    VideoScreen();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        action_name = BACK;
        if (! FastSave.getInstance().getBoolean("REMOVE_ADS", false) ){
            ShowInterstitialAd();
        }else {
            finish();
        }
    }

    public void ImageScreen(){
        startActivity(new Intent(FilesActivity.this,ImagesActivity.class));
    }

    public void VideoScreen(){
        startActivity(new Intent(FilesActivity.this,VideosActivity.class));
    }

    @Override
    protected void onResume() {
        // Any exception in this block, including one from the ad chain, is caught so the resume
        // does not crash the screen.
        try {
            super.onResume();
            files_activity = this;
            AdMobConsent();
        }catch (Exception e){
            e.toString();
        }
    }
    /**
     * Uses the same flag chain as the exit screen. With REMOVE_ADS false, the device online, the
     * installer flag set and, for EEA users, consent recorded, it loads both the native and
     * interstitial ads. EEA users without consent get the consent flow, and every other case hides
     * ad_layout.
     */
    private void AdMobConsent(){
        if(! FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(FilesActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {//EEA User
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            //Check Play Store User
                            LoadFBNativeAd();
                            LoadAd();
                        } else {
                            //Hide Ad
                            rel_fb_ad_layout = findViewById(R.id.ad_layout);
                            rel_fb_ad_layout.setVisibility(View.GONE);
                        }
                    } else {
                        ConstantMethod.DoConsentProcess(FilesActivity.this, files_activity);
                    }
                }else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        //Check Play Store User
                        LoadFBNativeAd();
                        LoadAd();
                    } else {
                        //Hide Ad
                        rel_fb_ad_layout = findViewById(R.id.ad_layout);
                        rel_fb_ad_layout.setVisibility(View.GONE);
                    }
                }
            }else {
                rel_fb_ad_layout = findViewById(R.id.ad_layout);
                rel_fb_ad_layout.setVisibility(View.GONE);
            }
        }else {
            rel_fb_ad_layout = findViewById(R.id.ad_layout);
            rel_fb_ad_layout.setVisibility(View.GONE);
        }
    }
    /**
     * Makes ad_layout visible, then starts an asynchronous native ad load. The listener inflates
     * the result only if it is still the ad held in nativeAd, so an older load that finishes late
     * is ignored.
     */
    private void LoadFBNativeAd(){
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        // The placement id comes from Constant.fb_native_id, filled from the native string at
        // startup. The ad from an earlier resume is released before a new one takes its place.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(FilesActivity.this, Constant.fb_native_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Race condition, load() called again before last ad was displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                FBInflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
    /**
     * Inflates fb_native_ad_unit into native_ad_container, adds the AdChoices view and fills the
     * text fields from the ad. It then registers the view so that only the title and the
     * call-to-action button are clickable, with the media and icon views passed separately. The
     * unregisterView call first detaches the ad from any view it was registered with earlier.
     */
    private void FBInflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(FilesActivity.this);

        // Inflated with attachToRoot false, then added to the container in place of any earlier ad.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_unit, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The choices container is found through the activity's view tree, which now includes
        // adView; clearing it before inserting at index 0 keeps a single AdChoices view per
        // inflation.
        AdOptionsView adOptionsView = new AdOptionsView(FilesActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each is set only after an ad was created or inflated, hence the null checks.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
    }
    /**
     * Builds the request, which is non-personalized through the npa extra when
     * SHOW_NON_PERSONALIZE_ADS is true, then starts loading a new interstitial with the unit id
     * from Constant. The close listener calls NextScreen, which is how navigation continues after
     * the ad is dismissed. Setup exceptions are only printed.
     */
    private void LoadAd(){
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            mInterstitialAd = new InterstitialAd(FilesActivity.this);
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    // Proceed to the next screen.
                    super.onAdClosed();
                    NextScreen();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the interstitial only if one exists and has finished loading; otherwise it moves on at
     * once, so the user is not kept waiting for a load. Example: tapping images right after
     * resume, before the load completes, opens ImagesActivity with no ad.
     */
    private void ShowInterstitialAd(){
        if (mInterstitialAd!=null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }else {
                NextScreen();
            }
        }else {
            NextScreen();
        }
    }

    /**
     * Any value other than the three constants does nothing. Back finishes this screen, while
     * images and videos start a new activity and leave this one in the stack.
     */
    public void NextScreen(){
        if (action_name.equalsIgnoreCase(BACK)){
            finish();
        }else if (action_name.equalsIgnoreCase(IMAGES)){
            ImageScreen();
        }else if (action_name.equalsIgnoreCase(VIDEOS)){
            VideoScreen();
        }
    }
}
