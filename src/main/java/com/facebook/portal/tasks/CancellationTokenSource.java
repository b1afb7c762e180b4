/*
 * Hands out one cancellation token that is created with the source and shared by everyone holding
 * it. cancel() sets a flag under the token's lock, detaches the listener list, and posts one
 * runnable to the main looper that notifies every detached listener. A listener added after
 * cancellation is not stored; it is posted on its own right away. Because notification always goes
 * through the main-thread handler, the caller of cancel() never runs listener code itself.
 */
package com.facebook.portal.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners are always notified asynchronously on the main thread.
 */
public class CancellationTokenSource {
    /**
     * The single token behind both cancel() and getToken(); every getToken() call returns this
     * same instance.
     */
    private final InnerCancellationToken token = new InnerCancellationToken();

    public void cancel() {
        token.cancel();
    }

    public CancellationToken getToken() {
        return token;
    }

    public static class InnerCancellationToken implements CancellationToken {

        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @GuardedBy("this")
        public List<OnTokenCanceledListener> mListeners;

        @GuardedBy("this")
        public boolean mIsCanceled;

        private void fireOnCanceled(final OnTokenCanceledListener listener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCanceled();
                }
            });
        }

        /**
         * A second cancel() finds mListeners already null and returns after re-setting the flag,
         * so no listener is notified twice.
         */
        public void cancel() {
            final List<OnTokenCanceledListener> listeners;
            synchronized (this) {
                mIsCanceled = true;
                if (mListeners == null) {
                    return;
                }
                listeners = mListeners;
                // Swapping the list out under the lock means a concurrent onCanceledRequested
                // either registered before this point and is in this batch, or sees mIsCanceled
                // and is posted alone.
                mListeners = null;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnTokenCanceledListener listener : listeners) {
                        listener.onCanceled();
                    }
                }
            });
        }

        @Override
        public boolean isCancellationRequested() {
            synchronized (this) {
                return mIsCanceled;
            }
        }

        @Override
        public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
            synchronized (this) {
                if (mIsCanceled) {
                    // Only posts to the main looper here, so the listener runs later on the main
                    // thread rather than inside this synchronized block.
                    fireOnCanceled(listener);
                } else {
                    if (mListeners == null) {
                        mListeners = new ArrayList<>();
                    }
                    mListeners.add(listener);
                }
            }
            // Returns this token so registrations can be chained.
            return this;
        }
    }
}
