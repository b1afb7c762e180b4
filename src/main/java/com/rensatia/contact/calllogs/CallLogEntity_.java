/*
 * Describes the CallLogEntity type to the store: its stored name, entity id 4, its sixteen
 * properties, and the objects used to read ids and create cursors. Queries use the same Property
 * constants, and their ids must match those written for CallLogEntity in MyObjectBox. All fields
 * are static and set once in declaration order, and the interface getters return these fields.
 */
package com.rensatia.contact.calllogs;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties. Can be used for queries.
 */
public final class CallLogEntity_ implements EntityInfo<CallLogEntity> {

    public static final String __DB_NAME = "CallLogEntity";
    /**
     * Must equal the entity id that MyObjectBox gives CallLogEntity (4).
     */
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "CallLogEntity";
    public static final Class<CallLogEntity> __ENTITY_CLASS = CallLogEntity.class;
    /**
     * The factory and idGetter are created before __INSTANCE, and CallLogEntityCursor copies
     * idGetter into its own static field.
     */
    public static final CursorFactory<CallLogEntity> __CURSOR_FACTORY = new CallLogEntityCursor.Factory2();

    @Internal
    public static final CallLogEntity_.EntityIdGetter idGetter = new CallLogEntity_.EntityIdGetter();

    /**
     * This field must stay above the Property fields. Static fields are set from top to bottom, so
     * if it moved below them, each Property would be built with a null entity reference.
     */
    public static final CallLogEntity_ __INSTANCE = new CallLogEntity_();

    /**
     * The arguments are the entity, the property's position in __ALL_PROPERTIES, its property id,
     * its Java type and its name. The id property also passes true to mark it as the id and
     * repeats its stored name. For example, pageNumber has position 15 and id 16, and in this
     * class every position is its id minus one.
     */
    public static final Property<CallLogEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CallLogEntity> callId = new Property<>(__INSTANCE, 1, 2, String.class, "callId");
    public static final Property<CallLogEntity> callerIdNumber = new Property<>(__INSTANCE, 2, 3, String.class, "callerIdNumber");
    public static final Property<CallLogEntity> callerIdName = new Property<>(__INSTANCE, 3, 4, String.class, "callerIdName");
    public static final Property<CallLogEntity> calleeIdNumber = new Property<>(__INSTANCE, 4, 5, String.class, "calleeIdNumber");
    public static final Property<CallLogEntity> calleeIdName = new Property<>(__INSTANCE, 5, 6, String.class, "calleeIdName");
    public static final Property<CallLogEntity> statusText = new Property<>(__INSTANCE, 6, 7, String.class, "statusText");
    public static final Property<CallLogEntity> startTime = new Property<>(__INSTANCE, 7, 8, String.class, "startTime");
    public static final Property<CallLogEntity> duration = new Property<>(__INSTANCE, 8, 9, String.class, "duration");
    public static final Property<CallLogEntity> outbound = new Property<>(__INSTANCE, 9, 10, boolean.class, "outbound");
    public static final Property<CallLogEntity> header = new Property<>(__INSTANCE, 10, 11, String.class, "header");
    public static final Property<CallLogEntity> datetimeTextGmt = new Property<>(__INSTANCE, 11, 12, String.class, "datetimeTextGmt");
    public static final Property<CallLogEntity> profilePic = new Property<>(__INSTANCE, 12, 13, String.class, "profilePic");
    public static final Property<CallLogEntity> token = new Property<>(__INSTANCE, 13, 14, String.class, "token");
    public static final Property<CallLogEntity> read = new Property<>(__INSTANCE, 14, 15, boolean.class, "read");
    public static final Property<CallLogEntity> pageNumber = new Property<>(__INSTANCE, 15, 16, int.class, "pageNumber");
    public static final Property<CallLogEntity>[] __ALL_PROPERTIES;
    public static final Property<CallLogEntity> __ID_PROPERTY;

    static {
        // Filled in the static block after every Property field exists. The array order must
        // follow each property's position argument, from id at 0 to pageNumber at 15.
        __ALL_PROPERTIES = new Property[]{
                id,
                callId,
                callerIdNumber,
                callerIdName,
                calleeIdNumber,
                calleeIdName,
                statusText,
                startTime,
                duration,
                outbound,
                header,
                datetimeTextGmt,
                profilePic,
                token,
                read,
                pageNumber
        };
        __ID_PROPERTY = id;
    }

    @Override
    public Property<CallLogEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CallLogEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CallLogEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<CallLogEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<CallLogEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    public static final class EntityIdGetter implements IdGetter<CallLogEntity> {
        @Override
        public final long getId(CallLogEntity object) {
            return object.getId();
        }
    }
}
