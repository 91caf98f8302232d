// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the AdMob network adapter, named by ad requests.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
