/*
 * Exposes the chat settings and unread counters an event chat screen needs, read from the
 * `RalnoRenClient` chat managers. The `isPublicChatEnabled`, `isModeratorChatEnabled`,
 * `eventState` and unread-count properties are read once, when the model is built. The draft,
 * backstage and presenter properties are getters that are read again on every access.
 */
package com.pelrarex.Base.presentationlogic.event.chat

import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.EventStatus
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EventChatViewModel(
    val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * A missing public chat manager counts as disabled.
     */
    val isPublicChatEnabled: Boolean = ralnoRenClient.eventPublicChatManager?.isChatEnabled() ?: false

    val isModeratorChatEnabled: Boolean =
        ralnoRenClient.eventModeratorChatManager?.isChatEnabled() ?: false

    val eventState: ObservableValue<EventStatus>? = ralnoRenClient.eventStateManager?.eventStatus

    /**
     * This counter, like the other two unread counters below, is null when its chat manager is
     * absent.
     */
    val publicChatUnreadCount = ralnoRenClient.eventPublicChatManager?.newMessagesCount

    val privateChatUnreadCount = ralnoRenClient.eventModeratorChatManager?.newMessagesCount

    val backStageChatUnreadCount = ralnoRenClient.backStageChatManager?.newMessagesCount

    val publicDraftedMessage: String?
        get() = ralnoRenClient.eventPublicChatManager?.publicDraftedMessage?.value

    /**
     * Backstage is enabled when its manager exists and the configuration does not explicitly block
     * it. A missing session, response or configuration counts as not blocked.
     */
    val isBackStageChatEnabled: Boolean
        get() = ralnoRenClient.backStageChatManager != null &&
            ralnoRenClient.eventSession?.eventDetailsResponse?.chatConfiguration?.backStageChatBlocked != true

    val isPresenter: Boolean
        get() = ralnoRenClient.eventSession?.isPresenter ?: false
}
