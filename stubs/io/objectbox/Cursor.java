// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox;

import io.objectbox.internal.EntityMeta;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToMany;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Puts objects of one entity. The generated subclass's put() hands the values over in collect
 * calls; the last one (PUT_FLAG_COMPLETE) returns the id the object is stored under (a new one for
 * id 0), and the stand-in then keeps a copy of the object under that id.
 */
public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private T currentSource;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN.put(cursor, this);
    }

    static long nextHandle() {
        return HANDLES.incrementAndGet();
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /** Puts the object through the generated put() and stores a copy under the id it returns. */
    public long internalPutObject(T entity) {
        EntityMeta<T> meta = EntityMeta.of(entityInfo);
        meta.attach(entity, boxStoreForEntities);
        currentSource = entity;
        long id = put(entity);
        boxStoreForEntities.writeRow(meta, id, meta.row(entity));
        return id;
    }

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.newCursor(targetClass);
    }

    /** Stores a changed to-many list: puts its new targets, then links the object to the targets' ids. */
    @SuppressWarnings("unchecked")
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orderedRelation, Class<TARGET> targetClass) {
        if (!(orderedRelation instanceof ToMany) || !((ToMany<TARGET>) orderedRelation).internalCheckApplyToDbRequired()) return;
        EntityMeta<T> meta = EntityMeta.of(entityInfo);
        Cursor<TARGET> targetCursor = getRelationTargetCursor(targetClass);
        try {
            List<Long> ids = new ArrayList<>();
            for (TARGET target : orderedRelation) {
                long id = targetCursor.getId(target);
                ids.add(id != 0 ? id : targetCursor.internalPutObject(target));
            }
            for (RelationInfo<T, ?> relation : meta.toManyRelations) {
                if (relation.toManyGetter.getToMany(currentSource) == orderedRelation) {
                    boxStoreForEntities.writeLinks(relation, getId(currentSource), ids);
                }
            }
        } finally {
            targetCursor.close();
        }
    }

    @Override
    public void close() {
        OPEN.remove(cursor);
    }

    /**
     * All property ids and values passed to the collect methods are ignored; only the final call's
     * id matters, and the stored copy comes from meta.row in internalPutObject, whereas
     * ObjectBox's native collect calls write these values into the database.
     */
    private static long collected(long cursor, long keyOrId, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        Cursor<?> c = OPEN.get(cursor);
        return c.boxStoreForEntities.assignId(c.entityInfo.getEntityClass(), keyOrId);
    }

    protected static long collect400000(long cursor, long keyOrId, int flags, int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collected(cursor, keyOrId, flags);
    }

    protected static long collect004000(long cursor, long keyOrId, int flags, int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collected(cursor, keyOrId, flags);
    }

    protected static long collect313311(long cursor, long keyOrId, int flags, int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes, byte[] valueBytes, int idLong1, long valueLong1,
                                        int idLong2, long valueLong2, int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3, int idFloat, float valueFloat,
                                        int idDouble, double valueDouble) {
        return collected(cursor, keyOrId, flags);
    }

    protected static long collectStringList(long cursor, long keyOrId, int flags, int idStringList, List<String> stringList) {
        return collected(cursor, keyOrId, flags);
    }
}
