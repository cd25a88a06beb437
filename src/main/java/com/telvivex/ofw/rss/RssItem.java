/*
 * Holds one feed headline's title and link, fixed at construction; it is Serializable, so it can
 * go into an Intent or Bundle extra.
 */
package com.telvivex.ofw.rss;

import java.io.Serializable;

public class RssItem implements Serializable{

	private static final long serialVersionUID = 1L;

	private final String title;
	private final String link;

	public RssItem(String title, String link) {
		this.title = title;
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

}
