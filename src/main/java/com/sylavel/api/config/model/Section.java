package com.sylavel.api.config.model;

import java.io.Serializable;

/**
 * A section of the app's content (for example an author's page): its display name, its id, and
 * the content domain its stories are fetched from.
 */
public class Section implements Serializable {

	private final String name;
	private final String id;
	private final String contentDomain;

	public Section(String name, String id, String contentDomain) {
		this.name = name;
		this.id = id;
		this.contentDomain = contentDomain;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getContentDomain() {
		return contentDomain;
	}
}
