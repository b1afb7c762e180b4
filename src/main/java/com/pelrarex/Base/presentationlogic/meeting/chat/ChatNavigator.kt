package com.pelrarex.Base.presentationlogic.meeting.chat

import androidx.fragment.app.FragmentManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.meeting.chat.privatechat.PrivateChatMemberFragment

/**
 * Opens the in-meeting chat (public and private tabs) and a private conversation inside it. Scoped
 * to the in-meeting Koin scope.
 */
class ChatNavigator {

    /** Shows the chat screen unless it is already showing in [fragmentManager]. */
    fun onChatOpen(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(CHAT_TAG) == null) {
            ChatFragment().show(fragmentManager, CHAT_TAG)
        }
    }

    /**
     * [fragmentManager] is the chat screen's child manager (the private list is one of its pages),
     * which holds the private conversation container.
     */
    fun onPrivateChatParticipantClicked(participantGuid: String, fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .replace(R.id.containerPrivateChatScreen, PrivateChatMemberFragment.newInstance(participantGuid), PRIVATE_CHAT_TAG)
            .commit()
    }

    fun onPrivateChatParticipantClosed(fragmentManager: FragmentManager) {
        fragmentManager.findFragmentByTag(PRIVATE_CHAT_TAG)?.let {
            fragmentManager.beginTransaction().remove(it).commit()
        }
    }

    companion object {
        const val CHAT_TAG = "ChatFragment"
        const val PRIVATE_CHAT_TAG = "PrivateChatMemberFragment"
    }
}
