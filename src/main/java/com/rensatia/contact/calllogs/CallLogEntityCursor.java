/*
 * Writes CallLogEntity objects into the store through a native cursor handle. put() reads each
 * getter, passes the values in four batches to the inherited collect calls, and writes the id
 * returned by the store back into the entity. The offset constants it uses are property ids copied
 * from CallLogEntity_, and the store creates this cursor for each transaction through Factory2.
 */
package com.rensatia.contact.calllogs;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CallLogEntityCursor extends Cursor<CallLogEntity> {
    /**
     * Copied from CallLogEntity_ so that getId() here and the metadata class read ids the same
     * way.
     */
    public final static CallLogEntity_.EntityIdGetter idGetter = CallLogEntity_.idGetter;

    // Property ids used when collecting values in put()
    public final static int callIdOffset = CallLogEntity_.callId.id;
    public final static int callerIdNumberOffset = CallLogEntity_.callerIdNumber.id;
    public final static int callerIdNameOffset = CallLogEntity_.callerIdName.id;
    public final static int calleeIdNumberOffset = CallLogEntity_.calleeIdNumber.id;
    public final static int calleeIdNameOffset = CallLogEntity_.calleeIdName.id;
    public final static int statusTextOffset = CallLogEntity_.statusText.id;
    public final static int startTimeOffset = CallLogEntity_.startTime.id;
    public final static int durationOffset = CallLogEntity_.duration.id;
    public final static int outboundOffset = CallLogEntity_.outbound.id;
    public final static int headerOffset = CallLogEntity_.header.id;
    public final static int datetimeTextGmtOffset = CallLogEntity_.datetimeTextGmt.id;
    public final static int profilePicOffset = CallLogEntity_.profilePic.id;
    public final static int tokenOffset = CallLogEntity_.token.id;
    public final static int readOffset = CallLogEntity_.read.id;
    /**
     * For example, callIdOffset is 2 and pageNumberOffset is 16, matching MyObjectBox. The id
     * property has no constant because its value travels as the second argument of the final
     * collect call.
     */
    public final static int pageNumberOffset = CallLogEntity_.pageNumber.id;

    public CallLogEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CallLogEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CallLogEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(CallLogEntity entity) {
        // A null string gets property id 0 instead of its real id, so that slot is skipped and
        // nothing is written for the property.
        String callId = entity.getCallId();
        int __id1 = callId != null ? callIdOffset : 0;
        String callerIdNumber = entity.getCallerIdNumber();
        int __id2 = callerIdNumber != null ? callerIdNumberOffset : 0;
        String callerIdName = entity.getCallerIdName();
        int __id3 = callerIdName != null ? callerIdNameOffset : 0;
        String calleeIdNumber = entity.getCalleeIdNumber();
        int __id4 = calleeIdNumber != null ? calleeIdNumberOffset : 0;

        // Only this first call passes PUT_FLAG_FIRST, and only the last call passes
        // PUT_FLAG_COMPLETE together with the entity's id; the calls in between use 0 for both.
        // New properties must go between these two ends.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, callId, __id2, callerIdNumber, __id3, callerIdName, __id4, calleeIdNumber);

        String calleeIdName = entity.getCalleeIdName();
        int __id5 = calleeIdName != null ? calleeIdNameOffset : 0;
        String statusText = entity.getStatusText();
        int __id6 = statusText != null ? statusTextOffset : 0;
        String startTime = entity.getStartTime();
        int __id7 = startTime != null ? startTimeOffset : 0;
        String duration = entity.getDuration();
        int __id8 = duration != null ? durationOffset : 0;

        collect400000(cursor, 0, 0, __id5, calleeIdName, __id6, statusText, __id7, startTime, __id8, duration);

        String header = entity.getHeader();
        int __id9 = header != null ? headerOffset : 0;
        String datetimeTextGmt = entity.getDatetimeTextGmt();
        int __id10 = datetimeTextGmt != null ? datetimeTextGmtOffset : 0;
        String profilePic = entity.getProfilePic();
        int __id11 = profilePic != null ? profilePicOffset : 0;
        String token = entity.getToken();
        int __id12 = token != null ? tokenOffset : 0;

        collect400000(cursor, 0, 0, __id9, header, __id10, datetimeTextGmt, __id11, profilePic, __id12, token);

        // The final call carries the scalar values: the int pageNumber, the two booleans as 1 or
        // 0, and an unused fourth slot with id 0. It passes entity.getId(); an id of 0 asks the
        // store for a new id, and any other id overwrites the existing object.
        long __insertedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                pageNumberOffset, entity.getPageNumber(),
                outboundOffset, entity.getOutbound() ? 1 : 0,
                readOffset, entity.getRead() ? 1 : 0,
                0, 0);
        // Writing the returned id back makes a later put of the same object update it instead of
        // inserting a second copy.
        entity.setId(__insertedId);
        return __insertedId;
    }

    @Internal
    public static final class Factory2 implements CursorFactory<CallLogEntity> {
        @Override
        public final Cursor<CallLogEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CallLogEntityCursor(tx, cursor, boxStore);
        }
    }
}
