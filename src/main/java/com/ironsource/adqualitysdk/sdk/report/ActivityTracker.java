/*
 * Tracks which activities are started in order to detect when the app moves to the foreground and
 * to the background. It also keeps a weak reference to the current activity and forwards every
 * Android lifecycle callback to the listeners held by LifecycleTracker. init must run first,
 * because it registers this object for lifecycle callbacks and does so only once.
 * onActivityStarted and onActivityStopped change startedActivities. When the count reaches one or
 * zero outside a configuration change, they fire onForeground or onBackground. Each callback
 * catches its own exceptions and logs them, so a failure never reaches the platform's lifecycle
 * dispatch.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ActivityTracker extends LifecycleTracker
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds the activities that have started and not yet stopped; only the keys matter. Its size
     * drives the transitions: one after a start means foreground, zero after a stop means
     * background. The weak keys let an entry disappear once its activity is no longer strongly
     * reachable elsewhere.
     */
    public final WeakHashMap startedActivities;
    /**
     * Set only by the first init call; while it is non-null, later init calls do nothing.
     */
    public WeakReference applicationRef;
    /**
     * Holds the activity returned by getCurrentActivity, weakly, so the tracker does not keep it
     * alive.
     */
    public WeakReference activityRef;

    public ActivityTracker() {
        startedActivities = new WeakHashMap<>();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            // Locks the class object rather than this, so it pairs with code waiting on
            // LifecycleTracker.class. Because of the null check, only the first recorded activity
            // posts a change event here.
            synchronized (LifecycleTracker.class) {
                if (activityRef == null) {
                    activityRef = new WeakReference(activity);
                    ActivityEvents.post(new ActivityChangeEvent(activity));
                    // Wake up threads waiting for the first activity
                    LifecycleTracker.class.notifyAll();
                }
            }
            for (ActivityLifecycleListener observer : (ArrayList<ActivityLifecycleListener>) getListeners()) {
                observer.onActivityCreated(activity, savedInstanceState);
            }
        } catch (Exception e) {
            // Logs and swallows the exception. A throwing listener skips the remaining listeners
            // for this callback but does not break the app's lifecycle.
            ErrorLogger.logException(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        try {
            ArrayList<ActivityLifecycleListener> observers;
            // Copies the listener list under the lock, so the loop works on a snapshot and
            // listeners run without the lock held.
            synchronized (this) {
                observers = new ArrayList<>(this.listeners);
            }
            for (ActivityLifecycleListener observer : observers) {
                observer.onActivityDestroyed(activity);
            }
        } catch (Exception e) {
            ErrorLogger.logException(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        try {
            ArrayList<ActivityLifecycleListener> observers;
            synchronized (this) {
                observers = new ArrayList<>(this.listeners);
            }
            for (ActivityLifecycleListener observer : observers) {
                observer.onActivityPaused(activity);
            }
        } catch (Exception e) {
            ErrorLogger.logException(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        try {
            // Each resume replaces the current activity and posts a change event, so the most
            // recently resumed activity is the one reported.
            activityRef = new WeakReference(activity);
            ActivityEvents.post(new ActivityChangeEvent(activity));
            ArrayList<ActivityLifecycleListener> observers;
            synchronized (this) {
                observers = new ArrayList<>(this.listeners);
            }
            for (ActivityLifecycleListener observer : observers) {
                observer.onActivityResumed(activity);
            }
        } catch (Exception e) {
            ErrorLogger.logException(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        try {
            ArrayList<ActivityLifecycleListener> observers;
            synchronized (this) {
                observers = new ArrayList<>(this.listeners);
            }
            for (ActivityLifecycleListener observer : observers) {
                observer.onActivitySaveInstanceState(activity, outState);
            }
        } catch (Exception e) {
            ErrorLogger.logException(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        try {
            // A start sets the current activity only if none is recorded yet; after that,
            // onActivityResumed is what updates it.
            if (activityRef == null) {
                activityRef = new WeakReference(activity);
                ActivityEvents.post(new ActivityChangeEvent(activity));
            }
            synchronized (this) {
                // Putting an activity that is already present leaves the size unchanged.
                startedActivities.put(activity, Boolean.TRUE);
            }
            for (ActivityLifecycleListener observer : (ArrayList<ActivityLifecycleListener>) getListeners()) {
                observer.onActivityStarted(activity);
            }
            String packageName = StringFog.decrypt("", "");
            String localClassName = activity.getLocalClassName();
            // An activity whose local class name equals this fixed name is still counted, but it
            // never triggers onForeground.
            if (!localClassName.equals(packageName)) {
                // First started activity means the app came to the foreground
                synchronized (this) {
                    // Example: the first activity starts, the size is 1 and the flag is false, so
                    // onForeground fires; a second activity makes the size 2 and nothing fires. On
                    // rotation, the stop sets the flag to true. The recreated activity then sees
                    // size 1 and the flag still true, so foreground is not reported a second time.
                    if (startedActivities.size() == 1 && !changingConfigurations) {
                        notifyForeground(activity);
                    }
                }
                return;
            }
        } catch (Exception e) {
            ErrorLogger.logException(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        try {
            // Listeners hear about the stop before the started set is updated.
            for (ActivityLifecycleListener callback : (ArrayList<ActivityLifecycleListener>) getListeners()) {
                callback.onActivityStopped(activity);
            }

            // Kept in the inherited field so the next onActivityStarted can tell a recreation
            // apart from a real return to the foreground.
            changingConfigurations = activity.isChangingConfigurations();
            final int startedActivitiesRemaining;

            synchronized (this) {
                // An activity that is untracked, or that matches the excluded class name, is not
                // removed and yields -1, which never counts as going to the background.
                if (startedActivities.containsKey(activity)
                        && !activity.getLocalClassName().equals(StringFog.decrypt("", ""))) {
                    startedActivities.remove(activity);
                    startedActivitiesRemaining = startedActivities.size();
                } else {
                    startedActivitiesRemaining = -1;
                }
            }
            // Last started activity stopped means the app went to the background
            if (startedActivitiesRemaining > -1 && startedActivitiesRemaining == 0
                    && !changingConfigurations) {
                notifyBackground(activity);
                return;
            }
        } catch (Exception e) {
            ErrorLogger.logException(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final synchronized boolean hasStartedActivities() {
        // True while at least one started activity is still tracked, including one seeded by init.
        return this.startedActivities.size() > 0;
    }

    public final void notifyForeground(Activity activity) {
        ArrayList<ActivityLifecycleListener> observers;

        // Snapshot of the listener list, taken as in the lifecycle callbacks, so onForeground runs
        // without the lock held.
        synchronized (this) {
            observers = new ArrayList(this.listeners);
        }

        for (ActivityLifecycleListener observer : observers) {
            observer.onForeground(activity);
        }
    }

    @Override
    public final void init(Application application, Activity activity) {
        synchronized (this) {
            if (applicationRef == null) {
                applicationRef = new WeakReference(application);
                // An activity that is already running has missed its own start callback. Seeding
                // it as started lets its later stop bring the count to zero.
                if (activity != null) {
                    activityRef = new WeakReference(activity);
                    ActivityEvents.post(new ActivityChangeEvent(activity));
                    synchronized (this) {
                        startedActivities.put(activity, Boolean.TRUE);
                    }
                }
                // Registers only after the seeding, and only on the first call; the activity
                // passed to a later call is ignored.
                application.registerActivityLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public final Activity getCurrentActivity() {
        // Reads the field once, so the null check and get use the same reference. The result is
        // null if no activity was recorded or if it has been collected.
        WeakReference weakActivity = activityRef;
        return weakActivity != null ? ((Activity) weakActivity.get()) : null;
    }

    public final void notifyBackground(Activity activity) {
        ArrayList<ActivityLifecycleListener> observers;

        // Same snapshot pattern as notifyForeground; listeners receive the activity whose stop
        // emptied the set.
        synchronized (this) {
            observers = new ArrayList(this.listeners);
        }

        for (ActivityLifecycleListener observer : observers) {
            observer.onBackground(activity);
        }
    }
}
