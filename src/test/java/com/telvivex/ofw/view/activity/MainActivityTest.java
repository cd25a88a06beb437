/*
 * Checks the main screen's navigation and its back handling. A pick is judged by two effects: the
 * fragment class in the container, and the URL in the newest RssService start, read through
 * Feeds.lastStarted.
 */
package com.telvivex.ofw.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telvivex.ofw.Feeds;
import com.telvivex.ofw.R;
import com.telvivex.ofw.rss.RssService;
import com.telvivex.ofw.view.fragment.AbsFragment_;
import com.telvivex.ofw.view.fragment.BMFragment_;
import com.telvivex.ofw.view.fragment.BalitaFragment_;
import com.telvivex.ofw.view.fragment.GmaFragment_;
import com.telvivex.ofw.view.fragment.InquirerFragment_;
import com.telvivex.ofw.view.fragment.RemateFragment_;
import com.telvivex.ofw.view.fragment.SunStarFragment_;
import com.telvivex.ofw.view.fragment.TempoFragment_;
import com.telvivex.ofw.view.fragment.YahooFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Application app = RuntimeEnvironment.getApplication();

	/**
	 * url is a string resource id, and the screen's service intent must carry exactly that string
	 * as its URL extra.
	 */
	void assertShows(Activity activity, Class<?> screen, int url) {
		assertEquals(screen, activity.getFragmentManager().findFragmentById(R.id.container).getClass());
		assertEquals(activity.getString(url), Feeds.lastStarted().getStringExtra(RssService.URL));
	}

	@Test
	public void launcherStartsOnTheFirstSourceAndPicksEach() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(MainActivity_.class, launch).setup().get();
		// Confirms that the launch intent resolves to MainActivity_, so launching by intent and
		// launching by class test the same activity.
		assertEquals(MainActivity_.class.getName(), launch.getComponent().getClassName());
		// There is one entry per source, matching the nine classes in SCREENS.
		assertEquals(9, activity.getActionBar().getNavigationItemCount());
		assertShows(activity, AbsFragment_.class, R.string.url_abs);

		// Mirrors the order of MainActivity.SCREENS and of the sources; urls pairs each screen
		// with its feed URL resource.
		Class<?>[] screens = {AbsFragment_.class, BMFragment_.class, BalitaFragment_.class, GmaFragment_.class,
				InquirerFragment_.class, RemateFragment_.class, SunStarFragment_.class, TempoFragment_.class, YahooFragment_.class};
		int[] urls = {R.string.url_abs, R.string.url_bm, R.string.url_balitanetph, R.string.url_gma,
				R.string.url_inquirer, R.string.url_remate, R.string.url_sunstar, R.string.url_tempo, R.string.url_yahoo};
		// Going from 8 down to 0 makes every pick a change, since entry 0 is already selected at
		// launch, and it ends by reaching 0 again.
		for (int i = 8; i >= 0; i--) {
			activity.getActionBar().setSelectedNavigationItem(i);
			// Draining the main looper runs the fragment transaction and lets the new screen start
			// its fetch.
			shadowOf(Looper.getMainLooper()).idle();
			assertShows(activity, screens[i], urls[i]);
		}
	}

	@Test
	public void backTakesTwoPressesAgainAfterAnArticle() {
		// Counter trace: 0 to 1 shows the toast; opening an article resets it to 0; 0 to 1 shows
		// the toast again; 1 to 2 finishes.
		Activity activity = Robolectric.setupActivity(MainActivity_.class);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.label_press_back_again), ShadowToast.getTextOfLatestToast());

		// Only the setup of the article screen matters here, because it resets the back counter
		// held in the application.
		Robolectric.buildActivity(WebViewActivity_.class, new Intent(app, WebViewActivity_.class)).setup();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

}
