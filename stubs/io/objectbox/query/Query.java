// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.internal.EntityMeta;
import io.objectbox.reactive.SubscriptionBuilder;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** A built query: each call evaluates it on the objects stored at that moment. */
public class Query<T> implements Closeable {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private final QueryFilter<T> filter;
    private final List<Property<T>> orderProperties;
    private final List<Integer> orderFlags;

    Query(Box<T> box, QueryCondition<T> condition, QueryFilter<T> filter, List<Property<T>> orderProperties, List<Integer> orderFlags) {
        this.box = box;
        this.condition = condition;
        this.filter = filter;
        this.orderProperties = orderProperties;
        this.orderFlags = orderFlags;
    }

    /** All matching objects, ordered as built (by id when no order was given). */
    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (T object : box.getAll()) {
            if ((condition == null || condition.matches(object)) && (filter == null || filter.keep(object))) result.add(object);
        }
        if (!orderProperties.isEmpty()) result.sort(comparator());
        return result;
    }

    public List<T> find(long offset, long limit) {
        List<T> all = find();
        int from = (int) Math.min(offset, all.size());
        int to = (int) Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    public T findFirst() {
        List<T> all = find();
        return all.isEmpty() ? null : all.get(0);
    }

    public LazyList<T> findLazy() {
        return new LazyList<>(find());
    }

    public long count() {
        return find().size();
    }

    /** Removes every matching object; returns how many were removed. */
    public long remove() {
        List<T> found = find();
        box.remove(found);
        return found.size();
    }

    public PropertyQuery property(Property<T> property) {
        return new PropertyQuery(this, property);
    }

    /** Observers get the result now and again after each change to this entity's objects. */
    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(box.getStore(), box.getEntityClass(), this::find, true);
    }

    @Override
    public void close() {
    }

    private Comparator<T> comparator() {
        return (a, b) -> {
            for (int i = 0; i < orderProperties.size(); i++) {
                Object x = EntityMeta.dbValue(orderProperties.get(i), a);
                Object y = EntityMeta.dbValue(orderProperties.get(i), b);
                int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : PropertyCondition.compare(x, y, true);
                if ((orderFlags.get(i) & QueryBuilder.DESCENDING) != 0) c = -c;
                if (c != 0) return c;
            }
            return 0;
        };
    }
}
