/*
 * Copies revenue, currency and network out of a FairBid ImpressionData at the moment of the call,
 * so native reads plain public fields and never the SDK object.
 */
package com.gallador.fairbid;

import com.fyber.fairbid.ads.ImpressionData;

/**
 * The values of an ad impression that the game reports, in plain fields that the native side reads.
 */
public class AdImpressionData {
	public double revenue;
	public String currency;
	public String network;

	public static AdImpressionData FromFyberImpressionData(ImpressionData impressionData) {
		AdImpressionData data = new AdImpressionData();
		data.revenue = impressionData.getRevenue();
		data.currency = impressionData.getCurrency();
		data.network = impressionData.getNetwork();
		return data;
	}
}
