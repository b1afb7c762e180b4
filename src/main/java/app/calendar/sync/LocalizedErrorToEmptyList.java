/*
 * Maps any error to a new empty ArrayList, returned directly rather than wrapped in an Observable.
 */
package app.calendar.sync;

import java.util.ArrayList;

public final class LocalizedErrorToEmptyList implements io.reactivex.rxjava3.functions.Function {
    public static final LocalizedErrorToEmptyList INSTANCE = new LocalizedErrorToEmptyList();

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        error.getLocalizedMessage();
        return new ArrayList<>();
    }
}
