// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects conditions (joined by AND unless or() stands between two), orderings and a filter, and
 * builds a Query.
 */
public class QueryBuilder<T> {
    /** Order flag: largest value first. */
    public static final int DESCENDING = 1;

    public enum StringOrder { CASE_INSENSITIVE, CASE_SENSITIVE }

    private final Box<T> box;
    private QueryCondition<T> condition;
    private boolean nextJoinsWithOr;
    private final List<Property<T>> orderProperties = new ArrayList<>();
    private final List<Integer> orderFlags = new ArrayList<>();
    private QueryFilter<T> filter;

    public QueryBuilder(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    private QueryBuilder<T> add(QueryCondition<T> next) {
        if (condition == null) condition = next;
        else condition = nextJoinsWithOr ? condition.or(next) : condition.and(next);
        nextJoinsWithOr = false;
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(property.equal(value));
    }

    public QueryBuilder<T> contains(Property<T> property, String value, StringOrder order) {
        return add(property.contains(value, order));
    }

    /** Joins the condition before and the one after with OR. */
    public QueryBuilder<T> or() {
        nextJoinsWithOr = true;
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(property, DESCENDING);
    }

    public QueryBuilder<T> order(Property<T> property, int flags) {
        orderProperties.add(property);
        orderFlags.add(flags);
        return this;
    }

    public QueryBuilder<T> filter(QueryFilter<T> filter) {
        this.filter = filter;
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition, filter, new ArrayList<>(orderProperties), new ArrayList<>(orderFlags));
    }
}
