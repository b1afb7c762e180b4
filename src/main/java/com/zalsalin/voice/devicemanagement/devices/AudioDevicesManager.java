/*
 * Tracks which audio devices are available on an Android phone (built-in earpiece and speaker,
 * wired headset or headphones, USB, Bluetooth headset) and which one currently carries the audio
 * route, and publishes the device list to observers. The constructor enumerates devices, marks the
 * current route active and stores the first list. startObserving registers OS callbacks on the
 * executor and starts a 500 ms poll. Each callback updates the device fields under mMutex,
 * recomputes the route, rebuilds the list, and notifies outside the lock only when the list
 * changed. stopObserving must follow startObserving, and destroy silences notifications and turns
 * speakerphone and SCO off.
 */
package com.zalsalin.voice.devicemanagement.devices;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.media.AudioFormat;
import android.os.Build;
import android.util.Log;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.common.BluetoothAdapterState;
import com.zalsalin.voice.devicemanagement.common.BluetoothHeadsetConnectionState;
import com.zalsalin.voice.devicemanagement.common.BluetoothScoAudioState;
import com.zalsalin.voice.devicemanagement.common.Observable;
import com.zalsalin.voice.devicemanagement.common.Observer;
import com.zalsalin.voice.devicemanagement.common.OsAudioManagerHelper;
import com.zalsalin.voice.devicemanagement.common.OsBluetoothHelper;
import com.zalsalin.voice.devicemanagement.common.OsUsbDevice;
import com.zalsalin.voice.devicemanagement.common.OsUsbHelper;
import com.zalsalin.voice.devicemanagement.common.WiredHeadsetPlugState;
import com.zalsalin.voice.devicemanagement.utils.Task;
import com.zalsalin.voice.devicemanagement.utils.Utils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Observable of device lists: each observer receives the whole new list every time it differs from
 * the previously published one.
 */
public final class AudioDevicesManager extends Observable<List<AudioDeviceInfo>> {

    private static final String TAG = "AudioDevicesManager";

    /**
     * Key for every observe call to the OS helpers, so stopObserving can remove all of this
     * manager's registrations with the same object.
     */
    private final Object mToken;

    private final ScheduledExecutorService mExecutor;
    /**
     * Guards the device fields, their active flags and mLastDeviceList. Every callback, the poll
     * and setAudioRoute take it. It is a different lock from the instance monitor used by the
     * synchronized methods.
     */
    private final Object mMutex;
    private final NLog mLog;
    private final OsAudioManagerHelper mOsAudioManagerHelper;
    private final OsBluetoothHelper mOsBluetoothHelper;
    private final OsUsbHelper mOsUsbHelper;
    /**
     * Assigned only by startObserving and cancelled by stopObserving, so stopObserving needs
     * startObserving to have run first.
     */
    private ScheduledFuture mMonitorAudioRouteTask;
    /**
     * Written by the proxy callback; in this class it is read only by toString.
     */
    private volatile BluetoothHeadset mBluetoothHeadsetProfile;
    /**
     * Earpiece and speaker are filled once in enumerateDevices, with fallbacks, so they are
     * non-null after construction. The other device fields are null while that device is absent.
     */
    private volatile AudioDeviceInfo mBuiltInEarpieceDevice;
    private volatile AudioDeviceInfo mBuiltInSpeakerDevice;
    private volatile AudioDeviceInfo mWiredHeadsetDevice;
    private volatile AudioDeviceInfo mWiredHeadphonesDevice;
    private volatile AudioDeviceInfo mBluetoothHeadsetDevice;
    private volatile AudioDeviceInfo mUsbDevice;
    /**
     * Last list handed out; updateDeviceList compares against it to suppress repeat notifications.
     */
    private volatile List<AudioDeviceInfo> mLastDeviceList;
    /**
     * Volatile so executor threads see destroy without taking a lock. Callbacks test it once
     * before locking and again inside, because destroy can run in between.
     */
    private volatile boolean mDestroyed;

    /**
     * After destroy, new observers are silently ignored, since nothing would ever notify them.
     */
    @Override
    public synchronized void addObserver(Object token, Observer<List<AudioDeviceInfo>> observer) {
        if (mDestroyed) {
            return;
        }
        super.addObserver(token, observer);
    }

    /**
     * The flag is set first so callbacks racing with this call return early. Observers are dropped
     * and speakerphone and SCO are turned off. OS registrations and the poll stay in place until
     * stopObserving; they exit on the flag.
     */
    public synchronized void destroy() {
        mDestroyed = true;
        mLog.i(TAG, "Destroying");
        super.removeAllObservers();

        mOsAudioManagerHelper.setSpeakerphoneOn(false);
        mOsAudioManagerHelper.stopBluetoothSco();
        mOsAudioManagerHelper.setBluetoothScoOn(false);

        // From here on getDevices returns an empty list.
        mLastDeviceList = Utils.emptyList();
    }

    /**
     * Reads mLastDeviceList under mMutex and passes it through Utils.deepCopy. A null result
     * becomes an empty list, so callers never get null.
     */
    public List<AudioDeviceInfo> getDevices() {
        synchronized (mMutex) {
            List<AudioDeviceInfo> lastList = Utils.deepCopy(mLastDeviceList);
            return lastList != null ? lastList : Utils.emptyList();

        }
    }

    /**
     * Force set audio route to specified {@link AudioDeviceInfo}.
     *
     * @param audioType {@link AudioDeviceInfo#type()}
     */
    public boolean setAudioRoute(int audioType) {
        // Unlocked check is a fast exit; the check is repeated under the lock because destroy may
        // run between the two.
        if (mDestroyed) {
            return false;
        }
        List<AudioDeviceInfo> newList = null;
        synchronized (mMutex) {
            if (mDestroyed) {
                return false;
            }
            // Null for an unknown code or a device that is not present. For example, type 3 with
            // no headset plugged returns false and changes nothing.
            AudioDeviceInfo selectedDevice = findDeviceByType(audioType);
            if (selectedDevice == null) {
                return false;
            }
            mLog.i(TAG, "Force set audio route to " + selectedDevice);

            // Speaker: SCO is stopped and its flag cleared before speakerphone is enabled, so the
            // two routes are never requested together.
            if (selectedDevice.isTypeBuiltinSpeaker()) {
                mOsAudioManagerHelper.stopBluetoothSco();
                mOsAudioManagerHelper.setBluetoothScoOn(false);
                mOsAudioManagerHelper.setSpeakerphoneOn(true);
            }
            else if (selectedDevice.isTypeBluetoothSco()) {
                mOsAudioManagerHelper.setSpeakerphoneOn(false);
                mOsAudioManagerHelper.setBluetoothScoOn(true);
                mOsAudioManagerHelper.startBluetoothSco();
            }
            else {
                // Earpiece, wired and USB have no explicit OS call here; only speakerphone and SCO
                // are switched off.
                mOsAudioManagerHelper.setSpeakerphoneOn(false);
                // for USB device and others
                // turn off bluetooth
                mOsAudioManagerHelper.stopBluetoothSco();
                mOsAudioManagerHelper.setBluetoothScoOn(false);
            }

            // The active flag is set straight to the requested type, not derived from the OS. The
            // poll may later move it back. For example, forcing earpiece (1) while a wired headset
            // is plugged: findCurrentAudioRoute returns the headset, the next poll sees the active
            // earpiece differ, and it makes the headset active again.
            setActiveDevice(selectedDevice.type());
            // Null when the rebuilt list equals the last one; notifyDeviceList then does nothing.
            newList = updateDeviceList();
        }
        // Don't hold lock, even if newList is null.
        notifyDeviceList(newList);
        return true;
    }

    /**
     * All six callbacks are delivered on mExecutor under mToken. Registration happens while
     * holding mMutex, so a callback that fires early blocks on the lock until every registration
     * is done.
     */
    public synchronized void startObserving() {
        synchronized (mMutex) {
            mOsAudioManagerHelper.observeWiredHeadsetPlugState(mToken,
                    this::onWiredHeadsetPlugStateChanged,
                    mExecutor);
            mOsBluetoothHelper.observeBluetoothHeadsetProxy(mToken,
                    this::onBluetoothHeadsetProxyChanged,
                    mExecutor);
            mOsBluetoothHelper.observeBluetoothAdapterState(mToken,
                    this::onBluetoothAdapterStateChanged,
                    mExecutor);
            mOsBluetoothHelper.observeBluetoothHeadsetConnectionState(mToken,
                    this::onBluetoothHeadsetConnectionStateChanged,
                    mExecutor);
            mOsBluetoothHelper.observeBluetoothScoAudioState(mToken,
                    this::onBluetoothScoAudioStateChanged,
                    mExecutor);
            mOsUsbHelper.observeUsbDeviceState(mToken, this::onUsbDeviceChanged, mExecutor);
        }
        // Fixed delay: each poll starts 500 ms after the previous one finished, the first 500 ms
        // after this call.
        mMonitorAudioRouteTask = mExecutor.scheduleWithFixedDelay(
                Task.create("AudioDevicesManager.monitorAudioRouteChanges()",
                        this::monitorAudioRouteChanges),
                CHECK_AUDIO_ROUTE_TASK_INIT_DELAY_MILLIS,
                CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS,
                TimeUnit.MILLISECONDS);
        mLog.i(TAG, "Start monitoring system audio route. interval=" +
                CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS + "[ms]");
    }

    /**
     * cancel(true) may interrupt a poll that is running. The poll catches its own exceptions, so
     * an interrupted run simply ends.
     */
    public synchronized void stopObserving() {
        mOsBluetoothHelper.stopObserve(mToken);
        mOsAudioManagerHelper.stopObserve(mToken);
        mOsUsbHelper.stopObserve(mToken);
        mMonitorAudioRouteTask.cancel(true);
        mLog.i(TAG, "Stop monitoring system audio route");
    }

    /**
     * Reads the volatile fields without mMutex, so the values may come from different moments.
     * Intended only for logging.
     */
    @Override
    public String toString() {
        return "AudioDevicesManager{" +
                "mToken=" + mToken +
                ", mExecutor=" + mExecutor +
                ", mOsAudioManagerHelper=" + mOsAudioManagerHelper +
                ", mOsBluetoothHelper=" + mOsBluetoothHelper +
                ", mMonitorAudioRouteTask=" + mMonitorAudioRouteTask +
                ", mBluetoothHeadsetProfile=" + mBluetoothHeadsetProfile +
                ", mBuiltInEarpieceDevice=" + mBuiltInEarpieceDevice +
                ", mBuiltInSpeakerDevice=" + mBuiltInSpeakerDevice +
                ", mWiredHeadsetDevice=" + mWiredHeadsetDevice +
                ", mWiredHeadphonesDevice=" + mWiredHeadphonesDevice +
                ", mBluetoothHeadsetDevice=" + mBluetoothHeadsetDevice +
                ", mUsbDevice=" + mUsbDevice +
                ", mLastDeviceList=" + mLastDeviceList +
                ", mDestroyed=" + mDestroyed +
                '}';
    }

    /**
     * Order matters: enumerateDevices fills the fields, setCurrentDevice marks one of them active,
     * and updateDeviceList stores the first list. Its return value is dropped because no observer
     * can exist yet. Observing does not start here.
     */
    public AudioDevicesManager(NLog log,
                               OsAudioManagerHelper osAudioManagerHelper,
                               OsBluetoothHelper osBluetoothHelper,
                               OsUsbHelper osUsbHelper,
                               ScheduledExecutorService executor) {
        mToken = new Object();
        mMutex = new Object();
        // Non-null baseline for the first updateDeviceList comparison.
        mLastDeviceList = Utils.emptyList();
        mDestroyed = false;

        mLog = Objects.requireNonNull(log);
        mOsAudioManagerHelper = Objects.requireNonNull(osAudioManagerHelper);
        mOsBluetoothHelper = Objects.requireNonNull(osBluetoothHelper);
        mOsUsbHelper = Objects.requireNonNull(osUsbHelper);
        mExecutor = Objects.requireNonNull(executor);

        mLog.i(TAG, "Creating Audio Device Manager");
        enumerateDevices();
        setCurrentDevice();
        updateDeviceList();
    }

    /**
     * OS ids are used only when a built-in mic exists. Otherwise earpiece and speaker get the
     * fixed ids from the fallbacks. Wired and USB state are read from the helpers; Bluetooth stays
     * unset until a connection callback.
     */
    private void enumerateDevices() {
        android.media.AudioDeviceInfo[] osAudioDevices = mOsAudioManagerHelper.getDevice();
        android.media.AudioDeviceInfo earpiece = null;
        android.media.AudioDeviceInfo speaker = null;
        android.media.AudioDeviceInfo builtInMic = null;
        for (android.media.AudioDeviceInfo osAudioDeviceInfo : osAudioDevices) {
            switch (osAudioDeviceInfo.getType()) {
                case android.media.AudioDeviceInfo.TYPE_BUILTIN_MIC:
                    // The first built-in mic is kept, while later earpiece or speaker entries
                    // overwrite earlier ones, so the last match wins for those.
                    if (builtInMic == null) {
                        builtInMic = osAudioDeviceInfo;
                    }
                    break;
                case android.media.AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    earpiece = osAudioDeviceInfo;
                    break;
                case android.media.AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                    speaker = osAudioDeviceInfo;
                    break;
                default:
                    break;
            }
        }
        // Both OS-based devices need the mic for their input id. For example, an earpiece reported
        // without any mic falls through to the fallback, which uses ids 1 and 2.
        if (builtInMic != null) {
            if (earpiece != null) {
                mBuiltInEarpieceDevice = createBuiltInEarpiece(earpiece, builtInMic);
            }
            if (speaker != null) {
                mBuiltInSpeakerDevice = createBuiltInSpeaker(speaker, builtInMic);
            }
        }
        // Guarantees a non-null earpiece, which findCurrentAudioRoute returns as its last resort.
        if (mBuiltInEarpieceDevice == null) {
            // Fallback built-in earpiece device
            mBuiltInEarpieceDevice = createBuiltInEarpiece();
        }
        if (mBuiltInSpeakerDevice == null) {
            // Fallback built-in speaker device
            mBuiltInSpeakerDevice = createBuiltInSpeaker();
        }
        // Removable devices are cleared before the current USB and wired state is re-read below.
        mWiredHeadsetDevice = null;
        mWiredHeadphonesDevice = null;
        mBluetoothHeadsetDevice = null;

        // USB device
        OsUsbDevice osUsbDevice = mOsUsbHelper.getUsbDevice();
        mLog.d(TAG, new StringBuilder("Handle USB device: ")
                .append(osUsbDevice == null ? "null" : osUsbDevice.toString()).toString());
        handleUsbDevice(osUsbDevice);

        // Wired Headset
        WiredHeadsetPlugState wiredHeadsetPlugState = mOsAudioManagerHelper.getWiredHeadsetPlugState();
        mLog.d(TAG, new StringBuilder("Handle Wired Headset device: ")
                .append(wiredHeadsetPlugState != null ? wiredHeadsetPlugState.toString() : "null").toString());
        handleWiredHeadsetPlugState(wiredHeadsetPlugState);
    }

    /**
     * Only one of wired headset, headphones, USB and earpiece appears, chosen in that order.
     * Speaker and Bluetooth are added whenever present. Example: headphones plus USB plus
     * Bluetooth gives [headphones, speaker, Bluetooth].
     */
    private List<AudioDeviceInfo> buildAvailableDeviceList() {
        List<AudioDeviceInfo> audioDeviceInfoList = Utils.emptyList();
        if (mWiredHeadsetDevice != null) {
            audioDeviceInfoList.add(mWiredHeadsetDevice);
        } else if (mWiredHeadphonesDevice != null) {
            audioDeviceInfoList.add(mWiredHeadphonesDevice);
        } else if (mUsbDevice != null) {
            audioDeviceInfoList.add(mUsbDevice);
        } else if (mBuiltInEarpieceDevice != null) {
            audioDeviceInfoList.add(mBuiltInEarpieceDevice);
        }
        if (mBuiltInSpeakerDevice != null) {
            audioDeviceInfoList.add(mBuiltInSpeakerDevice);
        }
        if (mBluetoothHeadsetDevice != null) {
            audioDeviceInfoList.add(mBluetoothHeadsetDevice);
        }
        // The result of Utils.deepCopy is what gets stored and published, not the device fields
        // themselves.
        return Utils.deepCopy(audioDeviceInfoList);
    }

    /**
     * At most one of the two wired fields is non-null. A null or unplugged state clears both. A
     * microphone makes it a headset (type 3); without one it is headphones (type 4).
     */
    private void handleWiredHeadsetPlugState(WiredHeadsetPlugState wiredHeadsetPlugState) {
        if (wiredHeadsetPlugState == null || !wiredHeadsetPlugState.isPlugged()) {
            mWiredHeadsetDevice = null;
            mWiredHeadphonesDevice = null;
            return;
        }
        if (wiredHeadsetPlugState.hasMicrophone()) {
            mWiredHeadsetDevice = toAudioDevice(wiredHeadsetPlugState);
            mWiredHeadphonesDevice = null;
        } else {
            mWiredHeadsetDevice = null;
            mWiredHeadphonesDevice = toAudioDevice(wiredHeadsetPlugState);
        }
    }

    /**
     * A null device means no USB audio device, which clears the field.
     */
    private void handleUsbDevice(OsUsbDevice osUsbDevice) {
        if (osUsbDevice != null) {
            mUsbDevice = toAudioDevice(osUsbDevice);
        } else {
            mUsbDevice = null;
        }
    }

    /**
     * Same pattern as the other change callbacks: update the fields, re-derive the active route,
     * rebuild the list under the lock, then notify after releasing it so observer code runs
     * without mMutex held.
     */
    private void onWiredHeadsetPlugStateChanged(WiredHeadsetPlugState wiredHeadsetPlugState) {
        if (mDestroyed) {
            return;
        }
        mLog.i(TAG, "On wired plug state changed. state=" +
                wiredHeadsetPlugState);
        List<AudioDeviceInfo> newList = null;
        synchronized (mMutex) {
            if (mDestroyed) {
                return;
            }

            handleWiredHeadsetPlugState(wiredHeadsetPlugState);
            setCurrentDevice();
            newList = updateDeviceList();
        }
        // Don't hold lock, even if newList is null.
        notifyDeviceList(newList);
    }

    /**
     * Same mapping as handleUsbDevice, done inline under the lock; null means the device is gone.
     */
    private void onUsbDeviceChanged(OsUsbDevice osUsbDevice) {
        if (mDestroyed) {
            return;
        }
        mLog.i(TAG, "On USB device changed. device=" +
                osUsbDevice);
        List<AudioDeviceInfo> newList = null;
        synchronized (mMutex) {
            if (mDestroyed) {
                return;
            }

            if (osUsbDevice != null) {
                mUsbDevice = toAudioDevice(osUsbDevice);
            } else {
                mUsbDevice = null;
            }
            setCurrentDevice();
            newList = updateDeviceList();
        }
        // Don't hold lock, even if newList is null.
        notifyDeviceList(newList);
    }

    /**
     * Only adjusts the OS SCO flag. Neither branch rebuilds the device list.
     */
    private void onBluetoothScoAudioStateChanged(BluetoothScoAudioState scoAudioState) {
        if (mDestroyed) {
            return;
        }
        if (scoAudioState.isInitialStickyBroadcast()) {
            //When context registers a receiver for this broadcast,
            // the intent will be sticky.
            // Initial sticky intent contains extra EXTRA_SCO_AUDIO_STATE with a value
            // of SCO_AUDIO_STATE_DISCONNECTED if sco is not connected,
            // which takes us in disconnected state irrespective of whether the state is connected or not
            return;
        }
        mLog.i(TAG, "On Bluetooth SCO audio state changed. state=" +
                scoAudioState);
        // The list change comes from the headset connection callback or from the poll, which sees
        // SCO state through findCurrentAudioRoute.
        switch (scoAudioState.state()) {
            case DISCONNECTED:
                // SCO audio channel disconnected
                // Revert back to normal communication mode
                mLog.d(TAG, "Request turn off Bluetooth SCO headset for communications");
                synchronized (mMutex) {
                    if (mDestroyed) {
                        return;
                    }
                    // Teardown happens only if SCO was started. A disconnect while SCO was never
                    // started does nothing.
                    if (mOsAudioManagerHelper.isBluetoothScoStarted()) {
                        mOsAudioManagerHelper.setBluetoothScoOn(false);
                        mOsAudioManagerHelper.stopBluetoothSco();
                    }
                }
                // Don't trigger event, update on Bluetooth headset connection state change.
                break;
            case CONNECTED:
                // SCO audio channel connected
                synchronized (mMutex) {
                    if (mDestroyed) {
                        return;
                    }
                    // The flag is turned on only when a start was requested, for example by
                    // setAudioRoute(7). An unrequested SCO link is left alone.
                    if (mOsAudioManagerHelper.isBluetoothScoStarted()) {
                        mLog.d(TAG, "Request use of Bluetooth SCO headset for communications");
                        mOsAudioManagerHelper.setBluetoothScoOn(true);
                    }
                }

                // Don't trigger event, update on Bluetooth headset connection state change.
                break;
            default:
                break;
        }
    }

    /**
     * Only OFF and TURNING_OFF act. Other states are ignored; a headset returns through the
     * connection callback.
     */
    private void onBluetoothAdapterStateChanged(BluetoothAdapterState bluetoothAdapterState) {
        if (mDestroyed) {
            return;
        }
        mLog.i(TAG, "On Bluetooth adapter state changed. state=" +
                bluetoothAdapterState);
        switch (bluetoothAdapterState.state()) {
            case OFF:
            case TURNING_OFF:
                List<AudioDeviceInfo> newList = null;
                synchronized (mMutex) {
                    if (mDestroyed) {
                        return;
                    }
                    mBluetoothHeadsetDevice = null;
                    setCurrentDevice();
                    newList = updateDeviceList();
                }
                // Don't hold lock, even if newList is null.
                notifyDeviceList(newList);
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the proxy. newList stays null, so the notify call returns at once.
     */
    private void onBluetoothHeadsetProxyChanged(BluetoothHeadset bluetoothHeadset) {
        if (mDestroyed) {
            return;
        }
        mLog.i(TAG, "On Bluetooth headset proxy changed. proxy=" +
                bluetoothHeadset);
        List<AudioDeviceInfo> newList = null;
        synchronized (mMutex) {
            if (mDestroyed) {
                return;
            }
            mBluetoothHeadsetProfile = bluetoothHeadset;
        }
        // Don't hold lock, even if newList is null.
        notifyDeviceList(newList);
    }

    /**
     * The device is built from the BluetoothDevice when one is given, otherwise from the OS sink
     * and source pair.
     */
    private void onBluetoothHeadsetConnectionStateChanged(BluetoothHeadsetConnectionState headsetConnectionState) {
        if (mDestroyed) {
            return;
        }
        mLog.i(TAG, "On Bluetooth headset connection state changed. state=" +
                headsetConnectionState);
        List<AudioDeviceInfo> newList = null;
        switch (headsetConnectionState.state()) {
            case CONNECTED:
                synchronized (mMutex) {
                    if (mDestroyed) {
                        return;
                    }
                    if (headsetConnectionState.bluetoothDevice() != null) {
                        mBluetoothHeadsetDevice = toBluetoothAudioDevice(headsetConnectionState.bluetoothDevice());
                    } else {
                        mBluetoothHeadsetDevice = toBluetoothAudioDevice(
                                headsetConnectionState.sinkDevice(),
                                headsetConnectionState.sourceDevice());
                    }

                    // If setCurrentDevice returned false, then shouldSwitchDevice is true.
                    boolean shouldSwitchDevice = !setCurrentDevice();
                    // setCurrentDevice returns false only when findCurrentAudioRoute yields null.
                    // Only then is the new headset forced active. Otherwise the OS-derived route
                    // keeps the flag, so the headset stays inactive until SCO is running.
                    if (shouldSwitchDevice) {
                        setActiveDevice(mBluetoothHeadsetDevice.type());
                    }
                    newList = updateDeviceList();
                }
                // Don't hold lock, even if newList is null.
                notifyDeviceList(newList);
                break;
            case DISCONNECTED:
                // Same handling as DISCONNECTING
            case DISCONNECTING:
                synchronized (mMutex) {
                    if (mDestroyed) {
                        return;
                    }
                    AudioDeviceInfo targetAudioDevice;
                    if (headsetConnectionState.bluetoothDevice() != null) {
                        targetAudioDevice = toBluetoothAudioDevice(headsetConnectionState.bluetoothDevice());
                    } else {
                        targetAudioDevice = toBluetoothAudioDevice(
                                headsetConnectionState.sinkDevice(),
                                headsetConnectionState.sourceDevice());
                    }
                    // Cleared when nothing is stored, or when type, input id and output id all
                    // match the stored device. A device built from an OS sink and source carries
                    // their OS ids, so an event for another pair leaves the stored headset in
                    // place. With no match, newList stays null and nothing is sent.
                    if (mBluetoothHeadsetDevice == null ||
                            (targetAudioDevice.type() == mBluetoothHeadsetDevice.type() &&
                                    targetAudioDevice.inputId() == mBluetoothHeadsetDevice.inputId() &&
                                    targetAudioDevice.outputId() == mBluetoothHeadsetDevice.outputId())) {
                        mBluetoothHeadsetDevice = null;
                        setCurrentDevice();
                        newList = updateDeviceList();
                    }
                }
                // Don't hold lock, even if newList is null.
                notifyDeviceList(newList);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true whenever a route is found, after making that device the only active one.
     */
    private boolean setCurrentDevice() {
        mLog.d(TAG, "Setting current device");
        final AudioDeviceInfo currentDevice = findCurrentAudioRoute();
        if (currentDevice != null) {
            mLog.d(TAG, new StringBuilder("Current device is: ")
                    .append(currentDevice.toString()).toString());
            setActiveDevice(currentDevice.type());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Speakerphone wins. Bluetooth counts only with all three SCO checks true. Then headset,
     * headphones, USB, earpiece. Example: speaker off, headset plugged, Bluetooth connected but
     * SCO not started gives the headset.
     */
    private AudioDeviceInfo findCurrentAudioRoute() {
        if (mOsAudioManagerHelper.isSpeakerphoneOn()) {
            return mBuiltInSpeakerDevice;
        }
        if (mBluetoothHeadsetDevice != null &&
                mOsAudioManagerHelper.isBluetoothScoAvailableOffCall() &&
                mOsAudioManagerHelper.isBluetoothScoStarted() &&
                mOsAudioManagerHelper.isBluetoothScoConnectedOrConnecting()) {
            return mBluetoothHeadsetDevice;
        }
        if (mWiredHeadsetDevice != null) {
            return mWiredHeadsetDevice;
        }
        if (mWiredHeadphonesDevice != null) {
            return mWiredHeadphonesDevice;
        }
        if (mUsbDevice != null) {
            return mUsbDevice;
        }
        return mBuiltInEarpieceDevice;
    }

    /**
     * Codes match the types set by the builders below. Any other code returns null, which makes
     * setAudioRoute return false.
     */
    private AudioDeviceInfo findDeviceByType(int audioType) {
        switch (audioType) {
            case 1: // built-in earpiece
                return mBuiltInEarpieceDevice;
            case 2: // built-in speaker
                return mBuiltInSpeakerDevice;
            case 3: // wired headset
                return mWiredHeadsetDevice;
            case 4: // wired headphones
                return mWiredHeadphonesDevice;
            case 7: // bluetooth headset
                return mBluetoothHeadsetDevice;
            case 11: // USB device
                return mUsbDevice;
            default:
                return null;
        }
    }

    /**
     * Scans in a fixed order and returns the first device flagged active. With none flagged it
     * throws; monitorAudioRouteChanges catches and logs that.
     */
    private AudioDeviceInfo getActiveDevice() {
        if (mBuiltInEarpieceDevice != null && mBuiltInEarpieceDevice.isActive()) {
            return mBuiltInEarpieceDevice;
        } else if (mBuiltInSpeakerDevice != null && mBuiltInSpeakerDevice.isActive()) {
            return mBuiltInSpeakerDevice;
        } else if (mWiredHeadsetDevice != null && mWiredHeadsetDevice.isActive()) {
            return mWiredHeadsetDevice;
        } else if (mWiredHeadphonesDevice != null && mWiredHeadphonesDevice.isActive()) {
            return mWiredHeadphonesDevice;
        } else if (mBluetoothHeadsetDevice != null && mBluetoothHeadsetDevice.isActive()) {
            return mBluetoothHeadsetDevice;
        } else if (mUsbDevice != null && mUsbDevice.isActive()) {
            return mUsbDevice;
        }
        throw new IllegalStateException("No device is selected. The state is not allowed.");
    }

    /**
     * Each present device is flagged by comparing its type, and every field has a distinct type,
     * so at most one ends up active. An unmatched code such as 5 clears every flag.
     */
    private void setActiveDevice(int activeDeviceType) {
        if (mBuiltInEarpieceDevice != null) {
            mBuiltInEarpieceDevice.setIsActive(mBuiltInEarpieceDevice.type() == activeDeviceType);
        }
        if (mBuiltInSpeakerDevice != null) {
            mBuiltInSpeakerDevice.setIsActive(mBuiltInSpeakerDevice.type() == activeDeviceType);
        }
        if (mWiredHeadsetDevice != null) {
            mWiredHeadsetDevice.setIsActive(mWiredHeadsetDevice.type() == activeDeviceType);
        }
        if (mWiredHeadphonesDevice != null) {
            mWiredHeadphonesDevice.setIsActive(mWiredHeadphonesDevice.type() == activeDeviceType);
        }
        if (mBluetoothHeadsetDevice != null) {
            mBluetoothHeadsetDevice.setIsActive(mBluetoothHeadsetDevice.type() == activeDeviceType);
        }
        if (mUsbDevice != null) {
            mUsbDevice.setIsActive(mUsbDevice.type() == activeDeviceType);
        }
    }

    /**
     * Check if there is new audio route detected, notify listeners the device list changed.
     */
    private void monitorAudioRouteChanges() {
        // Catches route changes that arrive without a callback, such as speakerphone being toggled
        // outside this class.
        if (mDestroyed) {
            return;
        }
        List<AudioDeviceInfo> newList = null;
        synchronized (mMutex) {
            if (mDestroyed) {
                return;
            }
            try {
                AudioDeviceInfo newDevice = findCurrentAudioRoute();
                AudioDeviceInfo activeDevice = getActiveDevice();
                // If newDevice is null, equals returns false, so the list is rebuilt without
                // changing the flags.
                if (!activeDevice.equals(newDevice)) {
                    mLog.i(TAG, "Audio route change detected. " +
                            "New audio route " + newDevice);
                    if (newDevice != null) {
                        setActiveDevice(newDevice.type());
                    }
                    newList = updateDeviceList();
                }
            } catch (Exception e) {
                mLog.e(TAG, e.toString());
            }
        }
        // Don't hold lock, even if newList is null.
        notifyDeviceList(newList);
    }

    /**
     * Fixed ids 8 and 9 with type 7. Every device built this way shares those ids and differs only
     * in its name.
     */
    private static AudioDeviceInfo toBluetoothAudioDevice(BluetoothDevice bluetoothDevice) {
        // Specifying built-in input device.  Could be wrong device
        AudioDeviceInfo audioDevice = new AudioDeviceInfo()
                .setName(bluetoothDevice.getName())
                .setType(7)
                .setInputId(BLUETOOTH_INPUT_DEVICE_ID)
                .setOutputId(BLUETOOTH_OUTPUT_DEVICE_ID)
                // Initial status
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
        return audioDevice;
    }

    /**
     * Name comes from the output's product name; ids come from the OS input and output devices.
     * Needs API 23, per the annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static AudioDeviceInfo toBluetoothAudioDevice(android.media.AudioDeviceInfo audioDeviceInfoOutput,
                                                          android.media.AudioDeviceInfo audioDeviceInfoInput) {
        AudioDeviceInfo audioDevice = new AudioDeviceInfo()
                .setName(audioDeviceInfoOutput.getProductName().toString())
                .setType(7)
                .setInputId(audioDeviceInfoInput.getId())
                .setOutputId(audioDeviceInfoOutput.getId())
                // Initial status
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
        return audioDevice;
    }

    /**
     * Type 3 with a microphone, 4 without. Mono input, stereo output, ids taken from the plug
     * state.
     */
    private static AudioDeviceInfo toAudioDevice(WiredHeadsetPlugState wiredHeadsetPlugState) {
        return new AudioDeviceInfo()
                .setType(wiredHeadsetPlugState.hasMicrophone()
                        ? 3
                        : 4)
                .setName(wiredHeadsetPlugState.getName())
                .setInputId(wiredHeadsetPlugState.getInputDeviceId())
                .setOutputId(wiredHeadsetPlugState.getOutputDeviceId())
                // Initial status
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(2, AudioFormat.CHANNEL_OUT_STEREO));
    }

    /**
     * Type 11 with the OS ids, mono input, stereo output, plus vendor and product ids.
     */
    private static AudioDeviceInfo toAudioDevice(OsUsbDevice osUsbDevice) {
        return new AudioDeviceInfo()
                .setType(11)
                .setName(osUsbDevice.getProductName())
                .setInputId(osUsbDevice.getInputId())
                .setOutputId(osUsbDevice.getOutputId())
                // Initial status
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(2, AudioFormat.CHANNEL_OUT_STEREO))
                .setVendorId(osUsbDevice.getVendorId())
                .setProductId(osUsbDevice.getProductId());
    }

    /**
     * Fallback used when the OS lists no usable earpiece or mic: fixed ids 1 and 2.
     */
    private static AudioDeviceInfo createBuiltInEarpiece() {
        AudioDeviceInfo audioDeviceInfo = new AudioDeviceInfo()
                .setName("Earpiece")
                .setType(1)
                .setInputId(EARPIECE_INPUT_DEVICE_ID)
                .setOutputId(EARPIECE_OUTPUT_DEVICE_ID)
                // Initial status
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
        return audioDeviceInfo;
    }

    /**
     * Fallback speaker with fixed ids 3 and 4.
     */
    private static AudioDeviceInfo createBuiltInSpeaker() {
        AudioDeviceInfo audioDeviceInfo = new AudioDeviceInfo()
                .setName("Speakerphone")
                .setType(2)
                .setInputId(SPEAKERPHONE_INPUT_DEVICE_ID)
                .setOutputId(SPEAKERPHONE_OUTPUT_DEVICE_ID)
                // Initial status
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
        return audioDeviceInfo;
    }

    /**
     * The built-in mic's OS id is the input, and the same mic id is also used by the OS-based
     * speaker.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static AudioDeviceInfo createBuiltInEarpiece(android.media.AudioDeviceInfo earpieceAudioDeviceInfo,
                                                         android.media.AudioDeviceInfo builtInMic) {
        AudioDeviceInfo audioDeviceInfo = new AudioDeviceInfo()
                .setName("Earpiece")
                .setType(1)
                .setInputId(builtInMic.getId())
                .setOutputId(earpieceAudioDeviceInfo.getId())
                // Initial status
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
        return audioDeviceInfo;
    }

    /**
     * Output is the OS speaker id; input is the shared built-in mic id.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static AudioDeviceInfo createBuiltInSpeaker(android.media.AudioDeviceInfo speakerAudioDeviceInfo,
                                                        android.media.AudioDeviceInfo builtInMic) {
        AudioDeviceInfo audioDeviceInfo = new AudioDeviceInfo()
                .setName("Speakerphone")
                .setType(2)
                .setInputId(builtInMic.getId())
                .setOutputId(speakerAudioDeviceInfo.getId())
                // Initial status
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
        return audioDeviceInfo;
    }

    /**
     * Stores and returns the list only when it differs from the last one, and returns null
     * otherwise. Callers hold mMutex (or run in the constructor) because it replaces
     * mLastDeviceList.
     */
    private List<AudioDeviceInfo> updateDeviceList() {
        List<AudioDeviceInfo> newList = buildAvailableDeviceList();
        if (!newList.equals(mLastDeviceList)) {
            mLog.d(TAG, "Device list changed.\n" +
                    "New list: " + newList + "\n" +
                    "Old list: " + mLastDeviceList);
            mLastDeviceList = newList;
            return newList;
        } else {
            return null;
        }
    }

    /**
     * Drops null lists and anything after destroy. Observer exceptions are logged through android
     * Log, so they do not propagate into the OS callback or the poll task.
     */
    private void notifyDeviceList(List<AudioDeviceInfo> deviceInfoList) {
        if (mDestroyed) {
            return;
        }
        if (deviceInfoList == null) {
            return;
        }
        try {
            mLog.d(TAG, "Notify a change of device list");
            notifyOnEvent(deviceInfoList);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * The device ID of the built-in speaker.
     */
    private static final int SPEAKERPHONE_INPUT_DEVICE_ID = 3;
    private static final int SPEAKERPHONE_OUTPUT_DEVICE_ID = 4;
    /**
     * The device ID of the headset.
     */
    private static final int HEADSET_INPUT_DEVICE_ID = 5;
    private static final int HEADSET_OUTPUT_DEVICE_ID = 6;
    /**
     * The device ID of the headphones.
     */
    private static final int HEADPHONES_OUTPUT_DEVICE_ID = 7;
    /**
     * The device ID of the built-in earpiece.
     */
    private static final int EARPIECE_INPUT_DEVICE_ID = 1;
    /**
     * Used by the fallback earpiece together with input id 1.
     */
    private static final int EARPIECE_OUTPUT_DEVICE_ID = 2;
    /**
     * The device ID of the bluetooth headset.
     */
    private static final int BLUETOOTH_INPUT_DEVICE_ID = 8;
    /**
     * Used with input id 8 by the BluetoothDevice-based builder.
     */
    private static final int BLUETOOTH_OUTPUT_DEVICE_ID = 9;

    private static final int USB_DEVICE_INPUT_DEVICE_ID = 10;
    private static final int USB_DEVICE_OUTPUT_DEVICE_ID = 11;

    /**
     * Used only by startObserving: first poll after 500 ms, then 500 ms after each run ends.
     */
    private static final long CHECK_AUDIO_ROUTE_TASK_INIT_DELAY_MILLIS = 500L;
    private static final long CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS = 500L;
}
