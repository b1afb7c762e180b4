/*
 * Reports whether the presenter view has no remote picture to show. A participant check over the
 * presenter and moderator lists feeds videoIsAbsent, together with whether content arrives over
 * the video stream. videoIsAbsent is true only when both are false.
 */
package com.rensatia.events.presenter

import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.inmeeting.content.ContentReceiveManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class PresenterVideoAbsenceManager(
    private val eventRosterManager: EventRosterManager,
    contentReceiveManager: ContentReceiveManager,
    compositeDisposable: CompositeDisposable
) {

    private val tag: String = "PresenterVideoAbsenceManager"

    private val videoParticipantAvailable: ObservableValue<Boolean> = ObservableComputed
        .create(
        eventRosterManager.presenterList, eventRosterManager.moderatorList, compositeDisposable,
    ) { presenters, moderators ->
            computeIfVideoParticipantAvailable(presenters, moderators)
        }

    /**
     * Example: no unmuted remote video but content arriving gives false; neither gives true.
     */
    val videoIsAbsent: ObservableValue<Boolean> = ObservableComputed
        .create(
            videoParticipantAvailable,
            contentReceiveManager.receivingContentOverVideoStream,
            compositeDisposable
        ) { isVideoAvailable, isReceivingContent ->
            val isRemoteStreamAbsent = !isVideoAvailable && !isReceivingContent
            Timber.tag(tag).i("Is remote stream not available to show : $isRemoteStreamAbsent")
            isRemoteStreamAbsent
        }

    private fun computeIfVideoParticipantAvailable(
        presenters: List<EventParticipant>,
        moderators: List<EventParticipant>
    ): Boolean {
        // Either list is enough; a participant in both lists is simply checked twice.
        return hasUnmutedVideoParticipant(presenters) || hasUnmutedVideoParticipant(moderators)
    }

    // True if any participant other than self has video unmuted
    private fun hasUnmutedVideoParticipant(list: List<EventParticipant>): Boolean {
        // Self is skipped by endpointGUID, and a null interactivityDetail or videoMute counts as
        // muted. For example, presenters holding only self with video on and no moderators give
        // false.
        var result = false
        list.stream()
            .filter { it.endpointGUID != eventRosterManager.selfParticipant.value.endpointGUID }
            .forEach {
                if (it.interactivityDetail?.videoMute == false) {
                    result = true
                }
        }
        return result
    }

}
