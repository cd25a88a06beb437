/*
 * Checks a news screen inside the main activity. Setup shows the first source, Feeds.serve answers
 * its fetch, and the test reads back the list, the swipe indicator and item taps. The list has no
 * adapter until a feed loads, and a pull clears it again while the new fetch runs.
 */
package com.telvivex.ofw.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivex.ofw.Feeds;
import com.telvivex.ofw.R;
import com.telvivex.ofw.view.activity.MainActivity_;
import com.telvivex.ofw.view.activity.WebViewActivity;
import com.telvivex.ofw.view.activity.WebViewActivity_;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsScreenTest {

	Activity activity;
	ListView listview;
	SwipeRefreshLayout swipe;

	@Before
	public void open() {
		activity = Robolectric.setupActivity(MainActivity_.class);
		listview = (ListView) activity.findViewById(R.id.listview);
		swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe);
	}

	/**
	 * Builds a fresh row with no recycled view and returns its text.
	 */
	String row(int position) {
		return ((TextView) listview.getAdapter().getView(position, null, listview)).getText().toString();
	}

	/**
	 * The swipe layout offers no public way to fire its refresh listener, so the private field is
	 * read by reflection; this ties the helper to that field's name. The article screen's test
	 * reuses it.
	 */
	public static void pull(SwipeRefreshLayout swipe) throws Exception {
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
	}

	@Test
	public void loadsTheFeedIntoTheList() {
		// serve returns the URL the screen asked for, so this also checks the first source's feed
		// URL; the feed file holds two items.
		assertEquals(activity.getString(R.string.url_abs), Feeds.serve(Feeds.FEED));
		assertEquals(2, listview.getAdapter().getCount());
		assertEquals("First headline", row(0));
		assertEquals("Second headline", row(1));
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void aFeedThatFailsLeavesTheListEmpty() throws Exception {
		// The pull starts a newer fetch, which Feeds.serve picks as the last one started; serving
		// a missing file makes that fetch fail.
		pull(swipe);
		Feeds.serve(Feeds.FEED.replace("feed.xml", "missing.xml"));
		assertNull(listview.getAdapter());
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void pullToRefreshClearsAndFetchesAgain() throws Exception {
		Feeds.serve(Feeds.FEED);
		pull(swipe);
		// Right after the pull, the old rows are gone and the indicator stays on until the served
		// feed arrives.
		assertNull(listview.getAdapter());
		assertTrue(swipe.isRefreshing());
		assertEquals(activity.getString(R.string.url_abs), Feeds.serve(Feeds.FEED));
		assertEquals(2, listview.getAdapter().getCount());
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void aTapOpensTheArticle() {
		Feeds.serve(Feeds.FEED);
		// Position 1 is the second row, so the article screen receives that item's title and link
		// as extras.
		listview.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity_.class.getName(), started.getComponent().getClassName());
		assertEquals("Second headline", started.getStringExtra(WebViewActivity.TITLE));
		assertEquals("http://news.example/2", started.getStringExtra(WebViewActivity.URL));
	}

}
