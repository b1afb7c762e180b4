package com.pelrarex.Base.presentationlogic.event.media

/** The pages of the attendee's media pager: the people stream and the two kinds of shared content. */
enum class EventMediaFragmentTag {
    PEOPLE,
    DOCUMENTS,
    MEDIA
}
