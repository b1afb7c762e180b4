package com.pelrarex.Base.util;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

/**
 * Call indication receiver, notifies subclasses about {@link TelephonyManager#EXTRA_STATE_RINGING},
 * {@link TelephonyManager#EXTRA_STATE_OFFHOOK} and {@link TelephonyManager#EXTRA_STATE_IDLE} call states.
 */
public abstract class CallIndication extends MAMBroadcastReceiver {

    /** Log tag for this class. */
    public final String logTag = CallIndication.class.getSimpleName();

    /** Hold value of current call state. */
    public CallState callState;

    public enum CallState {
        IDLE,
        RINGING,
        OFF_HOOK_INCOMING,
        OFF_HOOK_OUTGOING
    }

    /**
     * Every receiver instance starts IDLE, so the first OFF_HOOK it sees is treated as outgoing.
     */
    public CallIndication() {
        super();

        callState = CallState.IDLE;
    }

    @Override
    public void onMAMReceive(Context context, Intent intent) {
        try {
            // A missing extra gives null; equals then throws into the catch below, which leaves
            // callState unchanged and skips the callback.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                Log.i(logTag, "Call state ringing.");

                callState = CallState.RINGING;

                onCallStateChanged(context, callState);
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                Log.i(logTag, "Call state off hook.");

                // OFF_HOOK directly after RINGING means an answered incoming call. Any other prior
                // state counts as outgoing, which relies on callState persisting between
                // broadcasts.
                if (CallState.RINGING == callState) {
                    Log.i(logTag, "Call state off hook incoming call ");

                    callState = CallState.OFF_HOOK_INCOMING;
                } else {
                    Log.i(logTag, "Call state off hook outgoing call ");

                    callState = CallState.OFF_HOOK_OUTGOING;
                }

                onCallStateChanged(context, callState);
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                Log.i(logTag, "Call state Idle.");

                callState = CallState.IDLE;

                onCallStateChanged(context, callState);
            } else {
                callState = CallState.IDLE;

                Log.w(logTag, "Unknown state.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies the subclass about call state changes.
     * @param context the context the broadcast was received in.
     * @param callState one of {@link CallState} states.
     */
    public abstract void onCallStateChanged(Context context, CallState callState);
}
