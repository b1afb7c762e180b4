/*
 * Maps server payloads for sync, live channel updates and restore into local records: channel and
 * conversation creation records, channel update records carrying event messages, restored chat
 * messages with read and delivery reports, and profile updates. Members, admins and creators are
 * resolved by subscriber id against a profile list from the same payload or from the caller, and a
 * missing profile throws at the `!!`. Event messages get ids built from the change code and the
 * payload id, so mapping the same payload twice gives the same ids. The instance methods depend on
 * the injected file manager, JSON mapper and app manager, while the companion functions work only
 * on their arguments.
 */
package com.pelvatix.messaging.core.sync

import com.fasterxml.jackson.databind.ObjectMapper
import com.pelvatix.messaging.common.AppUtil
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.api.models.ChannelUpdateResponse
import com.pelvatix.messaging.core.api.models.DeleteConvStatus
import com.pelvatix.messaging.core.api.models.FileObject
import com.pelvatix.messaging.core.api.models.GroupResponse
import com.pelvatix.messaging.core.api.models.MediaPayload
import com.pelvatix.messaging.core.api.models.MediaType
import com.pelvatix.messaging.core.api.models.MessageResponse
import com.pelvatix.messaging.core.api.models.PayloadType
import com.pelvatix.messaging.core.api.models.ReadConversationStatus
import com.pelvatix.messaging.core.api.models.RestoreGroup
import com.pelvatix.messaging.core.api.models.SyncGroup
import com.pelvatix.messaging.core.api.models.SyncPayload
import com.pelvatix.messaging.core.api.models.SyncProfiles
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.common.MessageReport
import com.pelvatix.messaging.core.common.MessageSyncSource
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.common.OttUtil
import com.pelvatix.messaging.core.gc.AddChannel
import com.pelvatix.messaging.core.gc.AddDirectConversation
import com.pelvatix.messaging.core.gc.GroupMessageReport
import com.pelvatix.messaging.core.gc.ProfileUpdate
import com.pelvatix.messaging.core.gc.RestoreAttachment
import com.pelvatix.messaging.core.gc.RestoreConversation
import com.pelvatix.messaging.core.gc.RestoreMessage
import com.pelvatix.messaging.core.gc.UpdateChannel
import com.pelvatix.messaging.core.repo.UserProfile
import com.pelvatix.messaging.core.restore.RestoreStatus
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class DomainModelMapper: KoinComponent {

    /**
     * Writes thumbnails decoded from restored media payloads to local storage, keyed by the
     * message's client id.
     */
    private val fileMgr: FileManager by inject()
    /**
     * Uses the JSON mapper registered under the "vzmSdk" qualifier, which must be able to read a
     * `FileObject` from `MediaPayload.data`.
     */
    private val objectMapper: ObjectMapper by inject(named("vzmSdk"))

    /**
     * Provides the device's own subscriber id, which decides message direction and filters
     * recipients in `getRestoreMessage`.
     */
    private val appManager: AppManager by inject()

    /**
     * Builds one event message per entry in `changedFields` and collects the profiles of added
     * members, all tagged with the LOCAL sync source. The returned record also carries the group's
     * current name, description, avatar and background, whichever fields changed.
     */
    suspend fun getChannelUpdate(payload: ChannelUpdateResponse): UpdateChannel {
        val messages = arrayListOf<RestoreMessage>()

        val profiles = payload.data.group
        val members = arrayListOf<UserProfile>()

        // `i` is a change code that matches the UPDATE_CODE_* constants; codes without a matching
        // branch still produce a message, typed UNKNOWN, with no event data.
        for (i in payload.data.changedFields) {
            val eventMsgType = getEventMessageType(i, payload.data.senderId, profiles.membersAdded)
            // For code 2 and payload id "g_42", the id is "E2-g_42" and the client id is "E2-42".
            // Ids stay unique per change code within one payload and stay stable across repeated
            // mapping.
            val eventMsgId = "E${i}-${payload.data.id}"
            val eventClientMsgId = "E${i}-${getClientMsgIdFromMsgId(payload.data.id)}"

            val message = RestoreMessage(
                id = eventMsgId,
                type = eventMsgType,
                sender = payload.data.senderId,
                groupId = payload.data.groupId,
                inBound = false,
                recipients = payload.data.recipients,
                read = true,
                createdTime = payload.data.createdTime,
                clientMsgId = eventClientMsgId,
                syncSource = MessageSyncSource.LOCAL,
            )

            // Only name, description and participant changes copy extra data. Avatar, background
            // and admin events carry just their type, because the new values go on the channel
            // record itself.
            when (i) {
                UPDATE_CODE_NAME -> message.eventData = profiles.name
                UPDATE_CODE_DESCRIPTION -> message.eventData = profiles.description

                UPDATE_CODE_PARTICIPANTS -> {
                    message.eventIds = profiles.membersAdded
                    // A participants change requires `profiles` to be present, and each added id
                    // must have a matching profile entry, otherwise the `!!` throws and the whole
                    // update is lost.
                    val groupProfiles = profiles.profiles!!
                    profiles.membersAdded?.forEach { added ->
                        val profile = groupProfiles.firstOrNull { it.profile.id == added }!!
                        val member = UserProfile(
                            subscriberId = added,
                            bjUserId = profile.profile.bjUser.userId,
                            firstName = profile.profile.bjUser.firstName,
                            lastName = profile.profile.bjUser.lastName
                        )
                        members.add(member)
                    }
                }
            }
            messages.add(message)
        }

        val group = UpdateChannel(
            serverId = profiles.id,
            groupUpdatedTime = profiles.updatedTime,
            name = profiles.name,
            description = profiles.description,
            membersAdded = members
        )

        // The checksum is computed over the bytes of the URL string, not over image content, so it
        // changes only when the URL changes.
        profiles.avatar?.let {
            group.avatarUrl = it
            group.avatarUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
        }
        profiles.background?.let {
            group.backgroundUrl = it
            group.backgroundUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
        }

        group.eventMessages = messages

        return group
    }

    /**
     * Turns a change code into an event type. For participant changes, a sender who appears in
     * `members` (the added ids) becomes a joined event, for example sender "s1" with added ["s1"].
     * Otherwise it is a member-update event. When either argument is null the result is the
     * member-update event.
     */
    private fun getEventMessageType(change: Int, id: String? = null, members: List<String>? = null) = when (change) {
        UPDATE_CODE_NAME -> MessageType.EventUpdateChannelName
        UPDATE_CODE_AVATAR -> MessageType.EventUpdateChannelAvatar
        UPDATE_CODE_BACKGROUND -> MessageType.EventUpdateChannelBackground
        UPDATE_CODE_DESCRIPTION -> MessageType.EventUpdateChannelDescription
        UPDATE_CODE_ADMIN -> MessageType.EventUpdateChannelManager
        UPDATE_CODE_PARTICIPANTS -> {
            if (members?.contains(id) == true) {
                MessageType.EventChannelJoined
            } else {
                MessageType.EventUpdateChannelMember
            }
        }
        else -> MessageType.UNKNOWN
    }

    /**
     * Produces at most one joined event, tagged with the MQTT source, from the first changed code
     * only. It returns an empty list when `changedFields` is empty. The message is always typed
     * EventChannelJoined, whatever that code is.
     */
    private fun getJoinedEventMessage(payload: ChannelUpdateResponse): List<RestoreMessage> {
        val messages = arrayListOf<RestoreMessage>()

        val profiles = payload.data.group
        val members = arrayListOf<UserProfile>()

        // Only the first changed field produces the joined event
        payload.data.changedFields.take(1).forEach {
            // Uses the same "E<code>-<id>" scheme as the other event builders, so a joined event
            // and a later sync of the same payload and code get the same id.
            val eventMsgId = "E${it}-${payload.data.id}"
            val eventClientMsgId = "E${it}-${getClientMsgIdFromMsgId(payload.data.id)}"

            val message = RestoreMessage(
                id = eventMsgId,
                type = MessageType.EventChannelJoined,
                sender = payload.data.senderId,
                groupId = payload.data.groupId,
                inBound = false,
                recipients = payload.data.recipients,
                read = true,
                createdTime = payload.data.createdTime,
                clientMsgId = eventClientMsgId,
                syncSource = MessageSyncSource.MQTT,
            )

            when (it) {
                UPDATE_CODE_PARTICIPANTS -> {
                    // This list of profiles is filled but never returned, so here only `eventIds`
                    // affects the result. Missing profiles still throw at the `!!`.
                    message.eventIds = profiles.membersAdded
                    val groupProfiles = profiles.profiles!!
                    profiles.membersAdded?.forEach { added ->
                        val profile = groupProfiles.firstOrNull { entry -> entry.profile.id == added }!!
                        members.add(
                            UserProfile(
                                subscriberId = added,
                                bjUserId = profile.profile.bjUser.userId,
                                firstName = profile.profile.bjUser.firstName,
                                lastName = profile.profile.bjUser.lastName
                            )
                        )
                    }
                }
            }
            messages.add(message)
            // Returning inside `forEach` leaves the whole function after the first element, as
            // `take(1)` already ensures.
            return messages
        }

        return messages
    }

    /**
     * Builds only the event messages for a group update received as a message, tagged LOCAL.
     * Member profiles and channel fields are not mapped here. The payload's group, changed fields,
     * sender and recipients must all be non-null, and the group id comes from the group object,
     * not from the payload.
     */
    suspend fun getGroupUpdateEventMessage(data: MessageResponse): List<RestoreMessage> {
        val profiles = data.payload.group!!

        val messages = arrayListOf<RestoreMessage>()

        for (i in data.payload.changedFields!!) {
            val eventMsgType = getEventMessageType(i, data.payload.senderId, profiles.membersAdded)
            val eventMsgId = "E${i}-${data.payload.id}"
            val eventClientMsgId = "E${i}-${getClientMsgIdFromMsgId(data.payload.id)}"
            val message = RestoreMessage(
                id = eventMsgId,
                type = eventMsgType,
                sender = data.payload.senderId!!,
                groupId = profiles.id,
                inBound = false,
                recipients = data.payload.recipients!!,
                read = true,
                createdTime = data.payload.createdTime,
                clientMsgId = eventClientMsgId,
                syncSource = MessageSyncSource.LOCAL
            )

            when (i) {
                UPDATE_CODE_NAME -> message.eventData = profiles.name
                UPDATE_CODE_DESCRIPTION -> message.eventData = profiles.description

                UPDATE_CODE_PARTICIPANTS -> message.eventIds = profiles.membersAdded
            }
            messages.add(message)
        }

        return messages
    }

    /**
     * Sync-payload form of the channel update builder. It follows the same per-code mapping as the
     * `ChannelUpdateResponse` form but tags messages with the SYNC source. It also requires
     * sender, recipients, group and changed fields to be non-null before any message is built.
     */
    suspend fun getChannelUpdate(
        payload: SyncPayload
    ): UpdateChannel {
        val messages = arrayListOf<RestoreMessage>()

        val nonCloudId = payload.data.senderId!!
        val recipients = payload.data.recipients!!

        val profiles = payload.data.group!!
        val members = arrayListOf<UserProfile>()

        // The sender passed for join detection is the same `senderId` checked non-null above, so a
        // participants change where the sender is among the added ids maps to a joined event.
        for (i in payload.data.changedFields!!) {
            val eventMsgType = getEventMessageType(i, payload.data.senderId, profiles.membersAdded)
            val eventMsgId = "E${i}-${payload.data.id}"
            val eventClientMsgId = "E${i}-${getClientMsgIdFromMsgId(payload.data.id)}"
            val message = RestoreMessage(
                id = eventMsgId,
                type = eventMsgType,
                sender = nonCloudId,
                groupId = profiles.id,
                inBound = false,
                recipients = recipients,
                read = true,
                createdTime = payload.data.createdTime,
                clientMsgId = eventClientMsgId,
                syncSource = MessageSyncSource.SYNC
            )

            when (i) {
                UPDATE_CODE_NAME -> message.eventData = profiles.name
                UPDATE_CODE_DESCRIPTION -> message.eventData = profiles.description

                UPDATE_CODE_PARTICIPANTS -> {
                    message.eventIds = profiles.membersAdded

                    val groupProfiles = profiles.profiles!!
                    profiles.membersAdded?.forEach { added ->
                        val profile = groupProfiles.firstOrNull { it.profile.id == added }!!
                        val member = UserProfile(
                            subscriberId = added,
                            bjUserId = profile.profile.bjUser.userId,
                            firstName = profile.profile.bjUser.firstName,
                            lastName = profile.profile.bjUser.lastName
                        )
                        members.add(member)
                    }
                }
            }
            messages.add(message)
        }

        val group = UpdateChannel(
            serverId = profiles.id,
            groupUpdatedTime = profiles.updatedTime,
            name = profiles.name,
            description = profiles.description,
            membersAdded = members
        )

        profiles.avatar?.let {
            group.avatarUrl = it
            group.avatarUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
        }
        profiles.background?.let {
            group.backgroundUrl = it
            group.backgroundUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
        }

        group.eventMessages = messages

        return group
    }

    /**
     * Builds the channel record for a channel the user has just joined. Its type is always
     * PUBLIC_CHANNEL and its restore status UNKNOWN, and it carries a single joined event, if the
     * payload has any changed field. `creater` is supplied by the caller and is not looked up in
     * the payload.
     */
    fun getJoinChannelUpdate(
        channelUpdateResponse: ChannelUpdateResponse,
        creater: UserProfile
    ): AddChannel {
        val data = channelUpdateResponse.data.group
        val contacts = data.userProfiles
        // Each member id must have an entry in the group's `userProfiles`, otherwise the lookup
        // throws. Duplicate ids collapse when the list becomes a set.
        val members = data.members.map { subscriberId -> contacts.firstOrNull { it.subscriberId == subscriberId }!! }
        // Admins without a matching profile are kept as null entries
        val admins = data.adminIds?.map { admin -> contacts.firstOrNull { it.subscriberId == admin } }?.toSet() ?: emptySet()
        val type = ConversationType.PUBLIC_CHANNEL
        // The group name must be non-null here.
        val channel = AddChannel(
            type = type,
            serverId = data.id,
            name = data.name!!,
            createdTime = data.createdTime,
            updatedTime = data.updatedTime,
            admin = admins.toMutableSet() as MutableSet<UserProfile>,
            members = members.toMutableSet(),
            restore = RestoreStatus.UNKNOWN,
            creator = creater,
            description = data.description
        )

        data.avatar?.let {
            channel.avatarUrl = it
            channel.avatarUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
        }
        data.background?.let {
            channel.backgroundUrl = it
            channel.backgroundUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
        }
        // The event list comes from the first changed field only and is tagged MQTT, unlike the
        // full update builders.
        channel.eventMessages = getJoinedEventMessage(channelUpdateResponse).toMutableList()
        return channel
    }

    /**
     * Maps one restored server message to a local message. It sets direction, decodes the text
     * fields, parses media attachments, and works out read state or per-recipient delivery reports
     * from the read and delivered lists. `deleteStatus` is not consulted.
     */
    fun getRestoreMessage(data: MessageResponse, readConvStatus: List<ReadConversationStatus>, deleteStatus: List<DeleteConvStatus>): RestoreMessage {
        val payload = data.payload

        var sender: String = payload.senderId!!
        val groupId = payload.groupId!!
        // A missing recipients list becomes empty, which for an outgoing message results in an
        // empty report list.
        var recipients = data.payload.recipients ?: emptyList()

        // The device's own id is removed so it never receives a report entry for its own message.
        recipients = recipients.filter {
            !isMySenderId(it)
        }

        // `me` is true when the sender is someone else. It becomes `inBound`, so true marks an
        // incoming message despite the name.
        val me = isMySenderId(sender).not()
        // Without a server client id, the current time in milliseconds is used. That makes the
        // value differ between runs and makes it the folder key for any saved thumbnails.
        val clientMsgId = payload.clientMsgId ?: System.currentTimeMillis().toString()
        val type = toMessageType(data.type)

        val msg = RestoreMessage(
            id = payload.id,
            type = type,
            sender = sender,
            inBound = me,
            syncSource = MessageSyncSource.RESTORE,
            groupId = groupId,
            recipients = recipients,
            read = false,
            createdTime = payload.createdTime,
            clientMsgId = clientMsgId,
            text = data.payload.text?.let { OttUtil.decode(it) },
            subject = data.payload.subject?.let { OttUtil.decode(it) },
            meetingId = payload.meetingId,
            meetingLink = data.payload.meetingLink?.let { OttUtil.decode(it)  },
            meetingPasscode = payload.meetingPasscode,
            meetingStartTime = payload.meetingStartTime,
            meetingEndTime = payload.meetingEndTime
        )

        // Media entries that fail to parse, whether from bad JSON or a thumbnail write error, are
        // skipped, so the message keeps whatever attachments did parse. The failure is only logged
        // when debug logging is on.
        if (type == MessageType.MediaMessage) {
            val attachments = arrayListOf<RestoreAttachment>()
            payload.media?.forEach { mediaPayload ->
                try {
                    attachments.add(parseAttachment(clientMsgId, mediaPayload))
                } catch (e: Exception) {
                    if (VZMLogger.IS_DEBUG_ENABLED)
                        VZMLogger.warn("msg.$groupId: Failed to parse message ${e.message}. $mediaPayload", e)
                }
            }
            msg.attachments = attachments
        }

        // For an incoming message, read state comes from the device's own read marker. With
        // created time 100 and a marker at 150 the message is read, and at 90 it is unread. With
        // no marker it stays unread.
        if (me) {
            val seen = readConvStatus.firstOrNull {
                isMySenderId(it.member)
            }

            if (seen != null) {
                msg.read = payload.createdTime <= seen.time
            } else {
                msg.read = false
            }

        } else {
            // Group
            val reportList = arrayListOf<GroupMessageReport>()
            for (rcpt in recipients) {
                // only DISPLAYED status
                val membersSeen = readConvStatus.firstOrNull{
                    it.member == rcpt
                }
                // Seen implies delivered as well
                val membersDelivered = data.delivered?.firstOrNull{
                    it.recipient  == rcpt
                }

                if ( membersSeen != null ) {
                    reportList.add(GroupMessageReport(rcpt, membersSeen.time, MessageReport.READ))
                } else if ( membersDelivered != null ) {
                    reportList.add(GroupMessageReport(rcpt, membersDelivered.time, MessageReport.DELIVERED))
                } else {
                    reportList.add(GroupMessageReport(rcpt, payload.createdTime, MessageReport.SENT))
                }
            }
            msg.reports = reportList
            // The user's own outgoing messages count as read locally.
            msg.read = true
        }

        return msg
    }

    /**
     * Only the seven listed payload types have local equivalents. Any other type maps to UNKNOWN,
     * and such messages are still restored.
     */
    private fun toMessageType(type: PayloadType): MessageType {
        return when (type) {
            PayloadType.SmsMessage -> MessageType.SmsMessage
            PayloadType.MmsMessage -> MessageType.MmsMessage
            PayloadType.TextMessage -> MessageType.TextMessage
            PayloadType.MediaMessage -> MessageType.MediaMessage
            PayloadType.MeetingInvite -> MessageType.MeetingInvite
            PayloadType.CreateGroupEvent -> MessageType.EventCreateChannel
            PayloadType.RemoveFromGroupEvent -> MessageType.EventLeaveChannel
            else -> MessageType.UNKNOWN
        }
    }

    // Blocks until the own subscriber id is available and compares it with the given id
    private fun isMySenderId(senderId: String): Boolean {
        // `runBlocking` blocks the calling thread until the id is fetched, and this runs once per
        // recipient and per read-status entry scanned, so calling it on the main thread or from
        // inside a coroutine stalls that thread.
        return runBlocking { appManager.getSubscriberId() } == senderId
    }

    /**
     * Reads the attachment metadata from the JSON in `payload.data`. Malformed JSON throws here
     * and is caught by the caller.
     */
    private fun parseAttachment(clientMsgId: String, payload: MediaPayload): RestoreAttachment {
        val attachment = objectMapper.readValue(payload.data, FileObject::class.java)
        // Only image and video payloads with an embedded thumbnail get one written to disk. Other
        // media types keep whatever `thumbnailUri` the JSON carried.
        if (attachment.thumbnail != null && (payload.type == MediaType.IMAGE || payload.type == MediaType.VIDEO)) {
            attachment.thumbnailUri = fileMgr.saveMediaThumbnail(attachment.thumbnail!!, clientMsgId)
            if(VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug("msg.$clientMsgId: thumbnail saved = ${attachment.thumbnailUri}")
        }
        // The local attachment id starts at 0, a missing size becomes -1, and a missing file name
        // becomes the current millisecond time followed by "-unknown".
        return RestoreAttachment(
            0L,
            size = attachment.size ?: -1,
            mimeType = attachment.mimeType,
            serverImgUrl = attachment.url,
            thumbnailUri = attachment.thumbnailUri,
            duration = attachment.duration,
            height = attachment.height,
            width = attachment.width,
            fileName = attachment.fileName ?: "${System.currentTimeMillis()}-unknown"
        )
    }

    companion object {

        // The client message id is the part after the last '_' of the message id
        private fun getClientMsgIdFromMsgId(msgId: String): String {
            // For "abc_123" the result is "123". With no '_' the index is -1, so the whole id is
            // returned unchanged.
            return msgId.substring(msgId.lastIndexOf('_') + 1)
        }

        /**
         * A channel flag of true decides between private and public channel by the private flag.
         * Otherwise exactly two members means a one-to-one conversation, and any other count,
         * including 0, 1 or 3, means a group conversation. The private flag is ignored for
         * non-channels.
         */
        private fun toConversationType(
            size: Int,
            isPubliChannel: Boolean? = null,
            isPrivateChannel: Boolean? = null
        ) = when {
            isPubliChannel == true -> {
                if (isPrivateChannel == true) {
                    ConversationType.PRIVATE_CHANNEL
                } else {
                    ConversationType.PUBLIC_CHANNEL
                }
            }

            size == 2 -> ConversationType.DIRECT_MESSAGING
            else -> ConversationType.GROUP_DIRECT_MESSAGING
        }

        /**
         * Takes the subscriber id from the profile and the user id and names from its nested user
         * object.
         */
        private fun toUserProfile(payload: SyncProfiles): UserProfile {
            return UserProfile(
                subscriberId = payload.profile.id,
                bjUserId = payload.profile.bjUser.userId,
                firstName = payload.profile.bjUser.firstName,
                lastName = payload.profile.bjUser.lastName
            )
        }

        /**
         * Turns a restored group into a conversation holding either a channel or a direct
         * conversation, both built with PARTIALLY_RESTORED status. Every member, admin and creator
         * id must be in `profiles`.
         */
        fun getCreateRestoreGroupConversation(
            group: RestoreGroup,
            profiles: List<UserProfile>
        ): RestoreConversation {
            val type = toConversationType(group.members.size, group.isChannel, group.isPrivate)
            val restoreConv = RestoreConversation(group.id, type = type)

            if (group.isChannel == true) {
                val channel = toChannel(type, profiles, group)
                restoreConv.channel = channel
            } else {
                val dm = toDirectConversation(type, profiles, group)
                restoreConv.directConversation = dm
            }
            return restoreConv
        }

        /**
         * Sync version: profiles come from the group's own `profiles` list, which must be present,
         * and the result has RESTORED status. A channel built here also carries a create-channel
         * event.
         */
        fun getCreateGroupConversation(payload: SyncPayload): RestoreConversation {
            val group = payload.data.group!!
            val type = toConversationType(group.members.size, group.isChannel, group.isPrivate)
            val profiles = group.profiles!!.map {
                toUserProfile(it)
            }
            val restoreConv = RestoreConversation(group.id, type = type)

            // The branch checks only the channel flag. The private flag affects the computed type
            // but not which record is built.
            if (group.isChannel == true) {
                val channel = toChannel(type, profiles, payload)
                restoreConv.channel = channel
            } else {
                val dm = toDirectConversation(type, profiles, group)
                restoreConv.directConversation = dm
            }
            return restoreConv
        }

        /**
         * Direct conversations from sync data are marked fully restored.
         */
        private fun toDirectConversation(
            type: ConversationType,
            profiles: List<UserProfile>,
            group: SyncGroup
        ): AddDirectConversation {
            val members = group.members.map { subscriberId -> profiles.firstOrNull { it.subscriberId == subscriberId }!! }
            return AddDirectConversation(
                type = type,
                serverId = group.id,
                members = members.toMutableSet(),
                createdTime = group.createdTime,
                updatedTime = group.updatedTime,
                restore = RestoreStatus.RESTORED
            )
        }

        /**
         * Same mapping for restore data, but marked partially restored, which separates the two
         * paths for later processing.
         */
        private fun toDirectConversation(
            type: ConversationType,
            profiles: List<UserProfile>,
            group: RestoreGroup
        ): AddDirectConversation {

            val members = group.members.map { subscriberId -> profiles.firstOrNull { it.subscriberId == subscriberId }!! }
            return AddDirectConversation(
                type = type,
                serverId = group.id,
                members = members.toMutableSet(),
                createdTime = group.createdTime,
                updatedTime = group.updatedTime,
                restore = RestoreStatus.PARTIALLY_RESTORED
            )
        }

        /**
         * Builds a direct conversation from a group lookup response with whatever restore status
         * the caller supplies, so this one builder serves several stages.
         */
        fun getDirectConversation(
            group: GroupResponse,
            profiles: List<UserProfile>,
            restoreStatus: RestoreStatus
        ): AddDirectConversation {
            val members = group.members.map { subscriberId -> profiles.firstOrNull { it.subscriberId == subscriberId }!! }
            val type = toConversationType(group.members.size, group.isChannel, group.isPrivate)
            return AddDirectConversation(
                type = type,
                serverId = group.id,
                members = members.toMutableSet(),
                createdTime = group.createdTime,
                updatedTime = group.updatedTime,
                restore = restoreStatus
            )
        }

        /**
         * Restore-data channel with the type derived from the group itself. It carries no event
         * messages.
         */
        fun getChannel(
            group: RestoreGroup,
            profiles: List<UserProfile>
        ) = toChannel(
                toConversationType(group.members.size, group.isChannel, group.isPrivate),
                profiles,
                group
            )

        /**
         * Channel from a group lookup response, marked RESTORED and given one create-channel
         * event. The creator, every member and every admin must be in `profiles`. A null admin
         * list becomes an empty set.
         */
        fun getChannel(
            group: GroupResponse,
            profiles: List<UserProfile>
        ): AddChannel {
            val creator = profiles.firstOrNull { it.subscriberId == group.creatorId }!!
            val members = group.members.map { subscriberId -> profiles.firstOrNull { it.subscriberId == subscriberId }!! }
            val admins = group.adminIds?.map { admin -> profiles.firstOrNull { it.subscriberId == admin }!! }?.toSet() ?: emptySet()
            val type = toConversationType(group.members.size, group.isChannel, group.isPrivate)
            val channel = AddChannel(
                type = type,
                serverId = group.id,
                name = group.name!!,
                createdTime = group.createdTime,
                updatedTime = group.updatedTime,
                admin = admins.toMutableSet(),
                members = members.toMutableSet(),
                restore = RestoreStatus.RESTORED,
                creator = creator,
                description = group.description
            )

            group.avatar?.let {
                channel.avatarUrl = it
                channel.avatarUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
            }
            group.background?.let {
                channel.backgroundUrl = it
                channel.backgroundUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
            }
            // This id depends on the current time, so mapping the same group twice gives two
            // different event ids. The client id is the group's update time as text.
            val eventMsgId = "E0-${System.currentTimeMillis()}"
            val message = RestoreMessage(id = eventMsgId, type = MessageType.EventCreateChannel, sender = creator.subscriberId, inBound = false, syncSource = MessageSyncSource.RESTORE, groupId = group.id, recipients = group.members, read = true, createdTime = group.createdTime, clientMsgId = group.updatedTime.toString())
            message.eventData = group.name
            channel.eventMessages = mutableListOf(message)
            return channel
        }

        /**
         * Restore-data channel with PARTIALLY_RESTORED status and no event messages. It differs
         * from the sync form, which requires an admin list and adds a create event.
         */
        private fun toChannel(
            type: ConversationType,
            profiles: List<UserProfile>,
            group: RestoreGroup
        ): AddChannel {
            val creator = profiles.firstOrNull { it.subscriberId == group.creatorId }!!
            val members = group.members.map { subscriberId -> profiles.firstOrNull { it.subscriberId == subscriberId }!! }
            val admins = group.adminIds?.map { admin -> profiles.firstOrNull { it.subscriberId == admin }!! }?.toSet() ?: emptySet()
            val channel = AddChannel(
                type = type,
                serverId = group.id,
                name = group.name!!,
                createdTime = group.createdTime,
                updatedTime = group.updatedTime,
                admin = admins.toMutableSet(),
                members = members.toMutableSet(),
                restore = RestoreStatus.PARTIALLY_RESTORED,
                creator = creator,
                description = group.description
            )

            group.avatar?.let {
                channel.avatarUrl = it
                channel.avatarUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
            }
            group.background?.let {
                channel.backgroundUrl = it
                channel.backgroundUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
            }
            return channel
        }

        private fun toChannel(
            type: ConversationType,
            profiles: List<UserProfile>,
            payload: SyncPayload,
        ): AddChannel {
            val group = payload.data.group!!
            val creator = profiles.firstOrNull { it.subscriberId == group.creatorId }!!
            val members = group.members.map { subscriberId -> profiles.firstOrNull { it.subscriberId == subscriberId }!! }
            // Unlike the other channel builders, a null admin list throws here instead of becoming
            // an empty set.
            val admins = group.adminIds!!.map { admin -> profiles.firstOrNull { it.subscriberId == admin }!! }.toSet()
            val channel = AddChannel(
                type = type,
                serverId = group.id,
                name = group.name!!,
                createdTime = group.createdTime,
                updatedTime = group.updatedTime,
                admin = admins.toMutableSet(),
                members = members.toMutableSet(),
                restore = RestoreStatus.RESTORED,
                creator = creator,
                description = group.description
            )

            group.avatar?.let {
                channel.avatarUrl = it
                channel.avatarUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
            }
            group.background?.let {
                channel.backgroundUrl = it
                channel.backgroundUrlChecksum = AppUtil.computeCheckSum(it.toByteArray())
            }
            // The create event id comes from the sync payload id, so it is stable across repeated
            // syncs of the same payload.
            val eventMsgId = "E0-${payload.data.id}"
            val message = RestoreMessage(id = eventMsgId, type = MessageType.EventCreateChannel, sender = creator.subscriberId, inBound = false, syncSource = MessageSyncSource.RESTORE, groupId = group.id, recipients = group.members, read = true, createdTime = group.createdTime, clientMsgId = group.updatedTime.toString())
            message.eventData = group.name
            channel.eventMessages = mutableListOf(message)
            return channel
        }

        /**
         * Builds a channel update that records the removed members from `whom` together with one
         * leave event tagged LOCAL. The group id, update time, name, sender and recipients must
         * all be present in the payload.
         */
        fun getRemoveMemberFromChannel(item: SyncPayload): UpdateChannel {
            // Here the server payload id becomes the message id, and this "E27-" string becomes
            // the client id. For payload id "g_42" the client id is "E27-42".
            val eventMsgId = "E27-${getClientMsgIdFromMsgId(item.data.id)}"
            val eventMsgType = MessageType.EventLeaveChannel

            val message = RestoreMessage(id = item.data.id, type = eventMsgType, sender = item.data.senderId!!, groupId = item.data.groupId!!, inBound = false, recipients = item.data.recipients!!, read = true, createdTime = item.data.createdTime, clientMsgId = eventMsgId, syncSource = MessageSyncSource.LOCAL)

            return UpdateChannel(serverId = item.data.groupId!!, groupUpdatedTime = item.data.groupUpdateTime!!, name = item.data.groupName!!,
                membersRemoved = item.data.whom!!, eventMessages = listOf(message))
        }

        /**
         * Only the profile's update time and muted group list are taken. A missing muted list
         * becomes empty, which clears any muted groups on the receiving side.
         */
        fun getSubscriberUpdate(item: SyncPayload): ProfileUpdate {
            val profile = item.data.profile!!
            return ProfileUpdate(profile.updatedTime, profile.mutedGroups ?: emptyList())
        }

        /**
         * These change codes are compared with the values in `changedFields` and also appear as
         * the number after "E" in event message ids.
         */
        private const val UPDATE_CODE_NAME = 1
        private const val UPDATE_CODE_AVATAR = 3
        private const val UPDATE_CODE_BACKGROUND = 4
        private const val UPDATE_CODE_ADMIN = 5
        private const val UPDATE_CODE_DESCRIPTION = 9
        private const val UPDATE_CODE_PARTICIPANTS = 2
    }
}
