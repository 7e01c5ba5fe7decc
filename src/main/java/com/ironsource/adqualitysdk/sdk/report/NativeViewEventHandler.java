/*
 * Turns view callbacks into EventReporter.report calls. Each override picks its own selector
 * string and hands it, with the params, the view, an optional payload and the activity, to
 * sendEvent. The enabled flag fixed at construction is passed with every report. The handle*
 * overrides receive the activity as Object and cast it, while the onView* overrides receive it
 * already typed.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.app.Activity;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

import org.json.JSONObject;

public final class NativeViewEventHandler extends ViewEventCallback {
    public final EventReporter reporter;
    public final boolean enabled;

    /**
     * Both values are final, so one instance always reports to the same reporter with the same
     * enabled flag.
     */
    public NativeViewEventHandler(EventReporter reporter, boolean enabled) {
        this.reporter = reporter;
        this.enabled = enabled;
    }

    @Override
    public final void onViewEvent(JSONObject params, View view, Activity activity) {
        String selector = StringFog.decrypt("", "");
        // Callbacks that carry no data pass null in the payload slot.
        sendEvent(selector, params, view, null, activity);
    }

    @Override
    public final void onViewAction(JSONObject params, View view, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, view, null, activity);
    }

    @Override
    public final void onViewChange(JSONObject params, View view, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, view, null, activity);
    }

    @Override
    public final void handleDataEvent(JSONObject params, View view, EventData data, Object param) {
        // A non-Activity argument throws ClassCastException here, and nothing in this class
        // catches it; null passes the cast.
        Activity activity = (Activity) param;
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, view, data, activity);
    }

    @Override
    public final void handleDataAction(JSONObject params, View view, EventData data, Object param) {
        Activity activity = (Activity) param;
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, view, data, activity);
    }

    @Override
    public final void onViewUpdate(JSONObject params, View view, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, view, null, activity);
    }

    @Override
    public final void handleExtrasEvent(JSONObject params, View view, EventExtras extras, Object param) {
        Activity activity = (Activity) param;
        String selector = StringFog.decrypt("", "");
        // Extras take the same payload slot that data uses in the data callbacks.
        sendEvent(selector, params, view, extras, activity);
    }

    @Override
    public final void onViewDataEvent(JSONObject params, View view, EventData data, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, view, data, activity);
    }

    @Override
    public final void onViewDataAction(JSONObject params, View view, EventData data, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, view, data, activity);
    }

    @Override
    public final void onViewSignal(JSONObject params, View view, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, view, null, activity);
    }

    @Override
    public final void onViewExtrasEvent(JSONObject params, View view, EventExtras extras, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, view, extras, activity);
    }

    /**
     * The list always has four slots in the order params, view, payload, activity. Arrays.asList
     * returns a fixed-size list that accepts the null payload.
     */
    public final void sendEvent(String selector, JSONObject params, View view, Object payload, Activity activity) {
        EventReporter.report(reporter, "" + "" + selector, enabled, false, Arrays.asList(params, view, payload, activity));
    }
}
