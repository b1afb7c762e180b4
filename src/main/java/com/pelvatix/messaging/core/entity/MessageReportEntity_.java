/*
 * Describes MessageReportEntity to ObjectBox: entity id 5, four properties (id, time, report,
 * addressId), and a to-one relation address to UserProfileEntity. It also supplies the id getter
 * and cursor factory used by MessageReportEntityCursor. __INSTANCE is declared before the Property
 * constants because they take it as their owner and static fields initialize in source order.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.common.MessageReport;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "MessageReportEntity". Can be used for QueryBuilder and
 * for referencing DB names.
 */
public final class MessageReportEntity_ implements EntityInfo<MessageReportEntity> {

    public static final String __ENTITY_NAME = "MessageReportEntity";

    /**
     * Entity id in the store model. getEntityId returns 5 as a literal, so the two must change
     * together.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __DB_NAME = "MessageReportEntity";

    public static final Class<MessageReportEntity> __ENTITY_CLASS = MessageReportEntity.class;

    public static final CursorFactory<MessageReportEntity> __CURSOR_FACTORY = new MessageReportEntityCursor.Factory();

    @Internal
    public static final MessageReportEntityIdGetter __ID_GETTER = new MessageReportEntityIdGetter();

    public final static MessageReportEntity_ __INSTANCE = new MessageReportEntity_();

    /**
     * The ordinal comes before the model id; the true and "id" mark the id property and its
     * database name.
     */
    public final static Property<MessageReportEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<MessageReportEntity> time = new Property<>(__INSTANCE, 1, 2, Long.class, "time");

    /**
     * Stored as int through MessageReportConverter and read back as MessageReport.
     */
    public final static Property<MessageReportEntity> report = new Property<>(__INSTANCE, 2, 3, int.class, "report", false, "report", MessageReportConverter.class, MessageReport.class);

    /**
     * Holds the address relation's target id; the cursor fills it from address.getTargetId() on
     * every put.
     */
    public final static Property<MessageReportEntity> addressId = new Property<>(__INSTANCE, 3, 4, long.class, "addressId", true);

    /**
     * Order matches the ordinals 0 to 3.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MessageReportEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            time,
            report,
            addressId
    };

    public final static Property<MessageReportEntity> __ID_PROPERTY = id;

    /**
     * Ties the address ToOne to UserProfileEntity through addressId. The getter returns the
     * entity's ToOne so the store can resolve it.
     */
    public final static RelationInfo<MessageReportEntity, UserProfileEntity> address =
            new RelationInfo<>(__INSTANCE, UserProfileEntity_.__INSTANCE,
            addressId,
    new ToOneGetter<MessageReportEntity, UserProfileEntity>() {

        @Override
        public ToOne<UserProfileEntity> getToOne(MessageReportEntity entity) {
            return entity.address;
        }
    });

    @Internal
    public static final class MessageReportEntityIdGetter implements IdGetter<MessageReportEntity> {
        @Override
        public long getId(MessageReportEntity object) {
            return object.getId();
        }
    }

    @Override
    public Property<MessageReportEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MessageReportEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MessageReportEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Same value as __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return 5;
    }

    @Override
    public IdGetter<MessageReportEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MessageReportEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
