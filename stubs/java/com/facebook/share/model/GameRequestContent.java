/*
 * Stand-in for the Facebook SDK's GameRequestContent and its Builder: what a game request asks,
 * and of whom.
 */
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class GameRequestContent extends ShareModel {
	public enum Filters { APP_USERS, APP_NON_USERS }

	/**
	 * Only SEND and ASKFOR here; the SDK's ActionType also has TURN.
	 */
	public enum ActionType { SEND, ASKFOR }

	private GameRequestContent(Bundle bundle) {
		super(bundle);
	}

	public static class Builder {
		private final Bundle bundle = new Bundle();

		public Builder setTitle(String title) {
			bundle.putString("title", title);
			return this;
		}

		public Builder setMessage(String message) {
			bundle.putString("message", message);
			return this;
		}

		public Builder setData(String data) {
			bundle.putString("data", data);
			return this;
		}

		public Builder setFilters(Filters filters) {
			bundle.putString("filters", filters.name());
			return this;
		}

		public Builder setActionType(ActionType actionType) {
			bundle.putString("action_type", actionType.name());
			return this;
		}

		public Builder setRecipients(List<String> recipients) {
			bundle.putStringArrayList("recipients", new ArrayList<>(recipients));
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(bundle);
		}
	}
}
