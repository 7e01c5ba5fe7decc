/*
 * Starts, for each test, the activity that the manifest's launcher intent names, running it
 * through Robolectric's full setup, and tears it down afterwards unless a test already destroyed
 * it. The fields controller and activity are shared with subclasses, which may replace them with a
 * new activity. settle waits until work queued on the UI and GL threads has run, and nativeCalls
 * reads the recorded native calls by name.
 */
package com.gallador.game;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.gallador.ogk.ThreadHelper;

import org.cocos2dx.lib.NativeRecorder;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game as its users do: the launcher activity named by the manifest, set going through
 * its whole start, with what reached the native side cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Subclasses may swap in a new controller and activity, as FacebookTest does; stopGame then
	 * acts on the latest one.
	 */
	protected ActivityController<? extends Activity> controller;
	protected Activity activity;

	@Before
	public void startGame() throws Exception {
		// Cleared before setup, so calls and logs made while the activity starts are kept and any
		// from before are not.
		NativeRecorder.clear();
		ShadowLog.clear();
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when no activity is declared as the launcher, which
		// the assertion reports by its message.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull("the manifest names a launcher activity", launch);
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() moves the activity through create, start, post-create, resume and becoming
		// visible, as a real launch does.
		controller = Robolectric.buildActivity(launcher, launch).setup();
		activity = controller.get();
		settle();
	}

	@After
	public void stopGame() {
		// Skips teardown when the test already destroyed this activity, since calling destroy
		// again would fail.
		if (!activity.isDestroyed()) controller.pause().stop().destroy();
	}

	/** Lets the UI and GL threads run what they were given, until both are idle. */
	protected static void settle() throws InterruptedException {
		// Three rounds because a task on one thread can post more onto the other: UI posts to GL
		// in round one, GL posts back to UI, and round two runs it. A chain that hops back and
		// forth more times than this may still be pending afterwards.
		for (int round = 0; round < 3; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			CountDownLatch done = new CountDownLatch(1);
			ThreadHelper.callOnGLThread(done::countDown);
			// The marker runs only after the GL tasks queued before it. The await's result is
			// ignored, so a GL thread stuck past five seconds does not fail settle; it just moves
			// on.
			done.await(5, TimeUnit.SECONDS);
		}
		// A final idle runs any UI work the last GL round posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The arguments of each recorded native call of that name, oldest first. */
	protected static List<Object[]> nativeCalls(String name) {
		// Keeps the record's order, so index 0 is the oldest call of that name and the last index
		// the newest; a name never called gives an empty list, never null.
		List<Object[]> found = new ArrayList<>();
		for (NativeRecorder.Call call : NativeRecorder.calls()) {
			if (call.name.equals(name)) found.add(call.args);
		}
		return found;
	}
}
