/*
 * Each of the three actions passes one fixed MeetingLayout to the fragment's view model, which
 * forwards its server layout. None checks the current layout, so tapping the active option calls
 * updateLayout again.
 */
package com.pelrarex.Base.presentationlogic.settings.meetinglayout

/** Picking a layout in the settings asks the server for it. */
class SpeakerViewClickAction(private val fragment: MeetingLayoutSettingFragment) : () -> Unit {
    override fun invoke() = fragment.meetingLayoutSettingViewModel.onLayoutSelected(MeetingLayout.SPEAKER)
}

class GalleryViewClickAction(private val fragment: MeetingLayoutSettingFragment) : () -> Unit {
    override fun invoke() = fragment.meetingLayoutSettingViewModel.onLayoutSelected(MeetingLayout.GALLERY)
}

class PeopleViewClickAction(private val fragment: MeetingLayoutSettingFragment) : () -> Unit {
    override fun invoke() = fragment.meetingLayoutSettingViewModel.onLayoutSelected(MeetingLayout.PEOPLE)
}
