/*
 * Maps animation time to a bounce curve; amplitude sets how fast the swing dies down and frequency
 * how fast it swings.
 */
package com.telvinix.tvscreen.mirroring.miracast.Animation;

import android.view.animation.Interpolator;

/**
 * A damped bounce: -e^(-t/amplitude) * cos(frequency * t) + 1.
 */
public class MyBounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 the value is 0; the exponential term then shrinks, so the value swings about 1
        // and settles there.
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
