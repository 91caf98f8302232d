/*
 * Stand-in for the app's native library "native-lib" (its hidden key holder, not among the sources).
 * It returns placeholder fields that only name each field, joined by "::": seven for AdMob, two for
 * Facebook Audience Network. The real values are not part of this project.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_telvinix_tvscreen_mirroring_miracast_FireBaseInitializeApp_StringAdmobCode(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "admob_pub_id::admob_app_id::admob_banner_ad_unit::admob_interstial_ad_id"
            "::ad_mob_native_ad_id::Inapp_PublicKey::firebase_key");
}

JNIEXPORT jstring JNICALL
Java_com_telvinix_tvscreen_mirroring_miracast_FireBaseInitializeApp_StringFBCode(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "fb_banner_id::fb_native_id");
}
