/*
 * Describes the AttachmentEntity schema to ObjectBox: the entity ID and names, the cursor factory
 * used for writes, and one Property per stored field. Each Property pairs an ordinal position with
 * a schema property ID, and those IDs are the values AttachmentEntityCursor passes to its collect
 * calls. Queries refer to these static Property fields, and the interface getters return the same
 * shared instances.
 */
package com.pelvatix.messaging.core.entity;

/**
 * Meta information about {@link AttachmentEntity} and its properties, used for queries
 * and to build the object representation in the database.
 */
public final class AttachmentEntity_ implements io.objectbox.EntityInfo<AttachmentEntity> {

    public static final String __DB_NAME = "AttachmentEntity";

    /**
     * getEntityId returns the literal 1 rather than this field, so the two must be changed
     * together.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "AttachmentEntity";

    public static final Class<AttachmentEntity> __ENTITY_CLASS = AttachmentEntity.class;

    public static final io.objectbox.internal.CursorFactory<AttachmentEntity> __CURSOR_FACTORY =
            new AttachmentEntityCursor.Factory();

    @io.objectbox.annotation.apihint.Internal
    public static final AttachmentEntityIdGetter __ID_GETTER = new AttachmentEntityIdGetter();

    /**
     * Declared before the Property fields because each of them takes this instance as its owner;
     * static fields initialise in textual order, so moving this line lower would pass null to
     * them.
     */
    public static final AttachmentEntity_ __INSTANCE = new AttachmentEntity_();

    /**
     * The arguments are owner, ordinal, property ID, type and name, and the id property also
     * passes true to mark it as the primary key along with its database name. Ordinals run from 0
     * to 13 and IDs from 1 to 14, so each ID is its ordinal plus one.
     */
    public static final io.objectbox.Property<AttachmentEntity> id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final io.objectbox.Property<AttachmentEntity> msgId =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "msgId");

    /**
     * Boxed Long allows a null createdTime, and the cursor writes no value in that case;
     * updatedTime, duration, height and width work the same way.
     */
    public static final io.objectbox.Property<AttachmentEntity> createdTime =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, Long.class, "createdTime");

    public static final io.objectbox.Property<AttachmentEntity> updatedTime =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, Long.class, "updatedTime");

    /**
     * Primitive long, so size is always written, unlike the boxed duration.
     */
    public static final io.objectbox.Property<AttachmentEntity> size =
            new io.objectbox.Property<>(__INSTANCE, 4, 5, long.class, "size");

    public static final io.objectbox.Property<AttachmentEntity> mimeType =
            new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "mimeType");

    public static final io.objectbox.Property<AttachmentEntity> localImgUrl =
            new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "localImgUrl");

    public static final io.objectbox.Property<AttachmentEntity> serverImgUrl =
            new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "serverImgUrl");

    public static final io.objectbox.Property<AttachmentEntity> thumbnailUri =
            new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "thumbnailUri");

    public static final io.objectbox.Property<AttachmentEntity> duration =
            new io.objectbox.Property<>(__INSTANCE, 9, 10, Long.class, "duration");

    public static final io.objectbox.Property<AttachmentEntity> height =
            new io.objectbox.Property<>(__INSTANCE, 10, 11, Integer.class, "height");

    public static final io.objectbox.Property<AttachmentEntity> width =
            new io.objectbox.Property<>(__INSTANCE, 11, 12, Integer.class, "width");

    public static final io.objectbox.Property<AttachmentEntity> title =
            new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "title");

    public static final io.objectbox.Property<AttachmentEntity> subTitle =
            new io.objectbox.Property<>(__INSTANCE, 13, 14, String.class, "subTitle");

    /**
     * Listed in ordinal order, from id at index 0 to subTitle at index 13.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<AttachmentEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            msgId,
            createdTime,
            updatedTime,
            size,
            mimeType,
            localImgUrl,
            serverImgUrl,
            thumbnailUri,
            duration,
            height,
            width,
            title,
            subTitle
    };

    public static final io.objectbox.Property<AttachmentEntity> __ID_PROPERTY = id;

    @Override
    public io.objectbox.Property<AttachmentEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<AttachmentEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<AttachmentEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getEntityName() {
        // Returns a literal equal to __ENTITY_NAME rather than reading the field; getDbName does
        // the same with __DB_NAME.
        return "AttachmentEntity";
    }

    @Override
    public Class<AttachmentEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "AttachmentEntity";
    }

    @Override
    public io.objectbox.internal.CursorFactory<AttachmentEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @io.objectbox.annotation.apihint.Internal
    public static final class AttachmentEntityIdGetter implements io.objectbox.internal.IdGetter<AttachmentEntity> {

        @Override
        public long getId(AttachmentEntity object) {
            return object.getId();
        }

    }

}
