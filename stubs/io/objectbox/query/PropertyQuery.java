// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.query;

import io.objectbox.Property;
import io.objectbox.internal.EntityMeta;

import java.util.ArrayList;
import java.util.List;

/** Reads one property of every object a query finds. */
public class PropertyQuery {
    private final Query<?> query;
    private final Property<?> property;

    PropertyQuery(Query<?> query, Property<?> property) {
        this.query = query;
        this.property = property;
    }

    /** The sum of the non-null values of the property. */
    public long sum() {
        long sum = 0;
        for (long value : findLongs()) sum += value;
        return sum;
    }

    /** The non-null values of the property, in the query's order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public long[] findLongs() {
        List<Long> values = new ArrayList<>();
        for (Object o : query.find()) {
            Object v = EntityMeta.dbValue((Property) property, o);
            if (v != null) values.add(v instanceof Boolean ? ((Boolean) v ? 1L : 0L) : ((Number) v).longValue());
        }
        long[] result = new long[values.size()];
        for (int i = 0; i < result.length; i++) result[i] = values.get(i);
        return result;
    }
}
