package com.rensatia.events.presenter

import com.rensatia.inmeeting.layout.ServerLayoutManager
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * retryWhen handler for presenter layout updates: each error resubscribes after
 * UPDATE_LAYOUT_RETRY_TIMEOUT ms, at most UPDATE_LAYOUT_RETRY_ATTEMPTS times per subscription;
 * the error after the last retry is passed on.
 */
class RetryDelayFunction private constructor() : Function<Flowable<Throwable>, Publisher<*>> {
    companion object {
        val instance = RetryDelayFunction()
    }

    override fun apply(errors: Flowable<Throwable>): Publisher<*> =
        errors.zipWith(Flowable.range(1, ServerLayoutManager.UPDATE_LAYOUT_RETRY_ATTEMPTS.toInt() + 1)) { error, attempt ->
            if (attempt > ServerLayoutManager.UPDATE_LAYOUT_RETRY_ATTEMPTS) throw error
            attempt
        }.flatMap { Flowable.timer(ServerLayoutManager.UPDATE_LAYOUT_RETRY_TIMEOUT, TimeUnit.MILLISECONDS) }
}
