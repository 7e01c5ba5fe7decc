/*
 * Wraps one GoogleApiClient whose outcomes come back to this object's onConnected and
 * onConnectionFailed, and turns them into the listener's two calls. setup must run before any
 * other method, since every other one reads the client it builds. Three pieces of state steer an
 * attempt: mUserRequested decides whether a failure may open the sign-in screen, mResolving holds
 * off every connect while that screen is up, and mSignInError keeps the codes of the last failure
 * until the next connect starts.
 */
package com.gallador.cocoskit.services.googleplaygames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

/**
 * Keeps the Play Games client connected while the game is started and runs its sign-in. The
 * client connects on start; a connection that needs the sign-in screen gets it only when the
 * player asked to sign in (beginUserInitiatedSignIn), and the screen's result either reconnects
 * (OK) or ends the attempt as a failure: without an error when the player cancelled, with the
 * codes otherwise. Every attempt ends in one listener call.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
  /**
   * onSignInSucceeded comes from onConnected and onSignInFailed from fail; hasSignInError then
   * tells a failure with codes from one without.
   */
  public interface GameHelperListener {
    void onSignInFailed();
    void onSignInSucceeded();
  }

  /** Why sign-in failed: the connection's error code and the sign-in screen's result code. */
  public static class SignInFailureReason {
    private final int serviceErrorCode;
    private final int activityResultCode;

    /**
     * activityResultCode is NO_ACTIVITY_RESULT_CODE when the failure came straight from the
     * connection, with no screen shown.
     */
    SignInFailureReason(int serviceErrorCode, int activityResultCode) {
      this.serviceErrorCode = serviceErrorCode;
      this.activityResultCode = activityResultCode;
    }

    public int getServiceErrorCode() {
      return serviceErrorCode;
    }

    public int getActivityResultCode() {
      return activityResultCode;
    }

    @Override
    public String toString() {
      // GooglePlayGamesServiceTest compares this exact text, so a change of format breaks it.
      return "SignInFailureReason(serviceErrorCode:" + serviceErrorCode + ", activityResultCode:" + activityResultCode + ")";
    }
  }

  private static final String LOG_TAG = "GameHelper";
  // The request code of the sign-in screen.
  private static final int RESOLVE_REQUEST_CODE = 5001;
  // The activity result code of a failure that no screen returned.
  private static final int NO_ACTIVITY_RESULT_CODE = -100;

  private Activity mActivity;
  private final int mClients;
  private GoogleApiClient mClient;
  private GameHelperListener mListener;
  // The player asked to sign in, so a sign-in screen may be shown.
  private boolean mUserRequested;
  // The sign-in screen is up, resolving this connection error code.
  private boolean mResolving;
  /**
   * Kept because the screen's result carries no ConnectionResult, so a failure after the screen
   * reports the code the screen was opened for.
   */
  private int mResolvingErrorCode;
  /**
   * Null before any failure and after one without codes; cleared only when connect really starts a
   * new attempt.
   */
  private SignInFailureReason mSignInError;

  public GameHelper(Activity activity, int clients) {
    mActivity = activity;
    mClients = clients;
  }

  public void setup(GameHelperListener listener) {
    mListener = listener;
    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
    // Only the Games API depends on the bit mask; with CLIENT_GAMES clear, no API is added here.
    if ((mClients & GooglePlayGamesService.CLIENT_GAMES) != 0) {
      builder.addApi(Games.API);
    }
    mClient = builder.build();
  }

  public GoogleApiClient getApiClient() {
    return mClient;
  }

  public boolean isSignedIn() {
    return mClient.isConnected();
  }

  public boolean isConnecting() {
    // Time spent on the sign-in screen counts as connecting, because the client itself is idle
    // then.
    return mClient.isConnecting() || mResolving;
  }

  public boolean hasSignInError() {
    return mSignInError != null;
  }

  public SignInFailureReason getSignInError() {
    return mSignInError;
  }

  public void beginUserInitiatedSignIn() {
    // Set before connecting so that a failure needing the screen opens it; if an attempt is
    // already running, connect returns early and that attempt sees the flag.
    mUserRequested = true;
    connect();
  }

  public void signOut() {
    // Games.signOut runs while the client is still connected; when it is not, nothing is done.
    // mUserRequested was cleared on connecting, so the next start fails without showing the
    // screen.
    if (mClient.isConnected()) {
      Games.signOut(mClient);
      mClient.disconnect();
    }
  }

  public void disconnect() {
    mClient.disconnect();
  }

  public void onStart(Activity activity) {
    // The newest activity is kept because a later sign-in screen is started from it.
    mActivity = activity;
    connect();
  }

  public void onStop() {
    disconnect();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != RESOLVE_REQUEST_CODE) {
      return;
    }
    // Cleared before connect, which would otherwise return early.
    mResolving = false;
    Log.d(LOG_TAG, "sign-in screen returned " + resultCode);
    if (resultCode == Activity.RESULT_OK) {
      connect();
    } else {
      // A cancel ends with a null reason; any other code keeps both codes, e.g. the test's
      // RESULT_SIGN_IN_FAILED gives serviceErrorCode 4 and activityResultCode 10002.
      fail(resultCode == Activity.RESULT_CANCELED ? null : new SignInFailureReason(mResolvingErrorCode, resultCode));
    }
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    // Cleared so a later failure, such as after onStop and onStart, does not open the screen
    // unasked.
    mUserRequested = false;
    mListener.onSignInSucceeded();
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    Log.d(LOG_TAG, "connection failed with " + result.getErrorCode());
    // Without a resolution no screen can help, so the failure keeps the connection's code.
    if (!result.hasResolution()) {
      fail(new SignInFailureReason(result.getErrorCode(), NO_ACTIVITY_RESULT_CODE));
    } else if (!mUserRequested) {
      // Needs the sign-in screen, which the player has not asked for.
      fail(null);
    } else {
      // Set before starting the screen: while it is true connect returns early, including the one
      // from onStart when the game comes back, so only the screen's result decides the next step.
      mResolving = true;
      mResolvingErrorCode = result.getErrorCode();
      try {
        result.startResolutionForResult(mActivity, RESOLVE_REQUEST_CODE);
      } catch (IntentSender.SendIntentException e) {
        // No screen will return, so the flag is cleared or every later connect would return early.
        mResolving = false;
        fail(new SignInFailureReason(result.getErrorCode(), NO_ACTIVITY_RESULT_CODE));
      }
    }
  }

  private void connect() {
    // Skips a second connect while an attempt is running, done or waiting on the screen.
    if (mResolving || mClient.isConnected() || mClient.isConnecting()) {
      return;
    }
    mSignInError = null;
    mClient.connect();
  }

  private void fail(SignInFailureReason reason) {
    mSignInError = reason;
    // Cleared so the next failure needing the screen ends without it until the player asks again.
    mUserRequested = false;
    mListener.onSignInFailed();
  }

  /** Tells the player why sign-in failed, by the screen's result code or else the service's error code. */
  public static void showFailureDialog(Activity activity, int activityResultCode, int serviceErrorCode) {
    String message;
    // The screen's result code picks the message; any other code, NO_ACTIVITY_RESULT_CODE
    // included, falls back to the service's error code.
    switch (activityResultCode) {
      case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
        message = "Could not sign in to Play Games. Please check your connection and try again.";
        break;
      case GamesActivityResultCodes.RESULT_APP_MISCONFIGURED:
        message = "This game is not set up for Play Games.";
        break;
      default:
        message = "Play Games sign-in failed (error " + serviceErrorCode + ").";
    }
    new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
  }
}
