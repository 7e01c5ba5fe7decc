/*
 * Checks that starting the launcher activity wires up the game: the activity locator holds the
 * activity and its application context, the Cocos2d-x surface view is attached to a window, and
 * ThreadHelper runs work on a thread named GLThread and on the main looper's thread. It ends by
 * checking that a URL passed to WebViewAndroid.nativeHandleURL returns true and is recorded as a
 * native call with that URL.
 */
package com.gallador.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.gallador.cocoskit.nativeui.WebViewAndroid;
import com.gallador.ogk.ActivityLocator;
import com.gallador.ogk.ThreadHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class GameStartTest extends GameTestBase {
	@Test
	public void launcherStartsWithLocatorThreadsAndNativeLibrary() throws Exception {
		assertTrue(activity instanceof GameActivity);
		// Prints the started component, e.g. package/.Activity, so the test output shows which
		// launcher was picked.
		System.out.println("started: " + activity.getComponentName().flattenToShortString());
		assertSame(activity, ActivityLocator.getActivity());
		assertSame(activity.getApplicationContext(), ActivityLocator.getAppContext());
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isAttachedToWindow());

		// AtomicReferences carry the thread seen inside each task back to the test thread.
		AtomicReference<Thread> gl = new AtomicReference<>();
		AtomicReference<Thread> ui = new AtomicReference<>();
		ThreadHelper.callOnGLThread(() -> gl.set(Thread.currentThread()));
		ThreadHelper.impl.callOnUIThread(() -> ui.set(Thread.currentThread()));
		// Both tasks are only queued until settle runs the GL queue and idles the main looper;
		// reading before it could find null.
		settle();
		assertEquals("GLThread", gl.get().getName());
		assertSame(Looper.getMainLooper().getThread(), ui.get());

		// The call must both return true and appear in the native record with the URL as its first
		// argument.
		assertTrue(WebViewAndroid.nativeHandleURL("game://start"));
		assertEquals("game://start", nativeCalls("WebViewAndroid.nativeHandleURL").get(0)[0]);
	}
}
