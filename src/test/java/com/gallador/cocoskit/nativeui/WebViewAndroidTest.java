/*
 * Drives one WebViewAndroid made on the test activity, reading its private webView and m_webLayout
 * by reflection and the view's state through Robolectric shadows. settle runs the work the class
 * queues, so it comes between a call and the checks on its effect; native callbacks are checked
 * through nativeCalls.
 */
package com.gallador.cocoskit.nativeui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.gallador.game.GameTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

public class WebViewAndroidTest extends GameTestBase {
	private WebViewAndroid web;
	private WebView webView;
	private RelativeLayout layout;

	@Before
	public void createWebView() throws Exception {
		web = new WebViewAndroid();
		web.init();
		// The fields are read after settle, once the work started by init has run.
		settle();
		webView = (WebView) field("webView");
		layout = (RelativeLayout) field("m_webLayout");
	}

	private Object field(String name) throws Exception {
		// getDeclaredField finds only fields declared on WebViewAndroid itself, so renaming either
		// field breaks every test here.
		Field field = WebViewAndroid.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(web);
	}

	/** Hands one press of the back key, down then up, to the view's key listener, as the web engine does. */
	private boolean pressBack() {
		// View offers no getter for its key listener, so it is taken from the private
		// ListenerInfo.
		View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
		// The non-short-circuit & delivers the up event even when the down one was not handled;
		// the result is true only if both were.
		return listener.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
				& listener.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	@Test
	public void loadedPageReachesNativeAndShowsTheViewWithItsFade() throws Exception {
		assertSame(content(), layout.getParent());
		// Shown before loading: the view stays detached until the page reports it has loaded.
		web.show(300);
		// Makes the shadow run the client's page-start and page-finish callbacks on the following
		// load.
		shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
		web.loadUrl("https://example.com/news");
		assertNull("not shown before it has loaded", webView.getParent());
		settle();

		assertEquals("https://example.com/news", shadowOf(webView).getLastLoadedUrl());
		assertEquals(1, nativeCalls("WebViewAndroid.webViewHasLoadedCallback").size());
		assertSame(layout, webView.getParent());
		assertTrue(web.isShown());
		// 400 ms on the main looper outlasts the 300 ms fade in, so alpha reaches 1.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(1f, webView.getAlpha(), 0.01f);

		web.hide(300);
		settle();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNull(webView.getParent());
		assertFalse(web.isShown());
		// With duration 0 one settle attaches it and alpha is back at 1, not where the faded hide
		// left it.
		web.show(0);
		settle();
		assertSame(layout, webView.getParent());
		assertEquals("shown at once after the faded hide", 1f, webView.getAlpha(), 0.01f);

		web.hide(0);
		settle();
		assertNull(webView.getParent());
	}

	@Test
	public void filesLoadFromAssetsOrAnAbsolutePath() throws Exception {
		web.loadFile("help");
		settle();
		assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
		web.loadFile("/data/local/page.html");
		settle();
		assertEquals("file:///data/local/page.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals("", web.evaluateString("score()"));
		settle();
		assertEquals("javascript: score()", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void nonWebLinksGoToNativeAndWebLinksOpenOutside() throws Exception {
		ShadowWebView shadow = shadowOf(webView);
		// A link with a non-web scheme is left to the web view and handed to native; a web link is
		// taken over and opened with ACTION_VIEW, without a second native call.
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "game://level/2"));
		assertEquals("game://level/2", nativeCalls("WebViewAndroid.nativeHandleURL").get(0)[0]);

		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.com/"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://example.com/"), started.getData());
		assertEquals(1, nativeCalls("WebViewAndroid.nativeHandleURL").size());
	}

	@Test
	public void backWithNoHistoryReachesTheEngine() throws Exception {
		// With no history the key goes on to the engine's onKeyDown; once two pages are in history
		// it goes back one page and the engine gets nothing more.
		assertTrue(pressBack());
		assertEquals(KeyEvent.KEYCODE_BACK, nativeCalls("Cocos2dxGLSurfaceView.onKeyDown").get(0)[0]);

		shadowOf(webView).pushEntryToHistory("https://example.com/");
		shadowOf(webView).pushEntryToHistory("https://example.com/second");
		assertTrue(pressBack());
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertEquals(1, nativeCalls("Cocos2dxGLSurfaceView.onKeyDown").size());
	}

	@Test
	public void sizeThenOriginSetsTheMargins() throws Exception {
		// Margins come from the layout's size: right is 1080 - 100 - 800 = 180, and bottom is the
		// height minus 200 + 600.
		assertEquals(1080, layout.getWidth());
		web.setSize(800, 600);
		web.setOrigin(100, 200);
		settle();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		assertEquals(100, params.leftMargin);
		assertEquals(200, params.topMargin);
		assertEquals(180, params.rightMargin);
		assertEquals(layout.getHeight() - 800, params.bottomMargin);
	}

	@Test
	public void cleanupRemovesTheLayoutAndKeyboardShows() throws Exception {
		// showKeyboard makes the soft keyboard visible at once, without a settle.
		web.showKeyboard();
		InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(input).isSoftInputVisible());

		web.cleanup();
		settle();
		assertNull(layout.getParent());
		// Only the content's other child is left once the layout is removed.
		assertEquals(1, content().getChildCount());
	}
}
