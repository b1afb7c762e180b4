package app.client.core.session.sequin;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableTake;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import s.b.m.b.z_2;
import s.b.m.d.n;

public final class ThreeSpeakerTakeMapper<T, R> implements n {
    public static final ThreeSpeakerTakeMapper INSTANCE = new ThreeSpeakerTakeMapper<>();

    // Takes the first three items and delays them by two seconds
    @Override
    public Object apply(Object value) {
        // Input of any other type throws ClassCastException.
        s.b.m.b.j source = (s.b.m.b.j) value;
        Objects.requireNonNull(source);
        // Passes at most three items; fewer if the source completes early.
        FlowableTake take = new FlowableTake<>(source, 3L);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        z_2 scheduler = s.b.m.j.a.b_3;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Math.max keeps the delay non-negative. With the constant 2000 it stays 2000 ms.
        return new s.b.m.e.f.b.b<>(take, Math.max(0L, 2000L), unit, scheduler, false);
    }
}
