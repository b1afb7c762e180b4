/*
 * Writes RestoreQueueEntity objects into the store. put reads each field, turns the RestoreAction
 * through RestoreActionConverter and hands all values to one native collect call, which returns
 * the row id. The nested Factory is what the store uses to create this cursor for a transaction
 * and its native cursor handle. The property ids used in put come from RestoreQueueEntity_, so
 * they stay in step with that metadata class.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.restore.RestoreAction;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class RestoreQueueEntityCursor extends Cursor<RestoreQueueEntity> {
    private static final RestoreQueueEntity_.RestoreQueueEntityIdGetter ID_GETTER = RestoreQueueEntity_.__ID_GETTER;
    /**
     * Each cursor holds its own converter instance, reused for every put on that cursor.
     */
    private final RestoreActionConverter actionConverter = new RestoreActionConverter();

    public RestoreQueueEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RestoreQueueEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RestoreQueueEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /** Put returns the ID, and also assigns the ID property on the entity to the new value. */
    @Override
    public final long put(RestoreQueueEntity entity) {
        String serverId = entity.getServerId();
        // For each nullable field a null value yields property id 0, and the matching value
        // argument becomes null or 0, so nothing is written for that property. The same applies to
        // lastMsgTime, action and count below.
        int __id3 = serverId != null ? __ID_serverId : 0;
        Long lastMsgTime = entity.getLastMsgTime();
        int __id7 = lastMsgTime != null ? __ID_lastMsgTime : 0;
        RestoreAction action = entity.getAction();
        int __id2 = action != null ? __ID_action : 0;
        Integer count = entity.getCount();
        int __id6 = count != null ? __ID_count : 0;

        // Arguments come in (property id, value) pairs after the handle, entity id and flags.
        // serverId fills the first object pair and the other three object pairs are empty.
        // priority, lastMsgTime and the converted action fill the next three pairs, retryCount and
        // count fill the three after that, and the last two pairs are empty. priority and
        // retryCount have no null check and are always written.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id3, __id3 != 0 ? serverId : null, 0, null, 0, null, 0, null, __ID_priority, entity.getPriority(), __id7, __id7 != 0 ? lastMsgTime : 0, __id2, __id2 != 0 ? actionConverter.convertToDatabaseValue(action) : 0, __ID_retryCount, entity.getRetryCount(), __id6, __id6 != 0 ? count : 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<RestoreQueueEntity> {
        @Override
        public Cursor<RestoreQueueEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RestoreQueueEntityCursor(tx, cursor, boxStore);
        }
    }

    /**
     * These ids come from the Property fields of RestoreQueueEntity_, which carry model ids 2 to 7
     * as declared in buildEntityRestoreQueueEntity.
     */
    private static final int __ID_action = RestoreQueueEntity_.action.id;
    private static final int __ID_serverId = RestoreQueueEntity_.serverId.id;
    private static final int __ID_priority = RestoreQueueEntity_.priority.id;
    private static final int __ID_retryCount = RestoreQueueEntity_.retryCount.id;
    private static final int __ID_count = RestoreQueueEntity_.count.id;
    private static final int __ID_lastMsgTime = RestoreQueueEntity_.lastMsgTime.id;
}
