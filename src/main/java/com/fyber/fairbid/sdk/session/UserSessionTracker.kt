/*
 * Keeps a bounded history of ad sessions and counts impressions, clicks, completions and
 * interactions in the current one. start() must run before any tracking or query call, because it
 * creates currentSession; before that, it folds the previous last session into the stored history.
 * onEvent attaches callbacks to each ad display's futures and click stream, and those callbacks
 * run on the executor and call the track methods. sessionLimit caps how many sessions are kept,
 * and a limit of zero turns persistence off.
 */
package com.fyber.fairbid.sdk.session

import androidx.annotation.VisibleForTesting

import com.fyber.core.ads.events.EventHolder
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.EventStream
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.Utils

import java.util.concurrent.ExecutorService

class UserSessionTracker(private val executor: ExecutorService,
                         private val clockHelper: Utils.ClockHelper,
                         private val storage: UserSessionStorage,
                         private val sessionLimit: Int) : EventStream.EventListener<EventHolder.Event> {

    init {
        if (sessionLimit == 0) {
            // Drop any stored sessions before turning persistence off
            storage.resetAllData()
            storage.disablePersistence()
        } else {
            storage.enablePersistence()
        }
    }

    private lateinit var currentSession: UserSession

    /**
     * Merges the stored history with the last session, drops nulls, sorts by start time and keeps
     * the newest sessionLimit entries. With a limit of 3, stored t1, t2, t3 and last t4, the
     * result is t2, t3, t4.
     */
    private fun persistExpiringSession() {
        val lastSession = storage.lastSession
        val storedSessions = storage.storedSessions
        val allSessions = (storedSessions + lastSession).filterNotNull()
        val allSortedSessions = allSessions.sortedBy { it.startTimestamp }
        storage.storedSessions = allSortedSessions.takeLast(sessionLimit)
    }

    /**
     * The live session is appended after the stored ones, so it is the entry kept when the list is
     * trimmed to sessionLimit.
     */
    fun getAllSessions(): List<UserSessionState> = (storage.storedSessions + currentSession.state).takeLast(sessionLimit)

    fun getCurrentSession(): UserSessionState = currentSession.state

    fun start() {
        // This must run before resetLastSession, or the previous session would be cleared before
        // it reaches the history.
        persistExpiringSession()
        storage.resetLastSession()

        currentSession = UserSession(System.currentTimeMillis(), storage)
    }

    /**
     * Background and auction events are both recorded as a plain interaction at the current time.
     */
    fun trackBackground() = currentSession.trackInteraction(System.currentTimeMillis())

    fun trackAuction() = currentSession.trackInteraction(System.currentTimeMillis())

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun trackCompletion() = currentSession.trackCompletion(System.currentTimeMillis())

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun trackImpression(adType: Constants.AdType) = currentSession.trackImpression(adType, System.currentTimeMillis())

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun trackClick(adType: Constants.AdType) = currentSession.trackClick(adType, System.currentTimeMillis())

    override fun onEvent(event: EventHolder.Event) {
        if (event is EventHolder.AdDisplayEvent) {
            // Only display events that carry an adDisplay are tracked; other events are ignored.
            event.adDisplay?.apply {
                adDisplayedListener.addListener(SettableFuture.ListenerRunnable(adDisplayedListener) { adDisplayed, _ ->
                    if (adDisplayed == true) {
                        event.adType?.let { trackImpression(it) }
                    }
                }, executor)

                val adType = event.adType
                // Ad type with ordinal 3 reports every click through the click event stream
                if (adType == null || adType.ordinal != 3) {
                    // For other ad types, only the first click of a display is counted.
                    val clickFuture = clickEventStream.firstEventFuture
                    clickFuture.addListener(SettableFuture.ListenerRunnable(clickFuture) { clickEvent, _ ->
                        if (clickEvent != null) {
                            event.adType?.let { trackClick(it) }
                        }
                    }, executor)
                } else {
                    clickEventStream.addListener({ _ ->
                        event.adType?.let { trackClick(it) }
                    }, executor)
                }

                rewardListener.addListener(SettableFuture.ListenerRunnable(rewardListener) { completed, _ ->
                    if (completed == true) {
                        trackCompletion()
                    }
                }, executor)
            }
        }
    }
}
