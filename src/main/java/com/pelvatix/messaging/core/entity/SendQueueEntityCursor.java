/*
 * Writes SendQueueEntity objects into the store. put turns the SendPayload and the SendItemType
 * through their converters, packs all fields into one native collect call and stores the returned
 * id on the entity. The nested Factory lets the store create this cursor for a transaction.
 * Property ids come from SendQueueEntity_.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.api.models.SendPayload;
import com.pelvatix.messaging.core.queue.SendItemType;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SendQueueEntityCursor extends Cursor<SendQueueEntity> {
    private static final SendQueueEntity_.SendQueueEntityIdGetter ID_GETTER = SendQueueEntity_.__ID_GETTER;
    private final SendItemTypeConverter typeConverter = new SendItemTypeConverter();
    /**
     * Both converters belong to the cursor instance and are reused for every put.
     */
    private final SendPayloadConverter dataConverter = new SendPayloadConverter();

    public SendQueueEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SendQueueEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SendQueueEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /** Put returns the ID, and also assigns the ID property on the entity to the new value. */
    @Override
    public final long put(SendQueueEntity entity) {
        SendPayload data = entity.getData();
        // data, clientMsgId and type can be null; a null gives property id 0, so that value is not
        // written.
        int __id6 = data != null ? __ID_data : 0;
        String clientMsgId = entity.getClientMsgId();
        int __id7 = clientMsgId != null ? __ID_clientMsgId : 0;
        SendItemType type = entity.getType();
        int __id3 = type != null ? __ID_type : 0;

        // The converted payload fills the first object pair and clientMsgId the second, matching
        // type code 9 for both in the model. referenceId, the converted type and priority fill the
        // next three pairs, and retryCount the one after. referenceId, priority and retryCount
        // have no null check and are always written.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id6, __id6 != 0 ? dataConverter.convertToDatabaseValue(data) : null, __id7, __id7 != 0 ? clientMsgId : null, 0, null, 0, null, __ID_referenceId, entity.getReferenceId(), __id3, __id3 != 0 ? typeConverter.convertToDatabaseValue(type) : 0, __ID_priority, entity.getPriority(), __ID_retryCount, entity.getRetryCount(), 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<SendQueueEntity> {
        @Override
        public Cursor<SendQueueEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SendQueueEntityCursor(tx, cursor, boxStore);
        }
    }

    /**
     * These ids come from the Property fields of SendQueueEntity_, so they follow that class if
     * the model ids change.
     */
    private static final int __ID_referenceId = SendQueueEntity_.referenceId.id;
    private static final int __ID_type = SendQueueEntity_.type.id;
    private static final int __ID_priority = SendQueueEntity_.priority.id;
    private static final int __ID_retryCount = SendQueueEntity_.retryCount.id;
    private static final int __ID_data = SendQueueEntity_.data.id;
    private static final int __ID_clientMsgId = SendQueueEntity_.clientMsgId.id;
}
