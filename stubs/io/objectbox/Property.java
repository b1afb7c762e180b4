// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox;

import io.objectbox.query.PropertyCondition;
import io.objectbox.query.QueryBuilder.StringOrder;
import io.objectbox.query.QueryCondition;

/**
 * One stored property of an entity. Query conditions made here read the value from the entity's
 * field of the same name (or, for a relation's target-id property, from its ToOne), converted to
 * the stored type when the property has a converter.
 */
public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final boolean isVirtual;
    public final String dbName;
    public final Class<?> converterClass;
    public final Class<?> customType;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isVirtual) {
        this(entity, ordinal, id, type, name, false, isVirtual, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName,
                    Class<?> converterClass, Class<?> customType) {
        this(entity, ordinal, id, type, name, isId, false, dbName, converterClass, customType);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, boolean isVirtual,
                    String dbName, Class<?> converterClass, Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.isVirtual = isVirtual;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }

    public QueryCondition<ENTITY> equal(long value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.EQUAL, value);
    }

    public QueryCondition<ENTITY> equal(int value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.EQUAL, (long) value);
    }

    public QueryCondition<ENTITY> equal(boolean value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.EQUAL, value);
    }

    public QueryCondition<ENTITY> equal(String value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.EQUAL, value);
    }

    public QueryCondition<ENTITY> notEqual(long value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.NOT_EQUAL, value);
    }

    public QueryCondition<ENTITY> greater(long value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.GREATER, value);
    }

    public QueryCondition<ENTITY> greaterOrEqual(long value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.GREATER_OR_EQUAL, value);
    }

    public QueryCondition<ENTITY> less(long value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.LESS, value);
    }

    public QueryCondition<ENTITY> lessOrEqual(long value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.LESS_OR_EQUAL, value);
    }

    public QueryCondition<ENTITY> contains(String value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.CONTAINS, value);
    }

    public QueryCondition<ENTITY> contains(String value, StringOrder order) {
        return new PropertyCondition<>(this, PropertyCondition.Op.CONTAINS, value, order);
    }

    public QueryCondition<ENTITY> endsWith(String value) {
        return new PropertyCondition<>(this, PropertyCondition.Op.ENDS_WITH, value);
    }

    public QueryCondition<ENTITY> oneOf(long[] values) {
        return new PropertyCondition<>(this, PropertyCondition.Op.ONE_OF, values);
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (id " + id + ")";
    }
}
