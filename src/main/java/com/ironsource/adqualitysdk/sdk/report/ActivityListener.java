/*
 * Forwards resume and stop callbacks for selected activities to a script runtime. When
 * ScriptRuntime.matchesActivity accepts the activity against the stored list, both handlers build
 * a tag from a fixed event string. Each then dispatches that tag to the runtime with the activity
 * as the only list element. Finally it queues an ActivityEventTask that carries the same tag and
 * activity.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;

public final class ActivityListener implements ActivityLifecycleListener {
    public final ScriptRuntime manager;
    public final ArrayList activities;

    public ActivityListener(ScriptRuntime manager, ArrayList activities) {
        this.manager = manager;
        this.activities = activities;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        String event = StringFog.decrypt("", "");
        // Activities that the stored list does not match are ignored, so neither the runtime nor
        // the task sees them.
        if (ScriptRuntime.matchesActivity(manager, activity, activities)) {
            String tag = TagBuilder.build("", "", event);
            ScriptRuntime.dispatchEvent(manager, tag, true, false, Collections.singletonList(activity));
            ThreadUtils.dispatch(new ActivityEventTask(this, tag, activity));
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        String event = StringFog.decrypt("", "");
        if (ScriptRuntime.matchesActivity(manager, activity, activities)) {
            String tag = TagBuilder.build("", "", event);
            ScriptRuntime.dispatchEvent(manager, tag, true, false, Collections.singletonList(activity));
            ThreadUtils.dispatch(new ActivityEventTask(this, tag, activity));
        }
    }
}
