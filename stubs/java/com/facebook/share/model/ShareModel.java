/*
 * Part of the Facebook SDK stand-in: every share model keeps its values in a Bundle, which a
 * dialog hands its screen in the screen's extras.
 */
package com.facebook.share.model;

import android.os.Bundle;

/**
 * An abstract class here; the SDK's ShareModel is an interface extending Parcelable.
 */
public abstract class ShareModel {
	private final Bundle bundle;

	ShareModel(Bundle bundle) {
		this.bundle = new Bundle(bundle);
	}

	public Bundle getBundle() {
		return new Bundle(bundle);
	}
}
