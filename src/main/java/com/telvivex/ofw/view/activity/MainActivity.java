/*
 * Hosts the news screens under a drop-down list in the action bar. Each entry of the sources array
 * selects, by the same position, a fragment class from SCREENS, and that fragment replaces
 * whatever the container holds. Back presses are counted in the application object, so leaving
 * takes two presses and the first only shows a toast. The count lives in that shared object, so
 * other screens can reset it as well.
 */
package com.telvivex.ofw.view.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.telvivex.ofw.R;
import com.telvivex.ofw.application.GlobalVariables;
import com.telvivex.ofw.view.fragment.AbsFragment_;
import com.telvivex.ofw.view.fragment.BMFragment_;
import com.telvivex.ofw.view.fragment.BalitaFragment_;
import com.telvivex.ofw.view.fragment.GmaFragment_;
import com.telvivex.ofw.view.fragment.InquirerFragment_;
import com.telvivex.ofw.view.fragment.RemateFragment_;
import com.telvivex.ofw.view.fragment.SunStarFragment_;
import com.telvivex.ofw.view.fragment.TempoFragment_;
import com.telvivex.ofw.view.fragment.YahooFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_main)
public class MainActivity extends Activity implements ActionBar.OnNavigationListener{

	/**
	 * The order must match R.array.sources, since a picked position indexes both; there are nine
	 * entries, and a higher position would throw.
	 */
	static final Class<?>[] SCREENS = {AbsFragment_.class, BMFragment_.class, BalitaFragment_.class, GmaFragment_.class,
			InquirerFragment_.class, RemateFragment_.class, SunStarFragment_.class, TempoFragment_.class, YahooFragment_.class};

	@StringArrayRes(R.array.sources)
	String[] mSources;

	@StringRes(R.string.label_press_back_again)
	String mPressBack;

	GlobalVariables gv;

	/**
	 * Runs after the layout is injected; once the list callbacks are set, the first entry is
	 * selected and its screen loads, as the tests expect.
	 */
	@AfterViews
	public void init(){
		gv = (GlobalVariables) getApplicationContext();
		gv.setBackCounter(0);

		ActionBar ab = getActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ab.setListNavigationCallbacks(new ArrayAdapter<String>(ab.getThemedContext(), android.R.layout.simple_spinner_dropdown_item, mSources), this);
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		// The fragment is created from its class name through its no-argument constructor.
		Fragment screen = Fragment.instantiate(this, SCREENS[position].getName());
		getFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
		return true;
	}

	@Override
	public void onBackPressed() {
		gv.setBackCounter(gv.getBackCounter() + 1);
		// For example, starting from 0, the first press makes 1 and shows the toast; the second
		// press makes 2 and finishes.
		if (gv.getBackCounter() > 1) {
			finish();
		} else {
			Toast.makeText(this, mPressBack, Toast.LENGTH_SHORT).show();
		}
	}

}
