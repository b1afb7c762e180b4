/*
 * Process-wide tracker of a phone state value that picks a handler for states 0, 1 and 2 and
 * broadcasts each change. Its TelephonyManager listener passes raw call-state events first to the
 * current handler, then to the weakly held observer. transitionTo asks the current handler before
 * changing state, while setState changes it unconditionally. Both post a PhoneStateEvent to the
 * main thread, tagged 0 and 1 respectively. release stops listening and clears the singleton.
 */
package app.meeting.telephony;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

public class PhoneStateMonitor implements PhoneStateHandler.PhoneStateCallback {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile PhoneStateMonitor instance;
    public WeakReference<PhoneStateObserver> callback;
    public PhoneStateHandler idleHandler;
    public PhoneStateHandler offhookHandler;
    public PhoneCallStateListener phoneListener;
    public PhoneStateHandler ringingHandler;
    public int state = 0;

    /**
     * Maps 0, 1 and 2 to the idle, offhook and ringing fields; any other value gives null.
     */
    public final PhoneStateHandler currentHandler() {
        int current = this.state;
        if (current == 0) {
            return this.idleHandler;
        }
        if (current == 1) {
            return this.offhookHandler;
        }
        if (current != 2) {
            return null;
        }
        return this.ringingHandler;
    }

    public static PhoneStateMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneStateMonitor.class) {
                if (instance == null) {
                    // The application context is passed so the singleton never holds an Activity.
                    instance = new PhoneStateMonitor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public PhoneStateMonitor(Context context) {
        // Direct construction fails while an instance exists; getInstance constructs only inside
        // the lock after seeing null.
        if (instance != null) {
            throw new RuntimeException("Use only getInstance() to access this class");
        }
        this.idleHandler = new NoOpPhoneStateHandler();
        // State 1 is served by a RingingPhoneStateHandler and state 2 by an
        // OffhookPhoneStateHandler. Only these two get the monitor as callback, since the no-op
        // handler ignores it.
        this.offhookHandler = new RingingPhoneStateHandler();
        this.ringingHandler = new OffhookPhoneStateHandler();
        this.offhookHandler.setPhoneStateCallback(this);
        this.ringingHandler.setPhoneStateCallback(this);
        PhoneCallStateListener phoneCallStateListener = new PhoneCallStateListener(this);
        this.phoneListener = phoneCallStateListener;
        ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void setState(int newState) {
        if (this.state == newState) {
            return;
        }
        this.state = newState;
        // Posted rather than run inline so subscribers get the event on the main thread.
        new Handler(Looper.getMainLooper()).post(new PhoneStateEvent(this, 1));
    }

    public void release(Context context) {
        // Callbacks are cleared and the singleton dropped before the listener is unregistered; a
        // later getInstance builds a fresh monitor that listens again.
        this.idleHandler.setPhoneStateCallback(null);
        this.offhookHandler.setPhoneStateCallback(null);
        this.ringingHandler.setPhoneStateCallback(null);
        instance = null;
        ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Returns false for a repeated value or a refused move. The state must be 0 to 2 here, because
     * the current handler is called without a null check.
     */
    public boolean transitionTo(int newState) {
        if (this.state == newState) {
            return false;
        }
        if (currentHandler().handleTransition(newState)) {
            this.state = newState;
            new Handler(Looper.getMainLooper()).post(new PhoneStateEvent(this, 0));
            return true;
        }
        return false;
    }

    public static class PhoneCallStateListener extends PhoneStateListener {
        /**
         * Kept per listener and starting at 0, so the first event reports a previous state of 0.
         */
        public int lastState = 0;
        public WeakReference<PhoneStateMonitor> owner;

        public PhoneCallStateListener(PhoneStateMonitor phoneStateMonitor) {
            this.owner = new WeakReference<>(phoneStateMonitor);
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            PhoneStateMonitor phoneStateMonitor = this.owner.get();
            PhoneStateObserver phoneStateObserver = null;
            // The monitor is held weakly; once it is collected, events reach neither a handler nor
            // the observer.
            PhoneStateHandler currentHandler = phoneStateMonitor != null ? phoneStateMonitor.currentHandler() : null;
            if (phoneStateMonitor != null && phoneStateMonitor.callback != null) {
                phoneStateObserver = phoneStateMonitor.callback.get();
            }
            if (currentHandler != null) {
                // The arguments are raw TelephonyManager call-state values; the handler is the one
                // chosen by the monitor's own state.
                currentHandler.onStateChanged(this.lastState, state);
            }
            if (phoneStateObserver != null) {
                phoneStateObserver.onCallStateChanged(state);
            }
            this.lastState = state;
        }
    }

    public interface PhoneStateObserver {
        void onIdle();

        void onCallStateChanged(int state);

        void onOffhook();
    }
}
