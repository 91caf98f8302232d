/*
 * Static helpers with no state of their own; each takes the context or activity it works on.
 * DoConsentProcess is the one with a lasting effect: it writes two FastSave flags and recreates
 * the calling activity.
 */
package com.telvinix.tvscreen.mirroring.miracast.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.tvscreen.mirroring.miracast.R;

/**
 * Helpers shared by the screens.
 */
public class ConstantMethod {

    public static void BottomNavigationColor(Activity activity) {
        // The color is read from resources, so changing colorPrimaryDark changes the navigation
        // bar of every screen that calls this.
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /**
     * Opens the app's store page: Constant.rate_url followed by the package name.
     */
    public static void RateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.rate_url + activity.getPackageName())));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
        // No active network gives null and so false, as does a network that exists but is not
        // connected.
        return network_info != null && network_info.isConnected();
    }

    /**
     * Asks an EEA user for personalised or non-personalised ads, stores the answer and recreates
     * the activity so that its ad gate runs again.
     */
    public static void DoConsentProcess(Context context, final Activity activity) {
        final Dialog consent_dialog = new Dialog(context, R.style.TransparentBackground);
        consent_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the rate dialog's layout; its header, message and button texts are all
        // overwritten below.
        consent_dialog.setContentView(R.layout.dialog_rate);
        // Back presses and outside taps do not close the dialog, so only one of the two buttons
        // ends it.
        consent_dialog.setCancelable(false);
        Button btn_personalized = consent_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_non_personalized = consent_dialog.findViewById(R.id.dialog_conform_btn_no);
        ((TextView) consent_dialog.findViewById(R.id.dialog_conform_txt_header)).setText("Your choice of ads");
        ((TextView) consent_dialog.findViewById(R.id.dialog_conform_txt_message)).setText(
                "This app is free thanks to ads. Should they be chosen from your use of apps (personalised), or not?");
        btn_personalized.setText("Personalised");
        btn_non_personalized.setText("Non-personalised");

        // One listener serves both buttons, and the id of the clicked view decides the answer.
        View.OnClickListener choice = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FastSave.getInstance().saveBoolean(Constant.ADS_CONSENT_SET_KEY, true);
                // True only for the "no" button, which is labelled Non-personalised;
                // ADS_CONSENT_SET_KEY is set true whichever button is pressed.
                FastSave.getInstance().saveBoolean(Constant.SHOW_NON_PERSONALIZE_ADS_KEY, view.getId() == R.id.dialog_conform_btn_no);
                consent_dialog.dismiss();
                // The dialog is dismissed first so it is not left attached to the window of the
                // activity being destroyed.
                activity.recreate();
            }
        };
        btn_personalized.setOnClickListener(choice);
        btn_non_personalized.setOnClickListener(choice);
        consent_dialog.show();
    }

    public static Typeface ChangeTypeFaceGOTHICB(Context context) {
        // Reads the font file from assets on every call and returns a new Typeface; the call fails
        // if GOTHICB.TTF is missing.
        return Typeface.createFromAsset(context.getAssets(), "GOTHICB.TTF");
    }
}
