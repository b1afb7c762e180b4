/*
 * Describes how ConversationEntity is stored in the ObjectBox store. It declares one static
 * Property per stored field, the id property, the cursor factory that writes entities, and five
 * relations to messages and user profiles. Every static member hangs off the single __INSTANCE, so
 * the static fields and the EntityInfo getters give the same metadata. Two fields, type and
 * restored, are kept as ints and mapped to enums through converter classes. Three long id
 * properties hold the targets of the to-one links declared near the end.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.common.ConversationType;
import com.pelvatix.messaging.core.restore.RestoreStatus;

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
 * Properties for entity "ConversationEntity". Can be used for QueryBuilder and for referencing DB names.
 */
@SuppressWarnings("ConstantConditions")
public final class ConversationEntity_ implements EntityInfo<ConversationEntity> {

    public static final String __DB_NAME = "ConversationEntity";

    /**
     * Entity id in the store model; the other entity info classes use their own numbers, such as 3
     * for download queue entries and 10 for links.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "ConversationEntity";

    public static final Class<ConversationEntity> __ENTITY_CLASS = ConversationEntity.class;

    /**
     * The store calls this factory to build a ConversationEntityCursor for writes inside a
     * transaction.
     */
    public static final CursorFactory<ConversationEntity> __CURSOR_FACTORY = new ConversationEntityCursor.Factory();

    @Internal
    public static final ConversationEntityIdGetter __ID_GETTER = new ConversationEntityIdGetter();

    /**
     * This must be initialised before the Property and RelationInfo fields below, because each of
     * them passes __INSTANCE and Java runs static initialisers top to bottom. Moved lower, those
     * fields would receive null.
     */
    public final static ConversationEntity_ __INSTANCE = new ConversationEntity_();

    /**
     * The second argument is the position in __ALL_PROPERTIES and the third is the property id in
     * the store model. The true flag marks the id property, and the last argument is its column
     * name.
     */
    public final static Property<ConversationEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Kept in the database as an int and turned into a ConversationType by
     * ConversationTypeConverter on read, and back again on write.
     */
    public final static Property<ConversationEntity> type = new Property<>(__INSTANCE, 1, 2, int.class, "type", false, "type", ConversationTypeConverter.class, ConversationType.class);

    public final static Property<ConversationEntity> serverId = new Property<>(__INSTANCE, 2, 3, String.class, "serverId");

    public final static Property<ConversationEntity> time = new Property<>(__INSTANCE, 3, 4, long.class, "time");

    public final static Property<ConversationEntity> serverCreatedTime = new Property<>(__INSTANCE, 4, 5, long.class, "serverCreatedTime");

    public final static Property<ConversationEntity> serverUpdatedTime = new Property<>(__INSTANCE, 5, 6, long.class, "serverUpdatedTime");

    public final static Property<ConversationEntity> unread = new Property<>(__INSTANCE, 6, 7, long.class, "unread");

    public final static Property<ConversationEntity> name = new Property<>(__INSTANCE, 7, 8, String.class, "name");

    public final static Property<ConversationEntity> avatar = new Property<>(__INSTANCE, 8, 9, String.class, "avatar");

    /**
     * Boxed Long, so unlike the primitive long fields above it can be null.
     */
    public final static Property<ConversationEntity> avatarUrlChecksum = new Property<>(__INSTANCE, 9, 10, Long.class, "avatarUrlChecksum");

    public final static Property<ConversationEntity> background = new Property<>(__INSTANCE, 10, 11, String.class, "background");

    public final static Property<ConversationEntity> backgroundUrlChecksum = new Property<>(__INSTANCE, 11, 12, Long.class, "backgroundUrlChecksum");

    public final static Property<ConversationEntity> snippet = new Property<>(__INSTANCE, 12, 13, String.class, "snippet");

    /**
     * Boxed Boolean, so mute and disabled may be null rather than false.
     */
    public final static Property<ConversationEntity> mute = new Property<>(__INSTANCE, 13, 14, Boolean.class, "mute");

    public final static Property<ConversationEntity> disabled = new Property<>(__INSTANCE, 14, 15, Boolean.class, "disabled");

    /**
     * Uses the same int-plus-converter pattern as type, mapping to RestoreStatus through
     * RestoreStatusConverter.
     */
    public final static Property<ConversationEntity> restored = new Property<>(__INSTANCE, 15, 16, int.class, "restored", false, "restored", RestoreStatusConverter.class, RestoreStatus.class);

    /**
     * From here the two numbers part ways. Ordinals keep counting in array order while property
     * ids do not: description is ordinal 16 but id 19, and lastMessageId is ordinal 19 with id 17,
     * so never derive one from the other.
     */
    public final static Property<ConversationEntity> description = new Property<>(__INSTANCE, 16, 19, String.class, "description");

    public final static Property<ConversationEntity> notificationType = new Property<>(__INSTANCE, 17, 22, Integer.class, "notificationType");

    public final static Property<ConversationEntity> isEditableChannel = new Property<>(__INSTANCE, 18, 21, Boolean.class, "isEditableChannel");

    /**
     * Holds the target id of the lastMessage relation; this property and the two after it are the
     * id properties passed to the to-one RelationInfo fields below.
     */
    public final static Property<ConversationEntity> lastMessageId = new Property<>(__INSTANCE, 19, 17, long.class, "lastMessageId", true);

    public final static Property<ConversationEntity> creatorId = new Property<>(__INSTANCE, 20, 18, long.class, "creatorId", true);

    public final static Property<ConversationEntity> draftMessageId = new Property<>(__INSTANCE, 21, 20, long.class, "draftMessageId", true);

    /**
     * The order must match each property's ordinal: index n holds the property whose second
     * constructor argument is n.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ConversationEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        type,
        serverId,
        time,
        serverCreatedTime,
        serverUpdatedTime,
        unread,
        name,
        avatar,
        avatarUrlChecksum,
        background,
        backgroundUrlChecksum,
        snippet,
        mute,
        disabled,
        restored,
        description,
        notificationType,
        isEditableChannel,
        lastMessageId,
        creatorId,
        draftMessageId
    };

    public final static Property<ConversationEntity> __ID_PROPERTY = id;

    /**
     * To-one link to a MessageEntity whose target id is stored in lastMessageId. Its getter reads
     * the entity's lastMessage field directly, while creator and draftMessage go through accessor
     * methods.
     */
    public final static RelationInfo<ConversationEntity, MessageEntity> lastMessage
    = new RelationInfo<>(__INSTANCE, MessageEntity_.__INSTANCE,
    lastMessageId, new ToOneGetter<ConversationEntity, MessageEntity>() {
        @Override
        public ToOne<MessageEntity> getToOne(ConversationEntity entity) {
            return entity.lastMessage;
        }
    });

    public final static RelationInfo<ConversationEntity, UserProfileEntity> creator
    = new RelationInfo<>(__INSTANCE, UserProfileEntity_.__INSTANCE,
    creatorId, new ToOneGetter<ConversationEntity, UserProfileEntity>() {
        @Override
        public ToOne<UserProfileEntity> getToOne(ConversationEntity entity) {
            return entity.getCreator();
        }
    });

    /**
     * A second link to MessageEntity, kept apart from lastMessage by using draftMessageId as its
     * id property.
     */
    public final static RelationInfo<ConversationEntity, MessageEntity> draftMessage
    = new RelationInfo<>(__INSTANCE, MessageEntity_.__INSTANCE,
    draftMessageId, new ToOneGetter<ConversationEntity, MessageEntity>() {
        @Override
        public ToOne<MessageEntity> getToOne(ConversationEntity entity) {
            return entity.getDraftMessage();
        }
    });

    /**
     * To-many link to user profiles with no id property on this entity; the trailing 1 is its
     * relation id, distinct from the 2 used by admins.
     */
    public final static RelationInfo<ConversationEntity, UserProfileEntity> members
    = new RelationInfo<>(__INSTANCE, UserProfileEntity_.__INSTANCE,
    new ToManyGetter<ConversationEntity, UserProfileEntity>() {
        @Override
        public List<UserProfileEntity> getToMany(ConversationEntity entity) {
            return entity.members;
        }
    }, 1);

    public final static RelationInfo<ConversationEntity, UserProfileEntity> admins
    = new RelationInfo<>(__INSTANCE, UserProfileEntity_.__INSTANCE,
    new ToManyGetter<ConversationEntity, UserProfileEntity>() {
        @Override
        public List<UserProfileEntity> getToMany(ConversationEntity entity) {
            return entity.admins;
        }
    }, 2);

    /**
     * Returns the shared static array itself, not a copy, so a caller that writes into it changes
     * what every other caller sees.
     */
    @Override
    public Property<ConversationEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ConversationEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ConversationEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ConversationEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ConversationEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    public static final class ConversationEntityIdGetter implements IdGetter<ConversationEntity> {
        @Override
        public long getId(ConversationEntity object) {
            return object.getId();
        }
    }

}
