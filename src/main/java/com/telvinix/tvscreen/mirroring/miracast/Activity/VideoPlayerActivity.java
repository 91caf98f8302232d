/*
 * Plays the video whose URI string arrives as EXTRA_VIDEO_PATH, using a standard MediaController,
 * and shows a com.facebook.ads banner when the stored flags allow it. The player is prepared in
 * onStart and released in onStop. mCurrentPosition carries the playback position across that cycle
 * and, through the saved instance state, across recreation. The ad decision uses the same FastSave
 * flags as the start screen.
 */
package com.telvinix.tvscreen.mirroring.miracast.Activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back;
    VideoView video_view;
    String video_path;
    /**
     * Set in onResume and passed to ConstantMethod.DoConsentProcess.
     */
    Activity video_player_activity = null;
    private static final String PLAYBACK_TIME = "play_time";

    LinearLayout fb_banner_container;
    private AdView adView;

    /**
     * Playback position in milliseconds, where 0 means start from the beginning. releasePlayer
     * writes it, and onCreate restores it from saved state.
     */
    private int mCurrentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ConstantMethod.BottomNavigationColor(this);

        video_view = findViewById(R.id.video_view);
        video_path = getIntent().getStringExtra("EXTRA_VIDEO_PATH");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(PLAYBACK_TIME);
        }

        MediaController mediaController = new MediaController(this);
        mediaController.setMediaPlayer(video_view);
        video_view.setMediaController(mediaController);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setting the URI on every start prepares the player again after onStop has released it.
        initializePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From API 28 this runs after onStop, once the player is released and its position kept.
        outState.putInt(PLAYBACK_TIME, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? mCurrentPosition : video_view.getCurrentPosition());
    }

    /**
     * Once prepared, the video seeks to the kept position or, for a fresh start, to 1 ms, and then
     * plays. Example: stopped at 42000 ms, it resumes at 42000. On completion a toast shows and
     * the position rewinds to 0 without playing again.
     */
    private void initializePlayer() {
        Uri videoUri = Uri.parse(video_path);
        video_view.setVideoURI(videoUri);
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (mCurrentPosition > 0) {
                    video_view.seekTo(mCurrentPosition);
                } else {
                    video_view.seekTo(1);
                }
                video_view.start();
            }
        });
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Toast.makeText(VideoPlayerActivity.this, R.string.toast_message, Toast.LENGTH_SHORT).show();
                video_view.seekTo(0);
            }
        });
    }

    private void releasePlayer() {
        // The position is read before stopPlayback, because after stopping, the view no longer
        // reports it.
        mCurrentPosition = video_view.getCurrentPosition();
        video_view.stopPlayback();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // super.onResume and the ad decision share one try, and any exception is swallowed.
        try {
            super.onResume();
            video_player_activity = this;
            AdMobConsent();

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Uses the same flag decisions as StartActivity, but the allowed case loads the banner instead
     * of a native ad.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

                            LoadFBBannerAd();
                        } else {

                            Hide_Ad_Layout();
                        }
                    } else {
                        ConstantMethod.DoConsentProcess(this, video_player_activity);
                    }
                } else {

                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

                        LoadFBBannerAd();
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
     * Destroys any earlier banner before creating a new one with a 50 dp height, then empties the
     * container so only one banner is attached. This runs on every resume that allows ads.
     */
    private void LoadFBBannerAd() {
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this, Constant.fb_banner_id, AdSize.BANNER_HEIGHT_50);
        fb_banner_container = findViewById(R.id.fb_banner_container);
        fb_banner_container.removeAllViews();
        fb_banner_container.addView(adView);

        adView.loadAd();
    }

    private void Hide_Ad_Layout() {
        // Nothing in this class sets the container visible again.
        fb_banner_container = findViewById(R.id.fb_banner_container);
        fb_banner_container.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Below API 24 the video pauses here. From API 24, multi-window lets a paused activity
        // stay visible, so playback continues until onStop releases the player.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            video_view.pause();
        }
    }
}
