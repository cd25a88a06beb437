/*
 * Turns an RSS XML stream into RssItems in document order. Each <item> start clears the current
 * title and link, a <title> or <link> start reads its text, and each </item> end records one item.
 * A title or link outside an item is read but never recorded. The stream is closed whether parsing
 * succeeds or throws.
 */
package com.telvivex.ofw.rss;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RssParser {

	public List<RssItem> parse(InputStream inputStream) throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser work out the encoding from the XML itself.
			parser.setInput(inputStream, null);

			List<RssItem> items = new ArrayList<RssItem>();
			String title = null;
			String link = null;

			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					if ("item".equals(name)) {
						title = null;
						link = null;
					} else if ("title".equals(name)) {
						title = parser.nextText();
					} else if ("link".equals(name)) {
						link = parser.nextText();
					}
				} else if (event == XmlPullParser.END_TAG && "item".equals(name)) {
					// An item without a <link> is recorded with a null link, because the reset at
					// the item's start leaves it null.
					items.add(new RssItem(title, link));
				}
			}
			return items;
		} finally {
			inputStream.close();
		}
	}

}
