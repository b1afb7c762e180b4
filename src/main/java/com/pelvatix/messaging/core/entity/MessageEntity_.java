/*
 * Describes the MessageEntity type to ObjectBox. It covers the name, entity id 4, and the 24
 * properties with their ordinals, ids, Java types and converters, along with the to-one and
 * to-many relations, and how to read an id and create a cursor. The static Property constants
 * serve queries and also supply the property ids that MessageEntityCursor writes against. The
 * EntityInfo methods at the end return these same static values. __INSTANCE is created before the
 * Property constants that reference it.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.common.MessageStatus;
import com.pelvatix.messaging.core.common.MessageSyncSource;
import com.pelvatix.messaging.core.common.MessageType;
import com.pelvatix.messaging.core.common.UnreadStatus;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Properties for entity "MessageEntity". Can be used for QueryBuilder and
 * for referencing DB names.
 */
public final class MessageEntity_ implements EntityInfo<MessageEntity> {

    public static final String __ENTITY_NAME = "MessageEntity";

    /**
     * Entity id in the store model. getEntityId returns the same number as a literal, so both must
     * change together.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __DB_NAME = "MessageEntity";

    public static final Class<MessageEntity> __ENTITY_CLASS = MessageEntity.class;

    /**
     * Factory the store uses to build a MessageEntityCursor per transaction.
     */
    public static final CursorFactory<MessageEntity> __CURSOR_FACTORY = new MessageEntityCursor.Factory();

    @Internal
    public static final MessageEntityIdGetter __ID_GETTER = new MessageEntityIdGetter();

    /**
     * The Property and RelationInfo constants below all take this instance as their owning entity.
     * Static fields initialize in source order, so declaring it later would hand them null.
     */
    public final static MessageEntity_ __INSTANCE = new MessageEntity_();

    /**
     * Arguments are the owning entity, the ordinal (the position in __ALL_PROPERTIES), the
     * property id in the model, the Java type and the name. The trailing true and "id" mark this
     * as the id property with database name id.
     */
    public final static Property<MessageEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<MessageEntity> serverId = new Property<>(__INSTANCE, 1, 2, String.class, "serverId");

    /**
     * Enum properties are stored as int and carry their converter and enum type. For type these
     * are MessageTypeConverter and MessageType, matching the converter MessageEntityCursor applies
     * on put.
     */
    public final static Property<MessageEntity> type = new Property<>(__INSTANCE, 2, 3, int.class, "type", false, "type", MessageTypeConverter.class, MessageType.class);

    public final static Property<MessageEntity> clientMsgId = new Property<>(__INSTANCE, 3, 4, String.class, "clientMsgId");

    public final static Property<MessageEntity> read = new Property<>(__INSTANCE, 4, 5, int.class, "read", false, "read", UnreadStatusConverter.class, UnreadStatus.class);

    public final static Property<MessageEntity> status = new Property<>(__INSTANCE, 5, 6, int.class, "status", false, "status", MessageStatusConverter.class, MessageStatus.class);

    public final static Property<MessageEntity> time = new Property<>(__INSTANCE, 6, 7, Long.class, "time");

    public final static Property<MessageEntity> createdTime = new Property<>(__INSTANCE, 7, 8, Long.class, "createdTime");

    public final static Property<MessageEntity> updatedTime = new Property<>(__INSTANCE, 8, 9, Long.class, "updatedTime");

    public final static Property<MessageEntity> subject = new Property<>(__INSTANCE, 9, 10, String.class, "subject");

    public final static Property<MessageEntity> text = new Property<>(__INSTANCE, 10, 11, String.class, "text");

    public final static Property<MessageEntity> inbound = new Property<>(__INSTANCE, 11, 12, Boolean.class, "inbound");

    public final static Property<MessageEntity> meetingId = new Property<>(__INSTANCE, 12, 13, String.class, "meetingId");

    public final static Property<MessageEntity> meetingLink = new Property<>(__INSTANCE, 13, 14, String.class, "meetingLink");

    public final static Property<MessageEntity> meetingPasscode = new Property<>(__INSTANCE, 14, 15, String.class, "meetingPasscode");

    public final static Property<MessageEntity> meetingStartTime = new Property<>(__INSTANCE, 15, 16, Long.class, "meetingStartTime");

    public final static Property<MessageEntity> meetingEndTime = new Property<>(__INSTANCE, 16, 17, Long.class, "meetingEndTime");

    /**
     * draft sits at ordinal 17 but has id 23, while syncSource, fromId and conversationId have ids
     * 18 to 20. Ids therefore do not follow array order, and code must key by id, as the cursor
     * does through .id.
     */
    public final static Property<MessageEntity> draft = new Property<>(__INSTANCE, 17, 23, Boolean.class, "draft");

    /**
     * A list of strings; the cursor writes it with its own string-list call before the other
     * values.
     */
    public final static Property<MessageEntity> eventIds = new Property<>(__INSTANCE, 18, 21, List.class, "eventIds");

    public final static Property<MessageEntity> eventData = new Property<>(__INSTANCE, 19, 22, String.class, "eventData");

    /**
     * A primitive boolean, so unlike the Boolean properties it has no null state and is always
     * stored.
     */
    public final static Property<MessageEntity> hasLinks = new Property<>(__INSTANCE, 20, 24, boolean.class, "hasLinks");

    public final static Property<MessageEntity> syncSource = new Property<>(__INSTANCE, 21, 18, int.class, "syncSource", false, "syncSource", MessageSyncSourceConverter.class, MessageSyncSource.class);

    /**
     * fromId and conversationId hold the target ids of the from and conversation relations. The
     * cursor fills them from those ToOne objects via getTargetId.
     */
    public final static Property<MessageEntity> fromId = new Property<>(__INSTANCE, 22, 19, long.class, "fromId", true);

    public final static Property<MessageEntity> conversationId = new Property<>(__INSTANCE, 23, 20, long.class, "conversationId", true);

    /**
     * Listed in ordinal order 0 to 23, so each entry's position equals its ordinal argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MessageEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            serverId,
            type,
            clientMsgId,
            read,
            status,
            time,
            createdTime,
            updatedTime,
            subject,
            text,
            inbound,
            meetingId,
            meetingLink,
            meetingPasscode,
            meetingStartTime,
            meetingEndTime,
            draft,
            eventIds,
            eventData,
            hasLinks,
            syncSource,
            fromId,
            conversationId
    };

    public final static Property<MessageEntity> __ID_PROPERTY = id;

    /**
     * Links the from to-one relation to UserProfileEntity through the fromId property. The getter
     * hands back the entity's ToOne so the store can resolve it.
     */
    public final static RelationInfo<MessageEntity, UserProfileEntity> from =
            new RelationInfo<>(__INSTANCE, UserProfileEntity_.__INSTANCE,
            fromId,
    new ToOneGetter<MessageEntity, UserProfileEntity>() {

        @Override
        public ToOne<UserProfileEntity> getToOne(MessageEntity entity) {
            return entity.from;
        }
    });

    public final static RelationInfo<MessageEntity, ConversationEntity> conversation =
            new RelationInfo<>(__INSTANCE, ConversationEntity_.__INSTANCE,
            conversationId,
    new ToOneGetter<MessageEntity, ConversationEntity>() {

        @Override
        public ToOne<ConversationEntity> getToOne(MessageEntity entity) {
            return entity.conversation;
        }
    });

    /**
     * To-many relations have no id property on this entity. The trailing number identifies the
     * relation: 3 for recipients, 4 for attachments, 5 for reports. The getter returns the
     * entity's list.
     */
    public final static RelationInfo<MessageEntity, UserProfileEntity> to =
            new RelationInfo<>(__INSTANCE, UserProfileEntity_.__INSTANCE,
            new ToManyGetter<MessageEntity, UserProfileEntity>() {

        @Override
        public List<UserProfileEntity> getToMany(MessageEntity entity) {
            return entity.to;
        }
    }, 3);

    public final static RelationInfo<MessageEntity, AttachmentEntity> attachments =
            new RelationInfo<>(__INSTANCE, AttachmentEntity_.__INSTANCE,
            new ToManyGetter<MessageEntity, AttachmentEntity>() {

        @Override
        public List<AttachmentEntity> getToMany(MessageEntity entity) {
            return entity.attachments;
        }
    }, 4);

    public final static RelationInfo<MessageEntity, MessageReportEntity> reports =
            new RelationInfo<>(__INSTANCE, MessageReportEntity_.__INSTANCE,
            new ToManyGetter<MessageEntity, MessageReportEntity>() {

        @Override
        public List<MessageReportEntity> getToMany(MessageEntity entity) {
            return entity.reports;
        }
    }, 5);

    @Internal
    public static final class MessageEntityIdGetter implements IdGetter<MessageEntity> {
        @Override
        public long getId(MessageEntity object) {
            return object.getId();
        }
    }

    @Override
    public Property<MessageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MessageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns the literal 4, equal to __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return 4;
    }

    @Override
    public IdGetter<MessageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
