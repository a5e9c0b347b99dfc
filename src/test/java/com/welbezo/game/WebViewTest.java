/*
 * Opens the engine's web view through its entry point, then drives the page's JavaScript bridge,
 * the WebViewClient and the download listener by hand. Each test checks what the engine is told,
 * which intents the activity starts and when the overlays leave the decor. The open helper also
 * checks that the web layout was added to the decor.
 */
package com.welbezo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.tencent.tmgp.zjlsg.R;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends AppTestCase {
	private static final String URL = "http://127.0.0.1/pay";

	private ShadowWebView open() {
		JniHelperTransferStation.openWebView(URL, 0, 0);
		assertSame(decor(), sgcard.webLayout.getParent());
		return shadowOf(sgcard.web);
	}

	/** Calls the page's "android" bridge as the page's script does: only annotated methods are seen. */
	private static void callBridge(ShadowWebView web, String name, String... args) throws Exception {
		Object bridge = web.getJavascriptInterface("android");
		// The bridge methods take only strings, so the parameter types are that many String
		// entries.
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method method = bridge.getClass().getMethod(name, types);
		assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
		// Lets the reflective call go through even when the bridge class is not public.
		method.setAccessible(true);
		method.invoke(bridge, (Object[]) args);
		idle();
	}

	/**
	 * A second open while one is showing must keep the same layout and child count, and must not
	 * load the new URL.
	 */
	@Test
	public void opensOnceAndLoadsThePage() {
		ShadowWebView web = open();
		View layout = sgcard.webLayout;
		assertEquals(URL, web.getLastLoadedUrl());
		int children = decor().getChildCount();
		JniHelperTransferStation.openWebView("http://127.0.0.1/other", 0, 0);
		assertSame(layout, sgcard.webLayout);
		assertEquals(children, decor().getChildCount());
		assertEquals(URL, web.getLastLoadedUrl());
	}

	@Test
	public void thePagesBridgeAndTheReturnButtonCloseItForTheEngine() throws Exception {
		// paycallback reports an empty token and a null name, and removes the web layout;
		// oauthLogin passes one or two strings; the return button reports the same as paycallback.
		callBridge(open(), "paycallback", "ok");
		assertNull(sgcard.webLayout);
		callBridge(open(), "oauthLogin", "token");
		callBridge(open(), "oauthLogin", "token2", "nick");
		open();
		View layout = sgcard.webLayout;
		layout.findViewById(R.id.btn_pay_view_return).performClick();
		assertNull(layout.getParent());
		assertEquals(Arrays.asList("WebOvered(, null)", "WebOvered(token, null)", "WebOvered(token2, nick)",
				"WebOvered(, null)"), engineLog());
	}

	@Test
	public void linksStayOnTheOpenedHostAndOthersGoToTheBrowser() {
		ShadowWebView web = open();
		// Both links return true. A link on the opened host loads inside the view; one on another
		// host is not loaded and goes to an ACTION_VIEW intent instead.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(sgcard.web, "http://127.0.0.1/next"));
		assertEquals("http://127.0.0.1/next", web.getLastLoadedUrl());
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(sgcard.web, "http://elsewhere.invalid/"));
		assertEquals("http://127.0.0.1/next", web.getLastLoadedUrl());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://elsewhere.invalid/", browser.getDataString());
	}

	@Test
	public void loadingShowsTheProgressOverlayUntilThePageFinishes() {
		ShadowWebView web = open();
		// The progress overlay exists only between page start and page finish; finishing clears
		// the static field as well.
		web.getWebViewClient().onPageStarted(sgcard.web, URL, null);
		View progress = sgcard.progressLayout;
		assertSame(decor(), progress.getParent());
		web.getWebViewClient().onPageFinished(sgcard.web, URL);
		assertNull(progress.getParent());
		assertNull(sgcard.progressLayout);
	}

	@Test
	public void aDownloadAsksToViewItThenClosesTheClient() {
		// A download starts a view request with code 550; an OK result brings up the toast and
		// makes the engine close the client.
		open().getDownloadListener().onDownloadStart("http://127.0.0.1/client.apk", "", "", "", 0);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, request.intent.getAction());
		assertEquals(550, request.requestCode);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals("下载完成后请安装客户端", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("closeClient()"), engineLog());
	}

	@Test
	public void theTitleImageComesFromTheNamedAsset() {
		open();
		ImageView title = sgcard.webLayout.findViewById(R.id.iv_pay_view_title);
		JniHelperTransferStation.setWebViewTitle("title.png");
		// An asset that exists gives a bitmap; a missing one leaves a drawable whose bitmap is
		// null.
		assertNotNull(((BitmapDrawable) title.getDrawable()).getBitmap());
		JniHelperTransferStation.setWebViewTitle("missing.png");
		assertNull(((BitmapDrawable) title.getDrawable()).getBitmap());
	}
}
