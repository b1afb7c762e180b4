// Stand-in for androidx.work.rxjava3 (work-rxjava3, not served here): a ListenableWorker whose work is the Single
// returned by createWork(), subscribed on the worker's background executor and disposed when WorkManager stops it.
package androidx.work.rxjava3

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class RxWorker(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {

    abstract fun createWork(): Single<Result>

    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
        val scheduler = Schedulers.from(backgroundExecutor)
        val disposable = createWork()
            .subscribeOn(scheduler)
            .subscribe({ completer.set(it) }, { completer.setException(it) })
        completer.addCancellationListener({ disposable.dispose() }, Runnable::run)
        "RxWorker"
    }
}
