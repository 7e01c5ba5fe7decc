/*
 * Tracks Facebook login state for native code and routes SDK results through one shared
 * CallbackManager. onCreate() must run before any login or dialog, because it creates
 * callbackManager and registers the login callback. onActivityResult() feeds activity results to
 * that manager, which FacebookDialog also uses. Every state change goes through
 * setActiveSessionState(), which stores the value in the static state and reports it to native
 * code on the GL thread.
 */
package com.gallador.netgameskit.social.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.ServerProtocol;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gallador.ogk.ActivityExt;
import com.gallador.ogk.ActivityLocator;
import com.gallador.ogk.Service;
import com.gallador.ogk.ThreadHelper;

import java.util.LinkedList;
import java.util.List;

public class FacebookService extends Service {
	
	//--- Constants ---
	public static final String LOG_TAG = "FacebookManager_java";	
	
	/**
	 * These are the values of state reported to nativeOnStateChanged. The state field starts at 0,
	 * not logged in, until onCreate or a login event changes it.
	 */
	public static final int STATE_NOT_LOGGED_IN = 0;
	public static final int STATE_NOT_LOGGED_IN_HAS_CACHED_TOKEN = 1;
	public static final int STATE_LOGGING_IN = 2;
	public static final int STATE_LOGGED_IN = 3;
	public static final int STATE_LOG_IN_FAILED = 4;
	public static final int STATE_LOGGED_OUT = 5;
	public static final String FacebookPrefs = "FacebookPrefs";

	//--- Interop functions ---
	public static native void nativeOnStateChanged(int state);

	//--- Internal classes ---
	enum LastAction {
		NONE,
		LOGIN,
		REQUEST_READ
	}

	//--- Static state ---
    public static int state;
    public static LastAction action = LastAction.NONE;
    public static CallbackManager callbackManager;
    public static String facebookAppId;

	//--- Service methods -----------------------------------------------------------------------------------------
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		callbackManager = new CallbackManagerImpl();
		
		// A cached token only sets STATE_NOT_LOGGED_IN_HAS_CACHED_TOKEN. STATE_LOGGED_IN comes
		// from startLoginWithPermissions() or from the login callback.
		if (AccessToken.getCurrentAccessToken() != null) {
			state = STATE_NOT_LOGGED_IN_HAS_CACHED_TOKEN;
		}
		
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onCancel() {
				setActiveSessionState(STATE_LOG_IN_FAILED);                    
			}

			@Override
			public void onError(FacebookException e) {
				setActiveSessionState(STATE_LOG_IN_FAILED);                    
			}

			@Override
			public void onSuccess(LoginResult loginResult) {
				AccessToken accessToken = loginResult.getAccessToken();
                
				// A success that carries no token is reported as a failed login.
				if (accessToken != null) {
					setActiveSessionState(STATE_LOGGED_IN);
				} else {
					setActiveSessionState(STATE_LOG_IN_FAILED);
				}
			}        
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		ActivityExt activity = (ActivityExt)ActivityLocator.activity;
		// The app id is read from the activity's metadata only while none is set, so a value from
		// setFacebookAppId() is kept.
		if (facebookAppId == null) {
			facebookAppId = activity.getMetadata("com.facebook.sdk.ApplicationId");
		}
	}

	//--- Static functions ----------------------------------------------------------------------------------------
	  
	public static String getFacebookAppID() {
		return facebookAppId;
	}

    /**
     * Stores the id, then throws IllegalStateException when the activity metadata has no id or
     * holds a different one. The comparison is exact.
     */
    static public void setFacebookAppId(String appId) {
    	facebookAppId = appId;
    	String bundleAppId = ((ActivityExt)ActivityLocator.activity).getMetadata("com.facebook.sdk.ApplicationId");
    	
    	if (bundleAppId == null || !appId.equals(bundleAppId)) {
    		Log.e("FacebookService", String.format("Mismatch between bundle Facebook ID=%s and C++ Facebook ID=%s", bundleAppId, appId));
    		throw new IllegalStateException();
    	}
    }

    static public String getAccessToken() {
    	AccessToken currentToken = AccessToken.getCurrentAccessToken();
    	    	
    	if (currentToken != null) {
    		return currentToken.getToken();
    	} else {
    		return "";
    	}
    }

    static public String getGraphAPIVersion() {
    	return ServerProtocol.getDefaultAPIVersion();
    }

    static public int getActiveSessionState() {
    	return state;
    }

    /**
     * Asks the SDK only for permissions the current token lacks. For example, with
     * {"email","public_profile"} and a token that already grants public_profile, only email is
     * requested. When none are missing, the state goes straight to STATE_LOGGED_IN with no login
     * flow; otherwise the outcome arrives through the callback set up in onCreate().
     */
    static public void startLoginWithPermissions(String[] permissions, int flags) {
    	List<String> readPermissions = new LinkedList<String>();

    	// Only request those permissions we need
        for(String permission : permissions) {
        	if (!hasPermission(permission)) {
        		readPermissions.add(permission);
        	}
        }
        
        if (readPermissions.isEmpty()) {
        	setActiveSessionState(STATE_LOGGED_IN);
        } else {
        	LoginManager.getInstance().logInWithReadPermissions(ActivityLocator.activity, readPermissions);
        }
    }

    /**
     * The state becomes STATE_LOGGED_OUT, not STATE_NOT_LOGGED_IN.
     */
    static public void logout(final boolean keepData) {
		LoginManager.getInstance().logOut();
	    setActiveSessionState(STATE_LOGGED_OUT);
    }

    /**
     * Without a current token, every permission counts as missing.
     */
    static public boolean hasPermission(String permission) {
    	AccessToken currentToken = AccessToken.getCurrentAccessToken();

    	if(currentToken != null) {
    		return currentToken.getPermissions().contains(permission);
    	} else {
    		return false;
    	}
    }
    
    public static void setActiveSessionState(int newState) {
    	state = newState;
		ThreadHelper.impl.callOnGLThread(new Runnable() { @Override public void run() { nativeOnStateChanged(state); } });
    }
	
}
