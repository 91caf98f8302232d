// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): a load error.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
