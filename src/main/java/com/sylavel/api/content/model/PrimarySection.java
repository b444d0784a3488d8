package com.sylavel.api.content.model;

import java.io.Serializable;

/**
 * The section a story is filed under, as given in "primary_section".
 */
public class PrimarySection implements Serializable {

	private String id;
	private String name;
	private String path;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
