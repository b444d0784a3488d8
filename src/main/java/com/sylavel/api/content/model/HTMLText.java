package com.sylavel.api.content.model;

/**
 * A block of HTML text in a story body.
 */
public class HTMLText extends AbstractContent {

	private String html;

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}
}
