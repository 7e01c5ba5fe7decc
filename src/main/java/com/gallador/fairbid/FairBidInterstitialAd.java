/*
 * Drives the FairBid SDK's rewarded placements for native code. initialise() configures and starts
 * the SDK on the current activity and installs one listener that forwards SDK events to native
 * callbacks. requestAd() marks a placement busy in a shared set, and the listener clears the mark
 * when the SDK reports the placement available or unavailable; canRequestAd() checks that mark.
 * tryShowAd() shows a placement only once the SDK reports it available.
 */
package com.gallador.fairbid;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.gallador.ogk.ActivityLocator;

import java.util.HashSet;

public class FairBidInterstitialAd {
	//--- constants ---
	public static final int kLogLevelVerbose = 0;
	public static final int kLogLevelInfo    = 1;
	public static final int kLogLevelError   = 2;
	public static final int kLogLevelSilent  = 3;
	
	/**
	 * Holds placement ids with a request outstanding. It is touched only through the three
	 * synchronized methods below, which all lock on the class.
	 */
	public static HashSet m_requestsInProgress = new HashSet();
    
	//--- request tracking ---
	public static synchronized boolean isRequestInProgress(String placementId) {
		return m_requestsInProgress.contains(placementId);
    }
    
	public static synchronized void setRequestInProgress(String placementId) {
		m_requestsInProgress.add(placementId);
    }
    
    public static synchronized void setRequestsCompleted(String placementId) {
    	m_requestsInProgress.remove(placementId);
    }
    
    //--- public functions ---
	public static boolean canRequestAd(String placementId) {
		return !isRequestInProgress(placementId);
	}
    
	/**
	 * Returns false without touching the SDK when no activity is registered. Otherwise it
	 * configures and starts the SDK, installs the listener and returns true.
	 */
	public static boolean initialise(String appId, boolean autoCache, boolean debug) {
		Activity activity = ActivityLocator.activity;
		
		if (activity == null) {
			return false;
		}
        
		final String LOG_TAG = "FairBidRewardedListener";

		FairBid fairBid = FairBid.configureForAppId(appId);

        if(!autoCache) {
            fairBid.disableAutoRequesting();
        }

		// SDK logs only in debug.
		if (debug) {
			fairBid.enableLogs();
		}

		fairBid.start(activity);
        
		// A single listener serves every placement. The placement id is used only to clear the
		// in-progress mark, so the native callbacks do not say which placement fired.
		Rewarded.setRewardedListener(new RewardedListener() {

			@Override
			public void onAvailable(@NonNull String placementId) {
				Log.d(LOG_TAG, "onAvailable");
				adAvailable();
				setRequestsCompleted(placementId);
			}

			@Override
			public void onUnavailable(@NonNull String placementId) {
				Log.d(LOG_TAG, "onUnavailable");
				adRequestFailed();
				setRequestsCompleted(placementId);
			}

			@Override
			public void onRequestStart(@NonNull String placementId) {
				Log.d(LOG_TAG, "onRequestStart");
			}

			@Override
			public void onShow(@NonNull String placementId, @NonNull ImpressionData impressionData) {
				Log.d(LOG_TAG, "onShow");
				adShown(AdImpressionData.FromFyberImpressionData(impressionData));
			}

			@Override
			public void onShowFailure(@NonNull String placementId, @NonNull ImpressionData impressionData) {
				Log.d(LOG_TAG, "onShowFailure");
				adFailedToShow(AdImpressionData.FromFyberImpressionData(impressionData));
			}

			@Override
			public void onClick(@NonNull String placementId) {
				Log.d(LOG_TAG, "onClick");
				adClicked();
			}

			@Override
			public void onHide(@NonNull String placementId) {
				Log.d(LOG_TAG, "onHide");
			}

			@Override
			public void onCompletion(@NonNull String placementId, boolean completed) {
				// A finished view reports adCompleted and an unfinished one reports adHidden.
				// onHide itself sends nothing to native code.
				if (completed) {
					Log.d(LOG_TAG, "onCompletion success");
					adCompleted();
				} else {
					Log.d(LOG_TAG, "onCompletion fail");
					adHidden();
				}
			}
		});

		return true;
	}
    
	public static boolean isAdAvailable(String placementId) {
		return Rewarded.isAvailable(placementId);
	}

	/**
	 * The placement is marked busy after the SDK call returns. Until onAvailable or onUnavailable
	 * clears the mark, canRequestAd() returns false for that id. This method always returns true.
	 */
	public static boolean requestAd(String placementId) {
		Rewarded.request(placementId);
		setRequestInProgress(placementId);
		return true;
	}
    
	/**
	 * Availability is checked before the activity, and either check failing returns false without
	 * calling show.
	 */
	public static boolean tryShowAd(String placementId) {
		if (!Rewarded.isAvailable(placementId)) {
			return false;
		}

		Activity activity = ActivityLocator.activity;
		
		if (activity == null) {
			return false;
		}
        
		Rewarded.show(placementId, null, activity);
		return true;
	}
    
	public static void showDiagnostics() {
		// Show diagnostics test suite
		FairBid.showTestSuite(ActivityLocator.activity);
	}
    
	//--- native callbacks ---
    public static native void adAvailable();
    public static native void adRequestFailed();    
    public static native void adShown(AdImpressionData impressionData);
    public static native void adFailedToShow(AdImpressionData impressionData);
    public static native void adClicked();
    public static native void adCompleted();
	public static native void adHidden();
}
