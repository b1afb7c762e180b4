/*
 * Java-side partner of native audio code. It watches audio devices, the audio mode and stream
 * volumes, forwards each reported change to a native callback, and exposes queries and setters to
 * callers. The constructor builds the OS helpers and three managers on one shared scheduler, and
 * registers each manager's observer under the same token. Log output from every part goes through
 * an NLog whose listener calls nativeOnLog until destroy has run. start and stop only switch
 * device observation on and off.
 */
package com.zalsalin.voice.devicemanagement;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zalsalin.voice.devicemanagement.common.OsAudioManagerHelper;
import com.zalsalin.voice.devicemanagement.common.OsBluetoothHelper;
import com.zalsalin.voice.devicemanagement.common.OsPermissionHelper;
import com.zalsalin.voice.devicemanagement.common.OsUsbHelper;
import com.zalsalin.voice.devicemanagement.devices.AudioDeviceInfo;
import com.zalsalin.voice.devicemanagement.devices.AudioDevicesManager;
import com.zalsalin.voice.devicemanagement.mode.AudioMode;
import com.zalsalin.voice.devicemanagement.mode.AudioModeManager;
import com.zalsalin.voice.devicemanagement.volume.AudioStreamVolume;
import com.zalsalin.voice.devicemanagement.volume.AudioStreamVolumeManager;

import app.util.text.TextHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class OpenSlesSupport {
    private static final int EXECUTORS_NUMBER_OF_THREADS = 1;
    private static final String TAG = "OpenSlesSupport";
    /**
     * A single scheduler thread is shared by the three managers, so their scheduled tasks run one
     * at a time.
     */
    private final ScheduledExecutorService mExecutor;
    private final AudioModeManager mAudioModeManager;
    private final AudioStreamVolumeManager mAudioStreamVolumeManager;
    private final Context mContext;
    /**
     * Set only at the end of destroy, and read by onLog under the same lock, so once destroy
     * returns no further log line reaches native code.
     */
    private boolean mDestroyed;
    private final NLog mLog;
    private final OsAudioManagerHelper mOsAudioManagerHelper;
    private final OsBluetoothHelper mOsBluetoothHelper;
    private final OsPermissionHelper mOsPermissionHelper;
    private final OsUsbHelper mOsUsbHelper;
    private final AudioDevicesManager mOpenSlesAudioManager;
    private final long mNativeHandle;
    /**
     * One shared key for all three observer registrations; destroy passes the same key to
     * removeObserver.
     */
    private final Object mToken = new Object();

    /**
     * nativeOnLog is reached only through onLog; the other three native methods are called from
     * the change handlers below after they log the call.
     */
    public native void nativeOnAudioDeviceListChanged(AudioDeviceInfo[] devices);

    public native void nativeOnAudioStreamVolumeChanged(float volume, int streamType);

    public native void nativeOnLog(int level, String tag, String message);

    public native void nativeOnModeChanged(int mode);

    public OpenSlesSupport(Context context, long nativeHandle) throws Exception {
        Objects.requireNonNull(context);
        this.mContext = context;
        this.mNativeHandle = nativeHandle;
        this.mDestroyed = false;
        // The listener routes NLog output to onLog, so the helpers and managers given mLog report
        // through native code rather than the Android log.
        this.mLog = new NLog(new NLog.OnLogListener() {
            public final void onLog(int level, String tag, String message) {
                OpenSlesSupport.this.onLog(level, tag, message);
            }
        });
        this.mLog.i(TAG, "Creating OpenSlesSupport ...");
        // If a helper or manager constructor throws, the later fields stay null. The null checks
        // in destroy let it release what was already built before the exception is rethrown to the
        // caller.
        try {
            this.mOsPermissionHelper = new OsPermissionHelper(context);
            this.mExecutor = Executors.newScheduledThreadPool(1);
            this.mOsAudioManagerHelper = new OsAudioManagerHelper(context, this.mLog);
            this.mOsBluetoothHelper = new OsBluetoothHelper(context, this.mLog);
            this.mOsUsbHelper = new OsUsbHelper(this.mContext, this.mLog);
            this.mOpenSlesAudioManager = new AudioDevicesManager(this.mLog, this.mOsAudioManagerHelper, this.mOsBluetoothHelper, this.mOsUsbHelper, this.mExecutor);
            this.mOpenSlesAudioManager.addObserver(this.mToken, devices -> onAudioDeviceListChanged(devices));
            this.mAudioModeManager = new AudioModeManager(this.mLog, this.mOsAudioManagerHelper, this.mExecutor);
            this.mAudioModeManager.addObserver(this.mToken, audioMode -> onAudioModeChanged(audioMode));
            this.mAudioStreamVolumeManager = new AudioStreamVolumeManager(this.mLog, context.getContentResolver(), this.mOsAudioManagerHelper, this.mExecutor);
            this.mAudioStreamVolumeManager.addObserver(this.mToken, streamVolume -> onAudioStreamVolumeChanged(streamVolume));
        } catch (Exception e) {
            destroy();
            throw e;
        }
    }

    private void onAudioDeviceListChanged(List<AudioDeviceInfo> devices) {
        // The native side takes an array, so the list is copied into one of exactly its size; an
        // empty list gives an empty array.
        AudioDeviceInfo[] deviceArray = (AudioDeviceInfo[]) devices.toArray(new AudioDeviceInfo[devices.size()]);
        this.mLog.i(TAG, TextHelper.newBuilderWith("Call from Java: nativeOnAudioDeviceListChanged(devices=").append(Arrays.toString(deviceArray)).append(")").toString());
        nativeOnAudioDeviceListChanged(deviceArray);
    }

    private void onAudioModeChanged(AudioMode audioMode) {
        this.mLog.i(TAG, "Call from Java: nativeOnModeChanged(mode=" + audioMode + ")");
        // Only the mode's numeric id crosses to native code, and setMode maps the same ids back
        // through AudioMode.findById.
        nativeOnModeChanged(audioMode.getId());
    }

    private void onAudioStreamVolumeChanged(AudioStreamVolume streamVolume) {
        NLog nLog = this.mLog;
        nLog.i(TAG, "Call from Java: nativeOnAudioStreamVolumeChanged(" + streamVolume + ")");
        nativeOnAudioStreamVolumeChanged(streamVolume.getVolume(), streamVolume.getStreamType());
    }

    /**
     * The volume manager keeps the observer counts for each stream type; this class only passes
     * the stream type number through.
     */
    public void incAudioStreamVolumeObserverCount(int streamType) {
        this.mAudioStreamVolumeManager.incObserverCount(streamType);
    }

    public void decAudioStreamVolumeObserverCount(int streamType) {
        this.mAudioStreamVolumeManager.decObserverCount(streamType);
    }

    public synchronized void destroy() {
        // This message is logged before mDestroyed is set, so it is still forwarded to native
        // code.
        this.mLog.i(TAG, "Destroying...");
        if (this.mOpenSlesAudioManager != null) {
            this.mOpenSlesAudioManager.removeObserver(this.mToken);
            this.mOpenSlesAudioManager.destroy();
        }
        if (this.mAudioModeManager != null) {
            this.mAudioModeManager.removeObserver(this.mToken);
        }
        if (this.mAudioStreamVolumeManager != null) {
            this.mAudioStreamVolumeManager.removeObserver(this.mToken);
            this.mAudioStreamVolumeManager.destroy();
        }
        if (this.mExecutor != null) {
            // shutdownNow discards queued tasks and interrupts any running one.
            this.mExecutor.shutdownNow();
        }
        this.mDestroyed = true;
    }

    public void start() {
        this.mLog.i(TAG, "Start observing");
        // Only the device manager is started and stopped; start and stop leave the mode and volume
        // managers untouched.
        this.mOpenSlesAudioManager.startObserving();
    }

    public void stop() {
        this.mLog.i(TAG, "Stop observing");
        this.mOpenSlesAudioManager.stopObserving();
    }

    public String[] hasAllDeclaredPermissions() {
        return this.mOsPermissionHelper.hasAllDeclaredPermissions();
    }

    public boolean hasRecordPermission() {
        return this.mOsPermissionHelper.hasRecordPermission();
    }

    /**
     * Builds a multi-line report: the mode, five stream volumes, Bluetooth SCO and adapter state,
     * the device list in braces, then the system features. Lines start with indent, and list items
     * with indent plus additionalIndent; for example, indent "  " and additionalIndent "  " start
     * each device line with four spaces.
     */
    public String dump(String indent, String additionalIndent) {
        StringBuilder sb = new StringBuilder();
        List<AudioDeviceInfo> audioDeviceList = this.mOpenSlesAudioManager.getDevices();
        PackageManager packageManager = this.mContext.getPackageManager();
        sb.append(indent);
        sb.append("Mode: ");
        sb.append(this.mAudioModeManager.getMode());
        sb.append('\n');
        sb.append(indent);
        sb.append("Volume for STREAM_MUSIC: ");
        // Stream numbers 3, 0, 1, 2 and 4 are the Android AudioManager stream constants named in
        // each label.
        sb.append(this.mAudioStreamVolumeManager.getAudioStreamVolume(3).getVolume());
        sb.append('\n');
        sb.append(indent);
        sb.append("Volume for STREAM_VOICE_CALL: ");
        sb.append(this.mAudioStreamVolumeManager.getAudioStreamVolume(0).getVolume());
        sb.append('\n');
        sb.append(indent);
        sb.append("Volume for STREAM_SYSTEM: ");
        sb.append(this.mAudioStreamVolumeManager.getAudioStreamVolume(1).getVolume());
        sb.append('\n');
        sb.append(indent);
        sb.append("Volume for STREAM_RING: ");
        sb.append(this.mAudioStreamVolumeManager.getAudioStreamVolume(2).getVolume());
        sb.append('\n');
        sb.append(indent);
        sb.append("Volume for STREAM_ALARM: ");
        sb.append(this.mAudioStreamVolumeManager.getAudioStreamVolume(4).getVolume());
        sb.append('\n');
        sb.append(indent);
        sb.append("Is Bluetooth Sco On: ");
        sb.append(this.mOsAudioManagerHelper.isBluetoothScoOn());
        sb.append('\n');
        sb.append(indent);
        sb.append("Is Bluetooth Sco Available Off Call: ");
        sb.append(this.mOsAudioManagerHelper.isBluetoothScoAvailableOffCall());
        sb.append('\n');
        sb.append(indent);
        sb.append("Is Bluetooth Sco Started: ");
        sb.append(this.mOsAudioManagerHelper.isBluetoothScoStarted());
        sb.append('\n');
        sb.append(indent);
        sb.append("Is Bluetooth supported: ");
        sb.append(this.mOsBluetoothHelper.isSupported());
        sb.append('\n');
        sb.append(indent);
        sb.append("Is Bluetooth enabled: ");
        sb.append(this.mOsBluetoothHelper.isEnabled());
        sb.append('\n');
        sb.append(indent);
        sb.append("Devices: ");
        sb.append('\n');
        sb.append(indent);
        sb.append("{");
        sb.append('\n');
        for (AudioDeviceInfo audioDeviceInfo : audioDeviceList) {
            sb.append(indent + additionalIndent);
            sb.append(audioDeviceInfo.toString());
            sb.append('\n');
        }
        sb.append(indent);
        sb.append("}");
        sb.append('\n');
        sb.append(indent);
        sb.append("Device Features: ");
        sb.append('\n');
        // The feature header is always written, but its entries are left out when the package
        // manager or its feature array is null.
        if (packageManager != null) {
            FeatureInfo[] featuresList = packageManager.getSystemAvailableFeatures();
            if (featuresList != null) {
                for (FeatureInfo featureInfo : featuresList) {
                    sb.append(indent + additionalIndent);
                    sb.append(featureInfo.name);
                    sb.append(": ");
                    sb.append(featureInfo.toString());
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    public AudioDeviceInfo[] getAudioDevices() {
        List<AudioDeviceInfo> audioDeviceList = this.mOpenSlesAudioManager.getDevices();
        // Changes to the returned array do not affect the manager's list.
        return (AudioDeviceInfo[]) audioDeviceList.toArray(new AudioDeviceInfo[audioDeviceList.size()]);
    }

    public boolean setAudioRoute(int audioRoute) {
        return this.mOpenSlesAudioManager.setAudioRoute(audioRoute);
    }

    public boolean setMode(int value) {
        AudioMode mode = AudioMode.findById(value);
        // An id with no matching AudioMode is refused: a warning listing the allowed modes is
        // logged, false is returned and the mode manager is not called.
        if (mode == null) {
            this.mLog.w(TAG, TextHelper.buildStringIntString("modeId argument is invalid. Undefined value: (", value, "). Allowed values: ").append(Arrays.toString(AudioMode.values())).toString());
            return false;
        }
        return this.mAudioModeManager.setMode(mode);
    }

    public int getMode() {
        // Returns the id of the current mode, in the same numbering that setMode accepts.
        return this.mAudioModeManager.getMode().getId();
    }

    public float getAudioStreamVolume(int audioStreamType) {
        return this.mAudioStreamVolumeManager.getAudioStreamVolume(audioStreamType).getVolume();
    }

    /**
     * Synchronized with destroy, so a log call from another thread cannot reach native code while
     * destroy is running or after it has finished.
     */
    public synchronized void onLog(int logLevel, String tag, String message) {
        try {
            if (!this.mDestroyed) {
                nativeOnLog(logLevel, tag, message);
            }
        } catch (Exception e) {
            // If the native call throws an Exception, the message goes to the Android log at error
            // level under its own tag instead, with the exception attached.
            Log.e(tag, message, e);
        }
    }
}
