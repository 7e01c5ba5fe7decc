/*
 * Stand-in for the Facebook SDK's LoginManager: a login with read permissions starts the login
 * screen (the permissions asked in its "permissions" extra). Its OK makes a new current token
 * holding the permissions granted before and the ones asked; cancel and error are answered as
 * such. logOut clears the current token.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.FacebookScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
	public static final int REQUEST_CODE = 0xface;
	private static final LoginManager instance = new LoginManager();

	private ArrayList<String> asked = new ArrayList<>();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		FacebookScreen.register(callbackManager, REQUEST_CODE, callback, extras -> {
			AccessToken current = AccessToken.getCurrentAccessToken();
			// Every asked permission is granted here; the SDK's login can come back with some
			// declined, listed among the result's denied permissions.
			Set<String> granted = new HashSet<>(asked);
			if (current != null) granted.addAll(current.getPermissions());
			AccessToken token = new AccessToken(UUID.randomUUID().toString(), granted);
			AccessToken.setCurrentAccessToken(token);
			return new LoginResult(token);
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		asked = new ArrayList<>(permissions);
		Bundle extras = new Bundle();
		extras.putStringArrayList("permissions", asked);
		FacebookScreen.start(activity, REQUEST_CODE, "com.facebook.LOGIN", extras);
	}

	public void logOut() {
		Log.i("FacebookStandIn", "log out");
		AccessToken.setCurrentAccessToken(null);
	}
}
