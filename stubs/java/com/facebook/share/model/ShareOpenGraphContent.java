/*
 * Stand-in for the Facebook SDK's ShareOpenGraphContent and its Builder: the action to share and
 * the property its preview shows.
 */
package com.facebook.share.model;

import android.os.Bundle;

/**
 * The SDK's class is a ShareContent with a content URL and hashtag; not here.
 */
public final class ShareOpenGraphContent extends ShareModel {
	private ShareOpenGraphContent(Bundle bundle) {
		super(bundle);
	}

	public static class Builder {
		private final Bundle bundle = new Bundle();

		public Builder setPreviewPropertyName(String name) {
			bundle.putString("preview_property_name", name);
			return this;
		}

		public Builder setAction(ShareOpenGraphAction action) {
			bundle.putBundle("action", action.getBundle());
			return this;
		}

		public ShareOpenGraphContent build() {
			return new ShareOpenGraphContent(bundle);
		}
	}
}
