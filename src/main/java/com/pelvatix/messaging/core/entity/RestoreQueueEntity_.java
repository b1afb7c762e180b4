/*
 * Metadata that describes RestoreQueueEntity to the store and to queries: its names, its entity
 * id, one Property per field, an id getter and the cursor factory. MyObjectBox registers
 * __INSTANCE with the store builder, and RestoreQueueEntityCursor reads its property ids and id
 * getter from here. Entity id 6 and property ids 1 to 7 must match buildEntityRestoreQueueEntity
 * in MyObjectBox.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.restore.RestoreAction;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RestoreQueueEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class RestoreQueueEntity_ implements EntityInfo<RestoreQueueEntity> {

    // region Internal

    public static final String __DB_NAME = "RestoreQueueEntity";

    /**
     * Must stay equal to the entity id passed in buildEntityRestoreQueueEntity (6) and to the
     * value returned by getEntityId below.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "RestoreQueueEntity";

    public static final Class<RestoreQueueEntity> __ENTITY_CLASS = RestoreQueueEntity.class;

    /**
     * Returns a new RestoreQueueEntityCursor.Factory, the object the store uses to create this
     * entity's cursors.
     */
    public static final CursorFactory<RestoreQueueEntity> __CURSOR_FACTORY = new RestoreQueueEntityCursor.Factory();

    @Internal
    public static final RestoreQueueEntityIdGetter __ID_GETTER = new RestoreQueueEntityIdGetter();

    @Internal
    public static final class RestoreQueueEntityIdGetter implements IdGetter<RestoreQueueEntity> {
        @Override
        public long getId(RestoreQueueEntity object) {
            return object.getId();
        }
    }
    // endregion

    public final static RestoreQueueEntity_ __INSTANCE = new RestoreQueueEntity_();

    /**
     * The arguments are the metadata instance, the position in __ALL_PROPERTIES (0), the model
     * property id (1), the Java type, the name, whether it is the id, and the stored name.
     * __INSTANCE is already set when this runs because static fields initialize in textual order.
     */
    public final static Property<RestoreQueueEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The field is a RestoreAction but is stored as an int; RestoreActionConverter maps between
     * the two, matching type code 5 in the model.
     */
    public final static Property<RestoreQueueEntity> action = new Property<>(__INSTANCE, 1, 2, int.class, "action", false, "action", RestoreActionConverter.class, RestoreAction.class);

    public final static Property<RestoreQueueEntity> serverId = new Property<>(__INSTANCE, 2, 3, String.class, "serverId");

    public final static Property<RestoreQueueEntity> priority = new Property<>(__INSTANCE, 3, 4, long.class, "priority");

    public final static Property<RestoreQueueEntity> retryCount = new Property<>(__INSTANCE, 4, 5, int.class, "retryCount");

    /**
     * count and lastMsgTime use wrapper types and can be null, which is why the cursor checks them
     * before writing.
     */
    public final static Property<RestoreQueueEntity> count = new Property<>(__INSTANCE, 5, 6, Integer.class, "count");

    public final static Property<RestoreQueueEntity> lastMsgTime = new Property<>(__INSTANCE, 6, 7, Long.class, "lastMsgTime");

    /**
     * The array order follows the positions 0 to 6 given to each Property above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<RestoreQueueEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        action,
        serverId,
        priority,
        retryCount,
        count,
        lastMsgTime
    };

    public final static Property<RestoreQueueEntity> __ID_PROPERTY = id;

    /**
     * These return literals that repeat __ENTITY_NAME, __ENTITY_ID and __DB_NAME, so a change to
     * one must be made to both.
     */
    @Override
    public String getEntityName() { return "RestoreQueueEntity"; }
    @Override
    public int getEntityId() { return 6; }
    @Override
    public Class<RestoreQueueEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() { return "RestoreQueueEntity"; }

    @Override
    public Property<RestoreQueueEntity>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public Property<RestoreQueueEntity> getIdProperty() { return __ID_PROPERTY; }

    @Override
    public IdGetter<RestoreQueueEntity> getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory<RestoreQueueEntity> getCursorFactory() { return __CURSOR_FACTORY; }
}
