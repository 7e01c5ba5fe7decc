/*
 * Starts view tracking when a view group is attached, unless the SDK has shut down, in which case
 * the host stops tracking instead. Views that are not view groups and all detach events are
 * ignored. When the group belongs to an Activity, the group to track is replaced by a view on the
 * path from the activity's content view up toward the attached group.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ContentViewWatcher implements ViewListener {
    public final ViewTracker host;

    public ContentViewWatcher(ViewTracker host) {
        this.host = host;
    }

    @Override
    public final void onViewAttached(View view) {
        SdkState state = SdkState.getInstance();
        boolean shutDown;
        synchronized (state) {
            shutDown = state.shutDown;
        }
        if (shutDown)
        {
            host.stopTracking();
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            if (group.getContext() instanceof Activity) {
                ViewGroup current = (ViewGroup) ((Activity) group.getContext()).findViewById(android.R.id.content);
                if (current != null) {
                    ViewGroup child = current;
                    // Walk up from the content view towards the attached view.
                    while (true) {
                        if (current != null) {
                            ViewParent parent = current.getParent();
                            // Example: with G above A above B above the content view, the walk
                            // ends with current A and child B, so B is tracked. If the content
                            // view is a direct child of G, child equals current and the content
                            // view itself is tracked. If the walk leaves the view tree without
                            // meeting G, the topmost view group reached is tracked.
                            if (parent == group) {
                                if (child != current) {
                                    group = child;
                                    break;
                                }
                            } else if (parent instanceof ViewGroup) {
                                child = current;
                                current = (ViewGroup) parent;
                                continue;
                            }
                        }
                        group = current;
                        break;
                    }
                }
            }

            ViewTracker.watch(host, group, new ViewTrackingTask(host, group));
        }
    }

    @Override
    public final void onViewDetached(View view) {

    }
}
