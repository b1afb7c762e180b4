/*
 * Provides a stateless RxJava function that turns a Flowable into a shorter, later one; an input
 * that is not a Flowable fails the cast with ClassCastException.
 */
package app.client.core.session.sequin;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableTake;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;

public final class ThreeSpeakerTakeMapper<T, R> implements Function {
    public static final ThreeSpeakerTakeMapper INSTANCE = new ThreeSpeakerTakeMapper<>();

    // Takes the first three items and delays them by two seconds
    @Override
    public Object apply(Object value) {
        io.reactivex.rxjava3.core.Flowable source = (io.reactivex.rxjava3.core.Flowable) value;
        Objects.requireNonNull(source);
        // take with a count of 3 cancels the upstream after the third item and then completes.
        FlowableTake take = new FlowableTake<>(source, 3L);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Each item and the completion are shifted by 2000 ms on the computation scheduler;
        // because delayError is false, an upstream error is not delayed.
        return new io.reactivex.rxjava3.internal.operators.flowable.FlowableDelay<>(take, Math.max(0L, 2000L), unit, scheduler, false);
    }
}
