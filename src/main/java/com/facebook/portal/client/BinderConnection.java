/*
 * Manages one bound-service connection whose state lives in MainHandler on the main looper. The
 * public methods only post messages, which run in the order they were sent. connect binds through
 * either Context.bindService or PortalSecureContext.bindPortalService and arms a 10 second
 * timeout. A connected binder cancels the timeout and is passed to the listener. Binding death, a
 * null binding, a disconnect or the timeout each unbind and clear the state; all but an explicit
 * disconnect then notify the listener. Call setListener before connect so the listener is in place
 * when the callbacks arrive.
 */
package com.facebook.portal.client;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.facebook.portal.context.PortalSecureContext;

class BinderConnection {
    /**
     * Timeout in ms to wait for {@link Listener#onConnected(IBinder)} callback to be fired after
     * a call to {@link #connect()}.
     */
    private static final long CONNECTION_TIMEOUT = 10000;
    /**
     * Message codes that handleMessage dispatches on; any other code is ignored.
     */
    private static final int MSG_CONNECT = 2;
    private static final int MSG_CONNECTION_TIMEOUT = 4;
    private static final int MSG_DISCONNECT = 3;
    private static final int MSG_SET_LISTENER = 1;
    private final Context mContext;
    private final Intent mIntent;
    private final MainHandler mHandler;
    /**
     * True binds with the plain Context.bindService, false goes through PortalSecureContext.
     */
    private final boolean mPlatformService;

    public BinderConnection(Context context, Intent intent, boolean platformService) {
        mContext = context;
        mIntent = intent;
        mHandler = new MainHandler();
        mPlatformService = platformService;
    }

    /**
     * A second connect while already bound does not rebind: onConnect re-reports the known binder,
     * or does nothing while the binder is still pending.
     */
    public void connect() {
        mHandler.sendEmptyMessage(MSG_CONNECT);
    }

    /**
     * Unbinds without any listener callback; a no-op when not bound.
     */
    public void disconnect() {
        mHandler.sendEmptyMessage(MSG_DISCONNECT);
    }

    /**
     * The listener rides in the message's obj; null clears it, so later events are dropped.
     */
    public void setListener(@Nullable Listener listener) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_LISTENER, listener));
    }

    /**
     * Each successful bind gets a fresh instance, which is the object later passed to
     * unbindService.
     */
    public static class MyServiceConnection implements ServiceConnection {
        private final MainHandler mHandler;

        private MyServiceConnection(MainHandler handler) {
            mHandler = handler;
        }

        @Override
        @SuppressLint("NewApi")
        public void onBindingDied(ComponentName name) {
            mHandler.onBindingDied();
        }

        @Override
        public void onNullBinding(ComponentName name) {
            mHandler.onNullBinding();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mHandler.onServiceConnected(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mHandler.onServiceDisconnected();
        }
    }

    public class MainHandler extends Handler {
        @Nullable
        private Listener mListener;
        @Nullable
        private IBinder mService;
        @Nullable
        private MyServiceConnection mServiceMyServiceConnection;

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * A false return leaves nothing recorded, so onConnect neither arms the timeout nor tells
         * the listener.
         */
        private boolean bind(MyServiceConnection connection, int flags) {
            if (mPlatformService) {
                return mContext.bindService(mIntent, connection, flags);
            } else {
                return PortalSecureContext.bindPortalService(mContext, mIntent, connection, flags);
            }
        }

        private void fireConnected(IBinder binder) {
            if (mListener != null) {
                mListener.onConnected(binder);
            }
        }

        private void fireConnectionTimeout() {
            if (mListener != null) {
                mListener.onConnectionTimeout();
            }
        }

        private void fireDisconnected() {
            if (mListener != null) {
                mListener.onDisconnected();
            }
        }

        private void fireNullBinder() {
            if (mListener != null) {
                mListener.onNullBinder();
            }
        }

        private void onBindingDied() {
            onDisconnect();
            fireDisconnected();
        }

        /**
         * Already bound: fire onConnected again if the binder is known, otherwise return and let
         * the pending callback or the timeout report.
         */
        private void onConnect() {
            if (mServiceMyServiceConnection != null) {
                if (mService != null) {
                    fireConnected(mService);
                }
                return;
            }
            MyServiceConnection connection = new MyServiceConnection(this);
            if (bind(connection, Context.BIND_AUTO_CREATE)) {
                mServiceMyServiceConnection = connection;
                // Cleared by onServiceConnected or onDisconnect; if neither runs within 10000 ms,
                // onConnectionTimeout unbinds and notifies.
                mHandler.sendEmptyMessageDelayed(MSG_CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
            }
        }

        private void onConnectionTimeout() {
            onDisconnect();
            fireConnectionTimeout();
        }

        /**
         * Returns early when unbound, so a repeated disconnect or a late callback does nothing.
         * The fields are cleared before unbinding, and the pending timeout is removed so it cannot
         * fire afterwards.
         */
        private void onDisconnect() {
            if (mServiceMyServiceConnection == null) {
                return;
            }
            MyServiceConnection serviceConnection = mServiceMyServiceConnection;
            mServiceMyServiceConnection = null;
            mService = null;
            mContext.unbindService(serviceConnection);
            mHandler.removeMessages(MSG_CONNECTION_TIMEOUT);
        }

        private void onNullBinding() {
            onDisconnect();
            fireNullBinder();
        }

        private void onServiceConnected(IBinder binder) {
            // A null binder is ignored and the timeout stays armed, so it ends in
            // onConnectionTimeout unless a non-null binder arrives.
            if (binder == null) {
                return;
            }
            mService = binder;
            mHandler.removeMessages(MSG_CONNECTION_TIMEOUT);
            fireConnected(binder);
        }

        /**
         * Guarded so that nothing is reported once the connection has already been torn down.
         */
        private void onServiceDisconnected() {
            if (mServiceMyServiceConnection == null) {
                return;
            }
            onDisconnect();
            fireDisconnected();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT:
                    onConnect();
                    return;
                case MSG_SET_LISTENER:
                    mListener = (Listener) msg.obj;
                    return;
                case MSG_DISCONNECT:
                    onDisconnect();
                    return;
                case MSG_CONNECTION_TIMEOUT:
                    onConnectionTimeout();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Listener for receiving notifications from a {@link BinderConnection}.
     * Callbacks will be issued from the Ui thread.
     */
    public interface Listener {
        void onConnected(IBinder binder);

        void onConnectionTimeout();

        void onDisconnected();

        void onNullBinder();
    }
}
