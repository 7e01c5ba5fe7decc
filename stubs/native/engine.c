/*
 * Stand-in for the game's native side (the cocos2d-x engine and the game's C++ code are not
 * rebuilt here). It implements every `native` method the Java layer declares: each one reports
 * its name and arguments to org.cocos2dx.lib.NativeRecorder, which prints and keeps them.
 * nativeHandleURL returns true, getCrashLog the recorded lines, getJavaExceptionLog null.
 */
#include <jni.h>
#include <stdarg.h>

/* Reports a call with n boxed arguments to NativeRecorder.record(String, Object[]). */
static void record(JNIEnv *env, const char *name, int n, ...)
{
    jclass recorder = (*env)->FindClass(env, "org/cocos2dx/lib/NativeRecorder");
    jmethodID recordId = (*env)->GetStaticMethodID(env, recorder, "record", "(Ljava/lang/String;[Ljava/lang/Object;)V");
    jobjectArray args = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/Object"), NULL);
    va_list list;
    va_start(list, n);
    for (int i = 0; i < n; i++)
        (*env)->SetObjectArrayElement(env, args, i, va_arg(list, jobject));
    va_end(list);
    (*env)->CallStaticVoidMethod(env, recorder, recordId, (*env)->NewStringUTF(env, name), args);
}

static jobject box(JNIEnv *env, const char *className, const char *signature, ...)
{
    jclass boxClass = (*env)->FindClass(env, className);
    jmethodID valueOf = (*env)->GetStaticMethodID(env, boxClass, "valueOf", signature);
    va_list list;
    va_start(list, signature);
    jobject boxed = (*env)->CallStaticObjectMethodV(env, boxClass, valueOf, list);
    va_end(list);
    return boxed;
}

#define INT(v) box(env, "java/lang/Integer", "(I)Ljava/lang/Integer;", (jint)(v))
#define LONG(v) box(env, "java/lang/Long", "(J)Ljava/lang/Long;", (jlong)(v))
#define BOOL(v) box(env, "java/lang/Boolean", "(Z)Ljava/lang/Boolean;", (jboolean)(v))

/* WebViewAndroid */
JNIEXPORT void JNICALL Java_com_gallador_cocoskit_nativeui_WebViewAndroid_webViewHasLoadedCallback(JNIEnv *env, jclass c)
{ record(env, "WebViewAndroid.webViewHasLoadedCallback", 0); }

JNIEXPORT jboolean JNICALL Java_com_gallador_cocoskit_nativeui_WebViewAndroid_nativeHandleURL(JNIEnv *env, jclass c, jstring url)
{ record(env, "WebViewAndroid.nativeHandleURL", 1, url); return JNI_TRUE; }

/* GooglePlayGamesService */
JNIEXPORT void JNICALL Java_com_gallador_cocoskit_services_googleplaygames_GooglePlayGamesService_onConnected(JNIEnv *env, jobject self)
{ record(env, "GooglePlayGamesService.onConnected", 0); }

JNIEXPORT void JNICALL Java_com_gallador_cocoskit_services_googleplaygames_GooglePlayGamesService_onSignInError(JNIEnv *env, jobject self, jint code, jstring message)
{ record(env, "GooglePlayGamesService.onSignInError", 2, INT(code), message); }

JNIEXPORT void JNICALL Java_com_gallador_cocoskit_services_googleplaygames_GooglePlayGamesService_onLeaderboardResult(JNIEnv *env, jclass c,
    jstring id, jstring localPlayerId, jobjectArray names, jobjectArray playerIds, jlongArray scores, jobjectArray displayScores, jlongArray ranks)
{ record(env, "GooglePlayGamesService.onLeaderboardResult", 7, id, localPlayerId, names, playerIds, scores, displayScores, ranks); }

JNIEXPORT void JNICALL Java_com_gallador_cocoskit_services_googleplaygames_GooglePlayGamesService_reportRecordingChange(JNIEnv *env, jclass c, jboolean recording)
{ record(env, "GooglePlayGamesService.reportRecordingChange", 1, BOOL(recording)); }

/* AdvertisingID */
JNIEXPORT void JNICALL Java_com_gallador_cocoskit_utils_advertisingid_AdvertisingID_nativeOnInfoLoaded(JNIEnv *env, jclass c)
{ record(env, "AdvertisingID.nativeOnInfoLoaded", 0); }

/* PushNotificationDelegate */
JNIEXPORT void JNICALL Java_com_gallador_cocoskit_services_pushnotifications_PushNotificationDelegate_nativeOnPushNotificationToken(JNIEnv *env, jclass c, jstring token)
{ record(env, "PushNotificationDelegate.nativeOnPushNotificationToken", 1, token); }

/* FairBidInterstitialAd */
JNIEXPORT void JNICALL Java_com_gallador_fairbid_FairBidInterstitialAd_adAvailable(JNIEnv *env, jclass c)
{ record(env, "FairBidInterstitialAd.adAvailable", 0); }

JNIEXPORT void JNICALL Java_com_gallador_fairbid_FairBidInterstitialAd_adRequestFailed(JNIEnv *env, jclass c)
{ record(env, "FairBidInterstitialAd.adRequestFailed", 0); }

JNIEXPORT void JNICALL Java_com_gallador_fairbid_FairBidInterstitialAd_adShown(JNIEnv *env, jclass c, jobject impressionData)
{ record(env, "FairBidInterstitialAd.adShown", 1, impressionData); }

JNIEXPORT void JNICALL Java_com_gallador_fairbid_FairBidInterstitialAd_adFailedToShow(JNIEnv *env, jclass c, jobject impressionData)
{ record(env, "FairBidInterstitialAd.adFailedToShow", 1, impressionData); }

JNIEXPORT void JNICALL Java_com_gallador_fairbid_FairBidInterstitialAd_adClicked(JNIEnv *env, jclass c)
{ record(env, "FairBidInterstitialAd.adClicked", 0); }

JNIEXPORT void JNICALL Java_com_gallador_fairbid_FairBidInterstitialAd_adCompleted(JNIEnv *env, jclass c)
{ record(env, "FairBidInterstitialAd.adCompleted", 0); }

JNIEXPORT void JNICALL Java_com_gallador_fairbid_FairBidInterstitialAd_adHidden(JNIEnv *env, jclass c)
{ record(env, "FairBidInterstitialAd.adHidden", 0); }

/* ChartboostService */
JNIEXPORT void JNICALL Java_com_chartboost_android_ChartboostService_interstitialAdWillBeShown(JNIEnv *env, jobject self)
{ record(env, "ChartboostService.interstitialAdWillBeShown", 0); }

JNIEXPORT void JNICALL Java_com_chartboost_android_ChartboostService_interstitialAdWillHide(JNIEnv *env, jobject self)
{ record(env, "ChartboostService.interstitialAdWillHide", 0); }

JNIEXPORT void JNICALL Java_com_chartboost_android_ChartboostService_interstitialAdWasClicked(JNIEnv *env, jobject self)
{ record(env, "ChartboostService.interstitialAdWasClicked", 0); }

/* AppCenterService */
JNIEXPORT jstring JNICALL Java_com_gallador_netgameskit_external_appcenter_AppCenterService_getJavaExceptionLog(JNIEnv *env, jclass c)
{ record(env, "AppCenterService.getJavaExceptionLog", 0); return NULL; }

JNIEXPORT jstring JNICALL Java_com_gallador_netgameskit_external_appcenter_AppCenterService_getCrashLog(JNIEnv *env, jclass c)
{
    jclass recorder = (*env)->FindClass(env, "org/cocos2dx/lib/NativeRecorder");
    jstring text = (*env)->CallStaticObjectMethod(env, recorder, (*env)->GetStaticMethodID(env, recorder, "text", "()Ljava/lang/String;"));
    record(env, "AppCenterService.getCrashLog", 0);
    return text;
}

JNIEXPORT void JNICALL Java_com_gallador_netgameskit_external_appcenter_AppCenterService_setupNativeCrashesListener(JNIEnv *env, jclass c, jstring dir)
{ record(env, "AppCenterService.setupNativeCrashesListener", 1, dir); }

/* FacebookService and FacebookDialog */
JNIEXPORT void JNICALL Java_com_gallador_netgameskit_social_facebook_FacebookService_nativeOnStateChanged(JNIEnv *env, jclass c, jint state)
{ record(env, "FacebookService.nativeOnStateChanged", 1, INT(state)); }

JNIEXPORT void JNICALL Java_com_gallador_netgameskit_social_facebook_FacebookDialog_onDialogCompletes(JNIEnv *env, jclass c, jint id, jint errorType, jobjectArray recipients)
{ record(env, "FacebookDialog.onDialogCompletes", 3, INT(id), INT(errorType), recipients); }
