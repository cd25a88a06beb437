/*
 * Lists items from one RSS feed, opens a tapped item's link in WebViewActivity_, and loads an
 * interstitial ad when the views are ready. RssService fetches the feed at start and on each
 * pull-to-refresh, answering through resultReceiver, whose Handler belongs to the thread that
 * created the fragment. The receiver fills the list with a new RssAdapter or shows an error toast,
 * then stops the spinner. The ad is shown by its own listener as soon as it finishes loading.
 */
package com.telvivex.ofw.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telvivex.ofw.R;
import com.telvivex.ofw.rss.RssAdapter;
import com.telvivex.ofw.rss.RssItem;
import com.telvivex.ofw.rss.RssService;
import com.telvivex.ofw.view.activity.WebViewActivity;
import com.telvivex.ofw.view.activity.WebViewActivity_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_inquirer)
public class InquirerFragment extends Fragment{

	@StringRes(R.string.url_inquirer)
	String mURL;
	
	@StringRes(R.string.label_error_news_feed)
	String mErrorMsg;
	
	@StringRes(R.string.ad_mob_interstitial)
	String admob_iad;

	RssAdapter adapter;

	@ViewById(R.id.listview)
	ListView listview;

	@ViewById(R.id.swipe)
	SwipeRefreshLayout swipe;
	
	/**
	 * Created once in setupAdMob and kept so the load listener can check and show it.
	 */
	InterstitialAd mInterstitialAd;
	
	@ItemClick(R.id.listview)
	public void itemClick(int position) {
		// adapter is the one from the last successful fetch, which is also the one the list shows,
		// so positions match.
		RssItem item = (RssItem) adapter.getItem(position);
		Intent i = new Intent(getActivity(),WebViewActivity_.class);
		i.putExtra(WebViewActivity.TITLE, item.getTitle());
		i.putExtra(WebViewActivity.URL, item.getLink());
		startActivity(i);
	}

	@AfterViews
	public void init(){
		setupSwipe();
		startService();
		// The ad request goes out after the feed fetch starts, so the two load in parallel and the
		// ad may appear before or after the list fills.
		setupAdMob();
	}

	private void startService() {
		Intent i = new Intent(getActivity(), RssService.class);
		i.putExtra(RssService.URL, mURL);
		i.putExtra(RssService.RECEIVER, resultReceiver);
		// The Parcelable receiver travels in the intent, and the service calls it back with the
		// fetched items.
		getActivity().startService(i);
	}


	private final ResultReceiver resultReceiver = new ResultReceiver(new Handler()){
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// Null here means the service's fetch or parse failed.
			List<RssItem> items = (List<RssItem>) resultData.getSerializable(RssService.ITEMS);
			if(items != null){
				adapter = new RssAdapter(getActivity(), items);
				listview.setAdapter(adapter);	
			} else {
				Toast.makeText(getActivity(), mErrorMsg, Toast.LENGTH_SHORT).show();
			}
			// Stopped in both branches, so a failure also ends the spinner.
			swipe.setRefreshing(false);
		}
	};

	private void setupSwipe(){
		swipe.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_orange_light, android.R.color.holo_orange_dark, android.R.color.holo_orange_light);
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				swipe.setRefreshing(true);
				// Empties the list while the refresh runs, so stale items are neither shown nor
				// tapped.
				listview.setAdapter(null);
				startService();
			}
		});
	}
	
	/**
	 * Builds a default request, loads the interstitial under the unit id from admob_iad, and shows
	 * it once loaded without waiting for any user action.
	 */
	private void setupAdMob(){
		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd = new InterstitialAd(getActivity());

		mInterstitialAd.setAdUnitId(admob_iad);

		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				// Shows the ad only if it reports itself loaded, so a show call never happens on
				// an ad that has nothing to display.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
		});
	}

}
