/*
 * Adds wired headset plug tracking through ACTION_HEADSET_PLUG to the audio helper.
 * getWiredHeadsetPlugState fetches an intent for that action through IntentReceivers.receive and
 * parses it. observeWiredHeadsetPlugState chains a receiver adapter into a parsing adapter, which
 * hands each WiredHeadsetPlugState to the caller's observer on the given executor. Both paths
 * store the parsed state in the inherited mWiredHeadsetState that dump prints. stopObserve passes
 * the owner to IntentReceivers.unregister, the same key both this class and the base register
 * receivers under.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class OsAudioManagerHelperPreApi23 extends OsAudioManagerHelperBase {
    private static final String TAG = "OsAudioManagerHelperPreApi23";

    public OsAudioManagerHelperPreApi23(@NonNull Context context, @NonNull NLog log) {
        super(context, log);
    }

    protected class WiredHeadsetStateAdapter implements Observer<Intent> {
        private final Observer<WiredHeadsetPlugState> mObserver;

        WiredHeadsetStateAdapter(@NonNull Observer<WiredHeadsetPlugState> observer) {
            mObserver = Objects.requireNonNull(observer);
        }

        /**
         * A parse failure is logged and dropped, so neither the cache nor the observer changes and
         * the last good state remains.
         */
        @Override
        public void onEvent(Intent intent) {
            WiredHeadsetPlugState state;
            try {
                state = WiredHeadsetPlugState.parse(intent);
                mWiredHeadsetState = state;
            } catch (ParseException e) {
                mLog.e(TAG, "Fail to parse WiredHeadsetPlugState intent: " + e.getMessage());
                return;
            }
            mObserver.onEvent(state);
        }
    }

    /**
     * The raw Observer type lets it carry the Intent-typed headset adapter; the sticky flag is not
     * used.
     */
    protected class WiredHeadsetStateReceiverAdapter implements IntentReceivers.OnIntentReceivedListener {
        Observer mObserver;

        WiredHeadsetStateReceiverAdapter(Observer observer) {
            mObserver = observer;
        }

        @Override
        public void onIntentReceived(Intent intent, boolean sticky) {
            mObserver.onEvent(intent);
        }
    }

    /**
     * Returns null on a parse failure and leaves the previously cached state untouched.
     */
    public WiredHeadsetPlugState getWiredHeadsetPlugState() {
        Intent intent = mIntentReceivers.receive(Intent.ACTION_HEADSET_PLUG);
        try {
            mWiredHeadsetState = WiredHeadsetPlugState.parse(intent);
            return mWiredHeadsetState;
        } catch (ParseException e) {
            return null;
        }
    }

    public void observeWiredHeadsetPlugState(@NonNull Object owner, @NonNull Observer<WiredHeadsetPlugState> observer, @NonNull ExecutorService executorService) {
        Objects.requireNonNull(owner);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executorService);
        WiredHeadsetStateAdapter headsetStateAdapter = new WiredHeadsetStateAdapter(observer);
        WiredHeadsetStateReceiverAdapter audioStateReceiverAdapter = new WiredHeadsetStateReceiverAdapter(headsetStateAdapter);
        mIntentReceivers.register(owner, Intent.ACTION_HEADSET_PLUG, audioStateReceiverAdapter, executorService);
    }

    @Override
    public synchronized void stopObserve(@NonNull Object owner) {
        Objects.requireNonNull(owner);
        mIntentReceivers.unregister(owner);
    }
}
