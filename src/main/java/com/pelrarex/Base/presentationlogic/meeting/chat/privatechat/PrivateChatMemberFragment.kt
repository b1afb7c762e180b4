/*
 * Shows a one-to-one chat with a single meeting participant, whose guid comes in through the
 * fragment arguments. When the view is created, the fragment asks the view model to post that
 * participant's chat, puts the participant name in the header and the input hint, and sets up a
 * message list and a suggestion list. Send clicks and editor actions both go to sendChatMessage,
 * which passes the trimmed text to the view model. Rx subscriptions are added to the base class's
 * disposable, and chat updates arrive as one-shot events. Tearing down the view clears the
 * participant's unread count, and the close button hands control to the chat navigator.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat.privatechat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.databinding.PrivateChatScreenBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatMessageAdapter
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatNavigator
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatSuggestionAdapter
import com.pelrarex.Base.presentationlogic.talkback.BJNTalkbackViewModel
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.editorActionEvents
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PrivateChatMemberFragment : BaseFragment<PrivateChatScreenBinding>() {
    private val privateChatViewModel: PrivateChatMemberViewModel by viewModel()

    /**
     * Resolved lazily from the in-meeting Koin scope, so a scope with that id must exist when the
     * close action first runs.
     */
    private val chatNavigator: ChatNavigator by lazy {
        getKoin().getScope(IN_MEETING_APP_SCOPE_ID).get<ChatNavigator>()
    }

    /**
     * Scoped to the activity, so this instance is shared with other fragments in the same
     * activity.
     */
    private val talkbackViewModel: BJNTalkbackViewModel by activityViewModel()

    /**
     * Set in onViewCreated, so reading it before then throws.
     */
    lateinit var chatMessageAdapter: ChatMessageAdapter

    lateinit var chatSuggestionAdapter: ChatSuggestionAdapter

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(
            PrivateChatScreenBinding.inflate(inflater, container, false)
        )
    }

    override fun onDestroyView() {
        // Runs whenever the view is torn down, including when the fragment is only being
        // recreated, so the count is cleared each time the chat leaves the screen.
        privateChatViewModel.clearParticipantUnReadCount()
        super.onDestroyView()
    }

    /**
     * SetUp Recycler View
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed again on recreation too, so the view model posts the chat anew for this view's
        // new adapter; the event it posted before was used up by the old view.
        val participantGuid = arguments?.getString(KEY_PARTICIPANT_GUID)
        // The guid can be null if the fragment was not built through newInstance; it is passed on
        // unchanged.
        privateChatViewModel.observeSelectedParticipantParticipantChat(participantGuid)
        Timber.tag("PrivateChatMemberFragment").i("Initializing views ")

        // The string resource is used as a format template, and the participant name is its single
        // argument.
        viewBinding.layoutChatScreen.etChatMsgInput.hint =
            resources.getString(com.pelrarex.Base.R.string.message).format(privateChatViewModel.getSelectedParticipantName())

        // Prefill the input with the health concerns text when the input is still empty
        if (privateChatViewModel.isHealthConcernsAvailable() && viewBinding.layoutChatScreen.etChatMsgInput.text.toString().isBlank()) {
            viewBinding.layoutChatScreen.etChatMsgInput.setText(privateChatViewModel.getHealthConcerns())
            viewBinding.layoutChatScreen.btnSendChatMsg.visible()
        }

        chatMessageAdapter = ChatMessageAdapter()
        viewBinding.layoutChatScreen.rvChatMsg.adapter = chatMessageAdapter
        // No item animator, so replacing the whole list does not animate rows.
        viewBinding.layoutChatScreen.rvChatMsg.itemAnimator = null

        // Tapping a suggestion replaces the input text, which fires the text watcher below. The
        // adapter shares the fragment's disposable so that its subscriptions end with the others.
        chatSuggestionAdapter = ChatSuggestionAdapter(
            onItemClick = {
                viewBinding.layoutChatScreen.etChatMsgInput.setText(it)
            },
            compositeDisposable = disposable
        )
        viewBinding.layoutChatScreen.rvChatSuggestion.adapter = chatSuggestionAdapter
        viewBinding.layoutChatScreen.rvChatSuggestion.itemAnimator = null

        viewBinding.tvChatParticipantName.text = privateChatViewModel.getSelectedParticipantName()
        chatSuggestionAdapter.updateData(resources.getStringArray(com.pelrarex.Base.R.array.chat_suggestion).toList())

        disposable += viewBinding.layoutChatScreen.btnSendChatMsg.onClick {
            sendChatMessage()
        }

        // The send button shows only for text that is non-blank after trimming, so input of only
        // spaces hides it.
        viewBinding.layoutChatScreen.etChatMsgInput.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty()) {
                    viewBinding.layoutChatScreen.btnSendChatMsg.visible()
                } else {
                    viewBinding.layoutChatScreen.btnSendChatMsg.gone()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        val layoutChatScreen = viewBinding.layoutChatScreen
        // Gaining focus shows the button even when the input is empty, and losing focus hides it
        // even when there is text. Whichever of this and the text watcher fires last decides the
        // visibility.
        layoutChatScreen.etChatMsgInput.focusChanges()
            .subscribe({ handled ->
                layoutChatScreen.btnSendChatMsg.visibility = if (handled) View.VISIBLE else View.GONE
            }, {
                Timber.e(it)
            })
            .addTo(disposable)

        disposable += viewBinding.ivClosePrivateChat.onClick {
            closePrivateChatScreen()
        }

        // Every editor action sends, whatever its action id; sendChatMessage ignores blank input.
        disposable += viewBinding.layoutChatScreen.etChatMsgInput.editorActionEvents()
            .subscribe({
                sendChatMessage()
            }, {
                Timber.e(it)
            })
        // Bound to the view lifecycle, so observation stops with the view. A null or empty list
        // clears the adapter.
        privateChatViewModel.chatDataList.observe(
            viewLifecycleOwner
        ) {
            it.getContentIfNotHandled()?.let { tripleMap ->
                if (!tripleMap.isNullOrEmpty()) {
                    chatMessageAdapter.updateData(tripleMap) {}
                } else {
                    chatMessageAdapter.updateData(emptyList())
                }

            }


        }
    }

    /**
     * The keyboard is hidden and accessibility restored before the navigator gets the parent
     * fragment manager.
     */
    private fun closePrivateChatScreen() {
        hideKeyboard()
        talkbackViewModel.enableAccessibility()
        chatNavigator.onPrivateChatParticipantClosed(parentFragmentManager)
    }

    /**
     * Trimmed text is sent, so "  hi " becomes "hi". Clearing the input afterwards triggers the
     * watcher, which hides the button.
     */
    private fun sendChatMessage() {
        val etChatMsgInput = viewBinding.layoutChatScreen.etChatMsgInput
        if (etChatMsgInput.text.toString().trim().isNotEmpty()) {
            privateChatViewModel.sendChatMessage(etChatMsgInput.text.toString().trim())
            etChatMsgInput.setText("")
        }
    }

    companion object {
        /**
         * This is the key that onViewCreated reads the guid from.
         */
        private const val KEY_PARTICIPANT_GUID: String = "participantGuid"

        fun newInstance(participantGuid: String): PrivateChatMemberFragment {
            val fragment = PrivateChatMemberFragment()

            val args = bundleOf(KEY_PARTICIPANT_GUID to participantGuid)

            fragment.arguments = args
            return fragment
        }
    }
}
