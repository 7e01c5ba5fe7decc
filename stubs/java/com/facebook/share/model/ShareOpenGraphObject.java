/*
 * Stand-in for the Facebook SDK's ShareOpenGraphObject and its Builder: an object's properties.
 */
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphObject extends ShareModel {
	private ShareOpenGraphObject(Bundle bundle) {
		super(bundle);
	}

	/**
	 * Strings only here; the SDK's builder also puts numbers and booleans.
	 */
	public static class Builder {
		private final Bundle bundle = new Bundle();

		public Builder putString(String key, String value) {
			bundle.putString(key, value);
			return this;
		}

		public ShareOpenGraphObject build() {
			return new ShareOpenGraphObject(bundle);
		}
	}
}
