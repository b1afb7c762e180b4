/*
 * Turns the metadata parcelled inside a BJNotification into an AppNotificationMessage for display.
 * parseNotificationMessage reads the parcelable stored under BJN_NOTIFICATION_META_DATA and
 * branches on its runtime type. Each branch builds localized text from context resources and fills
 * in the duration, and where needed a banner type, title or click intent. Some branches also pass
 * the text to AccessibilityManagerUtil for a TalkBack announcement. The two private helpers build
 * the audio and video mute banners for the GeneralInfo branch. The result is null when the
 * metadata is missing, of an unhandled type, or a GeneralInfo with none of its checked fields set.
 */
package com.pelrarex.Base.presentationlogic.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.rensatia.inmeeting.breakoutsession.AskForHelpState
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.inmeeting.meetingPolls.PollStatus
import com.rensatia.inmeeting.meetingtransfer.BroadcastMeetingMessage
import com.rensatia.inmeeting.roster.ParticipantState
import com.rensatia.notification.model.AskForHelp
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.ChatInfo
import com.rensatia.notification.model.GeneralInfo
import com.rensatia.notification.model.MessageInfo
import com.rensatia.notification.model.NavigateToSettings
import com.rensatia.notification.model.PollInfo
import com.rensatia.notification.model.PresenterEditInfo
import com.rensatia.notification.model.PresenterMuteState
import com.rensatia.notification.model.RaiseHandInfo
import com.rensatia.notification.model.RosterInfo
import com.ralnoren.core.businesslogic.notification.AppNotificationMessage
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.home.HomeActivity
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.BreakOutRoomMessage
import com.pelrarex.Base.presentationlogic.util.AccessibilityManagerUtil
import com.microsoft.intune.mam.client.app.MAMPendingIntent
import timber.log.Timber

/**
 * Parse BJNotification into AppNotificationMessage
 * */
class NotificationMessageParser(
    private val context: Context,
    val accessibilityManagerUtil: AccessibilityManagerUtil
) {
    /**
     * Converts the metadata carried by a [BJNotification] into an [AppNotificationMessage],
     * or returns null when the metadata type is not handled.
     * */
    fun parseNotificationMessage(bjNotification: BJNotification): AppNotificationMessage? {
        // If nothing is stored under this key the value is null, which falls to the else branch
        // below, so only a log line is written and null is returned.
        val message = bjNotification.notificationBundle.getParcelable<Parcelable>("BJN_NOTIFICATION_META_DATA")
        // Each branch assigns this at most once. It stays null for unmatched types and for a
        // GeneralInfo whose checked fields are all null.
        var returnMessage: AppNotificationMessage? = null

        // run makes the metadata the receiver, so names like joinState, participantName or
        // subTitle in the branches below read its properties, while bjNotification and context
        // come from the method and the class.
        message.run {
            when (this) {
                is RosterInfo -> {
                    val displayDuration = bjNotification.duration
                    val participantJoined = joinState
                    // The raw join state is compared with the state values of
                    // ParticipantState.Entered and Left. Any other value gives null text, yet a
                    // message with a null description is still returned.
                    val participantMessage = when (participantJoined) {
                        ParticipantState.Entered.state -> {
                            String.format(context.getString(R.string.participant_joined), participantName)
                        }
                        ParticipantState.Left.state -> {
                            String.format(context.getString(R.string.participant_left), participantName)
                        }
                        else -> {
                            Timber.tag("NotificationMessageParser")
                                .i(" Parsing ParticipantJoinState Message not Handled")
                            null
                        }
                    }
                    // TalkBack is asked to speak only when there is text, so an unhandled join
                    // state announces nothing.
                    participantMessage?.let {
                        accessibilityManagerUtil.provideTalkBackMessage(context, it)
                    }
                    val appNotificationMessage = AppNotificationMessage(
                        messageDescription = participantMessage,
                        bannerType = 1003,
                        duration = displayDuration,
                    )
                    returnMessage = appNotificationMessage
                }

                is RaiseHandInfo -> {
                    val displayDuration = bjNotification.duration
                    val totalRaiseHands = totalRaiseHands
                    // The name is forced non-null here, before the count is checked, so a null
                    // name throws NullPointerException even when only the count would be shown.
                    val participantName = participantName!!

                    // Names longer than 15 characters are cut to their first 15 plus an ellipsis:
                    // the 17-character ABCDEFGHIJKLMNOPQ becomes ABCDEFGHIJKLMNO..., while a
                    // 15-character name is kept whole.
                    val participants = when {
                        participantName.length > 15 -> participantName.substring(0, 15) + "..."
                        else -> participantName
                    }

                    // Exactly one raised hand shows the shortened name. Any other count, including
                    // zero, uses the multiple-participant text filled with that count.
                    val notificationString = when {
                        totalRaiseHands == 1 -> String.format(
                            context.getString(R.string.raise_hand_single_participant),
                            participants
                        )
                        else -> String.format(
                            context.getString(R.string.raise_hand_multiple_participant),
                            totalRaiseHands
                        )
                    }
                    notificationString?.let {
                        accessibilityManagerUtil.provideTalkBackMessage(context, it)
                    }
                    // No bannerType is passed here, so this message, like several below, takes
                    // whatever default AppNotificationMessage declares.
                    val appNotificationMessage = AppNotificationMessage(
                        messageDescription = notificationString,
                        duration = displayDuration
                    )
                    returnMessage = appNotificationMessage
                }
                is GeneralInfo -> {
                    // The fields are tested in a fixed order, and only the first non-null one
                    // produces a message: server layout, audio hard mute, video hard mute, audio
                    // mute, video mute, recording, content share, waiting room, content receive.
                    // Reordering this else-if chain changes which event is reported when several
                    // are set.
                    val serverLayout = serverLayout
                    if (serverLayout != null) {
                        val displayDuration = bjNotification.duration
                        // The layout string is matched against ServerLayout enum names. An unknown
                        // name still yields a message, with a null description.
                        val serverString: String? = when {
                            serverLayout == ServerLayout.CurrentSpeaker.name ->
                                context.getString(R.string.speaker_view_by_moderator)
                            serverLayout == ServerLayout.ContinuousPresence.name ->
                                context.getString(R.string.people_view_by_moderator)
                            serverLayout == ServerLayout.ConstantPresence.name ->
                                context.getString(R.string.gallery_view_by_moderator)
                            else -> null
                        }
                        val userMessage = AppNotificationMessage(
                            messageDescription = serverString,
                            duration = displayDuration,
                        )
                        returnMessage = userMessage
                    } else if (audioHardMute != null) {
                        // Only the hard-mute flag is passed, so the helper picks the hard-mute
                        // text for true and the enabled text for false.
                        val userMessage = createAudioMuteMessage(
                            audioMuted = null, audioHardMuted = audioHardMute,
                            displayDuration = bjNotification.duration
                        )
                        returnMessage = userMessage
                    } else if (videoHardMute != null) {
                        val userMessage = createVideoMuteMessage(
                            videoMuted = null,
                            videoHardMuted = videoHardMute,
                            displayDuration = bjNotification.duration
                        )
                        returnMessage = userMessage
                    } else if (audioMute != null) {
                        // Only the soft-mute flag is passed, with a null hard flag, so the helper
                        // picks the muted text for true and the unmuted text for false.
                        val messageString = createAudioMuteMessage(
                            audioMuted = audioMute,
                            audioHardMuted = null,
                            displayDuration = bjNotification.duration
                        )
                        returnMessage = messageString
                    } else if (videoMute != null) {
                        val messageString = createVideoMuteMessage(
                            videoMuted = videoMute,
                            videoHardMuted = null,
                            displayDuration = bjNotification.duration
                        )
                        returnMessage = messageString
                    } else if (recordingEnabled != null) {
                        val displayDuration = bjNotification.duration
                        val recordingString: String? = when {
                            // recordingEnabled is known to be non-null here, so the else branch
                            // means false.
                            recordingEnabled == true -> context.getString(R.string.rec_is_on_msg)
                            else -> context.getString(R.string.rec_stopped_msg)
                        }
                        val userMessage = AppNotificationMessage(
                            messageDescription = recordingString,
                            bannerType = 1002,
                            duration = displayDuration,
                        )
                        returnMessage = userMessage
                    } else if (isContentShareStarted != null) {
                        val displayDuration = bjNotification.duration
                        val contentString: String? = when {
                            isContentShareStarted == true -> context.getString(R.string.screen_share_started)
                            else -> context.getString(R.string.screen_share_stopped)
                        }
                        val userMessage = AppNotificationMessage(
                            messageDescription = contentString,
                            duration = displayDuration,
                        )
                        returnMessage = userMessage
                    } else if (isWaitingRoomEnabled != null) {
                        val displayDuration = bjNotification.duration
                        val waitingRoomString: String = when {
                            // The enabled text is formatted with the localized on string as its
                            // argument, while the disabled text takes no argument.
                            isWaitingRoomEnabled == true -> context.getString(R.string.waiting_room_enabled, context.getString(R.string.on))
                            else -> context.getString(R.string.waiting_room_disabled)
                        }
                        val userMessage = AppNotificationMessage(
                            messageDescription = waitingRoomString,
                            duration = displayDuration,
                        )
                        returnMessage = userMessage
                    } else if (isContentReceiveStarted != null) {
                        val displayDuration = bjNotification.duration
                        val receiveScreenShareString: String? = when {
                            isContentReceiveStarted == true -> context.getString(R.string.receive_screen_share_started)
                            else -> context.getString(R.string.receive_screen_share_stopped)
                        }
                        // Of the GeneralInfo cases, only this one is announced through TalkBack.
                        receiveScreenShareString?.let {
                            accessibilityManagerUtil.provideTalkBackMessage(context, it)
                        }
                        val userMessage = AppNotificationMessage(
                            messageDescription = receiveScreenShareString,
                            duration = displayDuration,
                        )
                        returnMessage = userMessage
                    }
                }
                is ChatInfo -> {
                    val displayDuration = bjNotification.duration
                    // Each later non-empty count overrides the text of the earlier ones.
                    var chatString: String? = null
                    // Counts are checked in the order private, public, backstage, moderator, and
                    // zero or negative counts are skipped. For example, privateChatCount 2 with
                    // modChatCount 1 ends with only the moderator plural text for 1.
                    if (privateChatCount > 0) {
                        // getQuantityString picks the plural form for the count, and String.format
                        // then inserts the same count into that form.
                        val pluralString = context.resources.getQuantityString(
                            R.plurals.private_chat_message_count, privateChatCount
                        )
                        chatString = String.format(pluralString, privateChatCount)
                    }
                    if (publicChatCount > 0) {
                        val pluralString = context.resources.getQuantityString(
                            R.plurals.public_chat_message_count, publicChatCount
                        )
                        chatString = String.format(pluralString, publicChatCount)
                    }
                    if (backStageCount > 0) {
                        val pluralString = context.resources.getQuantityString(
                            R.plurals.backstage_chat_message_count, backStageCount
                        )
                        chatString = String.format(pluralString, backStageCount)
                    }
                    if (modChatCount > 0) {
                        val pluralString = context.resources.getQuantityString(
                            R.plurals.moderator_chat_message_count, modChatCount
                        )
                        chatString = String.format(pluralString, modChatCount)
                    }
                    // Any non-null clearChatHistoryDeleted value replaces every count text with
                    // the history-deleted text.
                    clearChatHistoryDeleted?.let { chatString = context.getString(R.string.moderator_deleted_chat_history) }
                    chatString?.let {
                        accessibilityManagerUtil.provideTalkBackMessage(context, it)
                    }
                    // Tapping the banner opens HomeActivity with ACTION_VIEW and the
                    // chat_notification_data uri as its data.
                    val intent = Intent(context, HomeActivity::class.java)
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse("chat_notification_data")
                    // Request code 0 with FLAG_IMMUTABLE, so whoever fires the pending intent
                    // cannot alter the intent's contents.
                    val pendingIntent = MAMPendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                    val userMessage = AppNotificationMessage(
                        messageDescription = chatString,
                        bannerType = 1003,
                        duration = displayDuration,
                        pendingIntent = pendingIntent,
                        isDismissOnClick = true
                    )
                    returnMessage = userMessage
                }
                is PollInfo -> {
                    val displayDuration = bjNotification.duration
                    // Only STARTED and ENDED have text, each formatted with the poll title. Other
                    // statuses are logged and produce a message with a null description.
                    val pollString = when (pollStatus) {
                        PollStatus.STARTED -> {
                            String.format(context.getString(R.string.meeting_polls_started), pollTitle)
                        }

                        PollStatus.ENDED -> {
                            String.format(context.getString(R.string.meeting_polls_ended), pollTitle)
                        }
                        else -> {
                            Timber.tag("NotificationMessageParser")
                                .i("No case in parsePollInfo for PollStatus: $pollStatus")
                            null
                        }
                    }
                    val appNotificationMessage = AppNotificationMessage(
                        messageDescription = pollString,
                        duration = displayDuration,
                    )
                    returnMessage = appNotificationMessage
                }

                is MessageInfo -> {
                    val displayDuration = bjNotification.duration
                    // The subtitle is used as it is, with no resource lookup or formatting.
                    val toastMessage = subTitle
                    val appNotificationMessage = AppNotificationMessage(
                        messageDescription = toastMessage,
                        duration = displayDuration,
                    )
                    returnMessage = appNotificationMessage
                }
                is NavigateToSettings -> {
                    val displayDuration = bjNotification.duration
                    val toastMessage = subTitle
                    // Same as MessageInfo, except that the message also carries the title.
                    val title = title
                    val appNotificationMessage = AppNotificationMessage(
                        messageDescription = toastMessage,
                        duration = displayDuration,
                        messageTitle = title
                    )
                    returnMessage = appNotificationMessage
                }
                is AskForHelp -> {
                    val displayDuration = bjNotification.duration
                    var toastMessage: String? = null
                    // Only the RequestedToJoin state has text. Any other help state returns a
                    // message with a null description.
                    if (askForHelp is AskForHelpState.RequestedToJoin) {
                        toastMessage =
                            context.getString(R.string.help_request_has_been_sent_to_moderator)
                    }
                    val appNotificationMessage = AppNotificationMessage(
                        messageDescription = toastMessage,
                        duration = displayDuration,
                    )
                    returnMessage = appNotificationMessage
                }
                is BreakOutRoomMessage -> {
                    val displayDuration = bjNotification.duration
                    // The breakout-room text is shown unchanged, with its own banner type.
                    val toastMessage = messageInfo
                    val appNotificationMessage = AppNotificationMessage(
                        messageDescription = toastMessage,
                        bannerType = 1006,
                        duration = displayDuration,
                    )
                    returnMessage = appNotificationMessage
                }
                is PresenterEditInfo -> {
                    val displayDuration = bjNotification.duration
                    // The when has no else, so it must cover every PresenterMuteState value. The
                    // text is therefore never null and TalkBack is always called for this type.
                    val notificationMessage = when (currentMuteState) {
                        PresenterMuteState.AudioVideoContentShareBlocked -> context.getString(R.string.mute_audio_video_msg)
                        PresenterMuteState.ContentShareBlocked -> context.getString(R.string.screenshare_disable_msg)
                        PresenterMuteState.AudioVideoContentShareEnabled -> context.getString(R.string.unmute_audio_video_msg)
                        PresenterMuteState.ContentShareEnabled -> context.getString(R.string.screenshare_enable_msg)
                    }
                    accessibilityManagerUtil.provideTalkBackMessage(context, notificationMessage)
                    val appNotificationMessage = AppNotificationMessage(
                        messageDescription = notificationMessage,
                        bannerType = 1007,
                        duration = displayDuration
                    )
                    returnMessage = appNotificationMessage
                }
                is BroadcastMeetingMessage -> {
                    // The explicit this is required because a bare message would resolve to the
                    // local metadata variable, which Kotlin prefers over members of the run
                    // receiver.
                    val meetingMessageInfo = this.message
                    val toastMessage = meetingMessageInfo.message
                    // The sender name goes into the title, while the broadcast text becomes the
                    // description.
                    val getMessage = String.format(
                        context.getString(R.string.bos_broadcast_msg),
                        this.message.senderName
                    )
                    // Duration is fixed at 0L instead of using the notification's own duration.
                    val appNotificationMessage = AppNotificationMessage(
                        messageDescription = toastMessage,
                        messageTitle = getMessage,
                        duration = 0L
                    )
                    returnMessage = appNotificationMessage
                }
                else -> {
                    // Also reached when the metadata is null; returnMessage then stays null.
                    Timber.tag("NotificationMessageParser")
                        .i("Unknown Message:$this")
                }
            }
        }
        return returnMessage
    }

    /**
     * Picks the audio banner text. A true hard mute wins over a true soft mute, a false hard mute
     * shows the enabled text, and anything else, including both flags null, gives the unmuted
     * text. Every result uses banner type 1001.
     */
    private fun createAudioMuteMessage(
        audioMuted: Boolean?,
        audioHardMuted: Boolean?,
        displayDuration: Long
    ): AppNotificationMessage {
        val messageString: String = when {
            audioHardMuted == true -> context.getString(R.string.hard_mute_audio_msg)
            audioMuted == true -> context.getString(R.string.audio_muted_banner)
            audioHardMuted == false -> context.getString(R.string.audio_enabled_banner)
            else -> context.getString(R.string.audio_unmuted_banner)
        }

        return AppNotificationMessage(
            messageDescription = messageString,
            bannerType = 1001,
            duration = displayDuration,
        )
    }

    /**
     * Applies the same precedence as createAudioMuteMessage to the video flags and uses the same
     * banner type, 1001.
     */
    private fun createVideoMuteMessage(
        videoMuted: Boolean?,
        videoHardMuted: Boolean?,
        displayDuration: Long
    ): AppNotificationMessage {
        val messageString: String = when {
            videoHardMuted == true -> context.getString(R.string.hard_mute_video_msg)
            videoMuted == true -> context.getString(R.string.video_muted_banner)
            videoHardMuted == false -> context.getString(R.string.video_enabled_banner)
            else -> context.getString(R.string.video_unmuted_banner)
        }

        return AppNotificationMessage(
            messageDescription = messageString,
            bannerType = 1001,
            duration = displayDuration,
        )
    }
}
