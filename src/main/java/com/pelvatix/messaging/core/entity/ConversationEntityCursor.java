/*
 * Writes ConversationEntity objects into the ObjectBox store, along with their to-one and to-many
 * relations. put first stores any pending targets of the lastMessage, creator and draftMessage
 * relations, then spreads the fields over four collect calls. The relation target IDs and the
 * entity's own ID travel in the last of these calls. Once the ID comes back, put attaches the
 * store to the entity and applies pending members and admins changes. Conversation type and
 * restore status are turned into integers by two converters held per cursor.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.common.ConversationType;
import com.pelvatix.messaging.core.restore.RestoreStatus;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for {@link ConversationEntity}. Used for CRUD (create, read, update, delete)
 * operations on the database.
 */
public final class ConversationEntityCursor extends Cursor<ConversationEntity> {
    private static final ConversationEntity_.ConversationEntityIdGetter ID_GETTER = ConversationEntity_.__ID_GETTER;

    /**
     * Resolved once from ConversationEntity_; the relation fields lastMessageId, creatorId and
     * draftMessageId go into plain long slots.
     */
    private static final int __ID_type = ConversationEntity_.type.id;
    private static final int __ID_serverId = ConversationEntity_.serverId.id;
    private static final int __ID_time = ConversationEntity_.time.id;
    private static final int __ID_serverCreatedTime = ConversationEntity_.serverCreatedTime.id;
    private static final int __ID_serverUpdatedTime = ConversationEntity_.serverUpdatedTime.id;
    private static final int __ID_unread = ConversationEntity_.unread.id;
    private static final int __ID_name = ConversationEntity_.name.id;
    private static final int __ID_avatar = ConversationEntity_.avatar.id;
    private static final int __ID_avatarUrlChecksum = ConversationEntity_.avatarUrlChecksum.id;
    private static final int __ID_background = ConversationEntity_.background.id;
    private static final int __ID_backgroundUrlChecksum = ConversationEntity_.backgroundUrlChecksum.id;
    private static final int __ID_snippet = ConversationEntity_.snippet.id;
    private static final int __ID_mute = ConversationEntity_.mute.id;
    private static final int __ID_disabled = ConversationEntity_.disabled.id;
    private static final int __ID_restored = ConversationEntity_.restored.id;
    private static final int __ID_description = ConversationEntity_.description.id;
    private static final int __ID_notificationType = ConversationEntity_.notificationType.id;
    private static final int __ID_isEditableChannel = ConversationEntity_.isEditableChannel.id;
    private static final int __ID_lastMessageId = ConversationEntity_.lastMessageId.id;
    private static final int __ID_creatorId = ConversationEntity_.creatorId.id;
    private static final int __ID_draftMessageId = ConversationEntity_.draftMessageId.id;

    /**
     * One converter of each kind per cursor instance, reused for every put made through that
     * cursor.
     */
    private final ConversationTypeConverter typeConverter = new ConversationTypeConverter();
    private final RestoreStatusConverter restoredConverter = new RestoreStatusConverter();

    @Override
    public final long getId(ConversationEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ConversationEntity entity) {
        // First, update target ID properties for to-one relations to make sure referenced IDs are available.
        ToOne<MessageEntity> lastMessage = entity.lastMessage;
        // A cursor is opened only for a relation whose target still needs storing, and it is
        // closed in finally even if writing the target throws, so no native cursor is left open.
        if (lastMessage != null && lastMessage.internalRequiresPutTarget()) {
            Cursor<MessageEntity> messageEntityCursor = getRelationTargetCursor(MessageEntity.class);
            try {
                lastMessage.internalPutTarget(messageEntityCursor);
            } finally {
                messageEntityCursor.close();
            }
        }
        ToOne<UserProfileEntity> creator = entity.getCreator();
        // Same pattern as lastMessage, but the target is a UserProfileEntity.
        if (creator != null && creator.internalRequiresPutTarget()) {
            Cursor<UserProfileEntity> userProfileEntityCursor = getRelationTargetCursor(UserProfileEntity.class);
            try {
                creator.internalPutTarget(userProfileEntityCursor);
            } finally {
                userProfileEntityCursor.close();
            }
        }
        ToOne<MessageEntity> draftMessage = entity.getDraftMessage();
        if (draftMessage != null && draftMessage.internalRequiresPutTarget()) {
            // Opens its own MessageEntity cursor, because the one used for lastMessage has already
            // been closed by this point.
            Cursor<MessageEntity> draftMessageEntityCursor = getRelationTargetCursor(MessageEntity.class);
            try {
                draftMessage.internalPutTarget(draftMessageEntityCursor);
            } finally {
                draftMessageEntityCursor.close();
            }
        }

        String serverId = entity.getServerId();
        int __id1 = serverId != null ? __ID_serverId : 0;
        String name = entity.getName();
        int __id6 = name != null ? __ID_name : 0;
        String avatar = entity.getAvatar();
        int __id7 = avatar != null ? __ID_avatar : 0;
        String background = entity.getBackground();
        int __id9 = background != null ? __ID_background : 0;

        // Flag 1 starts the batch, and this call takes all four nullable strings.
        collect400000(cursor, 0, 1, __id1, serverId, __id6, name, __id7, avatar, __id9, background);

        String snippet = entity.getSnippet();
        int __id12 = snippet != null ? __ID_snippet : 0;
        String description = entity.getDescription();
        int __id17 = description != null ? __ID_description : 0;
        ConversationType type = entity.getType();
        int __id0 = type != null ? __ID_type : 0;
        RestoreStatus restored = entity.getRestored();
        int __id18 = restored != null ? __ID_restored : 0;

        Integer notificationType = entity.getNotificationType();
        int __id19 = notificationType != null ? __ID_notificationType : 0;

        // Second call: the snippet and description strings, then the three time values written
        // without a null check, then type, restored and notificationType as ints. type and
        // restored reach the converters only when non-null. For example, a null notificationType
        // gives ID 0 and value 0, so the store leaves that property unset.
        collect313311(cursor, 0, 0, __id12, snippet, __id17, description, 0, null, 0, null, __ID_time, entity.getTime(), __ID_serverCreatedTime, entity.getServerCreatedTime(), __ID_serverUpdatedTime, entity.getServerUpdatedTime(), __id0, __id0 != 0 ? typeConverter.convertToDatabaseValue(type).intValue() : 0, __id18, __id18 != 0 ? restoredConverter.convertToDatabaseValue(restored).intValue() : 0, __id19, __id19 != 0 ? notificationType.intValue() : 0, 0, 0f, 0, 0);

        Long avatarUrlChecksum = entity.getAvatarUrlChecksum();
        int __id8 = avatarUrlChecksum != null ? __ID_avatarUrlChecksum : 0;
        Long backgroundUrlChecksum = entity.getBackgroundUrlChecksum();
        int __id10 = backgroundUrlChecksum != null ? __ID_backgroundUrlChecksum : 0;
        Boolean mute = entity.getMute();
        int __id13 = mute != null ? __ID_mute : 0;
        Boolean disabled = entity.getDisabled();
        int __id16 = disabled != null ? __ID_disabled : 0;
        Boolean isEditableChannel = entity.isEditableChannel();
        int __id22 = isEditableChannel != null ? __ID_isEditableChannel : 0;

        // Third call uses no string slots. Each Boolean becomes 1 or 0, and the && short-circuit
        // keeps a null Boolean from being unboxed. unread is passed without a null check.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_unread, entity.getUnread(), __id8, __id8 != 0 ? avatarUrlChecksum.longValue() : 0, __id10, __id10 != 0 ? backgroundUrlChecksum.longValue() : 0, __id13, __id13 != 0 && mute ? 1 : 0, __id16, __id16 != 0 && disabled ? 1 : 0, __id22, __id22 != 0 && isEditableChannel ? 1 : 0, 0, 0f, 0, 0);

        // This call must come last, because it carries the entity's ID and returns the stored one.
        // lastMessage must be non-null here, since its target ID is read without a check. A null
        // creator or draftMessage is stored as target ID 0.
        long id = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_lastMessageId, entity.lastMessage.getTargetId(), __ID_creatorId, creator != null ? creator.getTargetId() : 0, __ID_draftMessageId, draftMessage != null ? draftMessage.getTargetId() : 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0);
        // Set before the to-many steps below so that they see the stored ID.
        entity.setId(id);

        attachEntity(entity);

        // Applied after the main put, once the conversation has its stored ID; both members and
        // admins relate to UserProfileEntity.
        checkApplyToManyToDb(entity.members, UserProfileEntity.class);
        checkApplyToManyToDb(entity.admins, UserProfileEntity.class);
        return id;
    }

    public ConversationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Binds the cursor to its transaction and native handle; the converter fields are created
        // with each new instance.
        super(tx, cursor, ConversationEntity_.__INSTANCE, boxStore);
    }

    /**
     * Hands the entity this cursor's boxStoreForEntities through its __boxStore field.
     */
    private void attachEntity(ConversationEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    public static final class Factory implements CursorFactory<ConversationEntity> {
        @Override
        public Cursor<ConversationEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ConversationEntityCursor(tx, cursor, boxStore);
        }
    }
}
