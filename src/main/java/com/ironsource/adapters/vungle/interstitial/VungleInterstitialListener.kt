/*
 * Bridges Vungle interstitial callbacks to an ironSource mediation interstitial listener and logs
 * each event through IronLog. Clicks become clicks, ad end becomes close, and impression becomes
 * opened. Load and play failures are passed on with the Vungle error code and message. Start and
 * leave-application events are only logged.
 */
package com.ironsource.adapters.vungle.interstitial

import com.ironsource.adapters.vungle.VungleAdapter
import com.ironsource.mediationsdk.logger.IronLog
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError

class VungleInterstitialListener(
    private val listener: com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
) : InterstitialAdListener {

    override fun onAdClicked(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()

        listener.onAdClicked()
    }

    /**
     * Vungle's end of the ad is reported as the close.
     */
    override fun onAdEnd(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()

        listener.onAdClosed()
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        IronLog.ADAPTER_CALLBACK.error("Failed to load, errorCode = ${adError.code}, errorMessage = ${adError.errorMessage}")

        // The error type comes from VungleAdapter.getLoadErrorType.
        listener.onAdLoadFailed(
            VungleAdapter.getLoadErrorType(adError),
            adError.code,
            adError.errorMessage
        )
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        IronLog.ADAPTER_CALLBACK.error("Failed to play, errorCode = ${adError.code}, errorMessage = ${adError.errorMessage}")

        listener.onAdShowFailed(
            adError.code,
            adError.errorMessage
        )
    }

    /**
     * Impression, not start, is what is reported as the opening.
     */
    override fun onAdImpression(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()

        listener.onAdOpened()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        // A null creative id becomes empty, so it takes the no-extras path below.
        val creativeId = baseAd.creativeId.orEmpty()
        IronLog.ADAPTER_CALLBACK.verbose("creativeId = $creativeId")

        // Extras go out only when an id is present, for example "x7" gives a map of creativeId to
        // "x7".
        if (creativeId.isEmpty()) {
            listener.onAdLoadSuccess()
        } else {
            listener.onAdLoadSuccess(mapOf("creativeId" to creativeId))
        }
    }

    override fun onAdStart(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }
}
