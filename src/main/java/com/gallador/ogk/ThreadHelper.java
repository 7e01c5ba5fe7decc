/*
 * callOnGLThread queues the runnable on the engine's surface view, so it runs later on the GL
 * thread; callOnUIThread goes through the activity in ActivityLocator, which runs it at once when
 * already on the UI thread.
 */
package com.gallador.ogk;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Runs work on the activity's UI thread or on the engine's GL thread, where native callbacks are
 * expected. Callers use the static methods or the same methods on impl.
 */
public class ThreadHelper {
	public static final Impl impl = new Impl();

	public static void callOnUIThread(Runnable runnable) {
		impl.callOnUIThread(runnable);
	}

	public static void callOnGLThread(Runnable runnable) {
		impl.callOnGLThread(runnable);
	}

	public static class Impl {
		public void callOnUIThread(Runnable runnable) {
			ActivityLocator.activity.runOnUiThread(runnable);
		}

		public void callOnGLThread(Runnable runnable) {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(runnable);
		}
	}
}
