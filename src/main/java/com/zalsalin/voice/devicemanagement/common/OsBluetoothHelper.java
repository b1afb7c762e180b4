/*
 * Wraps the platform Bluetooth adapter, AudioManager and headset profile so that clients can
 * observe adapter, headset audio, SCO audio, headset connection and headset proxy state. Adapter,
 * headset audio and SCO states arrive as broadcast intents registered in mIntentReceivers under a
 * caller key, each wrapped in a listener that hands results to the caller's executor. Headset
 * connection state comes from a single AudioDeviceCallback that pairs a Bluetooth SCO sink with an
 * SCO source before reporting. All observe and stop methods are synchronized on the helper, and
 * stopObserve tears down intent receivers, the media route fallback, the connection callback and
 * the headset proxy observer together.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.utils.Task;

import generated.voice.device.management.callbacks.AdapterStateObserver;
import generated.voice.device.management.callbacks.AudioDevicesAddedTask;
import generated.voice.device.management.callbacks.AudioDevicesRemovedTask;
import generated.voice.device.management.callbacks.HeadsetAudioStateObserver;
import generated.voice.device.management.callbacks.ScoAudioStateObserver;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Device helper provides high level function to manage device
 */
public final class OsBluetoothHelper extends OsBluetoothHelperBase
{
    private final Context mContext;
    private final NLog mLog;
    private final BluetoothAdapter mBluetoothAdapter;
    private final IntentReceivers mIntentReceivers;;
    private final BluetoothHeadsetProxy mBluetoothHeadsetProxy;
    private final AudioManager mAudioManager;
    private final MediaRouteFallbackToDefault mMediaRouteFallback;

    private static final String TAG = "OsBluetoothHelper";

    // Listen for the device to connect using Audio Client API
    private BluetoothAudioDeviceCallback mAudioDeviceCallback;

    /**
     * Constructs an instance of the device helper class.
     */
    public OsBluetoothHelper(Context context, NLog log)
    {
        // Each helper built this way gets its own single-thread executor, so base class work runs
        // in order on one background thread.
        this(context, Executors.newSingleThreadExecutor(), log);
    }

    public OsBluetoothHelper(Context context, ExecutorService executor, NLog log)
    {
        super(context, executor, log);
        mContext = Objects.requireNonNull(context);
        mLog = Objects.requireNonNull(log);
        mLog.i(TAG, "Creating Bluetooth Helper");
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The default adapter is null on hardware without Bluetooth, which is what isSupported
        // reports.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mIntentReceivers = new IntentReceivers(context);
        mBluetoothHeadsetProxy = new BluetoothHeadsetProxy(mContext);
        mMediaRouteFallback = new MediaRouteFallbackToDefault(mContext, mLog);
    }

    public boolean isEnabled()
    {
        // The short-circuit keeps isEnabled from calling into a null adapter on devices without
        // Bluetooth.
        return isSupported() && mBluetoothAdapter.isEnabled();
    }

    public boolean isSupported()
    {
        return mBluetoothAdapter != null;
    }

    public synchronized void observeBluetoothAdapterState(Object key,
                                                          Observer<BluetoothAdapterState> observer, Executor executor)
    {
        Objects.requireNonNull(key);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executor);
        AdapterStateObserver intentListener = new AdapterStateObserver(observer);
        mIntentReceivers.register(key, BluetoothAdapter.ACTION_STATE_CHANGED, intentListener, executor);
    }

    public synchronized void observeBluetoothHeadsetAudioState(Object key,
                                                               Observer<BluetoothHeadsetAudioState> observer, Executor executor)
    {
        Objects.requireNonNull(key);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executor);
        HeadsetAudioStateObserver intentListener = new HeadsetAudioStateObserver(observer);
        mIntentReceivers.register(key, BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED, intentListener, executor);
    }

    public synchronized void observeBluetoothHeadsetConnectionState(Object key,
                                                                    Observer<BluetoothHeadsetConnectionState> observer, Executor executor)
    {
        Objects.requireNonNull(key);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executor);

        // Only one connection callback exists at a time, and the key is not stored with it, so a
        // new registration stops and unregisters the previous one and its observer receives no
        // further events.
        if (mAudioDeviceCallback != null) {
            mAudioDeviceCallback.stop();
            mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
        }
        mAudioDeviceCallback =  new BluetoothAudioDeviceCallback(observer, executor);

        // With a null handler, AudioManager delivers the device callbacks on the main looper
        // thread; the stored executor then carries results to the observer.
        mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, null);
    }

    public synchronized void observeBluetoothHeadsetProxy(Object tag,
                                                          Observer<BluetoothHeadset> observer, Executor executor) {
        Objects.requireNonNull(tag);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executor);
        // The observer is wrapped with the caller's executor and the proxy's class name before
        // being stored under the tag.
        AsyncObserver<BluetoothHeadset> asyncObserver = new AsyncObserver<>(
                BluetoothHeadsetProxy.class.getSimpleName(), observer, executor);
        mBluetoothHeadsetProxy.addObserver(tag, asyncObserver);
        // The media route fallback starts every time a proxy observer is added and is stopped by
        // any stopObserve call.
        mMediaRouteFallback.startObserving();
    }

    public synchronized void observeBluetoothScoAudioState(Object key,
                                                           Observer<BluetoothScoAudioState> observer, Executor executor)
    {
        Objects.requireNonNull(key);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executor);
        ScoAudioStateObserver intentObserver = new ScoAudioStateObserver(observer);
        mIntentReceivers.register(key, AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, intentObserver, executor);
    }

    public synchronized void stopObserve(Object tag) {
        Objects.requireNonNull(tag);
        super.stopObserve(tag);
        mIntentReceivers.unregister(tag);
        mMediaRouteFallback.stopObserving();
        // The connection callback is stopped and unregistered whatever tag is passed, since only
        // one is held.
        mAudioDeviceCallback.stop();
        mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
        mBluetoothHeadsetProxy.removeObserver(tag);
    }


    @TargetApi(Build.VERSION_CODES.M)
    public class BluetoothAudioDeviceCallback extends AudioDeviceCallback {
        public Observer<BluetoothHeadsetConnectionState> mObserver;
        private Executor mExecutor;
        /**
         * Set by stop so that events AudioManager still delivers after stop, including ones
         * already queued, are not dispatched.
         */
        private boolean mStopped;
        public AudioDeviceInfo mSinkDevice = null;
        public AudioDeviceInfo mSourceDevice = null;
        public AudioDeviceInfo mRemovedSinkDevice = null;
        public AudioDeviceInfo mRemovedSourceDevice = null;

        public BluetoothAudioDeviceCallback(Observer<BluetoothHeadsetConnectionState> observer, Executor executor) {
            mObserver = observer;
            mExecutor = executor;
            mStopped = false;
        }

        @Override
        public void onAudioDevicesAdded (AudioDeviceInfo[] addedDevices)
        {
            // Example: added devices [SCO sink, SCO source] set the sink first, skip because the
            // source is still null, then set the source and dispatch one CONNECTED state. Devices
            // of other types are ignored.
            for (AudioDeviceInfo device : addedDevices) {
                if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    if (device.isSource()) {
                        mSourceDevice = device;
                    }
                    if (device.isSink()) {
                        mSinkDevice = device;
                    }
                    // Once both fields are set they remain set until a removal pairs, so each
                    // later SCO device added dispatches another CONNECTED state.
                    if (mSourceDevice == null || mSinkDevice == null) {
                        continue;
                    }

                    // The states are CONNECTED then DISCONNECTED here, and the same pair appears
                    // in the reverse order on the removal path.
                    BluetoothHeadsetConnectionState state = new BluetoothHeadsetConnectionState(mSinkDevice, mSourceDevice, BluetoothHeadsetConnectionState.State.CONNECTED,  BluetoothHeadsetConnectionState.State.DISCONNECTED);
                    AudioDevicesAddedTask addedTask = new AudioDevicesAddedTask(this, state);
                    // The task is built before the stop check, so a stopped callback still updates
                    // its fields and only skips dispatch.
                    if (!mStopped) {
                        mExecutor.execute(Task.create("OsBluetoothHelper: onAudioDevicesAdded", addedTask));
                    }
                }
            }

        }

        @Override
        public void onAudioDevicesRemoved (AudioDeviceInfo[] removedDevices)
        {
            // Removals pair the same way as additions, using separate fields so a half-removed
            // headset does not clear the added pair.
            for (AudioDeviceInfo device : removedDevices) {
                if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    if (device.isSource()) {
                        mRemovedSourceDevice = device;
                    }
                    if (device.isSink()) {
                        mRemovedSinkDevice = device;
                    }
                    if (mRemovedSourceDevice == null || mRemovedSinkDevice == null) {
                        continue;
                    }

                    // The state uses the removed devices captured just before all four fields are
                    // reset.
                    BluetoothHeadsetConnectionState state = new BluetoothHeadsetConnectionState(mRemovedSinkDevice, mRemovedSourceDevice, BluetoothHeadsetConnectionState.State.DISCONNECTED,  BluetoothHeadsetConnectionState.State.CONNECTED);
                    // reset for the next connection
                    mSinkDevice = null;
                    // Clearing the added pair as well means the next connection needs a new sink
                    // and source before CONNECTED is reported again.
                    mSourceDevice = null;
                    mRemovedSinkDevice = null;
                    mRemovedSourceDevice = null;

                    AudioDevicesRemovedTask removedTask = new AudioDevicesRemovedTask(this, state);
                    if (!mStopped) {
                        mExecutor.execute(Task.create("OsBluetoothHelper: onAudioDevicesRemoved", removedTask));
                    }
                }
            }

        }

        /**
         * Stop is one-way; a stopped callback is never restarted, and the helper builds a new
         * instance for each registration.
         */
        public void stop() {
            mStopped = true;
        }
    }

}
