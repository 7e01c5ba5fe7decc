/*
 * Stand-in for cocos2d-x's engine activity (the engine is not rebuilt here): it loads the native
 * stand-in library and shows the GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	static {
		// This always loads libengine, while cocos2d-x reads the library name from the activity's
		// android.app.lib_name meta-data.
		System.loadLibrary("engine");
	}

	protected Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		frame.addView(mGLSurfaceView);
		setContentView(frame);
	}

	@Override
	protected void onDestroy() {
		mGLSurfaceView.quitGLThread();
		super.onDestroy();
	}
}
