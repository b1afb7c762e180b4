/*
 * Defines the rows of an event roster list: a header with text, or one participant, each tied to
 * its layout resource.
 */
package com.pelrarex.Base.presentationlogic.event.roster

import com.rensatia.events.socket.model.EventParticipant
import com.pelrarex.Base.R

sealed class EventRosterViewItem(val resource: Int) {
    data class Header(val headerText: String) : EventRosterViewItem(R.layout.event_roster_header)

    data class EventRosterData(val eventParticipant: EventParticipant) :
        EventRosterViewItem(R.layout.event_roster_item)
}
