/*
 * Stand-in for Google Play services' PendingResult: a request's result, handed to the callback on
 * the main thread once the caller sets one.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PendingResult<R> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		Log.d("PendingResult", "result for " + callback);
		// Each call delivers the result again here; the real PendingResult takes one callback.
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
	}
}
