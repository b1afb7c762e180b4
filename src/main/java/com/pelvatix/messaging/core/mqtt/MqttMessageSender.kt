/*
 * Drains a persistent send queue over MQTT. send() lets only one run of sendAllQueuedItems go at a
 * time by means of a mutex and a request flag, and stop() sets a cancel flag that the run checks
 * between items. Each queued item is turned into a SendPayload and handed to the connection
 * manager, then dequeued or marked for retry depending on the result. Message items are rebuilt
 * from the database with encoded text, mention data and media attachments serialized to JSON,
 * while other item types carry a stored payload. Typing events skip the queue and are sent
 * directly.
 */
package com.pelvatix.messaging.core.mqtt

import android.net.Uri

import com.fasterxml.jackson.databind.ObjectMapper
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.ContentType
import com.pelvatix.messaging.common.network.NetworkMonitor
import com.pelvatix.messaging.common.util.StringUtils
import com.pelvatix.messaging.core.api.models.MediaPayload
import com.pelvatix.messaging.core.api.models.MediaType
import com.pelvatix.messaging.core.api.models.PayloadType
import com.pelvatix.messaging.core.api.models.SendData
import com.pelvatix.messaging.core.api.models.SendPayload
import com.pelvatix.messaging.core.api.models.SyncMediaItemData
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.common.OttUtil
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.core.entity.AttachmentEntity
import com.pelvatix.messaging.core.queue.SendItemType
import com.pelvatix.messaging.core.queue.SendQueue
import com.pelvatix.messaging.core.queue.SendQueueItem

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.yield
import kotlinx.coroutines.sync.Mutex

import org.eclipse.paho.client.mqttv3.MqttException

class MqttMessageSender(
  private val connectionManager: MqttConnectionManager,
  private val dao: ConversationDao,
  private val queue: SendQueue,
  private val networkMonitor: NetworkMonitor,
  private val objectMapper: ObjectMapper) {

  /**
   * Cleared at the start of each run and set by stop(); the loop reads it only after an item has
   * been handled, so the item in flight always finishes.
   */
  private val isCancelled = AtomicBoolean(false)
  private val sendLock = Mutex()
  /**
   * A caller that cannot take the lock leaves this true, which makes the lock holder's loop in
   * send() run the queue once more after unlocking.
   */
  private val sendRequested = AtomicBoolean(false)
  /**
   * Main send loop. Peeks the next item from [SendQueue], converts to payload, sends via MQTT.
   *
   * On success: dequeues the item, marks a message item as
   * [com.pelvatix.messaging.core.common.MessageStatus.SENT].
   *
   * On failure: retries the item on next session and breaks the loop if it is a connection issue.
   *
   * Stops when the queue is empty, no internet, or [isCancelled] is set.
   */
  private suspend fun sendAllQueuedItems() {
    if (isCancelled.get()) return
    // The item is only peeked, so it stays queued until it is dequeued on success or because it
    // has no payload.
    var queueItem = queue.peek()
    yield()
    while (true) {
      // Connectivity is checked before every item, including the first, and a missing connection
      // ends the run without touching the item.
      if (!networkMonitor.hasInternet()) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("dm. No Internet Connectivity. Stopping the queue.")
        break
      }
      if (queueItem == null) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("mqtt.msg.send.0: No more items on send queue.")
        break
      }
      if (VZMLogger.IS_DEBUG_ENABLED)
        VZMLogger.debug("mqtt.msg.send." + queueItem.referenceId + ": Sending " + queueItem)

      // Null when the message row is gone or the item type has no payload mapping; such items are
      // dequeued below without being sent.
      val payload = queueItem.toPayload()
      if (payload != null) {
        val sendId = queueItem.referenceId.toString()
        try {
          val result = connectionManager.send(sendId, payload)

          if (result.isSuccess) {
            if (queueItem.type == SendItemType.MESSAGE) {
              // For MESSAGE items the payload comes from getMessagePayload, which copies a
              // non-null clientMsgId, so the assertion holds there.
              dao.setMessageStatus(payload.data.clientMsgId!!, MessageStatus.SENT)
            }
            queue.dequeue(queueItem.id)
            if (VZMLogger.IS_DEBUG_ENABLED)
              VZMLogger.debug(
                "mqtt.msg.send.${sendId}: " + "${queueItem.type} " + "Sent & dequeued.")
          } else {
            queue.retryOnNextSession(queueItem.id)
            val errMsg = "failed with error ${result.errorCode}"
            if (VZMLogger.IS_DEBUG_ENABLED)
              VZMLogger.debug("mqtt.msg.send.$sendId: ${queueItem.type} Sending $errMsg ")
            // Errors outside the connection-issue codes let the loop go on to the next peeked
            // item; listed codes end the run.
            if (result.isConnectionIssue()) break
          }
        } catch (e: MqttException) {
          // Any other MqttException reason code marks the item for retry on the next session,
          // and the loop carries on.
          if (MqttException.REASON_CODE_CONNECTION_LOST.toInt() == e.reasonCode) {
            if (VZMLogger.IS_DEBUG_ENABLED)
              VZMLogger.debug(
                "mqtt.msg.send." + sendId + ": " + e.message + ". " + ", break the sending loop.")
            // Unlike other MqttException reasons, connection loss leaves the item unmarked and
            // still at the head of the queue.
            break
          }
          queue.retryOnNextSession(queueItem.id)
        }
      } else {
        queue.dequeue(queueItem.id)
        if (VZMLogger.IS_DEBUG_ENABLED)
          VZMLogger.debug(
            "mqtt.msg.send.${queueItem.referenceId}: Send failed." +
              " " +
              "${queueItem.type} (no data)")
      }

      if (isCancelled.get()) break

      queueItem = queue.peek()
      yield() // Let other coroutines run between sends
    }
  }

  /**
   * Builds a [SendPayload] from a DB message with the given [id].
   *
   * Resolves server IDs for subscribers, encodes message text using [OttUtil], handles media
   * attachments via [getSyncObject].
   *
   * @return null if [id] is not found in the database
   */
  private fun getMessagePayload(id: Long): SendPayload? {
    // Returns null if the id is unknown, which makes toPayload return null and the item be
    // dequeued.
    val message = dao.findMessageById(id)
    if (message != null) {
      val chatRoom = message.conversation.target
      val subscriberIds = ArrayList<String>()
      subscriberIds.addAll(chatRoom.members.map { it.serverId })
      val messageBody = message.text
      var msgText: String? = null
      var type: String? = null
      var subscriberIdsForMention: List<String>? = null
      if (messageBody != null) {
        // HERE wins over a contact list; in that case mentioned stays null and no user lookup is
        // done.
        if (StringUtils.isHereMentioned(messageBody)) {
          type = "HERE"
        } else if (StringUtils.isAnyContactMentioned(messageBody)) {
          type = "LIST"
          subscriberIdsForMention =
            toSubscriberIds(StringUtils.getMentionBJUserIdsFromMessage(messageBody))
        }
        // Encoding happens after the mention checks, so mentions are detected on the raw text.
        msgText = OttUtil.encode(messageBody)
      }
      val subject = message.subject
      var encodedSubject: String? = null
      if (subject != null) encodedSubject = OttUtil.encode(subject)
      val meetingLink = message.meetingLink
      var encodedMeetingLink: String? = null
      if (meetingLink != null) {
        encodedMeetingLink = OttUtil.encode(meetingLink)
      }
      val sendData =
        SendData(
          chatRoom.serverId,
          subscriberIds,
          msgText,
          clientMsgId = message.clientMsgId!!,
          subject = encodedSubject,
          meetingId = message.meetingId,
          meetingLink = encodedMeetingLink,
          meetingPasscode = message.meetingPasscode,
          meetingStartTime = message.meetingStartTime,
          meetingEndTime = message.meetingEndTime,
          mentionedType = type,
          mentioned = subscriberIdsForMention)

      // Check if the message is a media message
      if (message.attachments.isNotEmpty()) {
        // Media is attached after construction and only when there are attachments; otherwise it
        // keeps the SendData default.
        sendData.media = getSyncObject(message.attachments)
      }

      // Every message type other than the two listed is sent as TextMessage.
      val payloadType =
        when (message.type) {
          MessageType.MeetingInvite -> PayloadType.MeetingInvite
          MessageType.MediaMessage -> PayloadType.MediaMessage
          else -> PayloadType.TextMessage
        }

      return SendPayload(payloadType, sendData)
    }

    return null
  }

  private fun getSyncObject(attachment: List<AttachmentEntity>): List<MediaPayload> {
    val mediaPayloads = ArrayList<MediaPayload>()
    for (item in attachment) {
      // Each attachment must have mimeType and serverImgUrl set; a null in either throws.
      val type = item.mimeType!!.toMediaItemType()
      val syncMediaItemData = SyncMediaItemData()
      syncMediaItemData.mimeType = item.mimeType
      syncMediaItemData.url = item.serverImgUrl!!
      syncMediaItemData.height = item.height
      syncMediaItemData.width = item.width
      syncMediaItemData.duration = item.duration?.toInt()
      syncMediaItemData.size = item.size.toInt()
      var thumbnailData: ByteArray? = null
      // Thumbnails are only read for image and video types, and the whole file is loaded into
      // memory; a missing file leaves the thumbnail null.
      if (ContentType.isImageType(syncMediaItemData.mimeType) ||
        ContentType.isVideoType(syncMediaItemData.mimeType)
      ) {
        val thumbUri = item.thumbnailUri
        if (thumbUri != null) {
          val parse = Uri.parse(thumbUri)
          val file = File(parse.path!!) // TODO: use InputStream if possible.
          if (file.exists()) thumbnailData = file.readBytes()
          syncMediaItemData.thumbnail = thumbnailData
        }
      }
      syncMediaItemData.fileName = item.title
      // Each attachment becomes a MediaPayload holding its MediaType and the JSON text of its
      // SyncMediaItemData.
      val payload = objectMapper.writeValueAsString(syncMediaItemData)
      mediaPayloads.add(MediaPayload(type, payload))
    }

    return mediaPayloads
  }

  /**
   * Any item type not listed below yields null, so it is dropped from the queue unsent.
   */
  private fun SendQueueItem.toPayload(): SendPayload? {
    when (type) {
      SendItemType.MESSAGE -> return getMessagePayload(referenceId)

      // The following are stored as SendPayload already. Just read them
      SendItemType.DELIVERY_ACK,
      SendItemType.MESSAGE_DELETE,
      SendItemType.CONVERSATION_READ,
      SendItemType.CONVERSATION_DELETE,
      SendItemType.PurgeMessageEvent -> return data
      else -> {}
    }
    return null
  }

  private fun String.toMediaItemType(): MediaType {
    // The first matching check wins, e.g. "image/png" gives IMAGE; a type matching none falls
    // through to FILE.
    return when {
      ContentType.isImageType(this) -> MediaType.IMAGE
      ContentType.isVideoType(this) -> MediaType.VIDEO
      ContentType.isAudioType(this) -> MediaType.AUDIO
      ContentType.isVcardTextType(this) -> MediaType.VCARD
      else -> MediaType.FILE
    }
  }

  /**
   * Users with no stored profile are skipped, so the result can be shorter than the input list.
   */
  private fun toSubscriberIds(bjUserIds: List<Long>): List<String> {
    val subscriberIds = ArrayList<String>()
    for (userId in bjUserIds) {
      dao.findUserProfileByBJId(userId)?.also { contact -> subscriberIds.add(contact.serverId) }
    }
    return subscriberIds
  }

  /**
   * Example: call A holds the lock and is sending; call B sets the flag, fails tryLock and
   * returns; A unlocks, sees the flag still true, takes the lock again and rechecks the queue.
   */
  suspend fun send() {
    if (VZMLogger.IS_DEBUG_ENABLED)
      VZMLogger.debug("mqtt.send: send() isLocked=" + sendLock.isLocked)
    // A call arriving while a run holds the lock returns at once instead of waiting, so no second
    // loop is started; the run takes the call up again once it has released the lock.
    sendRequested.set(true)
    while (sendRequested.get()) {
      if (!sendLock.tryLock()) {
        if (VZMLogger.IS_WARN_ENABLED)
          VZMLogger.warn("mqtt.send: Already in progress. Left to the running send")
        return
      }
      try {
        // Cleared before the run, so requests arriving during it set it again and trigger another
        // pass.
        sendRequested.set(false)
        // Resets a cancel left over from an earlier stop(), so a new request always runs.
        isCancelled.getAndSet(false)
        if (queue.hasPendingItems()) {
          sendAllQueuedItems()
        } else {
          if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("mqtt.send: No Pending items found.")
        }
      } finally {
        sendLock.unlock()
      }
    }
  }

  /**
   * Typing events are not queued or retried, and an unknown chat id sends nothing; the chat id
   * doubles as the send id.
   */
  fun sendTypingEvent(chatId: Long) {
    dao.findById(chatId)?.let {
      val sendData =
        SendData(
          groupId = it.serverId, // TODO: Ignore send typing event for group chat.
          mentioned = null,
        )
      val payload = SendPayload(PayloadType.TypingIndicatorEvent, sendData)
      val status = connectionManager.send(chatId.toString(), payload)
      if (VZMLogger.IS_DEBUG_ENABLED)
        VZMLogger.debug("mqtt.type.send.$chatId: typing send = " + status)
    }
  }

  fun stop() {
    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("mqtt.send.stop: isCancelled = " + isCancelled.get())
    // Only raises the flag; an in-progress send completes, and the loop stops before peeking the
    // next item.
    isCancelled.getAndSet(true)
  }
}
