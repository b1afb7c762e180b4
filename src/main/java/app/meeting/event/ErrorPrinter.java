/*
 * Shared Rx error consumer that prints the stack trace of each Throwable and does nothing else.
 */
package app.meeting.event;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorPrinter implements Consumer {
    public static final ErrorPrinter INSTANCE = new ErrorPrinter();

    @Override
    public final void accept(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
