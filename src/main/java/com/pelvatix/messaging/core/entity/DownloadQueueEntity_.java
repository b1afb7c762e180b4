/*
 * Describes how DownloadQueueEntity is stored: its table and entity names, entity id 3, six
 * properties, and the id getter and cursor factory the store uses to read ids and write objects.
 * DownloadQueueEntityCursor reads the .id of these Property fields to label each value it writes.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.download.DownloadType;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DownloadQueueEntity". Can be used for QueryBuilder and for referencing DB names.
 */
@SuppressWarnings("ConstantConditions")
public final class DownloadQueueEntity_ implements EntityInfo<DownloadQueueEntity> {

    public static final String __DB_NAME = "DownloadQueueEntity";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "DownloadQueueEntity";

    public static final Class<DownloadQueueEntity> __ENTITY_CLASS = DownloadQueueEntity.class;

    public static final CursorFactory<DownloadQueueEntity> __CURSOR_FACTORY = new DownloadQueueEntityCursor.Factory();

    @Internal
    public static final DownloadQueueEntityIdGetter __ID_GETTER = new DownloadQueueEntityIdGetter();

    /**
     * Created before the Property fields because each of them passes __INSTANCE, and static fields
     * initialise in declaration order; placed later, they would receive null.
     */
    public final static DownloadQueueEntity_ __INSTANCE = new DownloadQueueEntity_();

    /**
     * The second argument is the position in __ALL_PROPERTIES and the third is the id in the store
     * model; true marks the id property.
     */
    public final static Property<DownloadQueueEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Stored as an int and mapped to DownloadType by DownloadQueueTypeConverter, the same
     * converter class the cursor creates for its writes.
     */
    public final static Property<DownloadQueueEntity> type = new Property<>(__INSTANCE, 1, 2, int.class, "type", false, "type", DownloadQueueTypeConverter.class, DownloadType.class);

    public final static Property<DownloadQueueEntity> referenceId = new Property<>(__INSTANCE, 2, 3, long.class, "referenceId");

    public final static Property<DownloadQueueEntity> url = new Property<>(__INSTANCE, 3, 4, String.class, "url");

    public final static Property<DownloadQueueEntity> retryCount = new Property<>(__INSTANCE, 4, 5, int.class, "retryCount");

    public final static Property<DownloadQueueEntity> priority = new Property<>(__INSTANCE, 5, 6, int.class, "priority");

    /**
     * Listed in ordinal order, so index n holds the property declared with ordinal n; adding a
     * property means keeping both in step.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DownloadQueueEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        type,
        referenceId,
        url,
        retryCount,
        priority
    };

    public final static Property<DownloadQueueEntity> __ID_PROPERTY = id;

    /**
     * Returns the static array itself, not a copy.
     */
    @Override
    public Property<DownloadQueueEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadQueueEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DownloadQueueEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadQueueEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DownloadQueueEntity> getEntityClass() {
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

    /**
     * Reads DownloadQueueEntity.getId; the cursor's getId goes through this shared instance via
     * __ID_GETTER.
     */
    @Internal
    public static final class DownloadQueueEntityIdGetter implements IdGetter<DownloadQueueEntity> {
        @Override
        public long getId(DownloadQueueEntity object) {
            return object.getId();
        }
    }

}
