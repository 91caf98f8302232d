/*
 * Routes all four clickable views through one onClick that dispatches on the view id. The back
 * arrow calls onBackPressed, so the arrow and the system back key take the same path: start
 * StartActivity anew and finish this screen. Rate goes through ConstantMethod.RateApp, while more
 * apps and privacy open URLs from Constant through OpenUrl.
 */
package com.telvinix.tvscreen.mirroring.miracast.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;

/**
 * Settings: rate the app, more apps and the privacy policy. StartActivity finished itself when
 * this screen opened, so back opens it again.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    TextView tv_rate, tv_more_apps, tv_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ConstantMethod.BottomNavigationColor(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_rate = findViewById(R.id.tv_rate);
        tv_rate.setOnClickListener(this);

        tv_more_apps = findViewById(R.id.tv_more_apps);
        tv_more_apps.setOnClickListener(this);

        tv_privacy = findViewById(R.id.tv_privacy);
        tv_privacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_rate:
                ConstantMethod.RateApp(this);
                break;
            case R.id.tv_more_apps:
                OpenUrl(Constant.more_url);
                break;
            case R.id.tv_privacy:
                OpenUrl(Constant.privacy_policy_url);
                break;
        }
    }

    /**
     * Leaves the choice of app to Android: any handler of ACTION_VIEW for the parsed URL may open
     * it.
     */
    private void OpenUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), StartActivity.class));
        // Finishing after the start removes this screen from the back stack, so back on
        // StartActivity does not return here.
        finish();
    }
}
