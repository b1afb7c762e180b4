/*
 * Maps an upstream list of results to a successful WorkManager result; one shared instance serves
 * every caller.
 */
package app.account;

import androidx.work.ListenableWorker;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Function;

public final class SuccessResultMapper
  implements Function {

    public static final SuccessResultMapper INSTANCE = new SuccessResultMapper();


    public final Object apply(Object results) {
        // The list's contents are never read, but an input that is not an ArrayList makes this
        // cast throw ClassCastException.
        ArrayList arraylist = (ArrayList)results;
        return ListenableWorker.Result.success();
    }

    public SuccessResultMapper() {
    }
}
