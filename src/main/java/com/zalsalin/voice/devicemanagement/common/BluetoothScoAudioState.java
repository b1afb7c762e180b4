/*
 * Holds one SCO audio state change, read by parse from an ACTION_SCO_AUDIO_STATE_UPDATED intent.
 * The caller passes a flag for the broadcast delivered at registration, because that broadcast
 * repeats the last state rather than reporting a change. The State ids are the AudioManager SCO
 * constants, so the int extras map back to enum values. Instances are immutable.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.content.Intent;
import android.media.AudioManager;

import com.zalsalin.voice.devicemanagement.utils.ExtraUtils;

/**
 * SCO audio state from ACTION_SCO_AUDIO_STATE_UPDATED. The sticky broadcast delivered at
 * registration is flagged, since it repeats the last state instead of reporting a change.
 */
public final class BluetoothScoAudioState {

    public enum State implements IntegerEnumerable {
        /**
         * ERROR is a state of its own; it is not folded into DISCONNECTED.
         */
        ERROR(AudioManager.SCO_AUDIO_STATE_ERROR),
        DISCONNECTED(AudioManager.SCO_AUDIO_STATE_DISCONNECTED),
        CONNECTED(AudioManager.SCO_AUDIO_STATE_CONNECTED),
        CONNECTING(AudioManager.SCO_AUDIO_STATE_CONNECTING);

        private final int mId;

        State(int id) {
            mId = id;
        }

        @Override
        public int getId() {
            return mId;
        }
    }

    private final State mState;
    private final State mPreviousState;
    private final boolean mInitialStickyBroadcast;

    public BluetoothScoAudioState(State state, State previousState, boolean initialStickyBroadcast) {
        mState = state;
        mPreviousState = previousState;
        mInitialStickyBroadcast = initialStickyBroadcast;
    }

    /**
     * The sticky flag cannot be read from the intent itself, so the receiver supplies it, for
     * example from whether the intent is the initial sticky broadcast.
     */
    public static BluetoothScoAudioState parse(Intent intent, boolean initialStickyBroadcast) throws ParseException {
        if (intent == null) {
            throw new ParseException("Null parameter");
        }
        // A null intent or any other action throws ParseException before any extra is read.
        if (!AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
            throw new ParseException("Intent - missing action");
        }
        State state = ExtraUtils.getIntEnumExtras(intent, AudioManager.EXTRA_SCO_AUDIO_STATE, State.class);
        // Only the previous state has a null default, so previousState() may be empty, notably for
        // the repeated initial broadcast.
        State previous = ExtraUtils.getIntEnumExtras(intent, AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, State.class, null);
        return new BluetoothScoAudioState(state, previous, initialStickyBroadcast);
    }

    public State state() {
        return mState;
    }

    public State previousState() {
        return mPreviousState;
    }

    /**
     * Consumers can use this to ignore the repeated state when they look for real transitions,
     * such as CONNECTING to CONNECTED.
     */
    public boolean isInitialStickyBroadcast() {
        return mInitialStickyBroadcast;
    }

    @Override
    public String toString() {
        return "BluetoothScoAudioState{state=" + mState + ", previousState=" + mPreviousState
                + ", initialStickyBroadcast=" + mInitialStickyBroadcast + '}';
    }
}
