package com.rensatia.inmeeting.layout

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * retryWhen handler: each error resubscribes after retryDelayMs, at most maxRetries times; the
 * error after the last retry is passed on.
 */
class RetryWithDelay(
    private val maxRetries: Long,
    private val retryDelayMs: Long
) : Function<Flowable<Throwable>, Publisher<*>> {
    private var retryCount = 0L

    override fun apply(errors: Flowable<Throwable>): Publisher<*> =
        errors.flatMap { error ->
            if (++retryCount <= maxRetries) {
                Flowable.timer(retryDelayMs, TimeUnit.MILLISECONDS)
            } else {
                Flowable.error<Long>(error)
            }
        }
}
