/*
 * Opens moderator modals on the caller's FragmentManager: the action modal for one participant
 * guid, or the mute-options modal. Each modal uses its own tag from ModeratorActionNavigatorKt.
 */
package com.pelrarex.Base.presentationlogic.meeting.moderator

import androidx.fragment.app.FragmentManager

class ModeratorActionNavigator {

    fun onParticipantSelected(participantGuid: String, fragmentManager: FragmentManager) {
        ModeratorActionFragment
            .newInstance(participantGuid)
            .show(fragmentManager, MODERATOR_ACTION_FRAGMENT_TAG)
    }

    fun onModeratorOptionSelected(fragmentManager: FragmentManager) {
        ModeratorMuteOptionFragment()
            .show(fragmentManager, MODERATOR_MUTE_FRAGMENT_TAG)
    }
}
