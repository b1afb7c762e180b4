package com.zalsalin.voice.devicemanagement.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class Utils {
    private Utils() {
    }

    /**
     * @param values List.
     * @param <T>    Type of items.
     * @return True if values of type T has value that {@code predicate} will return true on.
     * @throws NullPointerException when predicate is null
     */
    public static <T> boolean contain(final Iterable<T> values, final Predicate<T> predicate) {
        // The predicate is checked before the null test on values, so a null predicate throws even
        // when there is nothing to scan.
        Objects.requireNonNull(predicate);

        if (values == null) {
            return false;
        }

        for (final T curr : values) {
            if (predicate.test(curr)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies the values from {@code from} to {@code to} if {@link Predicate#test(Object)} returns true.
     *
     * @param from      The input values.
     * @param to        The output values.
     * @param predicate The condition predicate.
     * @param <T>       The type of values.
     * @return True if copy were made, false otherwise.
     */
    public static <T> boolean copyIf(
            final Iterable<T> from,
            final Collection<T> to,
            final Predicate<T> predicate) {
        // This appends to `to` without clearing it. A null source or target leaves everything
        // untouched and returns false.
        Objects.requireNonNull(predicate);

        boolean ret = false;

        if (from == null
                || to == null) {
            return ret;
        }

        for (final T curr : from) {
            if (predicate.test(curr)) {
                // The result is true as soon as one element is copied, not only when all of them
                // are.
                ret = true;
                to.add(curr);
            }
        }

        return ret;
    }

    public static <T> int count(final Iterable<T> values, final Predicate<T> predicate) {
        Objects.requireNonNull(predicate);

        int count = 0;

        if (values == null) {
            return count;
        }

        for (final T curr : values) {
            if (predicate.test(curr)) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Each element is copied through its own copy(). A null element throws NullPointerException,
     * and a null list returns null rather than an empty list.
     */
    @SuppressWarnings({"overloads", "unchecked"})
    public static <T extends Copyable<T>> List<T> deepCopy(final List<T> items) {
        if (items == null) {
            return null;
        }

        final List<T> copy = new ArrayList<>(items.size());
        for (final T item : items) {
            copy.add(item.copy());
        }

        return copy;
    }

    /**
     * Execute {@code action} on the first item in {@code values} that
     * matches the {@code predicate} condition.
     *
     * @param values    List where to apply {@code predicate}.
     * @param predicate The condition predicate.
     * @param action    The action to be apply.
     * @param <T>       The type of values.
     *
     * @return Returns true if a matching item was found and {@code action} was called on it,
     *         false otherwise
     */
    public static <T> boolean doForFirst(
            final Iterable<T> values,
            final Predicate<T> predicate,
            final Action<T> action) {
        Objects.requireNonNull(predicate);
        Objects.requireNonNull(action);

        if (values == null) {
            return false;
        }

        // Relies on findFirst returning null for no match. A matching null element therefore looks
        // like no match, and the action is not called.
        final T firstEntry = Utils.findFirst(values, predicate);
        if (firstEntry == null) {
            return false;
        }

        action.call(firstEntry);
        return true;
    }

    /**
     * This returns a new mutable ArrayList on every call, so callers such as find can add to it.
     */
    public static <T> List<T> emptyList() {
        return new ArrayList<>();
    }

    /**
     * Find values in @values that match predicate.
     *
     * @param values    List. Can be null.
     * @param predicate The filter. Can't be null.
     * @param <T>       Type of values.
     * @return List of filtered or empty elements if values is null
     * @throws NullPointerException if predicate is null
     */
    public static <T> List<T> find(final Iterable<T> values, final Predicate<T> predicate) {
        // A null source gives an empty list, never null.
        Objects.requireNonNull(predicate);

        if (values == null) {
            return emptyList();
        }

        final List<T> match = emptyList();
        for (final T curr : values) {
            if (predicate.test(curr)) {
                match.add(curr);
            }
        }

        return match;
    }

    /**
     * @param <T>       Type
     * @param values    To iterate
     * @param predicate The filter
     * @return The first element, or default 'null' for Objects
     * @throws NullPointerException when argument 'predicate' is 'null' or 'predicate' throws
     */
    public static <T> T findFirst(final Iterable<T> values, final Predicate<T> predicate) {
        Objects.requireNonNull(predicate);

        if (values == null) {
            return null;
        }

        // A matching null element returns null, which cannot be told apart from no match.
        for (final T curr : values) {
            if (predicate.test(curr)) {
                return curr;
            }
        }

        return null;
    }

    /**
     * @param <T>       Type
     * @param values    To iterate
     * @param predicate The filter
     * @return The last element, or default null.
     * @throws NullPointerException when argument 'predicate' is 'null' or 'predicate' throws the NPE
     */
    public static <T> T findLast(final Iterable<T> values, final Predicate<T> predicate) {
        Objects.requireNonNull(predicate);

        if (values == null) {
            return null;
        }

        // The whole sequence is always scanned. With several matches the last one wins.
        T last = null;

        for (final T curr : values) {
            if (predicate.test(curr)) {
                last = curr;
            }
        }

        return last;
    }

    /**
     * @param values List to iterate
     * @param action The action to perform on each entry
     * @param <T>    Type
     */
    public static <T> void forEach(final Iterable<T> values, final Action<T> action) {

        Objects.requireNonNull(action);

        if (values == null) {
            return;
        }

        for (final T curr : values) {
            action.call(curr);
        }
    }

    public static <T> void forEach(T[] values, Action<T> action) {
        Objects.requireNonNull(action);

        if (values == null) {
            return;
        }

        for (T curr : values) {
            action.call(curr);
        }
    }

    /**
     * Perform method {@code action} to all values in {@code values}
     * where {@code predicate} return true.
     *
     * @param values    The List.
     * @param predicate The condition predicate.
     * @param action    The action to perform.
     * @param <T>       Values type.
     * @return Return true if some values perform {@code action} otherwise false.
     */
    public static <T> boolean forEachIf(
            final Iterable<T> values,
            final Predicate<T> predicate,
            final Action<T> action) {

        // Unlike doForFirst, the action runs on every matching element, in iteration order.
        Objects.requireNonNull(predicate);
        Objects.requireNonNull(action);

        if (values == null) {
            return false;
        }

        boolean ret = false;
        for (final T value : values) {
            if (predicate.test(value)) {
                action.call(value);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Calls a method on the last item of List.
     *
     * @param values to Forward.
     * @param action The method to be call.
     * @param <T>    The type fo values.
     */
    public static <T> void forLast(
            final List<T> values,
            final Action<T> action) {
        Objects.requireNonNull(action);

        // Does nothing for a null or empty list. Otherwise only the element at size() - 1 is
        // passed to the action.
        if (values == null || values.isEmpty()) {
            return;
        }

        action.call(values.get(values.size() - 1));
    }

    /**
     * Remove element from a list if {@link Predicate#test(Object)} return true.
     *
     * @param values    The List.
     * @param predicate Predicate which check if a value from a List needs to be removed.
     * @param <T>       The type of value.
     */
    public static <T> void removeIf(
            final Iterable<T> values,
            final Predicate<T> predicate) {
        Objects.requireNonNull(predicate);

        if (values == null) {
            return;
        }

        // Removing through the iterator avoids ConcurrentModificationException. Sources whose
        // iterator has no remove() throw UnsupportedOperationException on the first match.
        final Iterator<T> iter = values.iterator();

        while (iter.hasNext()) {
            final T curr = iter.next();
            if (predicate.test(curr)) {
                iter.remove();
            }
        }
    }

    /**
     * @param values    List.
     * @param rawValue  To be injected.
     * @param predicate Predicate to indicate where @rawValue is to be placed.
     * @param <T>       Type of values.
     * @return false if not found
     */
    public static <T> boolean replace(
            final List<T> values,
            final T rawValue,
            final Predicate<T> predicate) {
        Objects.requireNonNull(predicate);

        // Every matching position is overwritten, not just the first. The size is read once, which
        // holds because set() never changes it.
        if (values == null || values.isEmpty()) {
            return false;
        }

        boolean ret = false;

        for (int i = 0, s = values.size(); i < s; ++i) {
            if (predicate.test(values.get(i))) {
                values.set(i, rawValue);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Only the list is new. The elements are shared with the source.
     */
    public static <T> List<T> shallowCopy(final List<T> list) {
        if (list == null) {
            return null;
        }
        return new ArrayList<>(list);
    }

    public static <T> List<T> shallowCopyToList(final Collection<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * @param <T>       Type
     * @param values    To iterate
     * @param predicate The filter
     * @return The first element, or default 'null' for Objects
     * @throws NullPointerException when argument 'predicate' is 'null' or 'predicate' throws
     */
    public static <T> T findFirst(final T[] values, final Predicate<T> predicate) {
        Objects.requireNonNull(predicate);

        if (values == null) {
            return null;
        }

        for (final T curr : values) {
            if (predicate.test(curr)) {
                return curr;
            }
        }

        return null;
    }
}
