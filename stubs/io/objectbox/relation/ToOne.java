// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.EntityMeta;

/**
 * A to-one relation held by a source object: the target's id, and the target object once set or
 * read (read from the source's store by id).
 */
public class ToOne<TARGET> {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    private TARGET target;
    private long targetId;

    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    private long idOf(TARGET object) {
        return relationInfo.targetInfo.getIdGetter().getId(object);
    }

    public TARGET getTarget() {
        if (target != null) {
            if (idOf(target) != 0) targetId = idOf(target);
            return target;
        }
        if (targetId == 0) return null;
        BoxStore store = EntityMeta.storeOf(entity);
        if (store == null) return null;
        target = store.boxFor(relationInfo.targetInfo.getEntityClass()).get(targetId);
        return target;
    }

    public void setTarget(TARGET target) {
        this.target = target;
        this.targetId = target == null ? 0 : idOf(target);
    }

    public long getTargetId() {
        if (target != null && idOf(target) != 0) targetId = idOf(target);
        return targetId;
    }

    public void setTargetId(long targetId) {
        if (target != null && idOf(target) != targetId) target = null;
        this.targetId = targetId;
    }

    /** True when a target is set that has not been stored yet. */
    public boolean internalRequiresPutTarget() {
        return target != null && idOf(target) == 0;
    }

    /** Stores the set target through the given cursor, so its id can be written with the source. */
    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        targetId = targetCursor.internalPutObject(target);
    }
}
