/*
 * Stand-in for Google Play services' measurement broadcast receiver, which zzhl holds. It receives
 * nothing of its own here.
 */
package com.google.android.gms.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AppMeasurementReceiver extends BroadcastReceiver {
	/**
	 * Every broadcast is dropped here, while the Play services receiver passes it on to app
	 * measurement.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
