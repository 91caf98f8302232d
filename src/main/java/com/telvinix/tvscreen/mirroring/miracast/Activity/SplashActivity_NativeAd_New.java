/*
 * Posts one delayed Runnable on a main-thread Handler in onCreate; when it runs, it starts
 * StartActivity and finishes the splash. onDestroy removes that same Runnable, which is why it is
 * kept in a field and not created inline at the post.
 */
package com.telvinix.tvscreen.mirroring.miracast.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;

/**
 * Launcher screen: shows the app's name for a moment, then opens StartActivity and finishes.
 */
public class SplashActivity_NativeAd_New extends AppCompatActivity {
    /**
     * The delay is in milliseconds, so two seconds.
     */
    private static final long SPLASH_TIME = 2000;
    /**
     * Bound to the main looper, so the Runnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable start_screen = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity_NativeAd_New.this, StartActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ConstantMethod.BottomNavigationColor(this);
        handler.postDelayed(start_screen, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early must not open Start afterwards.
        handler.removeCallbacks(start_screen);
    }
}
