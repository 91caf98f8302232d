/*
 * Holds app-wide keys and settings as static fields. The final *_KEY strings name stored
 * preference entries; REMOVE_ADS_KEY matches the "REMOVE_ADS" flag read by the messaging service.
 * The non-final fields hold ad unit ids, store and policy links, a billing product id,
 * notification texts and a font asset name, and any code can reassign them at run time. Fields
 * without an initialiser stay null until assigned.
 */
package com.telvinix.tvscreen.mirroring.miracast.Utils;

public class Constant {
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String GOOGLE_PLAY_STORE_USER_KEY = "GOOGLE_PLAY_STORE_USERS_ONLY";
    public static String Inapp_PublicKey;
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS";
    public static String ad_mob_native_ad_id;
    public static String admob_app_id;
    public static String admob_banner_ad_unit;
    public static String admob_interstial_ad_id;
    public static String admob_pub_id;
    public static String fb_banner_id;
    public static String fb_native_id;
    public static String fire_base_evening_message = "Cast Mobile Screen to Tv Screen All Type of Tv. Click Here.";
    public static String fire_base_morning_message = "Click Here to Cast Mobile Screen to TV Screen.";
    public static String firebase_key;
    public static String more_url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String privacy_policy_url = "http://privacy.example/PrivacyPolicy.html";
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static String remove_ads_sku = "ad.free";
    public static String roboto_font_path = "Roboto-Regular.ttf";
}
