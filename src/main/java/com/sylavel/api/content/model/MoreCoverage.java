package com.sylavel.api.content.model;

import java.io.Serializable;

/**
 * A link to further coverage of a story's topic, listed under "more_coverage".
 */
public class MoreCoverage implements Serializable {

	private String title;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
