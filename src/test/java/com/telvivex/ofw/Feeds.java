package com.telvivex.ofw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telvivex.ofw.rss.RssService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does the host's part that Robolectric leaves out: runs the RssService a screen started. */
public class Feeds {

	/**
	 * URL of the test feed.xml on the classpath. Tests swap the file name to get a feed that does
	 * not exist.
	 */
	public static final String FEED = Feeds.class.getResource("/feed.xml").toString();

	/** The last RssService intent that a screen started: Robolectric's spinner reports a pick twice, so a screen may be shown, and start it, twice. */
	public static Intent lastStarted() {
		Intent started = null;
		// Drains the queue and keeps the last intent, so the next call sees only services started
		// after this one.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; started = next);
		return started;
	}

	/** Runs the last started RssService intent with its URL pointed at url, delivers the result; returns the URL the screen asked for. */
	public static String serve(String url) {
		Intent intent = lastStarted();
		String asked = intent.getStringExtra(RssService.URL);
		intent.putExtra(RssService.URL, url);
		// Runs the service on the test thread, and the idle after it delivers what it posted to
		// the main thread.
		Robolectric.buildIntentService(RssService.class, intent).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
		return asked;
	}

}
