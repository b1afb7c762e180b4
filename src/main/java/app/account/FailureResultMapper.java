/*
 * Maps whatever value reaches it to a failed WorkManager result; one shared instance serves every
 * caller.
 */
package app.account;

import androidx.work.ListenableWorker;

import io.reactivex.rxjava3.functions.Function;

public final class FailureResultMapper
  implements Function {

    public static final FailureResultMapper INSTANCE = new FailureResultMapper();


    public final Object apply(Object ignored) {
        return ListenableWorker.Result.failure();
    }

    public FailureResultMapper() {
    }
}
