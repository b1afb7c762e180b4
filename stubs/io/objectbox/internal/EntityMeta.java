// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.ConflictStrategy;
import io.objectbox.annotation.Unique;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the in-memory store knows of an entity class, read by reflection: its fields (copied into
 * and out of stored rows), its relations (the X_ class's RelationInfo fields, matched to the
 * entity's fields of the same name) and its unique fields.
 */
public final class EntityMeta<T> {
    private static final Map<Class<?>, EntityMeta<?>> CACHE = new ConcurrentHashMap<>();
    private static final Map<Class<?>, EntityMeta<?>> BY_ENTITY_CLASS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, PropertyConverter<Object, Object>> CONVERTERS = new ConcurrentHashMap<>();

    /** A stored object: its field values and the target ids of its to-one relations. */
    public static final class Row {
        final Object[] values;
        final long[] toOneIds;

        Row(Object[] values, long[] toOneIds) {
            this.values = values;
            this.toOneIds = toOneIds;
        }
    }

    public final EntityInfo<T> info;
    private final List<Field> fields = new ArrayList<>();
    private final Map<String, Field> fieldsByName = new HashMap<>();
    private final List<Field> toOneFields = new ArrayList<>();
    private final List<RelationInfo<T, ?>> toOneRelations = new ArrayList<>();
    public final List<RelationInfo<T, ?>> toManyRelations = new ArrayList<>();
    private final List<Field> toManyFields = new ArrayList<>();
    private Field boxStoreField;

    @SuppressWarnings("unchecked")
    private EntityMeta(EntityInfo<T> info) {
        this.info = info;
        for (Class<?> c = info.getEntityClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                if (f.getType() == BoxStore.class) boxStoreField = f;
                else if (f.getType() != ToOne.class && f.getType() != ToMany.class && !Modifier.isTransient(f.getModifiers())) {
                    fields.add(f);
                    fieldsByName.putIfAbsent(f.getName(), f);
                }
            }
        }
        for (Field f : info.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != RelationInfo.class) continue;
            try {
                f.setAccessible(true);
                RelationInfo<T, ?> relation = (RelationInfo<T, ?>) f.get(null);
                Field target = field(info.getEntityClass(), f.getName());
                if (relation.toOneGetter != null) {
                    toOneRelations.add(relation);
                    toOneFields.add(target);
                } else {
                    toManyRelations.add(relation);
                    toManyFields.add(target);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    @SuppressWarnings("unchecked")
    public static <T> EntityMeta<T> of(EntityInfo<T> info) {
        EntityMeta<T> meta = (EntityMeta<T>) CACHE.computeIfAbsent(info.getClass(), c -> new EntityMeta<>(info));
        BY_ENTITY_CLASS.putIfAbsent(info.getEntityClass(), meta);
        return meta;
    }

    /** The store an object was put into or read from (its __boxStore field), or null. */
    public static BoxStore storeOf(Object entity) {
        EntityMeta<?> meta = BY_ENTITY_CLASS.get(entity.getClass());
        try {
            return meta == null || meta.boxStoreField == null ? null : (BoxStore) meta.boxStoreField.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value a property stores for an object: its field (through the property's converter when
     * it has one) or, for a relation's target-id property, the ToOne's target id.
     */
    @SuppressWarnings("unchecked")
    public static <T> Object dbValue(Property<T> property, T entity) {
        EntityMeta<T> meta = of(property.entity);
        try {
            Field f = meta.fieldsByName.get(property.name);
            if (f != null) {
                Object value = f.get(entity);
                if (value == null || property.converterClass == null) return value;
                PropertyConverter<Object, Object> converter = CONVERTERS.computeIfAbsent(property.converterClass, c -> {
                    try {
                        Constructor<?> constructor = c.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        return (PropertyConverter<Object, Object>) constructor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
                return converter.convertToDatabaseValue(value);
            }
            for (RelationInfo<T, ?> relation : meta.toOneRelations) {
                if (relation.targetIdProperty == property) {
                    ToOne<?> toOne = relation.toOneGetter.getToOne(entity);
                    return toOne == null ? 0L : toOne.getTargetId();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No value for " + property);
    }

    /** Gives the object the relation holders and store link that a read object has, where missing. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void attach(T entity, BoxStore store) {
        try {
            for (int i = 0; i < toOneFields.size(); i++) {
                if (toOneFields.get(i).get(entity) == null) toOneFields.get(i).set(entity, new ToOne(entity, toOneRelations.get(i)));
            }
            for (int i = 0; i < toManyFields.size(); i++) {
                if (toManyFields.get(i).get(entity) == null) toManyFields.get(i).set(entity, new ToMany(entity, toManyRelations.get(i)));
            }
            if (boxStoreField != null && boxStoreField.get(entity) == null) boxStoreField.set(entity, store);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the object's stored state. */
    public Row row(T entity) {
        try {
            Object[] values = new Object[fields.size()];
            // Each value is the field's object itself, kept by reference rather than serialized as
            // ObjectBox does on put, so a mutable value such as an array or list is shared between
            // the object and its row.
            for (int i = 0; i < values.length; i++) values[i] = fields.get(i).get(entity);
            long[] ids = new long[toOneFields.size()];
            for (int i = 0; i < ids.length; i++) {
                ToOne<?> toOne = (ToOne<?>) toOneFields.get(i).get(entity);
                ids[i] = toOne == null ? 0 : toOne.getTargetId();
            }
            return new Row(values, ids);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object holding a stored row, attached to the store. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public T read(Row row, BoxStore store) {
        try {
            T entity = newInstance(info.getEntityClass());
            // Sets the row's value references straight into the new object, so objects read from
            // the same row share any mutable field values, unlike ObjectBox, which builds fresh
            // values from stored bytes on each read.
            for (int i = 0; i < row.values.length; i++) fields.get(i).set(entity, row.values[i]);
            for (int i = 0; i < row.toOneIds.length; i++) {
                ToOne toOne = new ToOne(entity, toOneRelations.get(i));
                toOne.setTargetId(row.toOneIds[i]);
                toOneFields.get(i).set(entity, toOne);
            }
            for (int i = 0; i < toManyFields.size(); i++) toManyFields.get(i).set(entity, new ToMany(entity, toManyRelations.get(i)));
            if (boxStoreField != null) boxStoreField.set(entity, store);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The id of a stored row (other than id) holding the same value of a unique field as the given
     * row, with whether that field replaces on conflict; null when there is none.
     */
    public Object[] uniqueConflict(Row row, long id, Map<Long, Row> table) {
        for (int i = 0; i < fields.size(); i++) {
            Unique unique = fields.get(i).getAnnotation(Unique.class);
            if (unique == null || row.values[i] == null) continue;
            for (Map.Entry<Long, Row> e : table.entrySet()) {
                if (e.getKey() != id && row.values[i].equals(e.getValue().values[i])) {
                    return new Object[]{e.getKey(), unique.onConflict() == ConflictStrategy.REPLACE, fields.get(i).getName()};
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> c) throws ReflectiveOperationException {
        try {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            return (T) unsafeClass.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), c);
        }
    }
}
