/*
 * Controls Bluetooth headset and SCO audio through BluetoothAdapter, AudioManager and
 * IntentReceivers. The constructor requests the HEADSET profile proxy, which arrives
 * asynchronously in mProfileListener. isBluetoothAudioConnected relies on that proxy when headset
 * permission is granted; without permission it falls back to a flag set through
 * setBluetoothScoAudioConnected. startBluetoothSco and stopBluetoothSco make the AudioManager
 * request and then block the caller while polling that check. Each observe method chains a
 * receiver adapter into a parsing adapter for one broadcast action, registered under an owner.
 * stopObserve drops an owner's receivers and proxy observers and reopens the profile proxy.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class OsBluetoothHelperBase {
    private static final String TAG = "OsBluetoothHelperBase";
    public  final BluetoothAdapter mBluetoothAdapter;
    public final Context mContext;
    public final OsPermissionHelper mOsPermissionHelper;
    public final ExecutorService mExecutor;
    public final NLog mLog;
    public BluetoothManager mBluetoothManager = null;
    public final AudioManager mAudioManager;
    public final IntentReceivers mIntentReceivers;
    /**
     * Records that this helper requested SCO, not that audio is connected; start and stop use it
     * to ignore repeated calls.
     */
    private volatile boolean mBluetoothScoStarted = false;
    /**
     * Read only when headset permission is missing; otherwise the profile proxy is queried.
     */
    private volatile boolean mIsBluetoothScoAudioConnected = false;
    /**
     * Set and cleared by mProfileListener and reset by stopObserve; while it is null,
     * isBluetoothAudioConnected reports false whenever permission is granted.
     */
    public BluetoothHeadset mBluetoothHeadset = null;
    /**
     * Created lazily by the first observeBluetoothHeadsetProxy call.
     */
    public BluetoothHeadsetProxy mBluetoothHeadsetProxy;
    /**
     * Last successfully parsed connection state, written by the connection adapter; null until the
     * first event.
     */
    public  BluetoothHeadsetConnectionState mHeadsetConnectionState;

    /**
     * Callbacks for other profiles are ignored, so only the HEADSET proxy is tracked.
     */
    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                mBluetoothHeadset = (BluetoothHeadset) proxy;
            }
        }
        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                mBluetoothHeadset = null;
            }
        }
    };

    protected class BluetoothHeadsetStateAdapter implements  Observer<Intent> {
        private final Observer<BluetoothHeadsetAudioState> mObserver;

        BluetoothHeadsetStateAdapter(@NonNull Observer<BluetoothHeadsetAudioState> observer) {
            mObserver = Objects.requireNonNull(observer);
        }

        @Override
        public void onEvent(Intent intent) {
            BluetoothHeadsetAudioState state;
            try {
                state = BluetoothHeadsetAudioState.parse(intent);
            } catch (ParseException e) {
                // Unparseable intents are dropped without notifying the observer.
                return;
            }
            mObserver.onEvent(state);
        }
    }

    protected class BluetoothHeadsetConnectionStateAdapter implements  Observer<Intent> {
        private final Observer<BluetoothHeadsetConnectionState> mObserver;

        BluetoothHeadsetConnectionStateAdapter(@NonNull Observer<BluetoothHeadsetConnectionState> observer) {
            mObserver = Objects.requireNonNull(observer);
        }

        @Override
        public void onEvent(Intent intent) {
            BluetoothHeadsetConnectionState state;
            try {
                state = BluetoothHeadsetConnectionState.parse(intent);
                // Cached before the observer runs, so dump can show the latest state even if the
                // observer does nothing with it.
                mHeadsetConnectionState = state;
            } catch (ParseException e) {
                return;
            }
            mObserver.onEvent(state);
        }
    }

    protected class BluetoothHeadsetStateReceiverAdapter implements IntentReceivers.OnIntentReceivedListener {
        Observer mObserver;

        BluetoothHeadsetStateReceiverAdapter(Observer observer) {
            mObserver = observer;
        }

        @Override
        public void onIntentReceived(Intent intent, boolean sticky) {
            mObserver.onEvent(intent);
        }
    }

    protected class BluetoothHeadsetConnectionStateReceiverAdapter implements IntentReceivers.OnIntentReceivedListener {
        Observer mObserver;

        BluetoothHeadsetConnectionStateReceiverAdapter(Observer observer) {
            mObserver = observer;
        }

        @Override
        public void onIntentReceived(Intent intent, boolean sticky) {
            mObserver.onEvent(intent);
        }
    }

        /**
         * Not an Observer of Intent, because BluetoothScoAudioState.parse also needs the sticky
         * flag from the receiver.
         */
        protected class BluetoothScoAudioStateAdapter {

        private final Observer<BluetoothScoAudioState> mObserver;

        BluetoothScoAudioStateAdapter(@NonNull Observer<BluetoothScoAudioState> observer) {
            mObserver = Objects.requireNonNull(observer);
        }

        public void onEvent(Intent intent, boolean sticky) {
            BluetoothScoAudioState state;
            try {
                state = BluetoothScoAudioState.parse(intent, sticky);
            } catch (ParseException e) {
                return;
            }
            mObserver.onEvent(state);
        }

    }

    protected class BluetoothScoAudioStateReceiverAdapter implements IntentReceivers.OnIntentReceivedListener {
        BluetoothScoAudioStateAdapter mObserver;

        BluetoothScoAudioStateReceiverAdapter(BluetoothScoAudioStateAdapter observer) {
            mObserver = observer;
        }

        @Override
        public void onIntentReceived(Intent intent, boolean sticky) {
            mObserver.onEvent(intent, sticky);
        }
    }

    /**
     * Starts Bluetooth SCO audio connection.
     * <p>
     * By default, applications use the communication audio path. When
     * calling {@link #startBluetoothSco()}, the system attempts to connect
     * a two-way voice link to a headset to route audio between the mobile
     * device and the headset's microphone and speaker.
     * <p>
     * Call {@link #stopBluetoothSco()} to disconnect the link.
     */
    public void startBluetoothSco() {
        // A repeated start while already started returns immediately, without waiting again.
        if (mBluetoothScoStarted) {
            return;
        }
        mAudioManager.startBluetoothSco();

        mLog.i(TAG, "startBluetoothSco");
        // Set before waiting, so a timeout still leaves it true and a later stopBluetoothSco will
        // act.
        mBluetoothScoStarted = true;
        // Connection is checked before each 100 ms sleep, and i passes 40 after the 41st sleep, so
        // the wait is at most about 4.1 s. An interrupt is swallowed and does not end the wait
        // early.
        int i = 0;
        long t = System.currentTimeMillis() ;
        while (!isBluetoothAudioConnected()) {
            mLog.i(TAG, "Wait for bluetooth SCO CONNECTED");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // nothing to do
            }
            ++i;
            if( i > 40) { //  Total time 40 * 100ms = 4s
                mLog.i(TAG, "Error: Start Bluetooth SCO repeated more the 100 times and still doesn't change");
                break;
            }

        }

        // The logged duration covers the timeout case too, so a value near 4100 ms means the
        // connection was never seen.
        long t1 = System.currentTimeMillis() ;
        long delta1 = t1 - t;
        mLog.i(TAG, "Start Bluetooth SCO takes = " + delta1 + " miliseconds");
    }

    /**
     * Stops Bluetooth SCO audio connection.
     *
     * @see #startBluetoothSco()
     */
    public void stopBluetoothSco() {
        // Only a start recorded by this helper is undone; the flag is cleared before waiting,
        // whatever the outcome.
        if (!mBluetoothScoStarted) {
            return;
        }
        mAudioManager.stopBluetoothSco();
        mLog.i(TAG, "stopBluetoothSco");
        mBluetoothScoStarted = false;
        int i = 0;
        long t = System.currentTimeMillis() ;
        // Mirrors the start loop: up to 41 polls at 100 ms while audio still reports connected.
        while (isBluetoothAudioConnected()) {
            mLog.i(TAG, "Wait for bluetooth SCO DISCONNECTED");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // nothing to do
            }
            ++i;
            if (i > 40) { //  Total time 40 * 100ms = 4s
                mLog.i(TAG, "Error: Stop Bluetooth SCO repeated more the 100 times and still doesn't change");
                break;
            }
        }

        long t1 = System.currentTimeMillis() ;
        long delta = t1 - t;
        mLog.i(TAG, "Stop Bluetooth SCO takes = " + delta + " miliseconds");
    }

    public boolean isBluetoothScoStarted() {
        return mBluetoothScoStarted;
    }

    /**
     * With permission, returns true as soon as any connected headset device reports audio
     * connected. It returns false when the proxy has not arrived yet or no device has audio.
     */
    public boolean isBluetoothAudioConnected() {
        if (mOsPermissionHelper.hasBluetoothHeadsetPermission()) {
            if (mBluetoothHeadset != null) {
                List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
                Iterator<BluetoothDevice> deviceIterator = devices.iterator();
                while (deviceIterator.hasNext()) {
                    BluetoothDevice device = deviceIterator.next();
                    boolean audioConnected = mBluetoothHeadset.isAudioConnected(device);
                    if (audioConnected) {
                        return true;
                    }
                }
            } else {
                mLog.i(TAG, "Aquire Bluetooth Headset profile first");
            }
            return false;
        } else {
            return mIsBluetoothScoAudioConnected;
        }
    }

    public void observeBluetoothHeadsetAudioState(@NonNull Object owner, @NonNull Observer<BluetoothHeadsetAudioState> observer, @NonNull ExecutorService executorService) {

        Objects.requireNonNull(owner);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executorService);

        // Without an adapter, nothing is registered and the observer never receives events.
        if (!isSupported()) {
            return;
        }

        BluetoothHeadsetStateAdapter stateAdapter = new BluetoothHeadsetStateAdapter(observer);
        BluetoothHeadsetStateReceiverAdapter stateReceiverAdapter = new BluetoothHeadsetStateReceiverAdapter(stateAdapter);
        mIntentReceivers.register(owner, BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED, stateReceiverAdapter, executorService);
    }

    public void observeBluetoothScoAudioState(@NonNull Object owner, @NonNull Observer<BluetoothScoAudioState> observer, @NonNull ExecutorService executorService) {
        Objects.requireNonNull(owner);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executorService);

        if (!isSupported()) {
            return;
        }

        // The SCO adapter receives the sticky flag, so parse can tell a replayed state from a
        // fresh change.
        BluetoothScoAudioStateAdapter scoAudioStateAdapter= new BluetoothScoAudioStateAdapter(observer);
        BluetoothScoAudioStateReceiverAdapter scoAudioStateReceiverAdapter = new BluetoothScoAudioStateReceiverAdapter(scoAudioStateAdapter);
        mIntentReceivers.register(owner, AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, scoAudioStateReceiverAdapter, executorService);
    }

    // only for permission missing
    public void setBluetoothScoAudioConnected(boolean connected) {
        // This flag also decides when the start and stop waits end whenever headset permission is
        // missing.
        mLog.i(TAG,"setBluetoothScoAudioConnected " + connected);
        mIsBluetoothScoAudioConnected = connected;
    }

    /**
     * Indicates if current platform supports bluetooth SCO for off call use cases.
     *
     * @return true if bluetooth communications supported.
     */
    public boolean isBluetoothScoAvailableOffCall() {
        return mAudioManager.isBluetoothScoAvailableOffCall();
    }

    /**
     * The proxy uses the helper's own executor, while this observer is wrapped in an AsyncObserver
     * with the caller's executor and added under the owner.
     */
    public void observeBluetoothHeadsetProxy(@NonNull Object owner,
                                             @NonNull Observer<BluetoothHeadset> observer,
                                             @NonNull Executor executor) {
        Objects.requireNonNull(owner);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executor);

        if (!isSupported()) {
            return;
        }

        if (mBluetoothHeadsetProxy == null) {
            mBluetoothHeadsetProxy = new BluetoothHeadsetProxy(mContext, mExecutor);
        }
        AsyncObserver<BluetoothHeadset> asyncObserver = new AsyncObserver<>("BluetoothHeadsetProxy", observer, executor);
        mBluetoothHeadsetProxy.addObserver(owner, asyncObserver);
    }

    public boolean isEnabled() {
        // Checking isSupported first keeps a null adapter from being dereferenced.
        return isSupported() && mBluetoothAdapter.isEnabled();
    }

    public boolean isSupported() {
        return mBluetoothAdapter != null;
    }

    public boolean isBluetoothScoOn() {
        return mAudioManager.isBluetoothScoOn();
    }

    public boolean isBluetoothScoConnectedOrConnecting() {

        // A missing SCO state extra counts as disconnected; both CONNECTED and CONNECTING yield
        // true.
        Intent intent = mIntentReceivers.receive(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
        switch (state) {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                return true;
            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                return true;
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                return false;
            default:
                return false;
        }
    }

    public void setBluetoothScoOn(boolean on) {
        mAudioManager.setBluetoothScoOn(on);
    }

    /**
     * Uses the same queries as callers, so isBluetoothAudioConnected may log its proxy message
     * while dumping.
     */
    public String dump(String indent, String tab) {
        StringBuilder builder = new StringBuilder();
        builder.append(indent).append("Is Bluetooth Sco On: ").append(isBluetoothScoOn()).append('\n');
        builder.append(indent).append("Is Bluetooth Sco Available Off Call: ").append(isBluetoothScoAvailableOffCall()).append('\n');
        builder.append(indent).append("Is Bluetooth Sco Started: ").append(isBluetoothScoStarted()).append('\n');
        builder.append(indent).append("Is Bluetooth supported: ").append(isSupported()).append('\n');
        builder.append(indent). append("Is Bluetooth enabled: ").append(isEnabled()).append('\n');
        builder.append(indent).append("BluetoothHeadset: ").append((mBluetoothHeadset == null) ? "null" : mBluetoothHeadset.toString()).append('\n');
        builder.append(indent).append("Is Bluetooth Audio connected: ").append(isBluetoothAudioConnected()).append('\n');
        builder.append(indent).append("Bluetooth Headset Connection State: ").append('\n');
        builder.append(indent).append("{").append('\n');
        builder.append((mHeadsetConnectionState == null) ? indent + tab + "null" : mHeadsetConnectionState.dump(indent + tab, tab)).append('\n');
        builder.append(indent).append("}").append('\n');
        return builder.toString();
    }

    public OsBluetoothHelperBase(@NonNull Context context, @NonNull ExecutorService executorService, @NonNull NLog log) {
        mContext = Objects.requireNonNull(context);
        mExecutor = Objects.requireNonNull(executorService);
        mLog = Objects.requireNonNull(log);
        mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Devices without Bluetooth have no BluetoothManager
        mBluetoothAdapter = mBluetoothManager != null ? mBluetoothManager.getAdapter() : null;
        mOsPermissionHelper = new OsPermissionHelper(context);


        if (mBluetoothAdapter != null) {
            // A false return means the proxy request failed, so mBluetoothHeadset stays null until
            // stopObserve requests it again.
            if (!mBluetoothAdapter.getProfileProxy(context,mProfileListener, BluetoothProfile.HEADSET)) {
                log.i(TAG, "Bluetooth profile couldn't be created");
            }
        } else {
            log.i(TAG, "Bluetooth is not supported");
        }

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mIntentReceivers = new IntentReceivers(context);
    }

    /**
     * Receivers are unregistered even when Bluetooth is unsupported. After that, the owner's proxy
     * observers are removed and the HEADSET profile proxy is closed and requested again, whichever
     * owner called.
     */
    public synchronized void stopObserve(@NonNull Object owner) {
        // Unregistering first means an owner's receivers are removed even when the method returns
        // early below.
        mIntentReceivers.unregister(owner);
        if (!isSupported()) {
            return;
        }

        if (mBluetoothAdapter != null) {
            if (mBluetoothHeadsetProxy != null) {
                mBluetoothHeadsetProxy.removeObserver(owner);
            }
            // Until mProfileListener fires again, isBluetoothAudioConnected reports false whenever
            // permission is granted.
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothHeadset = null;
            if (!mBluetoothAdapter.getProfileProxy(mContext, mProfileListener, BluetoothProfile.HEADSET)) {
                mLog.i(TAG, "Bluetooth profile couldn't be created");
            }
        }
    }


}
