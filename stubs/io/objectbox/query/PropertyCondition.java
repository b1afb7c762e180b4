// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.query;

import io.objectbox.Property;
import io.objectbox.internal.EntityMeta;
import io.objectbox.query.QueryBuilder.StringOrder;

/** A comparison of one property's stored value with a given value; a null value matches nothing. */
public class PropertyCondition<T> implements QueryCondition<T> {
    public enum Op { EQUAL, NOT_EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL, CONTAINS, ENDS_WITH, ONE_OF }

    private final Property<T> property;
    private final Op op;
    private final Object value;
    private final StringOrder order;

    public PropertyCondition(Property<T> property, Op op, Object value) {
        this(property, op, value, StringOrder.CASE_SENSITIVE);
    }

    public PropertyCondition(Property<T> property, Op op, Object value, StringOrder order) {
        this.property = property;
        this.op = op;
        this.value = value;
        this.order = order;
    }

    @Override
    public QueryCondition<T> and(QueryCondition<T> other) {
        return and(this, other);
    }

    @Override
    public QueryCondition<T> or(QueryCondition<T> other) {
        return or(this, other);
    }

    /**
     * Evaluates the condition against one object in Java by reading its stored value through
     * EntityMeta.dbValue, where ObjectBox evaluates query conditions in its native library.
     */
    @Override
    public boolean matches(T object) {
        Object v = EntityMeta.dbValue(property, object);
        if (v == null) return false;
        boolean ignoreCase = order == StringOrder.CASE_INSENSITIVE;
        switch (op) {
            case CONTAINS:
                return ignoreCase ? v.toString().toLowerCase().contains(value.toString().toLowerCase())
                        : v.toString().contains(value.toString());
            case ENDS_WITH:
                return ignoreCase ? v.toString().toLowerCase().endsWith(value.toString().toLowerCase())
                        : v.toString().endsWith(value.toString());
            case ONE_OF:
                for (long l : (long[]) value) if (compare(v, l, false) == 0) return true;
                return false;
            default:
                int c = compare(v, value, ignoreCase);
                switch (op) {
                    case EQUAL: return c == 0;
                    case NOT_EQUAL: return c != 0;
                    case GREATER: return c > 0;
                    case GREATER_OR_EQUAL: return c >= 0;
                    case LESS: return c < 0;
                    default: return c <= 0;
                }
        }
    }

    /** Compares two stored values: strings as text, everything else as numbers (booleans as 1/0). */
    public static int compare(Object a, Object b, boolean ignoreCase) {
        if (a instanceof String || b instanceof String) {
            return ignoreCase ? String.valueOf(a).compareToIgnoreCase(String.valueOf(b)) : String.valueOf(a).compareTo(String.valueOf(b));
        }
        Object x = a instanceof Boolean ? ((Boolean) a ? 1L : 0L) : a;
        Object y = b instanceof Boolean ? ((Boolean) b ? 1L : 0L) : b;
        if (x instanceof Float || x instanceof Double || y instanceof Float || y instanceof Double) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        return Long.compare(((Number) x).longValue(), ((Number) y).longValue());
    }

    static <T> QueryCondition<T> and(QueryCondition<T> a, QueryCondition<T> b) {
        return new Combined<>(a, b, true);
    }

    static <T> QueryCondition<T> or(QueryCondition<T> a, QueryCondition<T> b) {
        return new Combined<>(a, b, false);
    }

    /** Two conditions joined by AND or OR. */
    static final class Combined<T> implements QueryCondition<T> {
        private final QueryCondition<T> left;
        private final QueryCondition<T> right;
        private final boolean both;

        Combined(QueryCondition<T> left, QueryCondition<T> right, boolean both) {
            this.left = left;
            this.right = right;
            this.both = both;
        }

        @Override
        public QueryCondition<T> and(QueryCondition<T> other) {
            return PropertyCondition.and(this, other);
        }

        @Override
        public QueryCondition<T> or(QueryCondition<T> other) {
            return PropertyCondition.or(this, other);
        }

        @Override
        public boolean matches(T object) {
            return both ? left.matches(object) && right.matches(object) : left.matches(object) || right.matches(object);
        }
    }
}
