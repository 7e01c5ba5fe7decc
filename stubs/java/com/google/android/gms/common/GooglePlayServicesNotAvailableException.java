/*
 * Stand-in for Play services' exception for a device where Play services cannot be used.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
	/**
	 * Takes a message here; the real constructor takes an error code.
	 */
	public GooglePlayServicesNotAvailableException(String message) {
		super(message);
	}
}
