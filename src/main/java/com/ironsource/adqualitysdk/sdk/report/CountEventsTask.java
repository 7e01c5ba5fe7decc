/*
 * Counts the stored entries under the owner's key prefix plus a fixed suffix and posts the number
 * back through a CountResultTask; a failing read reports zero.
 */
package com.ironsource.adqualitysdk.sdk.report;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CountEventsTask extends SafeTask {
    public final ReportCache owner;
    public final CountListener listener;

    public CountEventsTask(ReportCache owner, CountListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        String countKey = owner.keyPrefix + StringFog.decrypt("", "");
        EncryptedStore store = owner.storage.encryptedStore;
        int count = 0;
        try {
            count = store.store.count(countKey);
        } catch (Throwable e) {
            // An unreadable store counts as empty.
        }
        ThreadUtils.post(new CountResultTask(this, count));
    }
}
