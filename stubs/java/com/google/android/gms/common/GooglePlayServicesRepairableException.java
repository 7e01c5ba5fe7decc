/*
 * Stand-in for Play services' exception for a Play services install the user can repair. The
 * stand-ins here never need repair, so nothing throws it.
 */
package com.google.android.gms.common;

/**
 * No status code or repair intent here, which the real exception carries.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
