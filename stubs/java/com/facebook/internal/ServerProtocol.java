/*
 * Stand-in for the Facebook SDK's ServerProtocol: the Graph API version the SDK talks to.
 */
package com.facebook.internal;

public final class ServerProtocol {
	public static String getDefaultAPIVersion() {
		return "v17.0";
	}
}
