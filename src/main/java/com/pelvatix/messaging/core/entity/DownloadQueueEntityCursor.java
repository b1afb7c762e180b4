/*
 * Writes DownloadQueueEntity objects into the store inside a transaction. put reads each field,
 * converts the DownloadType to its int form, passes everything in one native collect call, then
 * copies the resulting id back onto the entity.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.download.DownloadType;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class DownloadQueueEntityCursor extends Cursor<DownloadQueueEntity> {
    private final DownloadQueueTypeConverter typeConverter = new DownloadQueueTypeConverter();
    private static final DownloadQueueEntity_.DownloadQueueEntityIdGetter ID_GETTER = DownloadQueueEntity_.__ID_GETTER;

    private static final int __ID_type = DownloadQueueEntity_.type.id;
    private static final int __ID_referenceId = DownloadQueueEntity_.referenceId.id;
    private static final int __ID_url = DownloadQueueEntity_.url.id;
    private static final int __ID_retryCount = DownloadQueueEntity_.retryCount.id;
    private static final int __ID_priority = DownloadQueueEntity_.priority.id;


    public DownloadQueueEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadQueueEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DownloadQueueEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also returns the object ID.
     */
    @Override
    public final long put(DownloadQueueEntity entity) {
        String url = entity.getUrl();
        // A property id of 0 tells the store to skip that slot, so a null url or type is left out
        // of the record rather than written as a value.
        int __id5 = url != null ? __ID_url : 0;
        DownloadType type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;

        // One call both opens and completes the put, because all six fields fit its slots.
        // referenceId, type and retryCount use the long slots, priority uses the first int slot,
        // and every unused slot is passed with id 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id5, url, 0, null, 0, null, 0, null, __ID_referenceId, entity.getReferenceId(), __id2, __id2 != 0 ? typeConverter.convertToDatabaseValue(type) : 0, __ID_retryCount, entity.getRetryCount(), __ID_priority, entity.getPriority(), 0, 0, 0, 0, 0, 0, 0, 0);
        // The store assigns a new id when the entity's id is 0, so the entity is updated to match
        // the record written.
        entity.setId(id);
        return id;
    }

    @Internal
    public static final class Factory implements CursorFactory<DownloadQueueEntity> {
        @Override
        public Cursor<DownloadQueueEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadQueueEntityCursor(tx, cursor, boxStore);
        }
    }
}
