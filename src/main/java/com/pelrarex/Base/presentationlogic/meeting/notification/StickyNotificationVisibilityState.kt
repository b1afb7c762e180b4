package com.pelrarex.Base.presentationlogic.meeting.notification

/**
 * In meeting sticky notification visibility states: VISIBLE or HIDE.
 */
sealed class StickyNotificationVisibilityState {
    /**
     * Both states are single objects, so checks with "is" or equality match one shared instance.
     */
    object VISIBLE : StickyNotificationVisibilityState()
    object HIDE : StickyNotificationVisibilityState()
}
