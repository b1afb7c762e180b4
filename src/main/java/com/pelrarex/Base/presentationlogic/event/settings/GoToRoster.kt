package com.pelrarex.Base.presentationlogic.event.settings

/** Destination on the event home screen: the roster, or with [withChat] the event chat. */
data class GoToRoster(val withChat: Boolean = false)
