/*
 * Maps any Throwable to a fresh empty ArrayList, so an error can be replaced by an empty result.
 */
package app.calendar.sync;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Function;

public final class EmptyListOnErrorFunction implements Function {
    public static final EmptyListOnErrorFunction INSTANCE = new EmptyListOnErrorFunction();

    @Override
    public final Object apply(Object o) {
        Throwable x = (Throwable) o;
        x.getLocalizedMessage();
        return new ArrayList<>();
    }
}
