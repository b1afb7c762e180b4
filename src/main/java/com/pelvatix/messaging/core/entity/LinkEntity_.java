/*
 * Describes how LinkEntity is stored: table name, entity id 10, eleven properties, and the id
 * getter and cursor factory the store uses. LinkEntityCursor takes the .id of these Property
 * fields to label the values it writes. getAllProperties exposes the properties in ordinal order.
 */
package com.pelvatix.messaging.core.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LinkEntity". Can be used for QueryBuilder and for referencing DB names.
 */
@SuppressWarnings("ConstantConditions")
public final class LinkEntity_ implements EntityInfo<LinkEntity> {

    public static final String __DB_NAME = "LinkEntity";

    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "LinkEntity";

    public static final Class<LinkEntity> __ENTITY_CLASS = LinkEntity.class;

    public static final CursorFactory<LinkEntity> __CURSOR_FACTORY = new LinkEntityCursor.Factory();

    @Internal
    public static final LinkEntityIdGetter __ID_GETTER = new LinkEntityIdGetter();

    /**
     * Must stay above the Property fields, which pass __INSTANCE while static initialisers run top
     * to bottom.
     */
    public final static LinkEntity_ __INSTANCE = new LinkEntity_();

    /**
     * The second argument is the ordinal and the third is the model property id; true marks this
     * as the id property named "id".
     */
    public final static Property<LinkEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<LinkEntity> url = new Property<>(__INSTANCE, 1, 2, String.class, "url");

    public final static Property<LinkEntity> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public final static Property<LinkEntity> description = new Property<>(__INSTANCE, 3, 4, String.class, "description");

    public final static Property<LinkEntity> imageUrl = new Property<>(__INSTANCE, 4, 5, String.class, "imageUrl");

    public final static Property<LinkEntity> contentType = new Property<>(__INSTANCE, 5, 6, String.class, "contentType");

    /**
     * Ordinal and id part ways here: responseCode is ordinal 6 but id 9, while lastUpdate and
     * lastRead keep ids 7 and 8. Code that labels values must therefore use .id, not position.
     */
    public final static Property<LinkEntity> responseCode = new Property<>(__INSTANCE, 6, 9, int.class, "responseCode");

    public final static Property<LinkEntity> lastUpdate = new Property<>(__INSTANCE, 7, 7, long.class, "lastUpdate");

    public final static Property<LinkEntity> lastRead = new Property<>(__INSTANCE, 8, 8, long.class, "lastRead");

    public final static Property<LinkEntity> retryCount = new Property<>(__INSTANCE, 9, 10, int.class, "retryCount");

    /**
     * Declared as boolean, but the cursor writes it into an int slot as 1 for true and 0 for
     * false.
     */
    public final static Property<LinkEntity> hasError = new Property<>(__INSTANCE, 10, 11, boolean.class, "hasError");

    /**
     * Index n must hold the property declared with ordinal n.
     */
    @SuppressWarnings("unchecked")
    public final static Property<LinkEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        url,
        title,
        description,
        imageUrl,
        contentType,
        responseCode,
        lastUpdate,
        lastRead,
        retryCount,
        hasError
    };

    public final static Property<LinkEntity> __ID_PROPERTY = id;

    /**
     * Returns the shared static array itself, not a copy.
     */
    @Override
    public Property<LinkEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LinkEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LinkEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LinkEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<LinkEntity> getEntityClass() {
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
     * Reads LinkEntity.getId; LinkEntityCursor.getId goes through the single instance held in
     * __ID_GETTER.
     */
    @Internal
    public static final class LinkEntityIdGetter implements IdGetter<LinkEntity> {
        @Override
        public long getId(LinkEntity object) {
            return object.getId();
        }
    }

}
