/*
 * Stand-in for Play Games' videos API. Capture needs screen capture, which Android has from
 * API 21 on. The capture overlay is an intent started for result; the overlay's state changes (the
 * player starting or stopping a recording) reach every registered listener through
 * changeOverlayState, which a test calls to play the player. Listeners stay registered for the
 * whole process, as with the Play Games app.
 */
package com.google.android.gms.games.video;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Videos {
	private static final String TAG = "Videos";
	public static final String ACTION_CAPTURE_OVERLAY = "com.google.android.gms.games.CAPTURE_OVERLAY";

	public interface CaptureOverlayStateListener {
		void onCaptureOverlayStateChanged(int overlayState);
	}

	private final List<CaptureOverlayStateListener> listeners = new CopyOnWriteArrayList<>();

	public boolean isCaptureSupported(GoogleApiClient client) {
		Games.playerId(client); // needs a connected client
		boolean supported = Build.VERSION.SDK_INT >= 21;
		Log.d(TAG, "capture supported: " + supported);
		return supported;
	}

	public Intent getCaptureOverlayIntent(GoogleApiClient client) {
		Log.d(TAG, "capture overlay of " + Games.playerId(client));
		return new Intent(ACTION_CAPTURE_OVERLAY);
	}

	public void registerCaptureOverlayStateChangedListener(GoogleApiClient client, CaptureOverlayStateListener listener) {
		Log.d(TAG, "overlay listener registered: " + listener);
		listeners.add(listener);
	}

	/** The player changed the overlay's state. */
	public void changeOverlayState(int overlayState) {
		Log.d(TAG, "overlay state " + overlayState);
		for (CaptureOverlayStateListener listener : listeners) listener.onCaptureOverlayStateChanged(overlayState);
	}
}
