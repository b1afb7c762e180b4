/*
 * Accepts an object only when its runtime class equals the stored class exactly, so subclass
 * instances fail; a null object throws.
 */
package app.events;

import io.reactivex.rxjava3.functions.Predicate;

public final class ExactClassPredicate implements Predicate {
    public final Class type;

    public ExactClassPredicate(Class type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object it) {
        return it.getClass().equals(this.type);
    }
}
