/*
 * Shared error consumer that accepts a Throwable and neither logs nor rethrows it, so the error is
 * dropped.
 */
package e.a.a.audioselect;

public final class NoOpErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        String tag = AudioDeviceMonitor.TAG;
    }
}
