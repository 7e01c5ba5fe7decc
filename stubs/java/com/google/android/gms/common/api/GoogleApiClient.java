/*
 * Stand-in for Google Play services' GoogleApiClient: connect() answers on the main thread; it
 * connects when a player has signed in through the sign-in screen (SignInActivity) and has not
 * signed out since, and otherwise fails with SIGN_IN_REQUIRED, resolved by that screen.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInActivity;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	private static final String TAG = "GoogleApiClient";

	/**
	 * Only onConnected here; the real interface also has onConnectionSuspended.
	 */
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			client = new GoogleApiClient(context, callbacks, failedListener);
		}

		public Builder addApi(Api api) {
			client.apis.add(api);
			return this;
		}

		public GoogleApiClient build() {
			// No API is required here; the real build throws when addApi was never called.
			Log.d(TAG, "built with " + client.apis);
			return client;
		}
	}

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private final List<Api> apis = new ArrayList<>();
	private boolean connecting, connected;

	private GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public Context getContext() {
		return context;
	}

	public boolean hasConnectedApi(Api api) {
		return connected && apis.contains(api);
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void connect() {
		Log.d(TAG, "connect");
		if (connected || connecting) return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!connecting) return; // disconnected meanwhile
			connecting = false;
			String player = context.getSharedPreferences(SignInActivity.PREFS, Context.MODE_PRIVATE).getString(SignInActivity.PLAYER, null);
			if (player != null) {
				connected = true;
				Log.d(TAG, "connected as " + player);
				callbacks.onConnected(null);
			} else {
				Log.d(TAG, "sign-in required");
				failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent(context, SignInActivity.class)));
			}
		});
	}

	public void disconnect() {
		Log.d(TAG, "disconnect");
		connecting = false;
		connected = false;
	}
}
