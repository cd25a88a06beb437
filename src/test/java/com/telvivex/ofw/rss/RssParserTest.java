/*
 * Checks RssParser on inline XML: only <item> elements become headlines, and malformed input comes
 * out as an XmlPullParserException instead of a partial list.
 */
package com.telvivex.ofw.rss;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class RssParserTest {

	List<RssItem> parse(String xml) throws Exception {
		return new RssParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void onlyItemsAreHeadlines() throws Exception {
		// The channel and the image have their own title and link; these are read too, but they
		// lie outside an item and so are never recorded.
		List<RssItem> items = parse("<rss><channel><title>Channel</title><link>http://c</link>"
				+ "<item><title>A</title><link>http://a</link></item>"
				+ "<image><title>Logo</title><link>http://logo</link></image></channel></rss>");
		assertEquals(1, items.size());
		assertEquals("A", items.get(0).getTitle());
		assertEquals("http://a", items.get(0).getLink());
	}

	@Test(expected = XmlPullParserException.class)
	public void brokenXmlThrows() throws Exception {
		// The title is never closed before </item>, so the document is not well-formed.
		parse("<rss><channel><item><title>A</item></channel></rss>");
	}

}
