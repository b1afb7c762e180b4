/*
 * Persists MessageEntity objects into an ObjectBox store through the native cursor handle passed
 * in at construction. put first stores any unsaved targets of the from and conversation to-one
 * relations. It then streams the message's properties to the store across several collect calls
 * keyed by property id, and the last call returns the assigned id. That id is copied onto the
 * entity and the store is attached to it. Only then are the recipient, attachment and report lists
 * written, because their links need the message id. Property ids and the id getter come from
 * MessageEntity_, whose Factory builds these cursors.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.common.MessageStatus;
import com.pelvatix.messaging.core.common.MessageSyncSource;
import com.pelvatix.messaging.core.common.MessageType;
import com.pelvatix.messaging.core.common.UnreadStatus;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Writes and reads values to/from Java properties, and manages relations.
 */
@SuppressWarnings("unused")
public final class MessageEntityCursor extends Cursor<MessageEntity> {
    /**
     * Shared getter that reads the id through MessageEntity.getId; getId below delegates to it.
     */
    private static final MessageEntity_.MessageEntityIdGetter ID_GETTER = MessageEntity_.__ID_GETTER;

    /**
     * Each cursor holds its own converter instances, which turn the enum-typed fields into the int
     * values stored for type, read, status and syncSource.
     */
    private final MessageTypeConverter typeConverter = new MessageTypeConverter();
    private final UnreadStatusConverter readConverter = new UnreadStatusConverter();
    private final MessageStatusConverter statusConverter = new MessageStatusConverter();
    private final MessageSyncSourceConverter syncSourceConverter = new MessageSyncSourceConverter();

    /**
     * Property ids are looked up once from MessageEntity_. The collect calls identify each value
     * by these ids rather than by position, so they must stay in step with the property
     * definitions there.
     */
    private static final int __ID_serverId = MessageEntity_.serverId.id;
    private static final int __ID_type = MessageEntity_.type.id;
    private static final int __ID_clientMsgId = MessageEntity_.clientMsgId.id;
    private static final int __ID_read = MessageEntity_.read.id;
    private static final int __ID_status = MessageEntity_.status.id;
    private static final int __ID_time = MessageEntity_.time.id;
    private static final int __ID_createdTime = MessageEntity_.createdTime.id;
    private static final int __ID_updatedTime = MessageEntity_.updatedTime.id;
    private static final int __ID_subject = MessageEntity_.subject.id;
    private static final int __ID_text = MessageEntity_.text.id;
    private static final int __ID_inbound = MessageEntity_.inbound.id;
    private static final int __ID_meetingId = MessageEntity_.meetingId.id;
    private static final int __ID_meetingLink = MessageEntity_.meetingLink.id;
    private static final int __ID_meetingPasscode = MessageEntity_.meetingPasscode.id;
    private static final int __ID_meetingStartTime = MessageEntity_.meetingStartTime.id;
    private static final int __ID_meetingEndTime = MessageEntity_.meetingEndTime.id;
    private static final int __ID_draft = MessageEntity_.draft.id;
    private static final int __ID_eventIds = MessageEntity_.eventIds.id;
    private static final int __ID_eventData = MessageEntity_.eventData.id;
    private static final int __ID_hasLinks = MessageEntity_.hasLinks.id;
    private static final int __ID_syncSource = MessageEntity_.syncSource.id;
    private static final int __ID_fromId = MessageEntity_.fromId.id;
    private static final int __ID_conversationId = MessageEntity_.conversationId.id;

    @Override
    public long getId(MessageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public long put(MessageEntity entity) {
        // Stores a not-yet-saved sender first, so its target id is known when fromId is written
        // further down. The target cursor is closed in finally even if that put throws.
        ToOne<UserProfileEntity> from = entity.from;
        if (from != null && from.internalRequiresPutTarget()) {
            Cursor<UserProfileEntity> targetCursor = getRelationTargetCursor(UserProfileEntity.class);
            try {
                from.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // Same step for the conversation target, whose id later fills conversationId.
        ToOne<ConversationEntity> conversation = entity.conversation;
        if (conversation != null && conversation.internalRequiresPutTarget()) {
            Cursor<ConversationEntity> targetCursor = getRelationTargetCursor(ConversationEntity.class);
            try {
                conversation.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        long __assignedPk;
        List<String> __stringList;
        __stringList = entity.getEventIds();
        // A property id of 0 tells the collect call to skip that slot, so a null list is left
        // unwritten rather than stored empty; every nullable value below follows the same pattern.
        // This first call passes flag 1, the middle calls pass 0, and only the last call carries
        // PUT_FLAG_COMPLETE.
        int __eventIdsOffset = __stringList != null ? __ID_eventIds : 0;
        collectStringList(cursor, 0, 1, __eventIdsOffset, __stringList);
        String serverId = entity.getServerId();
        int __serverIdOffset = serverId != null ? __ID_serverId : 0;
        String clientMsgId = entity.getClientMsgId();
        int __clientMsgIdOffset = clientMsgId != null ? __ID_clientMsgId : 0;
        String subject = entity.getSubject();
        int __subjectOffset = subject != null ? __ID_subject : 0;
        String text = entity.getText();
        int __textOffset = text != null ? __ID_text : 0;
        // Writes the four nullable strings serverId, clientMsgId, subject and text in one batch.
        // The next call does the same for the meeting and event strings.
        collect400000(cursor, 0, 0, __serverIdOffset, serverId, __clientMsgIdOffset, clientMsgId, __subjectOffset,
                subject, __textOffset, text);
        String meetingId = entity.getMeetingId();
        int __meetingIdOffset = meetingId != null ? __ID_meetingId : 0;
        String meetingLink = entity.getMeetingLink();
        int __meetingLinkOffset = meetingLink != null ? __ID_meetingLink : 0;
        String meetingPasscode = entity.getMeetingPasscode();
        int __meetingPasscodeOffset = meetingPasscode != null ? __ID_meetingPasscode : 0;
        String eventData = entity.getEventData();
        int __eventDataOffset = eventData != null ? __ID_eventData : 0;
        collect400000(cursor, 0, 0, __meetingIdOffset, meetingId, __meetingLinkOffset, meetingLink,
                __meetingPasscodeOffset, meetingPasscode, __eventDataOffset, eventData);
        Long time = entity.getTime();
        int __timeOffset = time != null ? __ID_time : 0;
        Long createdTime = entity.getCreatedTime();
        int __createdTimeOffset = createdTime != null ? __ID_createdTime : 0;
        Long updatedTime = entity.getUpdatedTime();
        int __updatedTimeOffset = updatedTime != null ? __ID_updatedTime : 0;
        MessageType type = entity.getType();
        int __typeOffset = type != null ? __ID_type : 0;
        UnreadStatus read = entity.getRead();
        int __readOffset = read != null ? __ID_read : 0;
        MessageStatus status = entity.getStatus();
        int __statusOffset = status != null ? __ID_status : 0;
        // The ternaries unbox time and the other Long values only when their id is non-zero, so a
        // null field never reaches unboxing. For example, time == null gives id 0 and value 0, and
        // the slot is skipped. Enums go through their converters only when present.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __timeOffset,
                __timeOffset != 0 ? time : 0, __createdTimeOffset, __createdTimeOffset != 0 ? createdTime : 0,
                __updatedTimeOffset, __updatedTimeOffset != 0 ? updatedTime : 0, __typeOffset,
                __typeOffset != 0 ? typeConverter.convertToDatabaseValue(type) : 0, __readOffset,
                __readOffset != 0 ? readConverter.convertToDatabaseValue(read) : 0, __statusOffset,
                __statusOffset != 0 ? statusConverter.convertToDatabaseValue(status) : 0, 0, 0, 0, 0);
        Long meetingStartTime = entity.getMeetingStartTime();
        int __meetingStartTimeOffset = meetingStartTime != null ? __ID_meetingStartTime : 0;
        Long meetingEndTime = entity.getMeetingEndTime();
        int __meetingEndTimeOffset = meetingEndTime != null ? __ID_meetingEndTime : 0;
        MessageSyncSource syncSource = entity.getSyncSource();
        int __syncSourceOffset = syncSource != null ? __ID_syncSource : 0;
        Boolean inbound = entity.getInbound();
        int __inboundOffset = inbound != null ? __ID_inbound : 0;
        Boolean draft = entity.getDraft();
        int __draftOffset = draft != null ? __ID_draft : 0;
        // Booleans are written as 1 or 0, and a null Boolean is marked by id 0 rather than by its
        // value. fromId is written unconditionally from the from relation's target id.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __meetingStartTimeOffset,
                __meetingStartTimeOffset != 0 ? meetingStartTime : 0, __meetingEndTimeOffset, __meetingEndTimeOffset != 0 ? meetingEndTime : 0,
                __ID_fromId, entity.from.getTargetId(), __syncSourceOffset,
                __syncSourceOffset != 0 ? syncSourceConverter.convertToDatabaseValue(syncSource) : 0,
                __inboundOffset, __inboundOffset != 0 && inbound ? 1 : 0, __draftOffset, __draftOffset != 0 && draft ? 1 : 0,
                0, 0, 0, 0);
        // The completing call passes the entity's current id together with PUT_FLAG_COMPLETE and
        // returns the primary key the store used; for a new object with id 0, that key is newly
        // assigned. hasLinks is a primitive, so it is always written.
        __assignedPk = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                __ID_conversationId, entity.conversation.getTargetId(), __ID_hasLinks, entity.getHasLinks() ? 1 : 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // The id must be set before the to-many checks below, which link rows by this message's
        // id.
        entity.setId(__assignedPk);
        attachEntity(entity);
        // Applies pending changes to the recipient, attachment and report lists. These calls must
        // follow setId.
        checkApplyToManyToDb(entity.to, UserProfileEntity.class);
        checkApplyToManyToDb(entity.attachments, AttachmentEntity.class);
        checkApplyToManyToDb(entity.reports, MessageReportEntity.class);
        return __assignedPk;
    }

    /**
     * Called by Factory with the transaction and native cursor handle; it hands MessageEntity_'s
     * metadata to the base class.
     */
    public MessageEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, MessageEntity_.__INSTANCE, boxStoreForEntities);
    }

    private void attachEntity(MessageEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    public static final class Factory implements CursorFactory<MessageEntity> {
        @Override
        public Cursor<MessageEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MessageEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
