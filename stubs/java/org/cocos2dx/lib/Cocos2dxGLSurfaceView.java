/*
 * Stand-in for cocos2d-x's GL view (no renderer is drawn): queueEvent runs its work on a GL thread
 * of its own, and a back or menu key reaching the engine is recorded as a native call.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView instance;

	private final HandlerThread glThread = new HandlerThread("GLThread");
	private final Handler glHandler;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		glThread.start();
		glHandler = new Handler(glThread.getLooper());
		setFocusableInTouchMode(true);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	@Override
	public void queueEvent(Runnable runnable) {
		// The work runs on this view's own HandlerThread, not on GLSurfaceView's render thread, so
		// no GL context is current.
		glHandler.post(runnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			NativeRecorder.record("Cocos2dxGLSurfaceView.onKeyDown", new Object[] {keyCode});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void quitGLThread() {
		glThread.quitSafely();
	}
}
