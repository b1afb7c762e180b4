/*
 * Runs the chat-with-moderator screen: the view model's message stream fills one list, and a row
 * of canned suggestions, when tapped, is sent straight away. Typed text is sent through the send
 * button or the keyboard's Go action. Every send path also logs a "chatSent" analytics event
 * tagged "suggestion" or "text". The view model's enablement flag switches the input between an
 * editable prompt and a cleared, disabled state. Rx subscriptions are collected in the shared
 * disposable.
 */
package com.pelrarex.Base.presentationlogic.event.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventChatScreenLayoutBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.jakewharton.rxbinding4.widget.editorActionEvents
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

class ModeratorChatFragment : BaseFragment<EventChatScreenLayoutBinding>() {

    private val tag: String = "ModeratorChatFragment"
    private val moderatorChatViewModel by viewModel<ModeratorChatViewModel>();

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(
            EventChatScreenLayoutBinding.inflate(inflater, container, false)
        );
    }

    private lateinit var eventChatMessageAdapter: EventChatMessageAdapter
    private lateinit var chatSuggestionAdapter: EventChatSuggestionAdapter

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on first display, so messages seen
        // while the screen is visible stop counting as unread.
        moderatorChatViewModel.resetUnreadMessageCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag(tag).i("Initializing views ")
        eventChatMessageAdapter = EventChatMessageAdapter()
        viewBinding.rvChatMsg.adapter = eventChatMessageAdapter
        viewBinding.rvChatMsg.itemAnimator = null // Disable animations
        // A tapped suggestion is sent exactly as stored, with none of the trimming or blank checks
        // applied to typed text. The adapter also gets the fragment's disposable, so its click
        // subscriptions are collected with the fragment's own.
        chatSuggestionAdapter = EventChatSuggestionAdapter({ msg ->
            moderatorChatViewModel.sendMessage(msg)
            sendChatSentAnalytics("suggestion")
        }, disposable)
        viewBinding.rvChatSuggestion.adapter = chatSuggestionAdapter
        viewBinding.rvChatSuggestion.itemAnimator = null

        val suggestionMessageList = resources.getStringArray(
            R.array.event_chat_suggestion
        ).toList()

        chatSuggestionAdapter.updateData(suggestionMessageList)

        disposable += viewBinding.btnSendChatMsg.onClick {
            sendChatMessage()
            sendChatSentAnalytics("text")
        }

        viewBinding.etChatMsgInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trimming means whitespace alone hides the button: "  " leaves it gone, while "
                // hi " shows it.
                if (s.toString().trim().isNotEmpty()) {
                    viewBinding.btnSendChatMsg.visible()
                } else {
                    viewBinding.btnSendChatMsg.gone()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Each emission replaces the whole adapter list and scrolls to the last index. For
        // example, 5 messages scroll to position 4. An empty list skips the scroll, since the
        // index would be -1.
        moderatorChatViewModel.chatMessageList.subscribe(
            bjnScheduler.applyUIScheduler(), {
                eventChatMessageAdapter.updateData(it)
                if (it.isNotEmpty()) {
                    viewBinding.rvChatMsg
                        .smoothScrollToPosition(eventChatMessageAdapter.itemCount - 1)
                }

            }, {
                Timber.e(it)
            }).addTo(disposable)

        disposable += viewBinding.etChatMsgInput.editorActionEvents()
            .subscribe( {

                // Other IME actions are ignored, and blank input is not sent.
                if (it.actionId == EditorInfo.IME_ACTION_GO &&
                    viewBinding.etChatMsgInput.text.toString().trim().isNotEmpty()
                ) {
                    sendChatMessage()
                    sendChatSentAnalytics("text")
                }
            }, { Timber.tag(tag).e("Editor action event error: $it") })

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        moderatorChatViewModel.privateChatEnablementStatus.observe(viewLifecycleOwner) {
            enableEditableChatBox(it)
        }
    }

    private fun enableEditableChatBox(enabled: Boolean) {
        if (enabled) {
            // The lowercase "moderator" string is placed into the message format to build the
            // hint. Locale.ROOT keeps the lowercasing the same whatever the device locale.
            viewBinding.etChatMsgInput.hint = String.format(
                resources.getString(R.string.message),
                resources.getString(R.string.moderator).lowercase(Locale.ROOT)
            )
        } else {
            // Clearing the draft also fires afterTextChanged, which hides the send button while
            // chat is disabled.
            viewBinding.etChatMsgInput.text?.clear()
            viewBinding.etChatMsgInput.hint = getString(R.string.chat_disabled_by_moderator)
        }
        viewBinding.etChatMsgInput.isEnabled = enabled
    }

    private fun sendChatMessage() {
        val etChatMsgInput = viewBinding.etChatMsgInput
        if (etChatMsgInput.text.toString().trim().isNotEmpty()) {
            moderatorChatViewModel.sendMessage(etChatMsgInput.text.toString().trim())
            // Resetting the text triggers the TextWatcher, which hides the send button again.
            etChatMsgInput.setText("")
        }
    }

    private fun sendChatSentAnalytics(messageType: String) {
        // A LinkedHashMap keeps the keys in insertion order: sentTo, then messageType.
        val properties = LinkedHashMap<String, String>()
        properties["sentTo"] = "Moderator"
        properties["messageType"] = messageType
        analyticsManager.trackEvent(AnalyticsEvent("chatSent", properties))
    }
}
