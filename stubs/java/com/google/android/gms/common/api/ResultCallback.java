/*
 * Stand-in for Google Play services' ResultCallback: receives a pending result once it is ready.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
