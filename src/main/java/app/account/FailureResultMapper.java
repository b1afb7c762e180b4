package app.account;

import androidx.work.ListenableWorker;

import s.b.m.d.n;

public final class FailureResultMapper
  implements n {

    public static final FailureResultMapper INSTANCE = new FailureResultMapper();


    /**
     * Returns the same result kind for any input, null included.
     */
    public final Object apply(Object obj) {
        return new ListenableWorker.a.b();
    }

    public FailureResultMapper() {
    }
}
