/*
 * Lists the items of one RSS feed with pull-to-refresh and opens a tapped item's link in
 * WebViewActivity_. init wires the swipe listener and starts RssService with mURL and
 * resultReceiver, and each pull clears the list and starts the service again. resultReceiver then
 * either builds a fresh RssAdapter from the returned items or shows mErrorMsg, and it stops the
 * spinner either way.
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

@EFragment(R.layout.fragment_remate)
public class RemateFragment extends Fragment {
	
	@ViewById(R.id.swipe)
	SwipeRefreshLayout swipe;
	
	@ViewById(R.id.listview)
	ListView listview;
		
    @StringRes(R.string.url_remate)
    String mURL;
	
	@StringRes(R.string.label_error_news_feed)
	String mErrorMsg;
	
	RssAdapter adapter;
	
	@ItemClick(R.id.listview)
	public void itemClick(int pos){
		// Only resultReceiver sets adapter, and the list has rows only while that adapter is
		// attached, so pos indexes the most recently delivered items.
		RssItem item = (RssItem) adapter.getItem(pos);
		
		Intent intent = new Intent(getActivity(), WebViewActivity_.class);
		intent.putExtra(WebViewActivity.TITLE, item.getTitle());
		intent.putExtra(WebViewActivity.URL, item.getLink());
		startActivity(intent);
	}

	@AfterViews
	public void init(){
		setupSwipe();
		// The first fetch runs without setRefreshing(true), so no spinner shows on the initial
		// load.
		startService();
	}
	
    private void startService() {
        Intent intent = new Intent(getActivity(), RssService.class);
        intent.putExtra(RssService.URL, mURL);
        intent.putExtra(RssService.RECEIVER, resultReceiver);
        getActivity().startService(intent);
    }	
	
	private void setupSwipe() {
		
		swipe.setColorSchemeResources(android.R.color.holo_orange_dark, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_orange_dark, 
				android.R.color.holo_orange_light);
		
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				swipe.setRefreshing(true);
				// Removing the adapter empties the list until the next result installs a new one,
				// so stale rows cannot be tapped mid-refresh.
				listview.setAdapter(null);
		        startService();
			}
			
		});
		
	}
	
    /**
     * The Handler is built together with the fragment instance, so onReceiveResult runs on that
     * thread's looper rather than in the service.
     */
    private final ResultReceiver resultReceiver = new ResultReceiver (new Handler()) {
        protected void onReceiveResult (int resultCode, Bundle resultData) {
            @SuppressWarnings("unchecked") 
            List<RssItem> items = (List<RssItem>) resultData.getSerializable(RssService.ITEMS); 
            
            if (items != null) {
                adapter = new RssAdapter(getActivity(), items);
                listview.setAdapter(adapter);
            } else {
                Toast.makeText(getActivity(), mErrorMsg, Toast.LENGTH_SHORT).show();
            }
            // This runs after both the success and the error branch, so the spinner started by a
            // pull is cleared in every case.
            swipe.setRefreshing(false);
        }
    };
}
