/*
 * Reads cached reports under the owner's prefix, passing maxCount to the store's readAll, and
 * decrypts each entry. Each decrypted entry is parsed into a CachedReport, and the list is posted
 * through a FetchResultTask. Empty entries and entries that fail to decrypt are skipped. Entries
 * whose JSON fails to parse are logged and dropped, so the posted list can be shorter than what
 * the store held. A failure of the task itself goes to SafeTask.onFailure and is then posted
 * through a FetchFailureTask.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public final class FetchCacheTask extends SafeTask {
    public final ReportCache owner;
    public final int maxCount;
    public final FetchCallback callback;

    public FetchCacheTask(ReportCache owner, int maxCount, FetchCallback callback) {
        this.owner = owner;
        this.maxCount = maxCount;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        ArrayList<CachedReport> reports = new ArrayList<>();

        String prefix = owner.keyPrefix + StringFog.decrypt("", "");
        EncryptedStore store = owner.storage.encryptedStore;
        HashMap cache;
        try {
            HashMap stored = store.store.readAll(prefix, maxCount);
            cache = new HashMap<>();
            for (String storedKey : (Set<String>) stored.keySet()) {
                String encrypted = (String) stored.get(storedKey);
                if (encrypted != null && !TextUtils.isEmpty(encrypted)) {
                    try {
                        cache.put(storedKey, store.cipher.decrypt(encrypted));
                    } catch (CipherException e) {
                        // Entries that cannot be decrypted are skipped.
                    }
                }
            }
        } catch (Throwable e) {
            cache = null;
        }
        for (String value : (Collection<String>) cache.values()) {
            try {
                JSONObject json = new JSONObject(value);
                // The report object is required, so an entry without it lands in the catch, while
                // a missing method name reads as an empty string.
                JSONObject report = json.getJSONObject(StringFog.decrypt("", ""));
                String method = json.optString(StringFog.decrypt("", ""));
                reports.add(new CachedReport(method, report));
            } catch (Exception e) {
                AdQualityLog.logError(ReportCache.getTag(owner), StringFog.decrypt("", ""),
                        TagBuilder.build("", "", value), null, null, true);
            }
        }

        ThreadUtils.post(new FetchResultTask(this, reports));
    }

    @Override
    public final void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        ThreadUtils.post(new FetchFailureTask(this));
    }
}
