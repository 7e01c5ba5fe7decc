/*
 * Stand-in for the Facebook SDK's CallbackManagerImpl: keeps one callback per request code (a later
 * registration replaces it) and hands each activity result to the callback of its request code.
 */
package com.facebook.internal;

import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
	public interface Callback {
		boolean onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, Callback> callbacks = new HashMap<>();

	public synchronized void registerCallback(int requestCode, Callback callback) {
		callbacks.put(requestCode, callback);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Callback callback;
		synchronized (this) {
			callback = callbacks.get(requestCode);
		}
		Log.i("FacebookStandIn", "activity result " + requestCode + ", " + resultCode + (callback == null ? ": no callback" : ""));
		return callback != null && callback.onActivityResult(resultCode, data);
	}
}
