/*
 * Exposes Google Play Games sign-in, leaderboards, achievements and video capture through static
 * methods. Results go back through native callbacks, which run on the GL thread. One static
 * GameHelper is created by init and supplies the API client, so init must run before the static
 * calls. Many of those calls check isConnected first and do nothing, or only log, when signed out.
 * Leaderboard loads keep their score buffers in a static map keyed by a caller-chosen id, which
 * lets getMoreScoresForBufferId page through them. onDestroy releases those buffers, and the other
 * lifecycle overrides forward to the helper.
 */
package com.gallador.cocoskit.services.googleplaygames;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.video.Videos;
import com.gallador.ogk.ActivityLocator;
import com.gallador.ogk.Service;
import com.gallador.ogk.ThreadHelper;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayGamesService extends Service
{
  /**
   * Request code for the capture overlay screen. It differs from INTENT_REQUEST_CODE, so the
   * reconnect handling in onActivityResult does not apply to it.
   */
  private static final int CAPTURE_INTENT_REQUEST_CODE = 777;
  /**
   * Flag that init passes to GameHelper.
   */
  public static final int CLIENT_GAMES = 0x00000001;
  /**
   * Shared by the achievements and leaderboards screens, which is what onActivityResult checks
   * for.
   */
  private static final int INTENT_REQUEST_CODE = 2045;
  private static final String LOG_TAG = "GooglePlayServices_java";

  /**
   * Static and shared across instances. It stays null until init runs, so methods that use it
   * outside a try, such as signIn, signOut and showLeaderboards, need init to have run first.
   */
  protected static GameHelper mHelper = null;

  // Leaderboard score buffers, mapped by buffer id so more scores can be loaded later
  private static Map<String, LeaderboardScoreBuffer> mLBScoreBufferMap = new HashMap<>();

  // The client request flags.
  protected int m_RequestedClients = CLIENT_GAMES;

  // Any additional Google Play Games scopes to request.
  private String[] m_AdditionalScopes;

  /**
   * Created in init and registered with mHelper, which reports sign-in outcomes to it.
   */
  protected GameListener mGameListener;

  /**
   * Created and registered only on the first startVideoRecording, then kept for later calls.
   */
  private static VideoCaptureListener videoCaptureListener = null;

  /**
   * Throws a NullPointerException if init has not run yet.
   */
  private static GoogleApiClient getAPIClient() {
    return mHelper.getApiClient();
  }

  /**
   * Asynchronous. LeaderboardListener receives the result, stores the buffer under
   * inLeaderboardBufferId and calls onLeaderboardResult. inAroundMe becomes 0 when true and 1 when
   * false. When signed out nothing is sent and no callback follows.
   */
  public static void getCenteredLeaderboardScores(String inLeaderboardID,
                                                  String inLeaderboardBufferId,
                                                  int inScope,
                                                  boolean inAroundMe,
                                                  int inMaxResults) {
    if (isConnected()) {
      PendingResult < Leaderboards.LoadScoresResult > result;

      result = Games.Leaderboards.loadPlayerCenteredScores(getAPIClient(), inLeaderboardID,
              inScope,
              inAroundMe ? 0 : 1,
              inMaxResults);

      result.setResultCallback(new LeaderboardListener(inLeaderboardBufferId));
    }
  }

  /**
   * Works only for ids that an earlier LeaderboardListener stored. The new result is stored under
   * the same id and releases the buffer it replaces.
   */
  public static void getMoreScoresForBufferId(
          final String inBufferID,
          final int inStart,
          final int inMaxResults) {
    if (isConnected()) {
      if (mLBScoreBufferMap.containsKey(inBufferID)) {
        PendingResult < Leaderboards.LoadScoresResult > result;
        LeaderboardScoreBuffer buffer = mLBScoreBufferMap.get(inBufferID);

        result = Games.Leaderboards.loadMoreScores(getAPIClient(),
                buffer,
                inStart,
                inMaxResults);

        result.setResultCallback(new LeaderboardListener(inBufferID));
      } else {
        // For an unknown id no request is made and no native callback follows, so the caller never
        // receives a result.
        Log.d(LOG_TAG, "Attempting to load more scores for a leaderboard which has not been loaded "
                + "previously.");
      }
    }
  }

  public static String getPlayerId() {
    String id;

    // Any exception, including a null helper before init, produces an empty string instead of
    // propagating.
    try {
      id = Games.Players.getCurrentPlayerId(getAPIClient());
    } catch (Exception e) {
      id = "";
    }

    return id;
  }

  /**
   * Same flow as getCenteredLeaderboardScores, with the same 0/1 mapping of inAroundMe, but it
   * loads from the top of the leaderboard.
   */
  public static void getTopLeaderboardScores(String inLeaderboardID,
                                             String inLeaderboardBufferId,
                                             int inScope,
                                             boolean inAroundMe,
                                             int inMaxResults) {
    if (isConnected()) {
      Games.Leaderboards.loadTopScores(getAPIClient(), inLeaderboardID,
              inScope,
              inAroundMe ? 0 : 1,
              inMaxResults).setResultCallback(new LeaderboardListener(inLeaderboardBufferId));
    }
  }

  public static void incrementAchievement(final String inID, final int inProgress) {
    try {
      // A progress of zero or less is silently ignored, without even the "not connected" log line.
      if (inProgress > 0) {
        if (isConnected()) {
          // The immediate call runs on the UI thread. Its PendingResult is not read, so success or
          // failure never reaches native code.
          ThreadHelper.callOnUIThread(new Runnable() {
            public void run() {
              try {
                Games.Achievements.incrementImmediate(getAPIClient(), inID, inProgress);
              } catch (Exception e) {
                Log.e(LOG_TAG, String.format("Exception in incrementAchievement %s by %d.", inID, inProgress), e);
              }
            }
          });
        } else {
          Log.d(LOG_TAG, "Call to incrementAchievement while player is NOT connected.");
        }
      }
    } catch (Exception e) {
      // Catches anything thrown while checking or scheduling. Failures inside the runnable are
      // caught and logged there instead.
      Log.e(LOG_TAG, String.format("Exception in incrementAchievement %s by %d.", inID, inProgress), e);
    }
  }

  public static boolean isConnected() {
    boolean isConnected = false;

    try {
      // A null mHelper before init throws here, and that is reported as not connected.
      isConnected = mHelper.isSignedIn();
    } catch (Exception e) {

    }

    return isConnected;
  }

  public static boolean isVideoRecordingSupported() {
    try {
      // Returns false when signed out or when the capture check throws.
      if (isConnected() && Games.Videos.isCaptureSupported(getAPIClient())) {
        return true;
      }
    } catch (Exception e) {
    }

    return false;
  }

  /**
   * Sets the step count absolutely, while incrementAchievement adds to it. For example, a value of
   * 5 here sets 5 steps, not current+5. Non-positive values are ignored in the same way.
   */
  public static void setAchievementIncrement(final String inID, final int inProgress) {
    try {
      if (inProgress > 0) {
        if (isConnected()) {
          ThreadHelper.callOnUIThread(new Runnable() {
            public void run() {
              try {
                Games.Achievements.setStepsImmediate(getAPIClient(), inID, inProgress);
              } catch (Exception e) {
                Log.e(LOG_TAG, String.format("Exception in setAchievementIncrement %s by %d.", inID, inProgress), e);
              }
            }
          });
        } else {
          Log.d(LOG_TAG, "Call to setAchievementIncrement while player is NOT connected.");
        }
      }
    } catch (Exception e) {
      Log.e(LOG_TAG, String.format("Exception in setAchievementIncrement %s by %d.", inID, inProgress), e);
    }
  }

  public static void showAchievements() {
    try {
      if (isConnected()) {
        Intent intent = Games.Achievements.getAchievementsIntent(getAPIClient());

        ActivityLocator.getActivity().startActivityForResult(intent, INTENT_REQUEST_CODE);
      } else {
        // When signed out, this starts the user sign-in flow instead of opening the screen, so the
        // caller has to ask again after connecting.
        GooglePlayGamesService.signIn();
      }
    } catch (Exception e) {
      Log.e(LOG_TAG, "Exception in showAchievements.", e);
    }
  }

  /**
   * Unlike showAchievements, it has no try, so exceptions reach the caller.
   */
  public static void showLeaderboards() {
    if (isConnected()) {
      Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(getAPIClient());
      ActivityLocator.getActivity().startActivityForResult(intent, INTENT_REQUEST_CODE);
    } else {
      GooglePlayGamesService.signIn();
    }
  }

  public static void signIn() {
    // Refusing while a connection is in progress or already signed in keeps repeated calls from
    // starting overlapping sign-in flows.
    if (!mHelper.isConnecting() && !mHelper.isSignedIn()) {
      mHelper.beginUserInitiatedSignIn();
    } else {
      Log.d(LOG_TAG, "signIn called while a connection attempt was in progress.");
    }
  }

  public static void signOut() {
    // A sign-out that arrives during a connection attempt is only logged, not deferred, so the
    // caller must retry.
    if (!mHelper.isConnecting()) {
      mHelper.signOut();
    } else {
      Log.d(LOG_TAG, "signOut called while a connection attempt was in progress.");
    }
  }

  public static void startVideoRecording() {
    try {
      // There is no isConnected check here. An error from getAPIClient or the client falls through
      // to the catch and is only logged.
      final Videos videosClient = Games.Videos;
      final Intent captureOverlayIntent = videosClient.getCaptureOverlayIntent(getAPIClient());

      // Register a listener so you receive a callback when the overlay state changes.
      if (videoCaptureListener == null) {
        videoCaptureListener = new VideoCaptureListener();
        videosClient.registerCaptureOverlayStateChangedListener(getAPIClient(), videoCaptureListener);
      }

      // A null intent means no overlay is shown. The listener may still have been registered
      // above.
      if (captureOverlayIntent != null) {
        // Show the capture overlay from the UI thread.
        ThreadHelper.callOnUIThread(new Runnable() {
          @Override
          public void run() {
            ActivityLocator.getActivity().startActivityForResult(captureOverlayIntent, CAPTURE_INTENT_REQUEST_CODE);
          }
        });
      }
    } catch (Exception e) {
      Log.e(LOG_TAG, "Exception in startVideoRecording.", e);
    }
  }

  public static void unlockAchievement(final String inID) {
    try {
      // Same UI-thread scheduling and two-level exception logging as incrementAchievement, without
      // a progress guard.
      if (isConnected()) {
        ThreadHelper.callOnUIThread(new Runnable() {
          public void run() {
            try {
              Games.Achievements.unlockImmediate(getAPIClient(), inID);
            } catch (Exception e) {
              Log.e(LOG_TAG, "Exception in unlockAchievement " + inID + ".", e);
            }
          }
        });
      } else {
        Log.d(LOG_TAG, "Call to unlockAchievement while player is NOT connected.");
      }
    } catch (Exception e) {
      Log.e(LOG_TAG, "Exception in unlockAchievement " + inID + ".", e);
    }
  }

  public static void updateLeaderboardScore(String inID, long inScore) {
    Log.d(LOG_TAG, "updateLeaderboard called: ID: " + inID + " score: " + inScore);

    if (isConnected()) {
      // The score is submitted without any callback, so the result is not reported.
      Games.Leaderboards.submitScore(getAPIClient(), inID, inScore);
    } else {
      Log.d(LOG_TAG, "Call to updateLeaderboardScore while player is NOT connected.");
    }
  }

  /**
   * Replaces any earlier static helper, because mHelper is shared by every instance and by the
   * static methods.
   */
  @Override
  public void init() {
    Log.d(LOG_TAG, "init called");

    // Create the game helper with access to Games
    mHelper = new GameHelper(ActivityLocator.getActivity(), CLIENT_GAMES);

    mGameListener = new GameListener();

    mHelper.setup(mGameListener);
  }

  @Override
  public void onActivityResult(int inActivityRequestCode, int inResultCode, Intent inData) {
    // Every request code is forwarded first, so GameHelper can also handle the results of its own
    // sign-in resolution screens.
    mHelper.onActivityResult(inActivityRequestCode, inResultCode, inData);

    // If we got the result from launching the Achievements or Leaderboard screens
    if (inActivityRequestCode == INTENT_REQUEST_CODE) {
      // Disconnect after we return when a reconnect is required
      if (inResultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
        // After this disconnect, isConnected returns false, and the next showAchievements or
        // showLeaderboards call starts sign-in.
        mHelper.disconnect();
      }
    }
  }

  @Override
  public void onDestroy() {
    // Each stored buffer is released before the map is cleared. Afterwards
    // getMoreScoresForBufferId reports every id as unknown until a new load stores it again.
    for (LeaderboardScoreBuffer buffer : mLBScoreBufferMap.values()) {
      buffer.release();
    }
    mLBScoreBufferMap.clear();
  }

  @Override
  public void onStart() {
    Log.d(LOG_TAG, "onStart called");

    // The helper receives the current activity each time the service starts.
    mHelper.onStart(ActivityLocator.getActivity());
  }

  @Override
  public void onStop() {
    mHelper.onStop();
  }

  // ==============================================================================
  // Callbacks
  // ==============================================================================

  private native void onConnected();
  /**
   * Native callbacks implemented outside Java. The listeners call them only through
   * ThreadHelper.callOnGLThread.
   */
  private native void onSignInError(int inErrorCode, String inErrorMessage);

  /**
   * The five arrays are parallel. Index i in each describes the same score entry, so all have
   * scoreCount elements.
   */
  private static native void onLeaderboardResult(String inID,
                                                 String inLocalPlayerId,
                                                 String[] inNamesList,
                                                 String[] inPlayerIdsList,
                                                 long[] inScoresList,
                                                 String[] inDisplayScoresList,
                                                 long[] inPlayerRanksList);

  private static native void reportRecordingChange(boolean inRecording);

  /**
   * Turns GameHelper sign-in outcomes into native calls on the GL thread. It is an inner class, so
   * onConnected and onSignInError run on the enclosing service instance.
   */
  public class GameListener implements GameHelper.GameHelperListener {
    private GameListener() {
    }

    @Override
    public void onSignInFailed() {
      // With a recorded error, a failure dialog is shown on the UI thread and the service error
      // code and text go to native code. Without one, native code gets -1 and "User Cancelled".
      if (mHelper.hasSignInError()) {
        Log.d(LOG_TAG, "Sign in did NOT succeed with error!");
        // Effectively final, so both runnables below can capture it.
        GameHelper.SignInFailureReason signInFailureReason = mHelper.getSignInError();

        ThreadHelper.callOnUIThread(new Runnable() {
          @Override
          public void run() {
            GameHelper.showFailureDialog(ActivityLocator.getActivity(), signInFailureReason.getActivityResultCode(),
                    signInFailureReason.getServiceErrorCode());
          }
        });

        ThreadHelper.callOnGLThread(new Runnable() {
          @Override
          public void run() {
            onSignInError(signInFailureReason.getServiceErrorCode(), signInFailureReason.toString());
          }
        });
      } else {
        Log.d(LOG_TAG, "Sign in did NOT succeed!");

        ThreadHelper.callOnGLThread(new Runnable() {
          @Override
          public void run() {
            onSignInError(-1, "User Cancelled");
          }
        });
      }
    }

    @Override
    public void onSignInSucceeded() {
      // onConnected reaches native code only after the GL thread runs this runnable, which may be
      // after the log line below.
      ThreadHelper.callOnGLThread(new Runnable() {
        @Override
        public void run() {
          onConnected();
        }
      });

      Log.d(LOG_TAG, "Sign in did succeed!");
    }
  }

  // ==============================================================================
  // Listeners
  // ==============================================================================

  public static class LeaderboardListener implements ResultCallback <Leaderboards.LoadScoresResult> {
    /**
     * The map key for the buffer, also passed back to native code as the result's id.
     */
    private final String bufferId;

    public LeaderboardListener(String inBufferId) {
      this.bufferId = inBufferId;
    }

    public void onResult(final Leaderboards.LoadScoresResult scoreResult) {
      int status = scoreResult.getStatus().getStatusCode();

      // A non-OK status is only logged. Processing continues with whatever buffer the result
      // holds.
      if (status != GamesStatusCodes.STATUS_OK) {
        Log.d(LOG_TAG, "ERROR: LeaderboardListener.onResult with error status code " + status);
      }

      final LeaderboardScoreBuffer scoreBuffer = scoreResult.getScores();
      // For example, 3 loaded scores give five arrays of length 3, filled at indexes 0 to 2.
      final int scoreCount = scoreBuffer.getCount();

      // Localized scores

      final String[] namesList = new String[scoreCount];
      final String[] playerIdsList = new String[scoreCount];
      final long[] scoresList = new long[scoreCount];
      final String[] displayScoresList = new String[scoreCount];
      final long[] playerRanksList = new long[scoreCount];

      // Fill up the arrays

      for (int i = 0; i < scoreCount; ++i) {
        final LeaderboardScore score = scoreBuffer.get(i);
        final Player scorePlayer = score.getScoreHolder();

        namesList[i] = scorePlayer.getDisplayName();
        playerIdsList[i] = scorePlayer.getPlayerId();
        scoresList[i] = score.getRawScore();
        displayScoresList[i] = score.getDisplayScore();
        playerRanksList[i] = score.getRank();
      }

      // Kept unreleased for getMoreScoresForBufferId. It replaces any earlier buffer stored under
      // the same id, which is released.
      LeaderboardScoreBuffer replaced = mLBScoreBufferMap.put(bufferId, scoreBuffer);
      if (replaced != null) {
        replaced.release();
      }

      // Read here, on the callback thread, so the GL-thread runnable only passes values along.
      final String localPlayerId = Games.Players.getCurrentPlayerId(getAPIClient());

      ThreadHelper.callOnGLThread(new Runnable() {
        @Override
        public void run() {
          onLeaderboardResult(bufferId,
                  localPlayerId,
                  namesList,
                  playerIdsList,
                  scoresList,
                  displayScoresList,
                  playerRanksList);
        }
      });
    }
  }

  /**
   * Tracks only the overlay state changes reported to the listener that startVideoRecording
   * registers.
   */
  public static class VideoCaptureListener implements Videos.CaptureOverlayStateListener {
    private VideoCaptureListener() {
    }

    public boolean isRecording(int captureState) {
      // Only 2, capture started, is recording; 1 (overlay shown), 3 (capture stopped) and 4
      // (overlay dismissed) are not.
      return captureState == 2;
    }

    @Override
    public void onCaptureOverlayStateChanged(int overlayState) {
      // For example, state 2 is reported as true and state 3 as false. Every change produces a
      // call, even when the boolean is unchanged.
      boolean isRecording = isRecording(overlayState);

      ThreadHelper.callOnGLThread(new Runnable() {
        @Override
        public void run() {
          reportRecordingChange(isRecording);
        }
      });
    }
  }
}
