package com.telvinix.tvscreen.mirroring.miracast.Utils;

/**
 * Theme setting of the app. Only its type is used so far, as a field of StartActivity.
 */
public class ThemeMode {
}
