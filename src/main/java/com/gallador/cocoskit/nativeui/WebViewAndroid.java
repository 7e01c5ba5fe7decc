/*
 * Shows an Android WebView over the Cocos2dx view and reports page events to native code. Most
 * methods post their view work to the UI thread with runOnUiThread, so they can be called from
 * another thread and still run there in call order. The constructor builds the WebView and a
 * full-screen RelativeLayout, init() attaches that layout to the activity, and show() and hide()
 * add the WebView to the layout and remove it. Until a load reaches full progress, show() only
 * records its fade time, and onWebViewLoaded() then replays that first show. Links that are not
 * http or mailto go to native code through nativeHandleURL.
 */
package com.gallador.cocoskit.nativeui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.gallador.ogk.ActivityLocator;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class WebViewAndroid {

	private static final String LOG_TAG = "WebViewAndroid_java";

	private RelativeLayout m_webLayout;
	private Activity mActivity;
	private WebView webView;
	/**
	 * Fade time from the latest show() call, kept so onWebViewLoaded() can replay a show asked for
	 * before the page loaded.
	 */
	private long showFadeTime = 0;
	/**
	 * True until show() first adds the view; while it is true, each finished load shows the view
	 * automatically.
	 */
	private boolean firstShow;
	/**
	 * Set when any load reaches full progress and never cleared, so later show() calls act at once
	 * even while another page loads.
	 */
	private boolean webViewLoaded;
	/**
	 * Delayed removal queued by a faded hide(); show() runs it early if it is still set.
	 */
	private Runnable pendingRemoval;

	/**
	 * Pixel geometry that setOrigin() turns into margins; setSize() only stores width and height,
	 * so it must come before setOrigin() to take effect.
	 */
	public int width = 0;
	public int height = 0;
	public int xPos = 0;
	public int yPos = 0;
	private boolean originSet = false;
	private boolean sizeSet = false;

	public static native void webViewHasLoadedCallback();
	public static native boolean nativeHandleURL(String url);

	public class MyWebViewClient extends WebViewClient {

		private static final String LOG_TAG = "MyWebViewClient_java";
		private WebViewAndroid owningClass;

		public MyWebViewClient (WebViewAndroid owningClass)
		{
			this.owningClass = owningClass;
		}

		/**
		 * Returning true stops the WebView from loading the URL itself. For a non-web link, a true
		 * result from nativeHandleURL means native code handled it, and false lets the WebView
		 * load it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Non-web links are passed to native code; web and mail links open externally
			if (!url.startsWith("http") && !url.startsWith("mailto"))
				return !WebViewAndroid.nativeHandleURL(url);
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			Activity activity = ActivityLocator.getActivity();
			activity.startActivity(i);
			return true;

		}
	}

	/**
	 * Sends page console output to logcat and uses load progress to trigger onWebViewLoaded().
	 */
	public class MyChromeWebClient extends WebChromeClient {
		
		private WebViewAndroid myParent;
		
		public MyChromeWebClient(WebViewAndroid myParent)
		{
			this.myParent = myParent;
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			Log.d("IdolWords: ", cm.message() + " -- From line "
					+ cm.lineNumber() + " of "
					+ cm.sourceId() );
			return true;
		}

		@Override
	    public void onProgressChanged(WebView view, int newProgress) {
	        Log.d(LOG_TAG, "onProgressChanged, newProgress: "+newProgress);
	        // Progress reaches 100 once per finished load, so the loaded path runs again for every
	        // later page as well.
	        if (newProgress == 100)
	        {
	        	myParent.onWebViewLoaded();
	        }
	    }
	}

	/**
	 * evaluateString registers this as "injectedObject"; toString is its only method exposed to
	 * page scripts.
	 */
	public class JSObject {
	     @JavascriptInterface
	     @Override
	     public String toString(){
	       return "injectedObjet";
	     }
	}

	/**
	 * webView and m_webLayout stay null until the posted runnable runs, so methods that read them
	 * on the calling thread, such as getWidth or isShown, need it to have run first.
	 */
	public WebViewAndroid() {
		mActivity = ActivityLocator.getActivity();
		firstShow = true;
		webViewLoaded = false;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView = new WebView(mActivity.getBaseContext());
				
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setSupportZoom(false);
				
				webView.setWebViewClient(new MyWebViewClient(WebViewAndroid.this));

				webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
				m_webLayout = new RelativeLayout(mActivity);
				m_webLayout.setClipChildren(true);

				webView.setOnKeyListener(new View.OnKeyListener() {
				    @Override
				    public boolean onKey(View v, int keyCode, KeyEvent event) {
				        // Back steps through page history first and goes to the Cocos2dx view only
				        // on the first page, once per press; the back key is always consumed here.
				        if (keyCode == KeyEvent.KEYCODE_BACK) {
				            if (event.getAction() != KeyEvent.ACTION_DOWN) {
				            	// The press was handled on its key-down.
				            }
				            else if (webView.canGoBack()) {
				            	webView.goBack();
				            }
				            else {
				            	Cocos2dxGLSurfaceView.getInstance().onKeyDown(keyCode,event);
				            }
				            return true;
				        }
				        return false;
				    }
				});
			}
		});
	}

	/**
	 * Finds the layout among the content view's children by identity, removes it, then destroys
	 * the WebView; the object can't be used after this.
	 */
	public void cleanup() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup view = mActivity.findViewById(android.R.id.content);
				for (int i = 0; i < view.getChildCount(); i++) {
					if (view.getChildAt(i) == m_webLayout) {
						view.removeViewAt(i);
						break;
					}
				}
				webView.destroy();
			}
		});
	}


	public void enableBounce(final boolean enabled) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void enableInteraction(final boolean enabled) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only key focus changes, which decides whether the back-key listener gets events;
				// touches still reach the view.
				webView.setFocusable(enabled);
			}
		});
	}

	public void enableScroll(final boolean enabled) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the scrollbar is hidden; the content still scrolls.
				webView.setVerticalScrollBarEnabled(enabled);
			}
		});
	}

	/**
	 * Runs the script by loading a javascript: URL, so "foo()" becomes "javascript: foo()". The
	 * interface is added again before each load.
	 */
	public String evaluateString(final String inString)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				webView.addJavascriptInterface(new JSObject(), "injectedObject");
				Log.d(LOG_TAG, "loading url");
				webView.loadUrl("javascript: " +  inString);
			}
		});
		
		// The script result is not read back
		return "";
	}

	/**
	 * Reads the laid-out size on the calling thread; it is 0 before layout or while the view is
	 * detached.
	 */
	public float getHeight() {
		return webView.getHeight();
	}

	public float getWidth() {
		return webView.getWidth();
	}

	public void handleURL(String url) {
		nativeHandleURL(url);
	}

	/**
	 * With a fade, alpha goes to 0 and the view is removed 20 ms after the fade should end, so 300
	 * removes it at 320 ms. Alpha stays 0 afterwards, which show() undoes.
	 */
	public void hide(final long fadeTime) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (fadeTime > 0) {
					webView.animate().alpha(.0f).setDuration(fadeTime);
					webView.postDelayed(pendingRemoval = new Runnable() {
						@Override
						public void run() {
							pendingRemoval = null;
							m_webLayout.removeView(webView);
						}
					}, fadeTime + 20);
				}
				else {
					m_webLayout.removeView(webView);
				}
			}
		});
	}

	/**
	 * Must follow the constructor; both post to the UI thread in order, so m_webLayout already
	 * exists here. The WebView isn't in the layout yet, so the position and size read below are 0.
	 */
	public void init()
	{	
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.addContentView(m_webLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				webView.setWebChromeClient(new MyChromeWebClient(WebViewAndroid.this));
				webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
				xPos = webView.getLeft();
				yPos = webView.getTop();
				width = webView.getWidth();
				height = webView.getHeight();
			}
		});
	}

	/**
	 * A faded hide keeps the view attached until its delayed removal, so this stays true during
	 * the fade.
	 */
	public boolean isShown() {
		return (webView.getParent() != null && webView.getVisibility() == View.VISIBLE);
	}

	public void loadFile(final String inFileName) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String loadPath = "file:///android_asset/"+inFileName+".html";
				if (inFileName.startsWith("/")) {
					loadPath = "file://"+inFileName;
				}
				webView.loadUrl(loadPath);
				webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
			}
		});
	}

	public void loadHtml(final String inHtml) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadData(inHtml, "text/html", null);
			}
		});
	}

	public void loadUrl(final String inUrl)  {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(inUrl);
				webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
			}
		});
	}

	/**
	 * Runs on the UI thread from onProgressChanged. Only before the first show has added the view
	 * does it call show(), using the last requested fade time, or 0 if show() was never called.
	 */
	public void onWebViewLoaded()
	{
		webViewLoaded = true;
		webViewHasLoadedCallback();
        if (firstShow)
        	show(showFadeTime);
	}

	public void setBackgroundColour(final int r, final int g, final int b)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}

	public void setLayoutPadding(float padLeft, float padTop, float padRight, float padBottom) {
	}

	/**
	 * Sets margins so the view fills the rectangle at (xPos, yPos) of size width by height. In a
	 * layout 1080 wide with x 100 and width 800, the right margin is 180. show() adds the view
	 * with new full-size params, so margins set while it is detached are replaced.
	 */
	public void setOrigin(final float x,final float y) {
		xPos = (int)x;  
		yPos = (int)y;  
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
				if (params == null) {
					params = new RelativeLayout.LayoutParams(0,0);
				}
				params.leftMargin = xPos;
				params.topMargin = yPos;
				params.bottomMargin = m_webLayout.getHeight() - (yPos + height);
				params.rightMargin = m_webLayout.getWidth() - (xPos + width);
				webView.setLayoutParams(params);
			}
		});
	}
	
	public void setSize(float newWidth, float newHeight) {
		width = (int)newWidth;
		height = (int)newHeight;
	}

	public void setTextBoxText(String newText) {
		
	}

	/**
	 * Before the first full load this only records fadeTime. Later calls add the view only when it
	 * is detached, so a second show() while it is shown does nothing.
	 */
	public void show(final long fadeTime)
	{	
		showFadeTime = fadeTime;	
		if (webViewLoaded) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A faded hide still waiting to remove the view finishes now, so the view is
					// added again below.
					if (pendingRemoval != null) {
						webView.removeCallbacks(pendingRemoval);
						webView.animate().cancel();
						pendingRemoval.run();
					}
					if (webView.getParent() == null) {
						m_webLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

						setLayoutPadding(0, 0.1f, 0,0);

						firstShow = false;
						if (showFadeTime > 0) {
							webView.setAlpha(.0f);
							webView.animate().alpha(1.0f).setDuration(showFadeTime);
						}
						else {
							// A faded hide left alpha at 0.
							webView.setAlpha(1.0f);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Runs on the calling thread, not through runOnUiThread.
	 */
	public void showKeyboard() {
		InputMethodManager mgr = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(webView, 0);
	}
}
