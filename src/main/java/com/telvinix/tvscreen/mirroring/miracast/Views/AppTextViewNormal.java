/*
 * A TextView whose three constructors each call init after the superclass setup, so every instance
 * shows text in the Abac.ttf asset font at normal style.
 */
package com.telvinix.tvscreen.mirroring.miracast.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppTextViewNormal extends TextView {

    public AppTextViewNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AppTextViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppTextViewNormal(Context context) {
        super(context);
        init();
    }

    /**
     * Loads the font from assets on every call, so each view builds its own Typeface; a missing
     * asset makes createFromAsset throw, failing construction.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Abac.ttf");
        setTypeface(tf, Typeface.NORMAL);
    }
}
