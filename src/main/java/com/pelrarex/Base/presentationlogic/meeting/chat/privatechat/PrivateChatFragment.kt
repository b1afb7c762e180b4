/*
 * Shows the meeting participants available for private chat and opens a chat with whichever one is
 * tapped. The binding is inflated first; onViewCreated then builds the adapter, attaches it to the
 * list and starts observing the view model's participant list. Observation is tied to the view's
 * lifecycle, so updates stop once the view is destroyed.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat.privatechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.databinding.PrivateChatBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatNavigator
import com.pelrarex.Base.presentationlogic.talkback.BJNTalkbackViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivateChatFragment :
    BaseFragment<PrivateChatBinding>() {

    private val privateChatViewModel: PrivateChatViewModel by viewModel()

    // The navigator lives in the in-meeting Koin scope, not the root one.
    private val chatNavigator: ChatNavigator by lazy {
        getKoin().getScope(IN_MEETING_APP_SCOPE_ID).get()
    }

    /**
     * Scoped to the activity, so this fragment shares one instance with anything else in the same
     * activity that asks for it.
     */
    private val bjnTalkbackViewModel: BJNTalkbackViewModel by activityViewModel()

    /**
     * Turns off accessibility before navigating, and passes the tapped participant's guid and this
     * fragment's parent fragment manager to the navigator.
     */
    private val participantClickListener: (String) -> Unit = { participantGuid: String ->
        bjnTalkbackViewModel.disableAccessibility()
        chatNavigator.onPrivateChatParticipantClicked(participantGuid, parentFragmentManager)
    }

    /**
     * Set only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var privateChatParticipantsAdapter: PrivateChatParticipantsAdapter

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        viewBindingInternal = PrivateChatBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        privateChatParticipantsAdapter = PrivateChatParticipantsAdapter(participantClickListener, disposable)
        viewBinding.rvPrivateChatParticipants.apply {
            adapter = privateChatParticipantsAdapter
        }
        // With no item animator, list changes appear without change animations.
        viewBinding.rvPrivateChatParticipants.itemAnimator = null
        // Each list the view model emits replaces the adapter's current contents.
        privateChatViewModel.privateChatParticipantList.observe(viewLifecycleOwner) { participants ->
            privateChatParticipantsAdapter.submitList(participants)
        }
    }
}
