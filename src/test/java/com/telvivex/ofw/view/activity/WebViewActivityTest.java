/*
 * Checks the article screen. The title and link extras fill the action bar and the web view,
 * loading progress drives the swipe indicator, and a pull reloads the article's link. One back
 * press leaves the screen, and the menu either shares the link or switches the layout.
 */
package com.telvivex.ofw.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;

import com.telvivex.ofw.R;
import com.telvivex.ofw.application.GlobalVariables;
import com.telvivex.ofw.view.fragment.NewsScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	static final String LINK = "http://news.example/1";

	GlobalVariables gv;
	WebViewActivity activity;

	@Before
	public void open() {
		gv = (GlobalVariables) RuntimeEnvironment.getApplication();
		// Starting at 1 lets the later check of 0 show that opening the screen resets the back
		// counter.
		gv.setBackCounter(1);
		Intent i = new Intent(gv, WebViewActivity_.class);
		i.putExtra(WebViewActivity.TITLE, "First headline");
		i.putExtra(WebViewActivity.URL, LINK);
		activity = Robolectric.buildActivity(WebViewActivity_.class, i).setup().get();
	}

	@Test
	public void showsTheArticle() throws Exception {
		ShadowWebView webview = shadowOf(activity.webview);
		assertEquals(activity.getString(R.string.label_browser), activity.getActionBar().getTitle());
		assertEquals("First headline", activity.getActionBar().getSubtitle());
		assertEquals(LINK, webview.getLastLoadedUrl());
		assertEquals(0, gv.getBackCounter());

		// Robolectric loads no page, so the client's callbacks are called by hand: a resource load
		// turns the indicator on and a finished page turns it off.
		webview.getWebViewClient().onLoadResource(activity.webview, LINK);
		assertTrue(activity.swipe_webview.isRefreshing());
		webview.getWebViewClient().onPageFinished(activity.webview, LINK);
		assertFalse(activity.swipe_webview.isRefreshing());

		// After navigating elsewhere, a pull must reload the article's original link, not the
		// current page.
		activity.webview.loadUrl("about:blank");
		NewsScreenTest.pull(activity.swipe_webview);
		assertEquals(LINK, webview.getLastLoadedUrl());

		// A single press finishes this screen, unlike the main screen, which needs two.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menu() {
		// Sharing starts a chooser that wraps an ACTION_SEND carrying the link as its text.
		shadowOf(activity).clickMenuItem(R.id.menu_sharing);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));

		// The two layout items switch the web view between single-column and normal layout.
		shadowOf(activity).clickMenuItem(R.id.menu_singlecols);
		assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, activity.webview.getSettings().getLayoutAlgorithm());
		shadowOf(activity).clickMenuItem(R.id.menu_normal);
		assertEquals(WebSettings.LayoutAlgorithm.NORMAL, activity.webview.getSettings().getLayoutAlgorithm());
	}

}
