/*
 * Runs a meeting's public chat screen. It shows messages from PublicChatViewModel in a list and
 * sends text typed by the user or a tapped suggestion. It keeps unsent text as a draft in the view
 * model while the view is destroyed and recreated. Rx subscriptions go into the base class's
 * disposable. Moderator clears arrive through the ChatViewModel scoped to the hosting activity.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat.publicchat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.placeCursorToEnd
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.PublicChatBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatMessageAdapter
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatSuggestionAdapter
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatViewModel
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.editorActionEvents
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

private const val TAG = "PublicChatFragment"

class PublicChatFragment : BaseFragment<PublicChatBinding>() {
    lateinit var chatMessageAdapter: ChatMessageAdapter
    /**
     * Scoped to the fragment through Koin, so it outlives the view and can carry draftedMessage
     * from onDestroyView to the next onViewCreated.
     */
    private val publicChatViewModel: PublicChatViewModel by viewModel()
    /**
     * Scoped to the hosting activity rather than to this fragment, so its events do not depend on
     * this fragment's own view model.
     */
    private val chatViewModel: ChatViewModel by activityViewModel()
    lateinit var chatSuggestionAdapter: ChatSuggestionAdapter

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        setViewBindingInternal(PublicChatBinding.inflate(inflater, container, false))
    }

    override fun onDestroyView() {
        // Untrimmed text is checked here, so a whitespace-only input such as "  " is kept as a
        // draft even though the send button is hidden for it. An empty field stores null, so
        // nothing is restored.
        publicChatViewModel.draftedMessage =
            if (viewBinding.layoutChatScreen.etChatMsgInput.text.toString().isNotEmpty()) {
                viewBinding.layoutChatScreen.etChatMsgInput.text.toString()
            } else {
                null
            }
        super.onDestroyView()
    }

    override fun onResume() {
        // The unread marker is cleared on resume, at view creation and after each data update, so
        // it stays cleared while the chat is on screen.
        publicChatViewModel.clearPublicChatUnreadNotification()
        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        publicChatViewModel.clearPublicChatUnreadNotification()
        Timber.tag(TAG).i("Initializing views ")
        // R.string.message is used as the format string, with the everyone string filled in as its
        // argument.
        viewBinding.layoutChatScreen.etChatMsgInput.hint =
            String.format(
                resources.getString(R.string.message),
                resources.getString(R.string.everyone),
            )

        publicChatViewModel.draftedMessage?.let { message ->
            viewBinding.layoutChatScreen.etChatMsgInput.apply {
                setText(message)
                // Moves the cursor past the restored draft so typing continues after it.
                placeCursorToEnd()
            }
        }

        chatMessageAdapter = ChatMessageAdapter()
        viewBinding.layoutChatScreen.rvChatMsg.adapter = chatMessageAdapter
        // Turns off item animations, since the adapter gets a whole new data set on every update.
        viewBinding.layoutChatScreen.rvChatMsg.itemAnimator = null

        // A tapped suggestion is sent straight to the view model without passing through the input
        // field. The adapter also receives the fragment's disposable.
        chatSuggestionAdapter =
            ChatSuggestionAdapter(
                { suggestion -> publicChatViewModel.sendChatMessage(suggestion) },
                disposable,
            )
        viewBinding.layoutChatScreen.rvChatSuggestion.adapter = chatSuggestionAdapter
        viewBinding.layoutChatScreen.rvChatSuggestion.itemAnimator = null
        // The same suggestion array is loaded again each time the input gains focus.
        chatSuggestionAdapter.updateData(resources.getStringArray(R.array.chat_suggestion).toList())

        disposable +=
            viewBinding.layoutChatScreen.btnSendChatMsg.onClick {
                sendChatMessage()
            }

        viewBinding.layoutChatScreen.etChatMsgInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // The trimmed text decides whether the send button shows: "  " hides it and " hi"
            // shows it. When sendChatMessage clears the field, this callback hides the button
            // again.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty()) {
                    viewBinding.layoutChatScreen.btnSendChatMsg.visible()
                } else {
                    viewBinding.layoutChatScreen.btnSendChatMsg.gone()
                }
            }
        })

        with(viewBinding.layoutChatScreen) {
            // The suggestion list is visible only while the input has focus.
            etChatMsgInput.focusChanges()
                .subscribe(
                    {
                        if (it == true) {
                            chatSuggestionAdapter.updateData(resources.getStringArray(R.array.chat_suggestion).toList())
                            rvChatSuggestion.visible()
                        } else {
                            rvChatSuggestion.gone()
                        }
                    },
                    { Timber.e(it) },
                ).addTo(disposable)
        }

        // Every editor action event triggers a send, taking the same path as the send button.
        disposable +=
            viewBinding.layoutChatScreen.etChatMsgInput.editorActionEvents().subscribe(
                {
                    sendChatMessage()
                },
                {
                    Timber.e("Error on editor action event: $it")
                },
            )

        publicChatViewModel.chatDataList.observe(viewLifecycleOwner) {
            // A null or empty list shows the placeholder but is still passed to the adapter. The
            // unread marker is then cleared, because new messages arrived while the chat was
            // visible.
            if (it.isNullOrEmpty()) {
                viewBinding.layoutChatScreen.tvNoMessage.visibility = View.VISIBLE
            } else {
                viewBinding.layoutChatScreen.tvNoMessage.visibility = View.GONE
            }
            chatMessageAdapter.updateDataSet(it)
            publicChatViewModel.clearPublicChatUnreadNotification()
        }

        publicChatViewModel.clearChat.observe(viewLifecycleOwner) { isClear ->
            if (isClear) {
                // Empties only the adapter. chatDataList itself is left unchanged.
                chatMessageAdapter.updateDataSet(listOf())
                viewBinding.layoutChatScreen.tvNoMessage.visibility = View.VISIBLE
            }
        }

        publicChatViewModel.clearChatOptionEnablement.observe(viewLifecycleOwner) { isEnable ->
            if (isEnable) {
                viewBinding.layoutChatScreen.tvNoMessage.text =
                    resources.getString(R.string.public_chat_empty_message_for_host)
            } else {
                viewBinding.layoutChatScreen.tvNoMessage.text =
                    resources.getString(R.string.public_chat_empty_message_for_attendee)
            }
        }
        chatViewModel.clearPublicChatModeratorEvent.observe(
            viewLifecycleOwner,
            EventObserver({
                // The event's content is formatted into the moderator-cleared message shown in
                // place of the messages.
                chatMessageAdapter.updateDataSet(listOf())
                viewBinding.layoutChatScreen.tvNoMessage.text =
                    String.format(
                        resources.getString(R.string.public_chat_clear_by_moderator),
                        it,
                    )
                viewBinding.layoutChatScreen.tvNoMessage.visibility = View.VISIBLE
            }),
        )
    }

    /**
     * Whitespace-only input does nothing. Otherwise the trimmed text is sent and the field is
     * cleared, so "  hi " is sent as "hi".
     */
    private fun sendChatMessage() {
        val etChatMsgInput = viewBinding.layoutChatScreen.etChatMsgInput
        if (etChatMsgInput.text.toString().trim().isNotEmpty()) {
            publicChatViewModel.sendChatMessage(etChatMsgInput.text.toString().trim())
            etChatMsgInput.setText("")
        }
    }
}
