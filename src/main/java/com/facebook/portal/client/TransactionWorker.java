/*
 * Runs queued binder transactions one at a time on a single Looper, connecting to a service only
 * when work is waiting. Callers on any thread call queue(), which adds a holder to a concurrent
 * queue and posts a message. BinderConnection callbacks come in through BinderConnectionListener
 * and are also turned into messages, so MyHandler's connection state is read and changed only
 * inside handleMessage on that looper. initialize() must run before any connect, timeout,
 * disconnect or null-binder event can reach the worker. postDestroy() fails pending tasks,
 * disconnects and quits the looper.
 */
package com.facebook.portal.client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.facebook.portal.tasks.CancellationToken;
import com.facebook.portal.tasks.Task;
import com.facebook.portal.tasks.TaskCompletionSource;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Handles transactions from a queue and encapsulates being bound to a service to execute them
 * off of the main thread
 */
class TransactionWorker {

  /**
   * Time to wait before disconnecting the worker when the transaction queue becomes empty.
   * When a new transaction is added during the timeout window, the timeout is reset.
   */
  private static final long EMPTY_TRANSACTION_QUEUE_DISCONNECT_TIMEOUT = 60 * 1000;
  /**
   * Message codes dispatched by MyHandler.handleMessage; each post method sends exactly one of
   * them.
   */
  private static final int MSG_ON_CONNECTED = 1;
  private static final int MSG_ON_DISCONNECTED = 2;
  private static final int MSG_ON_FAILED_TO_CONNECT_TIMEOUT = 3;
  private static final int MSG_ON_FAILED_TO_CONNECT_NULL_BINDER = 4;
  private static final int MSG_ON_TRANSACTION_ADDED = 5;
  private static final int MSG_ON_EXECUTE_NEXT_TRANSACTION = 6;
  private static final int MSG_ON_EMPTY_TRANSACTION_QUEUE_DISCONNECT_TIMEOUT = 7;
  private static final int MSG_ON_DESTROY = 8;

  /**
   * Caller threads offer to this queue while the looper thread polls it, hence a concurrent queue.
   */
  private final Queue<TransactionHolder> mQueue = new ConcurrentLinkedQueue<>();
  private final Handler mHandler;
  private final BinderConnection mConnection;
  /**
   * When false, the delayed timeout message still arrives but
   * onEmptyTransactionQueueDisconnectTimeout does nothing.
   */
  private final boolean mDisconnectOnEmptyTransactionQueue;
  /**
   * onDestroy sets this under the worker's monitor and queue() reads it under the same lock. Any
   * holder offered before the flag flips is therefore still in the queue when onDestroy flushes
   * it.
   */
  @GuardedBy("this")
  private boolean mRejectTransactions;

  /**
   * When null, verifyBinderVersion accepts every binder.
   */
  @Nullable
  private final BinderVersionVerifier mBinderVersionVerifier;

  /**
   * Turns each connection callback into a handler message, so the event is handled on the worker's
   * looper.
   */
  public class BinderConnectionListener implements BinderConnection.Listener {
    private BinderConnectionListener() {}

    @Override
    public void onConnected(IBinder iBinder) {
      postOnConnected(iBinder);
    }

    @Override
    public void onConnectionTimeout() {
      postFailedToConnectTimeout();
    }

    @Override
    public void onDisconnected() {
      postOnDisconnected();
    }

    @Override
    public void onNullBinder() {
      postFailedToConnectNullBinder();
    }
  }

  /**
   * The constructor does not register the connection listener; initialize() does that separately.
   */
  public TransactionWorker(
      BinderConnection connection,
      Looper looper,
      @Nullable BinderVersionVerifier binderVersionVerifier,
      PortalClient.Options options) {
    // Every message this worker posts, and therefore all transaction execution, runs on this
    // looper.
    mHandler = new MyHandler(looper);
    mConnection = connection;
    mBinderVersionVerifier = binderVersionVerifier;
    mDisconnectOnEmptyTransactionQueue = options.mDisconnectOnEmptyTransactionQueue;
  }

  public void initialize() {
    // Until this runs, connection events have no path into the handler, so a pending connect()
    // never produces onConnected.
    mConnection.setListener(new BinderConnectionListener());
  }

  public void postDestroy() {
    // Destroy is queued behind any messages already waiting, which run first.
    mHandler.sendEmptyMessage(MSG_ON_DESTROY);
  }

  /**
   * Each instance gets its own HandlerThread; its looper is quit by onDestroy via quitSafely.
   */
  public static TransactionWorker newInstance(
      Context context, Intent intent,
      @Nullable BinderVersionVerifier binderVersionVerifier,
      PortalClient.Options options) {
    BinderConnection connection =
        new BinderConnection(context, intent, options.mPlatformService);
    HandlerThread handlerThread = new HandlerThread("TransactionWorker");
    handlerThread.start();
    Looper looper = handlerThread.getLooper();
    return new TransactionWorker(connection, looper, binderVersionVerifier, options);
  }

  /**
   * Each executed transaction re-posts this message, so the queue drains one transaction per
   * message. Disconnect and destroy messages can run between two transactions.
   */
  private void postExecuteNextTransaction() {
    // Ensure there's only one onExecuteNextTransaction() execution loop active.
    mHandler.removeMessages(MSG_ON_EXECUTE_NEXT_TRANSACTION);
    mHandler.sendEmptyMessage(MSG_ON_EXECUTE_NEXT_TRANSACTION);
  }

  private void postFailedToConnectNullBinder() {
    mHandler.sendEmptyMessage(MSG_ON_FAILED_TO_CONNECT_NULL_BINDER);
  }

  private void postFailedToConnectTimeout() {
    mHandler.sendEmptyMessage(MSG_ON_FAILED_TO_CONNECT_TIMEOUT);
  }

  private void postOnConnected(IBinder iBinder) {
    // The binder travels in msg.obj and is cast back in handleMessage.
    mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_CONNECTED, iBinder));
  }

  private void postOnDisconnected() {
    mHandler.sendEmptyMessage(MSG_ON_DISCONNECTED);
  }

  private void postTransactionAdded() {
    // Stop the disconnect timeout
    mHandler.removeMessages(MSG_ON_EMPTY_TRANSACTION_QUEUE_DISCONNECT_TIMEOUT);
    // MSG_ON_TRANSACTION_ADDED is not currently posted with a delayed execution, so remove to
    // allow latest execution to occur
    mHandler.removeMessages(MSG_ON_TRANSACTION_ADDED);
    // Start the queue now
    mHandler.sendEmptyMessage(MSG_ON_TRANSACTION_ADDED);
  }

  private void scheduleDisconnectOnEmptyTransactionQueue() {
    // Ensure there's only one instance scheduled at a time.
    mHandler.removeMessages(MSG_ON_EMPTY_TRANSACTION_QUEUE_DISCONNECT_TIMEOUT);
    // Fires after 60 000 ms unless postTransactionAdded removes it first.
    mHandler.sendEmptyMessageDelayed(
        MSG_ON_EMPTY_TRANSACTION_QUEUE_DISCONNECT_TIMEOUT,
        EMPTY_TRANSACTION_QUEUE_DISCONNECT_TIMEOUT);
  }

  /**
   * Holds the connection state. mIBinder is non-null only after a binder has arrived and passed
   * version verification. mIsConnecting stops a second connect() while one is still pending.
   */
  public class MyHandler extends Handler {
    @Nullable
    private IBinder mIBinder;
    private boolean mIsConnecting;

    public MyHandler(Looper looper) {
      super(looper);
    }

    private void executeTransaction(
        Transaction transaction,
        IBinder iBinder,
        TaskCompletionSource taskCompletionSource,
        @Nullable CancellationToken token) {
      // A task canceled while it waited is skipped, and the loop moves on to the next one.
      if (taskCompletionSource.getTask().isCanceled()) {
        return;
      }
      try {
        // Only RemoteException becomes a task failure; any other exception propagates out of
        // handleMessage.
        transaction.execute(iBinder, taskCompletionSource, token);
      } catch (RemoteException exc) {
        taskCompletionSource.setFailure(exc);
      }
    }

    /**
     * Polls until the queue is empty, so a holder offered while the flush is running is also
     * failed with the same exception.
     */
    private void flushQueue(Exception exc) {
      TransactionHolder txnHolder = mQueue.poll();
      while (txnHolder != null) {
        txnHolder.getTaskCompletionSource().setFailure(exc);
        txnHolder = mQueue.poll();
      }
    }

    private void onConnected(IBinder iBinder) {
      mIBinder = iBinder;
      mIsConnecting = false;
      // A nonzero result (3 for a RemoteException, 4 for incompatible) is passed to onFailed as
      // the PortalTaskException code, after the binder is dropped and the connection closed.
      int verifyConnectionResult = verifyBinderVersion(iBinder);
      if (verifyConnectionResult != 0) {
        mConnection.disconnect();
        mIBinder = null;
        onFailed(verifyConnectionResult);
        return;
      }
      // Restarts the loop so transactions that piled up during connecting begin executing.
      postExecuteNextTransaction();
    }

    private void onDestroy() {
      synchronized (TransactionWorker.this) {
        mRejectTransactions = true;
      }
      // Uses the same code 1 that queue() gives to transactions submitted after destroy.
      flushQueue(new PortalTaskException(1));
      mConnection.disconnect();
      mIsConnecting = false;
      mIBinder = null;
      // quitSafely lets messages already due run, then ends the HandlerThread; delayed messages
      // such as the disconnect timeout are dropped.
      mHandler.getLooper().quitSafely();
    }

    private void onDisconnected() {
      mIBinder = null;
      mIsConnecting = false;
      // With mIBinder null and mIsConnecting false, the next queued transaction starts a fresh
      // connect().
      flushQueue(new PortalTaskException(2));
    }

    private void onEmptyTransactionQueueDisconnectTimeout() {
      // The queue is checked again because the timer only gets cancelled when a transaction is
      // added, and the queue may hold work by the time the timer fires.
      if (mDisconnectOnEmptyTransactionQueue && mQueue.isEmpty()) {
        mConnection.disconnect();
        mIsConnecting = false;
        mIBinder = null;
      }
    }

    /**
     * With the queue empty, it arms the disconnect timer; when not connected, it starts one
     * connect and waits for onConnected to post again; otherwise it runs one transaction and
     * re-posts. Example: three transactions queued while disconnected trigger one connect(), then
     * three passes that each execute one, and a fourth pass that finds the queue empty and
     * schedules the timeout.
     */
    private void onExecuteNextTransaction() {
      if (mQueue.isEmpty()) {
        scheduleDisconnectOnEmptyTransactionQueue();
        return;
      }
      if (mIBinder == null) {
        // Several transaction-added messages that arrive during one pending connection call
        // connect() only once.
        if (!mIsConnecting) {
          mConnection.connect();
          mIsConnecting = true;
        }
        return;
      }
      TransactionHolder txnHolder = mQueue.poll();
      if (txnHolder != null) {
        Transaction transaction = txnHolder.getTransaction();
        TaskCompletionSource taskCompletionSource = txnHolder.getTaskCompletionSource();
        CancellationToken token = txnHolder.getToken();
        executeTransaction(transaction, mIBinder, taskCompletionSource, token);
      }
      postExecuteNextTransaction();
    }

    private void onFailed(int failedReason) {
      mIsConnecting = false;
      flushQueue(new PortalTaskException(failedReason));
    }

    private void onFailedToConnectNullBinder() {
      // A null binder and a connect timeout both fail pending tasks with code 3.
      onFailed(3);
    }

    private void onFailedToConnectTimeout() {
      onFailed(3);
    }

    private void onTransactionAdded() {
      onExecuteNextTransaction();
    }

    /**
     * @return 0 if the binder is compatible or no verifier is set, otherwise the failure code
     */
    private int verifyBinderVersion(IBinder iBinder) {
      if (mBinderVersionVerifier != null) {
        final boolean isCompatible;
        try {
          // A RemoteException thrown by the check yields 3, the same code as a connect failure.
          isCompatible = mBinderVersionVerifier.isCompatible(iBinder);
        } catch (RemoteException e) {
          return 3;
        }
        if (!isCompatible) {
          return 4;
        }
      }
      return 0;
    }

    @Override
    public void handleMessage(Message msg) {
      // Message codes not listed below are ignored.
      switch (msg.what) {
        case MSG_ON_CONNECTED:
          onConnected((IBinder) msg.obj);
          break;
        case MSG_ON_DISCONNECTED:
          onDisconnected();
          break;
        case MSG_ON_FAILED_TO_CONNECT_TIMEOUT:
          onFailedToConnectTimeout();
          break;
        case MSG_ON_FAILED_TO_CONNECT_NULL_BINDER:
          onFailedToConnectNullBinder();
          break;
        case MSG_ON_TRANSACTION_ADDED:
          onTransactionAdded();
          break;
        case MSG_ON_EXECUTE_NEXT_TRANSACTION:
          onExecuteNextTransaction();
          break;
        case MSG_ON_EMPTY_TRANSACTION_QUEUE_DISCONNECT_TIMEOUT:
          onEmptyTransactionQueueDisconnectTimeout();
          break;
        case MSG_ON_DESTROY:
          onDestroy();
          break;
      }
    }
  }

  /**
   * Callable from any thread; the task is returned at once and completes on the worker looper,
   * with transactions running in offer order. After destroy, the returned task has already failed
   * with code 1.
   */
  public <R> Task<R> queue(Transaction<R> transaction, @Nullable CancellationToken token) {
    TaskCompletionSource<R> taskCompletionSource = new TaskCompletionSource<>();
    // The flag check and the offer share the lock that onDestroy takes, so no holder is offered
    // after the final flush.
    synchronized (this) {
      if (mRejectTransactions) {
        taskCompletionSource.setFailure(
            new PortalTaskException(1));
      } else {
        mQueue.offer(new TransactionHolder<>(taskCompletionSource, transaction, token));
        postTransactionAdded();
      }
    }
    return taskCompletionSource.getTask();
  }
}
