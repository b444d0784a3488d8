package com.sylavel.api.content.model.livecoverage;

import java.io.Serializable;

/**
 * A story's link to its live coverage, as given in the story's "live_coverage" key: the id of the
 * live coverage feed and its status ("enabled" while it runs, "disabled" when switched off, any
 * other value, e.g. "ended", once it is over but its posts still show).
 */
public class LiveCoverageStatus implements Serializable {

	private String id;
	private String status;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public boolean isEnabled() {
		return "enabled".equalsIgnoreCase(status);
	}

	public boolean isDisabled() {
		return "disabled".equalsIgnoreCase(status);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
