package com.facebook.portal.client;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.facebook.portal.tasks.CancellationToken;
import com.facebook.portal.tasks.Task;

/**
 * The main class that clients will communicate to the Portal service with.
 * Take care to instantiate at most one instance per {@link Context}.
 *
 * <p>Instances of this class will establish a {@link ServiceConnection} with
 * Portal as soon as the constructor is invoked. Additional invocations of
 * {@link #queue(Transaction)} will be queued, and the queue will process once the
 * {@link ServiceConnection} is established.</p>
 *
 * <p>All interactions with {@link PortalClient} are thread-safe, and can be invoked from
 * any {@link Thread}. However, it's highly recommended that these operations are performed
 * from a {@link android.os.Looper} thread (e.g: A Ui thread).</p>
 */
public class PortalClient {
    /**
     * All queuing and connection work is done by this worker.
     */
    private final TransactionWorker mWorker;

    /**
     * An optional collection of options that can modify the behavior of a {@link PortalClient}.
     */
    public static class Options {
        /**
         * Both flags default to false. The builder methods only set them to true and cannot clear
         * them.
         */
        public boolean mDisconnectOnEmptyTransactionQueue;
        public boolean mPlatformService;

        /**
         * By default, {@link PortalClient} instances maintain their {@link ServiceConnection}
         * connection to Portal over their entire lifecycle. However this can prevent
         * Portal from shutting down in certain scenarios.
         *
         * <p>Invoking this method will cause the client to explicitly disconnect from Portal
         * when the queue of {@link Transaction}s completes their work.</p>
         *
         * <p>Note: This can lead to slower clients because they will need to establish
         * connections with Portal more often.</p>
         */
        public Options disconnectOnEmptyTransactionQueue() {
            mDisconnectOnEmptyTransactionQueue = true;
            return this;
        }

        public Options platformService() {
            mPlatformService = true;
            return this;
        }
    }


    /**
     * Enqueues the {@link Transaction} to be executed by this client.
     *
     * <p>This method can be safely called from any thread.</p>
     *
     * @return A {@link Task} that can be used to react to the completion of its work.
     */
    public <R> Task<R> queue(Transaction<R> transaction) {
        // A null token means the transaction cannot be cancelled.
        return queue(transaction, null);
    }

    /**
     * Enqueues the {@link Transaction} to be executed by this client and gives it a
     * {@link CancellationToken} that can be used to request cancellation.
     *
     * <p>This method can be safely called from any thread.</p>
     *
     * @param transaction The {@link Transaction} to run. This must not be null.
     * @param token       An optional cancellation token to for the operation.
     * @return A {@link Task} that can be used to react to the completion of its work.
     */
    public <R> Task<R> queue(Transaction<R> transaction, @Nullable CancellationToken token) {
        return mWorker.queue(transaction, token);
    }

    public PortalClient(Context context, Intent intent,
                 @Nullable BinderVersionVerifier verifier,
                 Options options) {
        // The application context is passed on, so the worker never holds the caller's Context
        // itself. initialize() starts the connection before any transaction is queued.
        mWorker = TransactionWorker.newInstance(context.getApplicationContext(), intent, verifier,
                options);
        mWorker.initialize();
    }

    /**
     * Destroys this client, and its internal worker, and any future operations on this
     * client are considered invalid. Attempting to use this client after called this
     * method may result in undefined behavior.
     */
    public void destroy() {
        // Destruction is delegated to the worker. This class does not guard later calls to queue.
        mWorker.postDestroy();
    }
}
