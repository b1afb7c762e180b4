/*
 * Runs a suspending block with retries, waiting between failed attempts with a delay that grows by
 * factor each time up to maxDelay.
 */
package com.brisario.mobileprotect

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

@Suppress("MagicNumber")
suspend fun <T> retry(
    times: Int = 5,
    initialDelay: Long = TimeUnit.SECONDS.toMillis(1), // 1_000
    maxDelay: Long = TimeUnit.SECONDS.toMillis(60), // 60_000
    factor: Double = 5.0,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    // Failures in these times - 1 attempts are swallowed; the final call below lets its exception
    // propagate, and times of 1 or less means a single call.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Throwable) {
            // the failure is ignored; the block is retried after the delay
        }
        delay(currentDelay)
        // With the defaults the waits are 1000, 5000, 25000, then 60000 ms, because 125000 is
        // capped.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    return block() // last attempt
}
