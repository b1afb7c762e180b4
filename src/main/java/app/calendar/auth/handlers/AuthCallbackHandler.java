/*
 * Turns an AppAuth callback into a blocking Future. execute stores the result string in the inner
 * future and wakes a thread waiting in get, which blocks on the future's monitor until that
 * happens. The state and error arguments are ignored, so an error still completes the future with
 * whatever result string was passed. Cancellation is not supported.
 */
package app.calendar.auth.handlers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.openid.appauth.AuthorizationException;

import net.openid.appauth.AuthState;

public class AuthCallbackHandler implements AuthState.AuthStateAction {

    /**
     * There is one future per handler, created with it, so a caller can keep the future before
     * passing the handler to AppAuth.
     */
    public final AuthResultFuture future = new AuthResultFuture();

    public void execute(String result, String state, AuthorizationException error) {
        future.complete(result);
    }

    public class AuthResultFuture implements Future {

        public String result;
        public boolean done;

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return done;
        }

        @Override
        public Object get() throws ExecutionException, InterruptedException {
            synchronized (this)
            {
                // The loop absorbs spurious wakeups, so waiting ends only once the callback has
                // completed the future.
                while (!done)
                {
                    this.wait();
                }
            }
            return result;
        }

        // Waits until the callback completes the future or the timeout elapses.
        @Override
        public Object get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
            synchronized (this)
            {
                // The deadline is fixed once and the remaining time is recomputed after each
                // wakeup. For example, with a 2 s timeout and an early wakeup at 0.5 s, the next
                // wait lasts about 1.5 s.
                long remaining = unit.toNanos(timeout);
                long deadline = System.nanoTime() + remaining;
                while (!done)
                {
                    if (remaining <= 0)
                    {
                        throw new TimeoutException();
                    }
                    // timedWait releases this monitor while it waits, which lets complete enter
                    // its synchronized block.
                    TimeUnit.NANOSECONDS.timedWait(this, remaining);
                    remaining = deadline - System.nanoTime();
                }
            }
            return result;
        }

        /**
         * A second call replaces the stored result.
         */
        void complete(String result)
        {
            synchronized (this)
            {
                this.result = result;
                // done is set under the same lock that get checks, so a waiter that wakes sees the
                // result. A get call made after completion returns at once.
                this.done = true;
                this.notify();
            }
        }
    }
}
