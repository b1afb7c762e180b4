// Stand-in for androidx.room.rxjava3 (room-rxjava3, not served here): the Single/Observable factories generated
// DAOs call, run on the served room-runtime's executors and invalidation tracker.
package androidx.room.rxjava3

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable

/** Thrown by a generated query that must return one row and found none. */
class EmptyResultSetException(message: String) : RuntimeException(message)

object RxRoom {
    /** Runs the query on each subscription; an exception (e.g. [EmptyResultSetException]) becomes onError. */
    @JvmStatic
    fun <T : Any> createSingle(callable: Callable<out T>): Single<T> = Single.fromCallable(callable)

    /**
     * Runs the query on subscription and again each time one of [tableNames] changes, on the database's query
     * (or transaction) executor; a null result emits nothing.
     */
    @JvmStatic
    fun <T : Any> createObservable(
        database: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        callable: Callable<out T>,
    ): Observable<T> {
        val scheduler = Schedulers.from(if (inTransaction) database.transactionExecutor else database.queryExecutor)
        val query: Maybe<T> = Maybe.fromCallable(callable)
        return Observable.create<Unit> { emitter ->
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) = emitter.onNext(Unit)
            }
            database.invalidationTracker.addObserver(observer)
            emitter.setDisposable(Disposable.fromAction { database.invalidationTracker.removeObserver(observer) })
            emitter.onNext(Unit)
        }.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler).concatMapMaybe { query }
    }
}
