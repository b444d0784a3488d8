package com.sylavel.api.content.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a story needs a subscription, as written in the "paid_status" key.
 */
public enum PaidStatus {
	@SerializedName("free")
	FREE,
	@SerializedName("premium")
	PREMIUM
}
