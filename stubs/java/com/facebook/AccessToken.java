/*
 * Stand-in for the Facebook SDK's AccessToken: a token string and its granted permissions. The
 * current token is cached in the app's SharedPreferences, as the SDK caches it between sessions.
 */
package com.facebook;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
	private static final String TAG = "FacebookStandIn";

	private final String token;
	private final Set<String> permissions;

	/**
	 * Takes only a token and permissions; the SDK's AccessToken also carries an application id, a
	 * user id and an expiry, so a token here never expires.
	 */
	public AccessToken(String token, Collection<String> permissions) {
		this.token = token;
		this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
	}

	public String getToken() {
		return token;
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	/** The cache, read from the app the SDK runs in. */
	private static SharedPreferences cache() {
		return ActivityThread.currentApplication().getSharedPreferences("com.facebook.AccessTokenManager", 0);
	}

	public static AccessToken getCurrentAccessToken() {
		SharedPreferences cache = cache();
		String token = cache.getString("token", null);
		return token == null ? null : new AccessToken(token, cache.getStringSet("permissions", Collections.emptySet()));
	}

	/** null clears the current token. */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		Log.i(TAG, "current access token: " + (accessToken == null ? null : accessToken.permissions));
		SharedPreferences.Editor editor = cache().edit().clear();
		if (accessToken != null) {
			editor.putString("token", accessToken.token).putStringSet("permissions", accessToken.permissions);
		}
		editor.apply();
	}
}
