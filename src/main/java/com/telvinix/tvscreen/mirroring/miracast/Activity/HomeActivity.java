/*
 * Wires its only button in onCreate to the activity's own onClick, which checks the view id and
 * calls CastScreen. CastScreen hands the system cast-settings intent to Android and falls back to
 * a long toast when no activity answers it, so a device without that page gets a message instead
 * of a failure.
 */
package com.telvinix.tvscreen.mirroring.miracast.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;

/**
 * Start mirroring: its one button opens Android's cast screen, where the TV is chosen.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_cast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ConstantMethod.BottomNavigationColor(this);

        btn_cast = findViewById(R.id.btn_cast);
        btn_cast.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cast) {
            CastScreen();
        }
    }

    public void CastScreen() {
        // Not every device has an activity for ACTION_CAST_SETTINGS; startActivity then throws
        // ActivityNotFoundException, which is caught below.
        try {
            startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "This device has no cast screen.", Toast.LENGTH_LONG).show();
        }
    }
}
