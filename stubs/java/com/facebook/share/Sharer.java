/*
 * Stand-in for the Facebook SDK's Sharer: what a successful share answers with.
 */
package com.facebook.share;

public interface Sharer {
	/**
	 * Empty here; the SDK's Sharer.Result gives the post id.
	 */
	final class Result {
	}
}
