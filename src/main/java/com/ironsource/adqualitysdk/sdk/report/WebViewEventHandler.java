/*
 * Turns WebView callbacks into EventReporter.report calls. Each override picks its own selector
 * string and hands it, with the params, the WebView, an optional payload and the activity, to
 * sendEvent. The enabled flag fixed at construction is passed with every report. The handle*
 * overrides take a generic View and an Object, casting them to WebView and Activity. The
 * onWebView* overrides get those types directly and may carry an untyped userData payload.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

import org.json.JSONObject;

public final class WebViewEventHandler extends WebViewEventCallback {
    public final EventReporter reporter;
    public final boolean enabled;

    /**
     * Both values are final, so one instance always reports to the same reporter with the same
     * enabled flag.
     */
    public WebViewEventHandler(EventReporter reporter, boolean enabled) {
        this.reporter = reporter;
        this.enabled = enabled;
    }

    @Override
    public final void onWebViewEvent(JSONObject params, WebView webview, Activity activity) {
        String selector = StringFog.decrypt("", "");
        // Callbacks with no extra data pass null in the payload slot.
        sendEvent(selector, params, webview, null, activity);
    }

    @Override
    public final void onWebViewAction(JSONObject params, WebView webview, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, webview, null, activity);
    }

    @Override
    public final void onWebViewChange(JSONObject params, WebView webview, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, webview, null, activity);
    }

    @Override
    public final void handleDataEvent(JSONObject params, View view, EventData data, Object param) {
        // A view that is not a WebView, or a param that is not an Activity, throws
        // ClassCastException here, and this class does not catch it.
        WebView webView = (WebView) view;
        Activity activity = (Activity) param;
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, webView, data, activity);
    }

    @Override
    public final void handleDataAction(JSONObject params, View view, EventData data, Object param) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) param;
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, webView, data, activity);
    }

    @Override
    public final void onWebViewDataChange(JSONObject params, WebView webview, Object userData, Activity activity) {
        String selector = StringFog.decrypt("", "");
        // The untyped userData goes in the same payload slot that EventData and EventExtras use.
        sendEvent(selector, params, webview, userData, activity);
    }

    @Override
    public final void onWebViewUpdate(JSONObject params, WebView webview, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, webview, null, activity);
    }

    @Override
    public final void handleExtrasEvent(JSONObject params, View view, EventExtras extras, Object param) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) param;
        String selector = StringFog.decrypt("", "");
        // Extras fill the payload slot just as data does in handleDataEvent.
        sendEvent(selector, params, webView, extras, activity);
    }

    @Override
    public final void onWebViewDataEvent(JSONObject params, WebView webview, Object userData, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, webview, userData, activity);
    }

    @Override
    public final void onWebViewDataAction(JSONObject params, WebView webview, Object userData, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, webview, userData, activity);
    }

    @Override
    public final void onWebViewSignal(JSONObject params, WebView webview, Activity activity) {
        String selector = StringFog.decrypt("", "");
        sendEvent(selector, params, webview, null, activity);
    }

    /**
     * The list always has four slots in the order params, webview, payload, activity.
     * Arrays.asList returns a fixed-size list that accepts the null payload.
     */
    public final void sendEvent(String selector, JSONObject params, WebView webview, Object payload, Activity activity) {
        EventReporter.report(reporter, "" + "" + selector, enabled, false, Arrays.asList(params, webview, payload, activity));
    }
}
