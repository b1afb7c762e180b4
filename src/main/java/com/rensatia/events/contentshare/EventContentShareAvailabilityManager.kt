/*
 * Turns the moderator's content share mute flag on the local participant into a
 * ContentShareAvailability that callers can observe. The constructor seeds the state from the
 * roster's current self participant, so readers get a value at once. It then subscribes to later
 * changes, each of which replaces that value. The subscription is added to the given
 * CompositeDisposable and lasts until that is disposed.
 */
package com.rensatia.events.contentshare

import com.rensatia.contentShare.ContentShareAvailabilityManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.inmeeting.contentshare.ContentShareAvailability
import com.rensatia.inmeeting.contentshare.UnAvailableReason
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class EventContentShareAvailabilityManager(
    eventRosterManager: EventRosterManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : ContentShareAvailabilityManager {
    /**
     * Writable state that only this class sets; contentShareAvailability hands out the read-only
     * view built from it.
     */
    private var availabilityVariable: ObservableVariable<ContentShareAvailability>

    private val availability: ObservableValue<ContentShareAvailability>

    init {
        val selfParticipant = eventRosterManager.selfParticipant.value

        // Only an explicit true disables sharing, so false and a missing interactivityDetail both
        // give Available.
        val contentShareMute =
            if ((selfParticipant as EventParticipant).interactivityDetail?.contentShareMute == true) {
                ContentShareAvailability.UnAvailable(UnAvailableReason.ModeratorDisabled)
            } else {
                ContentShareAvailability.Available
            }
        availabilityVariable = ObservableVariable(contentShareMute)
        availability = availabilityVariable.readonly()
        eventRosterManager.selfParticipant
            .subscribe(
                bjnScheduler.applyScheduler(),
                {
                    Timber
                        .tag(CLASS_NAME)
                        .d("Content share mute state ${it.interactivityDetail?.contentShareMute}")
                    // Same mapping as the seed in the constructor.
                    if (it.interactivityDetail?.contentShareMute == true) {
                        availabilityVariable.value =
                            ContentShareAvailability.UnAvailable(UnAvailableReason.ModeratorDisabled)
                    } else {
                        availabilityVariable.value = ContentShareAvailability.Available
                    }
                },
                {
                    // An error only logs. The availability keeps its last value, and no further
                    // roster updates are applied once the stream has failed.
                    Timber
                        .tag(CLASS_NAME)
                        .e("Unable to observe selfParticipant's content share mute state")
                }
            )
            .addTo(compositeDisposable)
    }

    override val contentShareAvailability: ObservableValue<ContentShareAvailability>
        get() = availability

    companion object {
        private const val CLASS_NAME = "EventContentShareAvailabilityManager"
    }
}
