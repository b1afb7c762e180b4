// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox;

import io.objectbox.exception.DbExceptionListener;
import io.objectbox.exception.UniqueViolationException;
import io.objectbox.internal.EntityMeta;
import io.objectbox.internal.EntityMeta.Row;
import io.objectbox.reactive.DataSubscription;
import io.objectbox.reactive.SubscriptionBuilder;
import io.objectbox.relation.RelationInfo;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * An in-memory store of entity objects. Stores built for the same directory (the context's files
 * dir plus the name) share their data within the process, until deleteAllFiles. Transactions run
 * one at a time; a failing transaction's writes are undone; observers of an entity class are told
 * after a transaction that changed it commits.
 */
public class BoxStore implements Closeable {
    private static final Map<String, Data> DIRECTORIES = new HashMap<>();

    /** The stored rows, id sequences and to-many links of one directory. */
    private static final class Data {
        final Map<Class<?>, TreeMap<Long, Row>> tables = new HashMap<>();
        final Map<Class<?>, Long> sequences = new HashMap<>();
        final Map<Object, Map<Long, List<Long>>> links = new HashMap<>();
        final List<Object[]> undo = new ArrayList<>();
        final Set<Class<?>> changed = new HashSet<>();
        final List<Object[]> observers = new CopyOnWriteArrayList<>();
        int depth;
    }

    private final String directory;
    private final Data data;
    private final Map<Class<?>, EntityInfo<?>> infos;
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    private volatile boolean closed;
    private DbExceptionListener dbExceptionListener;

    BoxStore(String directory, List<EntityInfo<?>> entities) {
        this.directory = directory;
        synchronized (DIRECTORIES) {
            this.data = DIRECTORIES.computeIfAbsent(directory, d -> new Data());
        }
        Map<Class<?>, EntityInfo<?>> byClass = new HashMap<>();
        for (EntityInfo<?> info : entities) byClass.put(info.getEntityClass(), info);
        this.infos = byClass;
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
        if (info == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, info));
    }

    public void runInTx(Runnable runnable) {
        inTx(() -> {
            runnable.run();
            return null;
        });
    }

    public <R> R callInTx(Callable<R> callable) throws Exception {
        try {
            return inTx(() -> {
                try {
                    return callable.call();
                } catch (Exception e) {
                    throw new WrappedException(e);
                }
            });
        } catch (WrappedException e) {
            throw (Exception) e.getCause();
        }
    }

    private static final class WrappedException extends RuntimeException {
        WrappedException(Exception cause) {
            super(cause);
        }
    }

    /** Runs work as one transaction: undone if it throws, observers told after it commits. */
    <R> R inTx(Supplier<R> work) {
        Set<Class<?>> committed = null;
        R result;
        synchronized (data) {
            boolean outermost = data.depth == 0;
            data.depth++;
            try {
                result = work.get();
            } catch (RuntimeException | Error e) {
                if (outermost) {
                    for (int i = data.undo.size() - 1; i >= 0; i--) {
                        Object[] u = data.undo.get(i);
                        @SuppressWarnings("unchecked") Map<Long, Object> map = (Map<Long, Object>) u[0];
                        if (u[2] == null) map.remove(u[1]);
                        else map.put((Long) u[1], u[2]);
                    }
                    data.undo.clear();
                    data.changed.clear();
                }
                throw e;
            } finally {
                data.depth--;
            }
            if (outermost) {
                data.undo.clear();
                if (!data.changed.isEmpty()) committed = new HashSet<>(data.changed);
                data.changed.clear();
            }
        }
        // Observers run synchronously on the committing thread, just after the lock is released,
        // whereas ObjectBox delivers data changes to observers on a background thread by default.
        if (committed != null) {
            for (Object[] observer : data.observers) {
                if (committed.contains(observer[0])) ((Runnable) observer[1]).run();
            }
        }
        return result;
    }

    /** Runs a read under the store's lock. */
    <R> R inRead(Supplier<R> read) {
        // Reads take the same lock as transactions, so a read waits for a running write here,
        // while ObjectBox lets read transactions run alongside a write.
        synchronized (data) {
            return read.get();
        }
    }

    @SuppressWarnings("unchecked")
    private <V> void write(Map<Long, V> map, long key, V value, Class<?> entityClass) {
        V old = value == null ? map.remove(key) : map.put(key, value);
        data.undo.add(new Object[]{map, key, old});
        data.changed.add(entityClass);
    }

    TreeMap<Long, Row> table(Class<?> entityClass) {
        return data.tables.computeIfAbsent(entityClass, c -> new TreeMap<>());
    }

    /** The id to store an object under: the given one, or the next of the entity's sequence for 0. */
    long assignId(Class<?> entityClass, long id) {
        synchronized (data) {
            long last = data.sequences.getOrDefault(entityClass, 0L);
            if (id == 0) id = last + 1;
            data.sequences.put(entityClass, Math.max(last, id));
            return id;
        }
    }

    <T> void writeRow(EntityMeta<T> meta, long id, Row row) {
        TreeMap<Long, Row> table = table(meta.info.getEntityClass());
        Object[] conflict = meta.uniqueConflict(row, id, table);
        if (conflict != null) {
            if (!(Boolean) conflict[1]) {
                throw new UniqueViolationException("Unique constraint for " + meta.info.getEntityName() + "." + conflict[2] + " would be violated");
            }
            removeRow(meta.info.getEntityClass(), (Long) conflict[0]);
        }
        write(table, id, row, meta.info.getEntityClass());
    }

    boolean removeRow(Class<?> entityClass, long id) {
        TreeMap<Long, Row> table = table(entityClass);
        if (!table.containsKey(id)) return false;
        write(table, id, null, entityClass);
        return true;
    }

    void writeLinks(Object relation, long sourceId, List<Long> targetIds) {
        RelationInfo<?, ?> info = (RelationInfo<?, ?>) relation;
        write(data.links.computeIfAbsent(relation, r -> new HashMap<>()), sourceId, new ArrayList<>(targetIds), info.sourceInfo.getEntityClass());
    }

    /** The stored targets a to-many relation of the given source object links to. */
    public <TARGET> List<TARGET> internalToManyTargets(RelationInfo<?, TARGET> relation, long sourceId) {
        List<Long> ids = inRead(() -> data.links.getOrDefault(relation, Collections.emptyMap()).getOrDefault(sourceId, Collections.emptyList()));
        Box<TARGET> box = boxFor(relation.targetInfo.getEntityClass());
        List<TARGET> targets = new ArrayList<>();
        for (long id : ids) {
            TARGET target = box.get(id);
            if (target != null) targets.add(target);
        }
        return targets;
    }

    @SuppressWarnings("unchecked")
    <T> Cursor<T> newCursor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
        return info.getCursorFactory().createCursor(new Transaction(this), Cursor.nextHandle(), this);
    }

    /** Observers registered here run after each committed transaction that changed entityClass. */
    public DataSubscription internalSubscribe(Class<?> entityClass, Runnable onChange) {
        Object[] observer = {entityClass, onChange};
        data.observers.add(observer);
        return () -> data.observers.remove(observer);
    }

    /** Observers get the class after each committed change to its objects. */
    public <T> SubscriptionBuilder<Class<T>> subscribe(Class<T> forClass) {
        return new SubscriptionBuilder<>(this, forClass, () -> forClass, false);
    }

    public void removeAllObjects() {
        inTx(() -> {
            for (Map.Entry<Class<?>, TreeMap<Long, Row>> e : data.tables.entrySet()) {
                for (Long id : new ArrayList<>(e.getValue().keySet())) write(e.getValue(), id, null, e.getKey());
            }
            for (Map<Long, List<Long>> links : data.links.values()) links.clear();
            return null;
        });
    }

    /**
     * The listener is only stored and never called here, while ObjectBox hands it the database
     * exceptions raised by the native store.
     */
    public void setDbExceptionListener(DbExceptionListener dbExceptionListener) {
        this.dbExceptionListener = dbExceptionListener;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only sets the flag, and boxes and transactions keep working on the directory's data
     * afterwards, whereas ObjectBox releases the native store on close and refuses new
     * transactions on a closed store.
     */
    @Override
    public void close() {
        closed = true;
    }

    /** Drops the directory's data, so the next store built for it starts empty. */
    public boolean deleteAllFiles() {
        synchronized (DIRECTORIES) {
            return DIRECTORIES.remove(directory) != null;
        }
    }
}
