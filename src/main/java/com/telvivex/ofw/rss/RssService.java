/*
 * Fetches an RSS feed on a worker thread and hands the parsed items back through a ResultReceiver.
 * The caller's intent must carry the feed address under URL and a receiver under RECEIVER. The
 * result always goes out with code 0 and the item list under ITEMS, and that list is null whenever
 * fetching or parsing failed.
 */
package com.telvivex.ofw.rss;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class RssService extends IntentService{

	public static final String URL = "url";
	public static final String RECEIVER = "receiver";
	public static final String ITEMS = "items";
	
	public RssService() {
		super(RssService.class.getName());
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		Log.i(getClass().getName(), "service started");
		
		String url = intent.getStringExtra(URL);
		// Stays null if any of the exceptions below is caught, so the receiver still gets called,
		// just with a null list.
		List<RssItem> items = null;
		
		try {
			RssParser rssparser = new RssParser();
			items = rssparser.parse(getInputStream(url));
			
		} catch (XmlPullParserException e) {
			Log.e(getClass().getName(), "xml exception:" + e.getMessage());
		} catch (IOException e){
			Log.e(getClass().getName(), "io exception:" + e.getMessage());
		}catch (NullPointerException e){
			Log.e(getClass().getName(), "npe exception:" + e.getMessage());
		}
		
		Bundle b = new Bundle();
		// The list is stored through a cast to Serializable, so whatever list RssParser returns
		// must implement it.
		b.putSerializable(ITEMS, (Serializable) items);
		
		ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
		// Callers cannot tell failure from the code, which is always 0, only from ITEMS being
		// null.
		receiver.send(0, b);	
	}
	
	/**
	 * Logs and returns null instead of throwing when the address is malformed or the connection
	 * fails.
	 */
	public InputStream getInputStream(String link) {
		
		InputStream inputstream = null;
		
		try {
			URL url = new URL(link);
			
			URLConnection connection = url.openConnection();
			// Both limits are in milliseconds: 100000 ms gives 100 seconds for connecting and
			// another 100 for reading.
			connection.setConnectTimeout(100000);
			connection.setReadTimeout(100000);
			
			inputstream = connection.getInputStream();
			
		} catch (IOException e){
			Log.e(getClass().getName(), "io exception:" + e.getMessage());
		}

		return inputstream;
	}
	
}
