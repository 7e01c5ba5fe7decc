/*
 * Static logging helpers built on android.util.Log. Each level method first checks the SDK's
 * internal logging flag; when it is on, the message always prints under the first tag. Otherwise
 * it prints under the second tag only if the caller passed checkLogLevelConfig and the configured
 * level allows that level. The short wrappers fix that flag: error and debug pass true and so
 * follow the configured level. errorInternal and debugInternal pass false and so print only in
 * internal logging mode.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class AdQualityLog {

    static {
        // Runs once when the class loads; the result is not kept.
        StringFog.decrypt("", "");
    }

    public static void errorInternal(String tag, String message) {
        logError(tag, tag, message, null, null, false);
    }

    public static void debugInternal(String tag, String message) {
        logDebug(tag, tag, message, null, false);
    }

    /**
     * Reads the flag while holding the settings object's monitor; getLogLevel reads the level the
     * same way.
     */
    public static boolean isLoggingEnabled() {
        SdkSettings settings = SdkSettings.getInstance();
        synchronized (settings) {
            return settings.loggingEnabled;
        }
    }

    public static ISAdQualityLogLevel getLogLevel() {
        SdkSettings settings = SdkSettings.getInstance();
        synchronized (settings) {
            return settings.logLevel;
        }
    }

    public static void error(String tag, String message) {
        logError(tag, tag, message, null, null, true);
    }

    /**
     * Like error, but the caller decides whether the configured level may allow printing.
     */
    public static void logErrorMessage(String tag, String message, boolean checkLogLevelConfig) {
        logError(tag, tag, message, null, null, checkLogLevelConfig);
    }

    // Internal logging mode prints everything; otherwise the configured log level decides.
    public static void verbose(String tag, String tagExt, String message, boolean checkLogLevelConfig) {
        if (isLoggingEnabled()) {
            Log.v(buildTag(tag), message);
        } else if (checkLogLevelConfig && getLogLevel().shouldPrintLog(ISAdQualityLogLevel.VERBOSE)) {
            Log.v(buildTag(tagExt), message);
        }
    }

    /**
     * When details is non-null, its toString is appended on a new line. The throwable is passed
     * through to Log.e in both branches.
     */
    public static void logError(String tag, String tagExt, String message, Throwable throwable, ErrorDetails details, boolean checkLogLevelConfig) {
        if (isLoggingEnabled()) {
            if (details != null) {
                Log.e(buildTag(tag), message + "\n" + details, throwable);
            } else {
                Log.e(buildTag(tag), message, throwable);
            }
        } else if (checkLogLevelConfig && getLogLevel().shouldPrintLog(ISAdQualityLogLevel.ERROR)) {
            if (details != null) {
                Log.e(buildTag(tagExt), message + "\n" + details, throwable);
            } else {
                Log.e(buildTag(tagExt), message, throwable);
            }
        }
    }

    public static void info(String tag, String tagExt, String message, boolean checkLogLevelConfig) {
        if (isLoggingEnabled()) {
            Log.i(buildTag(tag), message);
        } else if (checkLogLevelConfig && getLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO)) {
            Log.i(buildTag(tagExt), message);
        }
    }

    public static void debug(String tag, String message) {
        logDebug(tag, tag, message, null, true);
    }

    public static void logDebug(String tag, String tagExt, String message, Object obj, boolean checkLogLevelConfig) {
        // The object is turned into a string and appended before the level check, so this work is
        // done even when nothing ends up printed.
        if (obj != null) {
            message = message + "\n" + obj.toString();
        }
        if (isLoggingEnabled()) {
            Log.d(buildTag(tag), message);
        } else if (checkLogLevelConfig && getLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG)) {
            Log.d(buildTag(tagExt), message);
        }
    }

    public static String buildTag(String tag) {
        return "" + "" + tag;
    }

}
