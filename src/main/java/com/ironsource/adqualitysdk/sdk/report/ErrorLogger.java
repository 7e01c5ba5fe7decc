package com.ironsource.adqualitysdk.sdk.report;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class ErrorLogger {
    public static final int LOG_LEVEL;

    static {
        LOG_LEVEL = 0;
        StringFog.decrypt("", "");
    }

    // Reports an error under a tag derived from the given one; failures are ignored.
    public static void logError(String tag, String message, Throwable throwable, ReportListener responseListener) {
        tag = TagBuilder.build("", "", tag);
        String suffix = Integer.toHexString(message.hashCode());
        try {
            ErrorReporter.reportIssue(tag, message, suffix, throwable, responseListener, null, true, false, false);
        }
        catch (Throwable t) {
        }
    }
}
