/*
 * Stand-in for the FairBid SDK's impression data: what one impression of an ad earns, in which
 * currency, and from which ad network. It only holds the values Rewarded gives it.
 */
package com.fyber.fairbid.ads;

public final class ImpressionData {
	private final double revenue;
	private final String currency;
	private final String network;

	ImpressionData(double revenue, String currency, String network) {
		this.revenue = revenue;
		this.currency = currency;
		this.network = network;
	}

	public double getRevenue() {
		return revenue;
	}

	public String getCurrency() {
		return currency;
	}

	public String getNetwork() {
		return network;
	}
}
