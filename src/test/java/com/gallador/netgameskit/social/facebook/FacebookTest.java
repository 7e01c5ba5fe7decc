/*
 * Runs the Facebook login and dialog wrappers end to end. Each call starts a screen for result;
 * answer replies to it through the activity as the user would, and the assertions read the state
 * codes and dialog completions sent to native. Covered are the app id read from the manifest,
 * login asking only for permissions not yet held, cancel and error both reported as failure, a
 * cached token found by a new activity, logout, game requests and shares answered under their own
 * ids, and two dialogs shown back to back from the GL thread.
 */
package com.gallador.netgameskit.social.facebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gallador.game.GameActivity;
import com.gallador.game.GameTestBase;
import com.gallador.ogk.ThreadHelper;

import org.cocos2dx.lib.NativeRecorder;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

public class FacebookTest extends GameTestBase {
	/** The screen the last call started, answered as the user did; null when none was started. */
	private Intent answer(int resultCode, Intent data) throws InterruptedException {
		// Takes the next intent started for result; it is null when the call started no screen,
		// e.g. a login asking only for permissions already held.
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		if (screen == null) return null;
		// Delivers the result to the activity's onActivityResult as if the screen had finished
		// with it; settle then runs the wrapper's follow-up work.
		shadowOf(activity).receiveResult(screen.intent, resultCode, data);
		settle();
		return screen.intent;
	}

	private Object[] lastNative(String name) {
		// The newest call of that name; with none recorded, get(-1) throws
		// IndexOutOfBoundsException.
		return nativeCalls(name).get(nativeCalls(name).size() - 1);
	}

	private void login(String... permissions) throws InterruptedException {
		FacebookService.startLoginWithPermissions(permissions, 0);
		settle();
	}

	@Test
	public void appIdComesFromTheManifestAndAnotherIdThrows() throws Exception {
		// facebookAppId is cleared, and the pause and resume must fill it again with the
		// manifest's "facebook-app-id".
		FacebookService.facebookAppId = null;
		controller.pause().resume();
		assertEquals("facebook-app-id", FacebookService.getFacebookAppID());

		// Setting a different id throws IllegalStateException, yet the getter then returns the new
		// id, so the value is already stored when the throw happens.
		assertThrows(IllegalStateException.class, () -> FacebookService.setFacebookAppId("other-app"));
		assertEquals("other-app", FacebookService.getFacebookAppID());
		// The field is static and outlives this test, so the manifest's id is put back for the
		// tests after it.
		FacebookService.setFacebookAppId("facebook-app-id");
	}

	@Test
	public void loginGrantsTheAskedPermissionsAndHeldOnesNeedNoScreen() throws Exception {
		login("public_profile", "email");
		Intent screen = answer(Activity.RESULT_OK, null);
		// The login screen lists the asked permissions in its "permissions" extra, in the order
		// asked.
		assertEquals(Arrays.asList("public_profile", "email"), screen.getStringArrayListExtra("permissions"));
		// 3 is the state this test expects native to get after an accepted login; a cancel or
		// error below gives 4.
		assertEquals(3, lastNative("FacebookService.nativeOnStateChanged")[0]);
		assertFalse(FacebookService.getAccessToken().isEmpty());
		assertTrue(FacebookService.hasPermission("email"));
		assertFalse(FacebookService.hasPermission("user_friends"));

		// Cleared so that the state checked next can only come from the second login.
		NativeRecorder.clear();
		login("email");
		// email is already held, so no screen is started and the state is still reported as 3.
		assertNull(answer(Activity.RESULT_OK, null));
		assertEquals(3, lastNative("FacebookService.nativeOnStateChanged")[0]);

		login("email", "user_friends");
		screen = answer(Activity.RESULT_OK, null);
		// Only the permission not held is asked; afterwards both are held, since the new token
		// keeps the ones granted before.
		assertEquals(Arrays.asList("user_friends"), screen.getStringArrayListExtra("permissions"));
		assertTrue(FacebookService.hasPermission("email") && FacebookService.hasPermission("user_friends"));
	}

	@Test
	public void cancelledOrFailedLoginIsReportedAsFailed() throws Exception {
		login("email");
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(4, lastNative("FacebookService.nativeOnStateChanged")[0]);
		login("email");
		// Cleared after the login starts, so the state checked next can only come from the error
		// answer.
		NativeRecorder.clear();
		// An OK result carrying an "error" extra counts as an error, not a success.
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "network down"));
		assertEquals(4, lastNative("FacebookService.nativeOnStateChanged")[0]);
		// A failed login leaves no token; the getter gives an empty string, not null.
		assertEquals("", FacebookService.getAccessToken());
	}

	@Test
	public void cachedTokenAtCreateThenLogout() throws Exception {
		login("email");
		answer(Activity.RESULT_OK, null);
		String token = FacebookService.getAccessToken();

		// Destroying the activity and building a new one from the same intent plays a relaunch;
		// the token cached by the first login must still be found.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(GameActivity.class, activity.getIntent()).setup();
		activity = controller.get();
		settle();
		// State 1 is what the new start must report when it finds the cached token.
		assertEquals(1, FacebookService.getActiveSessionState());
		assertEquals(token, FacebookService.getAccessToken());

		FacebookService.logout(false);
		settle();
		assertEquals(5, lastNative("FacebookService.nativeOnStateChanged")[0]);
		assertEquals("", FacebookService.getAccessToken());
		assertFalse(FacebookService.hasPermission("email"));
	}

	private Object[] gameRequest(int resultCode, Intent data) throws InterruptedException {
		int id = FacebookDialog.showGameRequest("Lives", "Send me a life", "life", new String[] {"ann"}, 1, 2);
		settle();
		Intent screen = answer(resultCode, data);
		assertEquals("Send me a life", screen.getStringExtra("message"));
		Object[] completed = lastNative("FacebookDialog.onDialogCompletes");
		// The completion's first argument is the id that showGameRequest returned.
		assertEquals(id, completed[0]);
		return completed;
	}

	@Test
	public void gameRequestAnswersWithItsIdAndRecipients() throws Exception {
		// Recipients come from the "to" extra and reach native as a String array.
		Object[] sent = gameRequest(Activity.RESULT_OK, new Intent().putStringArrayListExtra("to", new ArrayList<>(Arrays.asList("ann", "bo"))));
		assertEquals(0, sent[1]);
		assertArrayEquals(new String[] {"ann", "bo"}, (String[]) sent[2]);

		Object[] none = gameRequest(Activity.RESULT_OK, null);
		// Each request gets its own id, so two requests never answer under the same one.
		assertNotEquals(sent[0], none[0]);
		assertEquals(0, none[1]);
		// With no "to" extra, the recipients argument is null, not an empty array.
		assertNull(none[2]);
		// The result code is 0 for sent, 1 for cancelled and -1 for an error.
		assertEquals(1, gameRequest(Activity.RESULT_CANCELED, null)[1]);
		assertEquals(-1, gameRequest(Activity.RESULT_OK, new Intent().putExtra("error", "no network"))[1]);
	}

	@Test
	public void shareShowsTheActionAndAnswersSuccess() throws Exception {
		int id = share();
		settle();
		Intent screen = answer(Activity.RESULT_OK, null);
		// The share opens in WEB mode; the action bundle holds a "level" bundle whose og:title is
		// the title passed to showShare.
		assertEquals("WEB", screen.getStringExtra("mode"));
		assertEquals("Level 3", screen.getBundleExtra("action").getBundle("level").getString("og:title"));
		// A successful share completes with its id, 0 and no recipients.
		assertArrayEquals(new Object[] {id, 0, null}, lastNative("FacebookDialog.onDialogCompletes"));
	}

	private int share() {
		return FacebookDialog.showShare("Level 3", "Cleared it", "https://example.com/l3", "https://example.com/l3.png", "games.celebrate", "level", "game.level");
	}

	private int gameRequest() {
		// Null recipients, unlike the gameRequest above that names "ann".
		return FacebookDialog.showGameRequest("Lives", "Send me a life", "life", null, 1, 2);
	}

	/** Shows two dialogs one right after the other from the GL thread, as native code does, and answers both. */
	private int[] showFromGL(IntSupplier first, IntSupplier second) throws Exception {
		int[] ids = new int[2];
		CountDownLatch shown = new CountDownLatch(1);
		// Both dialogs are shown from one GL task, so the second starts before the first is
		// answered.
		ThreadHelper.callOnGLThread(() -> {
			ids[0] = first.getAsInt();
			ids[1] = second.getAsInt();
			shown.countDown();
		});
		// The await's result is ignored; if the task has not run within five seconds, the answers
		// below find no screen.
		shown.await(5, TimeUnit.SECONDS);
		settle();
		// One answer per screen, taken in turn from the intents started for result.
		answer(Activity.RESULT_OK, null);
		answer(Activity.RESULT_OK, null);
		return ids;
	}

	@Test
	public void dialogsShownOneAfterTheOtherAnswerUnderTheirOwnIds() throws Exception {
		int[] shareFirst = showFromGL(this::share, this::gameRequest);
		int[] requestFirst = showFromGL(this::gameRequest, this::share);
		List<Object> ids = new ArrayList<>();
		for (Object[] call : nativeCalls("FacebookDialog.onDialogCompletes")) ids.add(call[0]);
		// Sorted into natural order, so the comparison holds whatever order the completions arrive
		// in; it passes only if each show gets a higher id than the one before and all four
		// complete.
		ids.sort(null);
		assertEquals(List.of(shareFirst[0], shareFirst[1], requestFirst[0], requestFirst[1]), ids);
	}
}
