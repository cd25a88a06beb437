/*
 * Shows one article link in a WebView with an interstitial ad loaded at start. A pull-to-refresh
 * spinner tracks page loading, and menu items share the link or switch the page layout. The link
 * and subtitle arrive as intent extras keyed by URL and TITLE. init runs after views are bound and
 * must read those extras before the action bar and the first load use them. Back simply finishes
 * the activity.
 */
package com.telvivex.ofw.view.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eategnggmfrnlwpyrrx.AdController;
import com.telvivex.ofw.R;
import com.telvivex.ofw.application.GlobalVariables;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activitity_webview)
@OptionsMenu(R.menu.webview)
public class WebViewActivity extends Activity{

	/**
	 * This value is the extra key callers put the article link under, not a page the activity
	 * loads.
	 */
	public final static String URL = "http://www.google.com.ph";
	public final static String TITLE = "title";

	@StringRes(R.string.label_browser)
	String mBrowser;
	
	@StringRes(R.string.ad_leadbolt_interstitial_1) 
	String leadbolt_iad;
	
	@StringRes(R.string.playstore_url)
	String playstore_url;
	
	@ViewById(R.id.webview)
	WebView webview;
	
	@ViewById(R.id.swipe_webview)
	SwipeRefreshLayout swipe_webview;
	
	String iURL;
	String iTITLE;

	AdController mAdController;
	
	@OptionsItem(R.id.menu_sharing)
	public void menu_sharing(){
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		// Shares the link the activity was opened with, even if the user has since followed links
		// inside the page.
		i.putExtra(Intent.EXTRA_TEXT, iURL);
		startActivity(Intent.createChooser(i, "Share OFW News Via"));
	}

	@OptionsItem(R.id.menu_singlecols)
	public void web_singleview(){
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@OptionsItem(R.id.menu_normal)
	public void web_webiew(){
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
	}

	GlobalVariables gv;

	@AfterViews
	public void init(){

		gv = (GlobalVariables) getApplicationContext();
		// Every article opened resets the shared counter to 0.
		gv.setBackCounter(0);
		
		// setupIntents must come first, because setupActionBar reads iTITLE and the final loadUrl
		// reads iURL.
		setupIntents();
		setupActionBar();
		setupSwipe();
		setupAd();

		webview.setWebViewClient(new WebViewClient(){
			// False from the moment a link is followed until onPageFinished, so resources fetched
			// in between keep the spinner on. Resources fetched after the page finished do not
			// restart it.
			boolean finished;

			@Override
			public void onPageFinished(WebView view, String url) {
				finished = true;
				swipe_webview.setRefreshing(false);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				finished = false;
				swipe_webview.setRefreshing(true);
				// Returning false lets this WebView load the clicked link itself rather than
				// handing it to another app.
				return false;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				if (!finished) swipe_webview.setRefreshing(true);
			}
		});

		webview.loadUrl(iURL);
	}
	
	private void setupIntents(){
		iTITLE = getIntent().getStringExtra(TITLE);
		iURL = getIntent().getStringExtra(URL);
	}

	private void setupActionBar(){
		ActionBar ab = getActionBar();
		ab.setTitle(mBrowser);
		ab.setSubtitle(iTITLE);
	}

	private void setupSwipe(){
		swipe_webview.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_orange_light, android.R.color.holo_orange_dark, android.R.color.holo_orange_light);
		swipe_webview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				swipe_webview.setRefreshing(true);
				// Reloads the link the activity was opened with, not the page currently shown.
				webview.loadUrl(iURL);
			}

		});
	}
	
	private void setupAd(){
		mAdController = new AdController(this, leadbolt_iad);
		mAdController.loadAd();
	}

	@Override
	public void onBackPressed() {
		// Closes the activity outright instead of stepping back through the WebView's page
		// history.
		finish();
	}

}
