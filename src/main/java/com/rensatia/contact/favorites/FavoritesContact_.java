/*
 * Describes the FavoritesContact entity to ObjectBox: its name, entity id, class, single id
 * property, id getter and cursor factory. Each is held in a static field, and the EntityInfo
 * methods hand that field back. FavoritesContactCursor reads this instance and the id getter
 * through these fields.
 */
package com.rensatia.contact.favorites;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FavoritesContact_ implements EntityInfo<FavoritesContact> {

    public static final String __ENTITY_NAME = "FavoritesContact";

    public static final String __DB_NAME = "FavoritesContact";

    public static final int __ENTITY_ID = 2;

    public static final Class<FavoritesContact> __ENTITY_CLASS = FavoritesContact.class;

    public static final CursorFactory<FavoritesContact> __CURSOR_FACTORY = new FavoritesContactCursor.FavoritesContactCursorFactory();

    @Internal
    public static final FavoritesContactIdGetter idGetter = new FavoritesContactIdGetter();

    /**
     * Must stay above id, because Java runs static initializers top to bottom and the Property
     * constructor receives this instance; declared later, id would be given null.
     */
    public static final FavoritesContact_ __INSTANCE = new FavoritesContact_();

    /**
     * Ordinal 0 and property id 1; the true flag marks it as the id property, the same one
     * __ID_PROPERTY points to.
     */
    public final static Property<FavoritesContact> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    @SuppressWarnings("unchecked")
    public final static Property<FavoritesContact>[] __ALL_PROPERTIES = new Property[]{
            id
    };

    public final static Property<FavoritesContact> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<FavoritesContact> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<FavoritesContact>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FavoritesContact> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FavoritesContact> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<FavoritesContact> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Lets the store and FavoritesContactCursor read an object's id without knowing the entity
     * type; it only forwards to getId.
     */
    @Internal
    public static final class FavoritesContactIdGetter implements IdGetter<FavoritesContact> {
        @Override
        public long getId(FavoritesContact object) {
            return object.getId();
        }
    }
}
