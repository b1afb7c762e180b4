package com.pelrarex.Base.presentationlogic.event

/** What changed about the presenter; the banner shows a message for each but UNKNOWN. */
enum class EventPresenterStatus {
    INVENTORY_UPDATED,
    PRESENTER_CHANGED,
    CHANGED_TO_SELF,
    AUTODISCOVERY,
    AUTODISCOVERY_AND_CHANGED_TO_SELF,
    UNKNOWN
}

/** State of the presenter's live event screen, derived from the event status. */
sealed class EventPresenterState(
    val status: EventPresenterStatus = EventPresenterStatus.UNKNOWN,
    val cameraUid: String? = null
) {
    object NotStarted : EventPresenterState()
    object Intro : EventPresenterState()
    object Started : EventPresenterState()
    object Outro : EventPresenterState()
    object ModeratorDrop : EventPresenterState()
    data class OutOfEvent(val reason: String) : EventPresenterState()
    sealed class Layout : EventPresenterState() {
        object GridLayoutState : Layout()
        object PresenterLayoutState : Layout()
    }
}
