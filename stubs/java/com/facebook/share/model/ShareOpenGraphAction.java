/*
 * Stand-in for the Facebook SDK's ShareOpenGraphAction and its Builder: an action type and the
 * objects it acts on, by key.
 */
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphAction extends ShareModel {
	private ShareOpenGraphAction(Bundle bundle) {
		super(bundle);
	}

	/**
	 * Only objects and the type can be put here; the SDK's builder also puts strings and numbers.
	 */
	public static class Builder {
		private final Bundle bundle = new Bundle();

		public Builder setActionType(String actionType) {
			bundle.putString("action_type", actionType);
			return this;
		}

		public Builder putObject(String key, ShareOpenGraphObject object) {
			bundle.putBundle(key, object.getBundle());
			return this;
		}

		public ShareOpenGraphAction build() {
			return new ShareOpenGraphAction(bundle);
		}
	}
}
