// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.internal.EntityMeta;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A to-many relation held by a source object: a list of targets, read from the source's store on
 * first use; changes are stored with the next put of the source.
 */
public class ToMany<TARGET> extends AbstractList<TARGET> {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    private List<TARGET> targets;

    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<TARGET> targets() {
        if (targets == null) {
            BoxStore store = EntityMeta.storeOf(entity);
            long sourceId = ((RelationInfo) relationInfo).sourceInfo.getIdGetter().getId(entity);
            targets = store == null || sourceId == 0 ? new ArrayList<>() : store.internalToManyTargets(relationInfo, sourceId);
        }
        return targets;
    }

    /** True once the list was read or changed, so a put of the source must store it. */
    public boolean internalCheckApplyToDbRequired() {
        return targets != null;
    }

    @Override
    public TARGET get(int index) {
        return targets().get(index);
    }

    @Override
    public int size() {
        return targets().size();
    }

    @Override
    public void add(int index, TARGET element) {
        targets().add(index, element);
    }

    @Override
    public TARGET set(int index, TARGET element) {
        return targets().set(index, element);
    }

    @Override
    public TARGET remove(int index) {
        return targets().remove(index);
    }
}
