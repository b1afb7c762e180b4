/*
 * Persists MessageReportEntity objects. put first saves an unsaved address target, then writes
 * time, report and addressId in a single collect call flagged as both first and complete. It
 * copies the returned id back onto the entity. Property ids come from MessageReportEntity_, whose
 * Factory creates these cursors.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.common.MessageReport;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Writes and reads values to/from Java properties, and manages relations.
 */
@SuppressWarnings("unused")
public final class MessageReportEntityCursor extends Cursor<MessageReportEntity> {
    private static final MessageReportEntity_.MessageReportEntityIdGetter ID_GETTER = MessageReportEntity_.__ID_GETTER;

    private final MessageReportConverter reportConverter = new MessageReportConverter();


    private static final int __ID_time = MessageReportEntity_.time.id;
    private static final int __ID_report = MessageReportEntity_.report.id;
    private static final int __ID_addressId = MessageReportEntity_.addressId.id;

    @Override
    public long getId(MessageReportEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public long put(MessageReportEntity entity) {
        // Saving the address target first makes its id available for addressId. The target cursor
        // is closed in finally even if that put fails.
        ToOne<UserProfileEntity> address = entity.address;
        if (address != null && address.internalRequiresPutTarget()) {
            Cursor<UserProfileEntity> targetCursor = getRelationTargetCursor(UserProfileEntity.class);
            try {
                address.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        long __assignedPk;
        Long time = entity.getTime();
        int __timeOffset = time != null ? __ID_time : 0;
        MessageReport report = entity.report;
        int __reportOffset = report != null ? __ID_report : 0;
        // One call carries all the values, so it sets both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE
        // and returns the id. A null time or report gets id 0 and is skipped, while addressId is
        // always written. report is converted to its stored int only when present.
        __assignedPk = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE |
                PUT_FLAG_FIRST, 0, null, 0, null, 0, null, 0, null,
                __timeOffset, __timeOffset != 0 ? time : 0,
                __ID_addressId, entity.address.getTargetId(),
                __reportOffset, __reportOffset != 0 ? reportConverter.convertToDatabaseValue(report) : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Copies the assigned id onto the entity and attaches the store; this entity has no
        // to-many lists to apply afterwards.
        entity.setId(__assignedPk);
        attachEntity(entity);
        return __assignedPk;
    }

    public MessageReportEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, MessageReportEntity_.__INSTANCE, boxStoreForEntities);
    }

    private void attachEntity(MessageReportEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    public static final class Factory implements CursorFactory<MessageReportEntity> {
        @Override
        public Cursor<MessageReportEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MessageReportEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
