/*
 * Connects Android audio device, mode and volume tracking to native code. The constructor builds
 * three managers that share one scheduled thread pool and registers one observer on each, all
 * keyed by the same token object. Each change they report is logged and passed to a matching
 * native method, and the public getters and setters delegate to the managers, turning int ids into
 * enums and lists into arrays. Log output flows through NLog into onLog, which forwards to native
 * code until destroy() marks the instance destroyed; destroy() also runs when construction fails
 * partway.
 */
package com.zalsalin.voice.devicemanagement;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.common.OsAudioManagerHelper;
import com.zalsalin.voice.devicemanagement.common.OsBluetoothHelper;
import com.zalsalin.voice.devicemanagement.common.OsPermissionHelper;
import com.zalsalin.voice.devicemanagement.devices.AudioDeviceInfo;
import com.zalsalin.voice.devicemanagement.devices.AudioDevicesManagerApi23To30;
import com.zalsalin.voice.devicemanagement.devices.AudioDevicesManagerInterface;
import com.zalsalin.voice.devicemanagement.devices.AudioRouteDirection;
import com.zalsalin.voice.devicemanagement.mode.AudioMode;
import com.zalsalin.voice.devicemanagement.mode.AudioModeManager;
import com.zalsalin.voice.devicemanagement.volume.AudioStreamVolume;
import com.zalsalin.voice.devicemanagement.volume.AudioStreamVolumeManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

// Bridges audio device, mode and volume observers to native code
@SuppressWarnings("unused")
public class DeviceManagerSupport {
    static private final String TAG = "DeviceManagerSupport";
    private static final int EXECUTORS_NUMBER_OF_THREADS = 3;

    /**
     * A null context throws before anything is built. Any exception while building the managers
     * runs destroy() and is then rethrown, so threads and registrations created so far are
     * released; destroy() checks each manager for null because the failure can happen before later
     * fields are assigned.
     */
    public DeviceManagerSupport(@NonNull Context context, long nativeHandle, boolean enableNoiseSuppression, int streamType)
            throws Exception {
        if (context == null) {
            throw new NullPointerException();
        }
        mContext = context;
        mNativeHandle = nativeHandle;
        mDestroyed = false;
        // The logger is created before the try block with onLog as its sink, so even logging
        // during failure cleanup can reach native code.
        mLog = new NLog(this::onLog);

        mLog.i(TAG, "Creating DeviceManagerSupport ...");
        try {
            mOsPermissionHelper = new OsPermissionHelper(mContext);
            // One pool of three threads serves the Bluetooth helper, the device manager, the mode
            // manager and the volume manager, so shutting it down in destroy() stops scheduled
            // work for all of them.
            mExecutor = Executors.newScheduledThreadPool(EXECUTORS_NUMBER_OF_THREADS);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                mSupportAudioManager = new AudioDevicesManagerApi23To30(mContext, mLog,
                        new OsAudioManagerHelper(mContext, mLog),
                        new OsBluetoothHelper(mContext, mExecutor, mLog),
                        enableNoiseSuppression, streamType, mExecutor);
            } else {
                mSupportAudioManager = new AudioDevicesManagerApi23To30(mContext, mLog,
                        new OsAudioManagerHelper(mContext, mLog),
                        new OsBluetoothHelper(mContext, mExecutor, mLog),
                        enableNoiseSuppression, streamType, mExecutor);
            }
            // The same mToken is used for all three addObserver calls, and destroy() passes it to
            // removeObserver to detach exactly these registrations.
            mSupportAudioManager.addObserver(mToken, this::onAudioDeviceListChanged);

            mAudioModeManager = new AudioModeManager(mContext, mLog, mExecutor);
            mAudioModeManager.addObserver(mToken, this::onAudioModeChanged);

            mAudioStreamVolumeManager = new AudioStreamVolumeManager(mContext, mLog, mContext.getContentResolver(), mExecutor);
            mAudioStreamVolumeManager.addObserver(mToken, this::onAudioStreamVolumeChanged);
        } catch (Exception e) {
            destroy();
            throw e;
        }
    }

    /**
     * The native side takes an array, so the list is copied; an empty list becomes an empty array
     * rather than null.
     */
    private void onAudioDeviceListChanged(List<AudioDeviceInfo> deviceList) {
        AudioDeviceInfo[] devices = deviceList.toArray(new AudioDeviceInfo[deviceList.size()]);
        mLog.i(TAG, "Call from Java: nativeOnAudioDeviceListChanged(devices=" + Arrays.toString(devices) + ")");
        nativeOnAudioDeviceListChanged(devices);
    }

    private void onAudioModeChanged(AudioMode mode) {
        mLog.i(TAG, "Call from Java: nativeOnModeChanged(mode=" + mode + ")");
        // Native code receives the numeric id, the same id space that setMode maps back through
        // AudioMode.findById.
        nativeOnModeChanged(mode.getId());
    }

    private void onAudioStreamVolumeChanged(AudioStreamVolume audioStreamVolume) {
        mLog.i(TAG, "Call from Java: nativeOnAudioStreamVolumeChanged(" + audioStreamVolume + ")");
        nativeOnAudioStreamVolumeChanged(audioStreamVolume.getVolume(), audioStreamVolume.getStreamType());
    }

    /**
     * Paired with incAudioStreamVolumeObserverCount; both pass count unchanged to the volume
     * manager, which keeps the counting rules.
     */
    public void decAudioStreamVolumeObserverCount(int count) {
        mAudioStreamVolumeManager.decObserverCount(count);
    }

    /**
     * Synchronized like onLog, so a log call arriving from another thread while this runs waits
     * for the lock and then sees mDestroyed set. The opening log line is still forwarded, because
     * the flag is only set at the end.
     */
    public synchronized void destroy() {
        mLog.i(TAG, "Destroying...");
        if (mSupportAudioManager != null) {
            mSupportAudioManager.removeObserver(mToken);
            mSupportAudioManager.destroy();
        }
        if (mAudioModeManager != null) {
            // Only the observer is removed from the mode manager; the device and volume managers
            // are also destroyed.
            mAudioModeManager.removeObserver(mToken);
        }
        if (mAudioStreamVolumeManager != null) {
            mAudioStreamVolumeManager.removeObserver(mToken);
            mAudioStreamVolumeManager.destroy();
        }
        if (mExecutor != null) {
            // Runs after the managers are detached; shutdownNow interrupts running tasks and drops
            // queued ones.
            mExecutor.shutdownNow();
        }
        mDestroyed = true;
    }

    /**
     * Builds a multi-line text report, nesting each level one indentStep deeper. For example, with
     * indent "" and indentStep "  ", device entries and feature lines start with two spaces.
     */
    @NonNull
    public String dump(@NonNull String indent, @NonNull String indentStep) {
        StringBuilder text = new StringBuilder();
        List<AudioDeviceInfo> devices = mSupportAudioManager.getDevices();
        PackageManager pm = mContext.getPackageManager();

        text.append(indent).append("Mode: ").append(mAudioModeManager.getMode()).append('\n');
        // Five fixed streams are reported using the AudioManager stream constants; each call asks
        // the volume manager for a fresh value.
        text.append(indent).append("Volume for STREAM_MUSIC: ").append(mAudioStreamVolumeManager.getAudioStreamVolume(AudioManager.STREAM_MUSIC).getVolume()).append('\n');
        text.append(indent).append("Volume for STREAM_VOICE_CALL: ").append(mAudioStreamVolumeManager.getAudioStreamVolume(AudioManager.STREAM_VOICE_CALL).getVolume()).append('\n');
        text.append(indent).append("Volume for STREAM_SYSTEM: ").append(mAudioStreamVolumeManager.getAudioStreamVolume(AudioManager.STREAM_SYSTEM).getVolume()).append('\n');
        text.append(indent).append("Volume for STREAM_RING: ").append(mAudioStreamVolumeManager.getAudioStreamVolume(AudioManager.STREAM_RING).getVolume()).append('\n');
        text.append(indent).append("Volume for STREAM_ALARM: ").append(mAudioStreamVolumeManager.getAudioStreamVolume(AudioManager.STREAM_ALARM).getVolume()).append('\n');
        text.append(indent).append("Devices: ").append('\n');
        text.append(indent).append("{").append('\n');
        for (AudioDeviceInfo device : devices) {
            text.append(device.dump(indent + indentStep, indentStep)).append('\n');
        }
        text.append(indent).append("}").append('\n');
        text.append(indent).append("Device Features: ").append('\n');
        // The feature section stays empty if the package manager or its feature list is null.
        if (pm != null) {
            FeatureInfo[] list = pm.getSystemAvailableFeatures();
            if (list != null) {
                for (FeatureInfo feature : list) {
                    text.append(indent + indentStep).append(feature.name)
                            .append(": ").append(feature.toString()).append("\n");
                }
            }
        }

        text
                .append(indent).append("Audio Device Manager: ").append('\n')
                .append(mSupportAudioManager.dump(indent + indentStep, indentStep)).append("\n")
        ;

        return text.toString();
    }

    @NonNull
    public AudioDeviceInfo[] getAudioDevices() {
        // Returns a snapshot array; later device changes do not alter it.
        List<AudioDeviceInfo> devices = mSupportAudioManager.getDevices();
        return devices.toArray(new AudioDeviceInfo[devices.size()]);
    }

    public float getAudioStreamVolume(int stream) {
        return mAudioStreamVolumeManager.getAudioStreamVolume(stream).getVolume();
    }

    public int getFallbackDevice() {
        return mSupportAudioManager.getFallbackDevice();
    }

    public int getMode() {
        return mAudioModeManager.getMode().getId();
    }

    @NonNull
    public String[] hasAllDeclaredPermissions() {
        return mOsPermissionHelper.hasAllDeclaredPermissions();
    }

    public boolean hasRecordPermission() {
        return mOsPermissionHelper.hasRecordPermission();
    }

    public void incAudioStreamVolumeObserverCount(int count) {
        mAudioStreamVolumeManager.incObserverCount(count);
    }

    public native void nativeOnAfterAudioRouteChanged();
    public native void nativeOnAudioDeviceListChanged(@NonNull AudioDeviceInfo[] devices);
    public native void nativeOnAudioStreamVolumeChanged(float volume, int streamType);
    public native void nativeOnBeforeAudioRouteChanged();
    // Forwards log messages to native code unless this instance is already destroyed
    public synchronized void onLog(int level, String tag, String message) {
        try {
            if ( !mDestroyed ) {
                // When native logging throws, the message goes to the Android log under the
                // caller's tag, together with the exception, so it is not lost.
                nativeOnLog(level, tag, message);
            }
        } catch (Exception e) {
            // Add as much logging as possible
            Log.e(tag, message, e);
        }
    }

    public native void nativeOnLog(int level, String tag, String message);
    public native void nativeOnModeChanged(int modeId);

    public void pause(int direction) {
        // An unknown direction id is logged as a warning listing the allowed values and then
        // ignored, so no exception crosses back to the native caller.
        final AudioRouteDirection d = AudioRouteDirection.findById(direction);
        if (d == null) {
            mLog.w(TAG, "direction argument is invalid. Undefined value: (" + direction + "). " +
                    "Allowed values: " + Arrays.toString(AudioRouteDirection.values()));
            return;
        }
        mLog.i(TAG, "Pausing audio route " + d.toString());
        mSupportAudioManager.pauseAudio(d);
    }

    /**
     * Same id check as pause; an invalid id leaves the route untouched.
     */
    public void resume(int direction) {
        final AudioRouteDirection d = AudioRouteDirection.findById(direction);
        if (d == null) {
            mLog.w(TAG, "direction argument is invalid. Undefined value: (" + direction + "). " +
                    "Allowed values: " + Arrays.toString(AudioRouteDirection.values()));
            return;
        }
        mLog.i(TAG, "Resume audio route " + d.toString());
        mSupportAudioManager.resumeAudio(d);
    }

    public int setAudioRoute(int deviceId) {
        // The two callbacks let native code hear about the change both before and after the
        // manager switches the route; the int result is returned as the manager gives it.
        return mSupportAudioManager.setAudioRoute(deviceId, this::onBeforeAudioRouteChanged, this::onAfterAudioRouteChanged);
    }

    public boolean setFallbackDevice(int deviceId) {
        return mSupportAudioManager.setFallbackDevice(deviceId);
    }

    public boolean setMode(int id) {
        // An unknown id returns false without calling the mode manager, so the caller can tell it
        // apart from a valid request.
        AudioMode mode = AudioMode.findById(id);
        if (mode == null) {
            mLog.w(TAG, "modeId argument is invalid. Undefined value: (" + id + "). " +
                    "Allowed values: " + Arrays.toString(AudioMode.values()));
            return false;
        }
        return mAudioModeManager.setMode(mode);
    }

    /**
     * Only device observation is started here; the mode and volume observers were registered in
     * the constructor.
     */
    public void start() {
        mLog.i(TAG, "Start observing");
        mSupportAudioManager.startObserving();
    }

    public void stop() {
        mLog.i(TAG, "Stop observing");
        // Stops only device observation; mode and volume observers stay attached until destroy().
        mSupportAudioManager.stopObserving();
    }

    private void onAfterAudioRouteChanged() {
        mLog.i(TAG, "Call from Java: nativeOnAfterAudioRouteChanged()");
        nativeOnAfterAudioRouteChanged();
    }

    private void onBeforeAudioRouteChanged() {
        mLog.i(TAG, "Call from Java: nativeOnBeforeAudioRouteChanged()");
        nativeOnBeforeAudioRouteChanged();
    }

    private final Context mContext;
    private final NLog mLog;
    private final OsPermissionHelper mOsPermissionHelper;
    private final AudioDevicesManagerInterface mSupportAudioManager;
    private final AudioModeManager mAudioModeManager;
    private final AudioStreamVolumeManager mAudioStreamVolumeManager;
    private final ScheduledExecutorService mExecutor;
    /**
     * Its only role is identity: a private object no other code holds, so registrations made with
     * it cannot clash with other observers.
     */
    private final Object mToken = new Object();

    private final long mNativeHandle;
    // Used to avoid calling into native code once destroyed
    private boolean mDestroyed;
}
