/*
 * Holds an AppMeasurementReceiver in a public final field, set once by the constructor.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.measurement.AppMeasurementReceiver;

public final class zzhl {
    public final AppMeasurementReceiver zza;

    public zzhl(final AppMeasurementReceiver receiver) {
        this.zza = receiver;
    }
}
