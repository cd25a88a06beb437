/*
 * Drives the whole app in Robolectric. The launcher is found through the package manager rather
 * than named, and the chosen source is selected on the action bar. The main looper is then drained
 * so the new screen starts its fetch, and Feeds.serve answers that fetch from a local file before
 * the rows are printed.
 */
package com.telvivex.ofw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: Robolectric hosts the app. Launches the launcher activity, picks the source -Dsource,
 * serves its feed from the file -Dfeed, and prints the sources and the headlines the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent's component names the launcher class; this unchecked cast is why the
		// method suppresses warnings.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		String[] sources = activity.getResources().getStringArray(R.array.sources);
		// Defaults to the first source. The name must match an array entry exactly, or indexOf
		// gives -1 and the assert stops the run.
		String source = System.getProperty("source", sources[0]);
		int position = Arrays.asList(sources).indexOf(source);
		assertTrue("no source " + source + " in " + Arrays.toString(sources), position >= 0);
		activity.getActionBar().setSelectedNavigationItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		// The path is resolved against the working directory and turned into a file: URI; by
		// default it is feed.xml there.
		Feeds.serve(new File(System.getProperty("feed", "feed.xml")).toURI().toString());

		System.out.println("Sources: " + String.join(", ", sources));
		System.out.println("Headlines of " + source + ":");
		ListView listview = (ListView) activity.findViewById(R.id.listview);
		ListAdapter rows = listview.getAdapter();
		// A failed feed leaves the list with no adapter, so the null check prints only the heading
		// and no rows.
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			System.out.println("  " + ((TextView) rows.getView(i, null, listview)).getText());
		}
	}

}
