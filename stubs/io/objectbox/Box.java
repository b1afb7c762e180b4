// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox;

import io.objectbox.internal.EntityMeta;
import io.objectbox.internal.EntityMeta.Row;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The objects of one entity class in a store. Objects read are new copies of what was put. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final EntityMeta<T> meta;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        this.meta = EntityMeta.of(info);
    }

    public BoxStore getStore() {
        return store;
    }

    public Class<T> getEntityClass() {
        return info.getEntityClass();
    }

    private long putOne(T entity) {
        Cursor<T> cursor = store.newCursor(info.getEntityClass());
        try {
            return cursor.internalPutObject(entity);
        } finally {
            cursor.close();
        }
    }

    /** Stores the object (a new id is assigned and set when its id is 0); returns its id. */
    public long put(T entity) {
        return store.inTx(() -> putOne(entity));
    }

    public void put(Collection<T> entities) {
        store.inTx(() -> {
            for (T entity : entities) putOne(entity);
            return null;
        });
    }

    public T get(long id) {
        Row row = store.inRead(() -> store.table(info.getEntityClass()).get(id));
        return row == null ? null : meta.read(row, store);
    }

    public List<T> getAll() {
        List<Row> rows = store.inRead(() -> new ArrayList<>(store.table(info.getEntityClass()).values()));
        List<T> all = new ArrayList<>(rows.size());
        for (Row row : rows) all.add(meta.read(row, store));
        return all;
    }

    public long count() {
        return store.inRead(() -> (long) store.table(info.getEntityClass()).size());
    }

    /** Removes the object with this id; false when none is stored. */
    public boolean remove(long id) {
        return store.inTx(() -> store.removeRow(info.getEntityClass(), id));
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public void remove(Collection<T> entities) {
        store.inTx(() -> {
            for (T entity : entities) store.removeRow(info.getEntityClass(), info.getIdGetter().getId(entity));
            return null;
        });
    }

    public void removeAll() {
        store.inTx(() -> {
            for (Long id : new ArrayList<>(store.table(info.getEntityClass()).keySet())) store.removeRow(info.getEntityClass(), id);
            return null;
        });
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, null);
    }

    public QueryBuilder<T> query(QueryCondition<T> queryCondition) {
        return new QueryBuilder<>(this, queryCondition);
    }
}
