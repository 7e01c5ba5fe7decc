/*
 * Persists one report under the owner's key prefix plus the report id, then posts the callback.
 * The report is stored as a JSON object holding its payload and id, but only while the stored
 * count is at most 10,000. Above that the report is dropped, though the callback still runs. An
 * empty key or a JSON failure ends the task without posting the callback.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendReportTask extends SafeTask {

    public final ReportCache owner;
    public final CachedReport report;
    public final ReportCallback callback;

    public SendReportTask(ReportCache owner, CachedReport report, ReportCallback callback) {
        this.owner = owner;
        this.report = report;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        String countKey = owner.keyPrefix + StringFog.decrypt("", "");
        EncryptedStore store = owner.storage.encryptedStore;
        int size = 0;
        try {
            size = store.store.count(countKey);
        } catch (Throwable e) {
            // An unreadable store counts as empty.
        }
        // A failed count reads as zero, so an unreadable store does not block the write; a count
        // of 10,000 still writes, while 10,001 skips it.
        if (size <= 10_000) {
            String key = owner.keyPrefix + report.id;
            if (TextUtils.isEmpty(key)) {
                AdQualityLog.logError(ReportCache.getTag(owner), StringFog.decrypt("", ""), StringFog.decrypt("", ""), null, null, true);
                return;
            }
            String value;
            try {
                JSONObject json = new JSONObject();
                json.put(StringFog.decrypt("", ""), report.payload);
                json.put(StringFog.decrypt("", ""), report.id);
                value = json.toString();
            } catch (JSONException e) {
                return;
            }
            AdQualityLog.debugWithDetail(ReportCache.getTag(owner), StringFog.decrypt("", ""), StringFog.decrypt("", ""), value, true);
            owner.storage.save(key, value);
        }
        if (callback != null) {
            ThreadUtils.post(callback);
        }
    }
}
