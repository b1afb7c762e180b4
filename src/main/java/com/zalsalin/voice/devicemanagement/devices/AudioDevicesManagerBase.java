/*
 * Keeps a model of the phone's audio endpoints (built-in earpiece and speaker, wired headset or
 * headphones, USB, Bluetooth SCO), drives the OS routing through the audio-manager and Bluetooth
 * helpers, and publishes the available-device list to observers. Plug, USB, Bluetooth connection
 * and SCO audio events, plus a 500 ms polling task started by startObserving, update the device
 * slots under mMutex, re-derive the current route and rebuild the list. updateDeviceList returns a
 * list only when it differs from the last one, and callers notify observers after leaving the
 * lock. setAudioRoute lets clients pick a route by type; while both input and output are paused
 * the choice is only recorded, and resumeAudio applies it. destroy sets a volatile flag that each
 * entry point checks before the lock and again inside it.
 */
package com.zalsalin.voice.devicemanagement.devices;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioFormat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.common.BluetoothHeadsetConnectionState;
import com.zalsalin.voice.devicemanagement.common.BluetoothScoAudioState;
import com.zalsalin.voice.devicemanagement.common.MediaRouteFallbackToDefault;
import com.zalsalin.voice.devicemanagement.common.Observable;
import com.zalsalin.voice.devicemanagement.common.Observer;
import com.zalsalin.voice.devicemanagement.common.OsAudioManagerHelperBase;
import com.zalsalin.voice.devicemanagement.common.OsBluetoothHelperBase;
import com.zalsalin.voice.devicemanagement.common.OsPermissionHelper;
import com.zalsalin.voice.devicemanagement.common.OsUsbDevice;
import com.zalsalin.voice.devicemanagement.common.WiredHeadsetPlugState;
import com.zalsalin.voice.devicemanagement.utils.Task;
import com.zalsalin.voice.devicemanagement.utils.Utils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Observers receive the device list as a List<AudioDeviceInfo>. Registrations are keyed by a token
 * object; see addObserver and removeObserver.
 */
public class AudioDevicesManagerBase extends Observable<List<AudioDeviceInfo>> {
  /**
   * Fixed ids given to a Bluetooth device built from a BluetoothDevice. Two such devices therefore
   * share type 7, input id 8 and output id 9, and they match each other in the disconnect
   * comparisons below.
   */
  public static final int BLUETOOTH_INPUT_DEVICE_ID = 8;

  public static final int BLUETOOTH_OUTPUT_DEVICE_ID = 9;

  public static final int EARPIECE_INPUT_DEVICE_ID = 1;

  public static final int EARPIECE_OUTPUT_DEVICE_ID = 2;

  /**
   * Fallback choices for setFallbackDevice and initFallbackDevice. DEFAULT resolves to EARPIECE or
   * SPEAKERPHONE depending on whether an earpiece slot is present. SPEAKERPHONE has the value 2,
   * which findDeviceByType maps to the built-in speaker, so it also serves as a device type where
   * it is passed to setAudioRoute.
   */
  public static final int FALLBACK_DEVICE_DEFAULT = 0;

  public static final int FALLBACK_DEVICE_EARPIECE = 1;

  public static final int FALLBACK_DEVICE_SPEAKERPHONE = 2;

  public static final int HEADPHONES_OUTPUT_DEVICE_ID = 7;

  public static final int HEADSET_INPUT_DEVICE_ID = 5;

  public static final int HEADSET_OUTPUT_DEVICE_ID = 6;

  public static final int SPEAKERPHONE_INPUT_DEVICE_ID = 3;

  public static final int SPEAKERPHONE_OUTPUT_DEVICE_ID = 4;

  public static final int USB_DEVICE_INPUT_DEVICE_ID = 10;

  public static final int USB_DEVICE_OUTPUT_DEVICE_ID = 11;

  public static final int AUDIO_ROUTE_APPLIED = 0;
  public static final int AUDIO_ROUTE_NOT_APPLIED = -1;
  public static final int FAILED_TO_APPLY_AUDIO_ROUTE = -2;

  /**
   * Poll period of monitorAudioRouteChanges. The first poll also waits this long after
   * startObserving.
   */
  private static final long CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS = 500;

  private static final long CHECK_AUDIO_ROUTE_TASK_INIT_DELAY_MILLIS =
      CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS;

  private static final String TAG = "AudioDevicesManagerBase";

  /**
   * Per-kind device slots, where null means the kind is absent. The on* handlers write them under
   * mMutex and the polling task reads them, hence volatile. The handle* methods write them without
   * taking the lock.
   */
  public volatile AudioDeviceInfo mBluetoothHeadsetDevice;

  public volatile BluetoothHeadset mBluetoothHeadsetProfile;

  public volatile AudioDeviceInfo mBuiltInEarpieceDevice;

  public volatile AudioDeviceInfo mBuiltInSpeakerDevice;

  public final Context mContext;

  /**
   * Route last chosen by setAudioRoute, setCurrentDevice or polling. resumeAudio reapplies it to
   * the OS, and pauseAudio and resumeAudio log its name, so they expect it to be set first.
   */
  public AudioDeviceInfo mCurrentAudioRoute = null;

  /**
   * Volatile so that the unlocked early checks in each entry point see destroy(). The same flag is
   * checked again inside mMutex, because destroy can run between the two checks.
   */
  public volatile boolean mDestroyed = false;

  public int mFallbackDevice = FALLBACK_DEVICE_DEFAULT;

  public final ScheduledExecutorService mExecutor;

  /**
   * When true, pauseAudio, resumeAudio and destroy leave the OS speakerphone and SCO state alone;
   * setAudioRoute still applies routes.
   */
  public boolean m_external_device_change_mode;

  /**
   * Audio counts as paused only while both of these flags are true; see isPaused.
   */
  public boolean mInputPaused = false;

  /**
   * Last published list. updateDeviceList compares each rebuilt list against it to decide whether
   * observers need a notification.
   */
  public volatile List<AudioDeviceInfo> mLastDeviceList = Utils.emptyList();

  public final NLog mLog;

  /**
   * Guards the device slots, mCurrentAudioRoute, the pause flags and mLastDeviceList in the event
   * handlers. destroy, addObserver, startObserving and stopObserving synchronize on this instead.
   */
  public final Object mMutex = new Object();

  /**
   * Handle of the polling task. startObserving assigns it and stopObserving cancels it, so
   * stopObserving requires startObserving to have run first.
   */
  public ScheduledFuture mMonitorAudioRouteTask;

  public final MediaRouteFallbackToDefault mMediaRouteFallback;

  public final OsPermissionHelper mOsPermissionHelper;

  public boolean mOutputPaused = false;

  /**
   * Identity key under which this manager registers with the helpers, so stopObserve(mToken)
   * removes exactly those registrations.
   */
  public final Object mToken = new Object();

  public volatile AudioDeviceInfo mUsbDevice;

  public volatile AudioDeviceInfo mWiredHeadphonesDevice;

  public volatile AudioDeviceInfo mWiredHeadsetDevice;
  private final OsAudioManagerHelperBase mOsAudioManagerHelperBase;
  private final OsBluetoothHelperBase mOsBluetoothHelperBase;

  /**
   * Create a manager of audio devices
   *
   * @param context application context
   */
  public AudioDevicesManagerBase(
      @NonNull final Context context,
      @NonNull final NLog log,
      @NonNull final OsAudioManagerHelperBase osAudioManagerHelperBase,
      @NonNull final OsBluetoothHelperBase osBluetoothHelperBase,
      final boolean external_device_change_mode,
      @NonNull final ScheduledExecutorService executor) {
    mContext = Objects.requireNonNull(context);
    mLog = Objects.requireNonNull(log);
    mOsAudioManagerHelperBase = Objects.requireNonNull(osAudioManagerHelperBase);
    mOsBluetoothHelperBase = Objects.requireNonNull(osBluetoothHelperBase);
    mMediaRouteFallback = new MediaRouteFallbackToDefault(context, log);
    m_external_device_change_mode = external_device_change_mode;
    mExecutor = Objects.requireNonNull(executor);
    mOsPermissionHelper = new OsPermissionHelper(context);
  }

  /**
   * A wired device gets type 3 when the plug reports a microphone and 4 otherwise, matching the
   * slot handleWiredHeadsetPlugState puts it in. Input is mono and output is stereo.
   */
  private static AudioDeviceInfo toAudioDevice(@NonNull final WiredHeadsetPlugState plugState) {
    return new AudioDeviceInfo()
        // 3: wired headset, 4: wired headphones
        .setType(plugState.hasMicrophone() ? 3 : 4)
        .setName(plugState.getName())
        .setInputId(plugState.getInputDeviceId())
        .setOutputId(plugState.getOutputDeviceId())
        .setInputDevice(plugState.getInputDevice())
        .setOutputDevice(plugState.getOutputDevice())
        .setIsActive(false)
        .setInputChannelLayout(
            new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
        .setOutputChannelLayout(
            new AudioDeviceInfo.ChannelLayout(2, AudioFormat.CHANNEL_OUT_STEREO));
  }

  /**
   * Builds the Bluetooth device from platform device entries (API 23+), using their platform ids
   * rather than the fixed Bluetooth ids. Both arguments are dereferenced, so both must be present.
   * The name comes from the output side, and both directions are mono.
   */
  @TargetApi(23)
  private static AudioDeviceInfo toBluetoothAudioDevice(
      @Nullable final android.media.AudioDeviceInfo outputDevice,
      @Nullable final android.media.AudioDeviceInfo inputDevice) {
    return new AudioDeviceInfo()
        .setName(outputDevice.getProductName().toString())
        // 7: Bluetooth SCO
        .setType(7)
        .setInputId(inputDevice.getId())
        .setOutputId(outputDevice.getId())
        .setInputDevice(inputDevice)
        .setOutputDevice(outputDevice)
        .setIsActive(false)
        .setInputChannelLayout(
            new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
        .setOutputChannelLayout(
            new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
  }

  /**
   * A USB device keeps the helper's input and output ids and its vendor and product ids, with a
   * mono input layout and a stereo output layout.
   */
  public static AudioDeviceInfo toAudioDevice(@NonNull final OsUsbDevice usbDevice) {
    return new AudioDeviceInfo()
        // 11: USB device
        .setType(11)
        .setName(usbDevice.getProductName())
        .setInputId(usbDevice.getInputId())
        .setOutputId(usbDevice.getOutputId())
        .setInputDevice(usbDevice.getInputDevice())
        .setOutputDevice(usbDevice.getOutputDevice())
        .setIsActive(false)
        .setInputChannelLayout(
            new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
        .setOutputChannelLayout(
            new AudioDeviceInfo.ChannelLayout(2, AudioFormat.CHANNEL_OUT_STEREO))
        .setVendorId(usbDevice.getVendorId())
        .setProductId(usbDevice.getProductId());
  }

  /**
   * Uses the fixed BLUETOOTH_*_DEVICE_ID values and sets no platform devices. The lint suppression
   * covers the Bluetooth permission check that BluetoothDevice.getName otherwise demands.
   */
  @SuppressLint("MissingPermission")
  public static AudioDeviceInfo toBluetoothAudioDevice(
      @NonNull final BluetoothDevice bluetoothDevice) {
    return new AudioDeviceInfo()
        .setName(bluetoothDevice.getName())
        // 7: Bluetooth SCO
        .setType(7)
        .setInputId(BLUETOOTH_INPUT_DEVICE_ID)
        .setOutputId(BLUETOOTH_OUTPUT_DEVICE_ID)
        .setIsActive(false)
        .setInputChannelLayout(
            new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
        .setOutputChannelLayout(
            new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
  }

  @NonNull
  private List<AudioDeviceInfo> buildAvailableDeviceList() {
    // The list holds at most three entries. First comes one primary device, chosen in the order
    // headset, headphones, USB, earpiece; then the speaker and Bluetooth follow if present.
    // Example: a plugged headset with earpiece and speaker and no Bluetooth gives [headset,
    // speaker]; unplugging the headset gives [earpiece, speaker].
    final List<AudioDeviceInfo> deviceList = Utils.emptyList();
    if (mWiredHeadsetDevice != null) {
      deviceList.add(mWiredHeadsetDevice);
    } else if (mWiredHeadphonesDevice != null) {
      deviceList.add(mWiredHeadphonesDevice);
    } else if (mUsbDevice != null) {
      deviceList.add(mUsbDevice);
    } else if (mBuiltInEarpieceDevice != null) {
      deviceList.add(mBuiltInEarpieceDevice);
    }
    if (mBuiltInSpeakerDevice != null) {
      deviceList.add(mBuiltInSpeakerDevice);
    }

    if (mBluetoothHeadsetDevice != null) {
      deviceList.add(mBluetoothHeadsetDevice);
    }
    return Utils.deepCopy(deviceList);
  }

  @NonNull
  private AudioDeviceInfo getActiveDevice() {
    if (mBuiltInEarpieceDevice != null && mBuiltInEarpieceDevice.isActive()) {
      return mBuiltInEarpieceDevice;
    }

    if (mBuiltInSpeakerDevice != null && mBuiltInSpeakerDevice.isActive()) {
      return mBuiltInSpeakerDevice;
    }

    if (mWiredHeadsetDevice != null && mWiredHeadsetDevice.isActive()) {
      return mWiredHeadsetDevice;
    }

    if (mWiredHeadphonesDevice != null && mWiredHeadphonesDevice.isActive()) {
      return mWiredHeadphonesDevice;
    }

    if (mBluetoothHeadsetDevice != null && mBluetoothHeadsetDevice.isActive()) {
      return mBluetoothHeadsetDevice;
    }

    if (mUsbDevice != null && mUsbDevice.isActive()) {
      return mUsbDevice;
    }

    throw new IllegalStateException("No device is selected. The state is not allowed.");
  }

  /**
   * Static entry point called by the scheduled lambda in startObserving.
   */
  public static void runMonitorAudioRouteChanges(AudioDevicesManagerBase base) {
    base.monitorAudioRouteChanges();
  }

  /**
   * One poll. If the route the OS reports now (findCurrentAudioRoute) differs from the device
   * flagged active, the flags and mCurrentAudioRoute follow the OS, and the rebuilt list is
   * published after the lock is released. Nothing happens while audio is fully paused.
   */
  private void monitorAudioRouteChanges() {
    if (mDestroyed) {
      return;
    }

    List<AudioDeviceInfo> deviceList = null;

    synchronized (mMutex) {
      if (mDestroyed) {
        return;
      }

      if (!isPaused()) {
        try {
          AudioDeviceInfo newAudioRoute = findCurrentAudioRoute();

          // Any exception here, including getActiveDevice finding no active device, is logged and
          // ends this poll; the next poll tries again.
          if (!getActiveDevice().equals(newAudioRoute)) {
            if (newAudioRoute != null) {
              // With the speakerphone fallback, a change to the earpiece is overridden:
              // setAudioRoute switches the OS to the speaker and the speaker becomes the recorded
              // route. That nested call re-enters mMutex, which Java's reentrant intrinsic locks
              // allow. It also notifies observers while this lock is still held.
              if (mFallbackDevice == FALLBACK_DEVICE_SPEAKERPHONE) {
                mLog.i(TAG, "Audio route change detected. New audio route " + newAudioRoute);

                if (newAudioRoute.isTypeBuiltinEarpiece()) {
                  mLog.i(TAG, "Fallback to speakerphone");

                  setAudioRoute(FALLBACK_DEVICE_SPEAKERPHONE, null, null);

                  newAudioRoute = findDeviceByType(FALLBACK_DEVICE_SPEAKERPHONE);
                }
              }

              setActiveDevice(newAudioRoute.type());

              mCurrentAudioRoute = newAudioRoute;
            }

            // Also reached when the OS reports no device at all; in that case only the list is
            // rebuilt.
            deviceList = updateDeviceList();
          }
        } catch (Exception e) {
          mLog.e(TAG, e.toString());
        }
      }
    }

    // Notified outside mMutex so that observer callbacks do not run under the lock.
    if (deviceList != null) {
      notifyDeviceList(deviceList);
    }
  }

  /**
   * Tracks the SCO audio link for the Bluetooth helper. The connected flag is recorded before
   * taking the lock, and SCO is toggled only if this side had started it. Any other state leaves
   * everything untouched.
   */
  private void onBluetoothScoAudioStateChanged(@NonNull final BluetoothScoAudioState audioState) {
    if (mDestroyed) {
      return;
    }

    // The sticky broadcast delivered on registration reports an existing state rather than a
    // change, so it is skipped.
    if (audioState.isInitialStickyBroadcast()) {
      return;
    }

    mLog.i(TAG, "On Bluetooth SCO audio state changed. state=" + audioState);

    switch (audioState.state()) {
      case DISCONNECTED:
        {
          mOsBluetoothHelperBase.setBluetoothScoAudioConnected(false);

          synchronized (mMutex) {
            if (mDestroyed) {
              return;
            }

            if (mOsBluetoothHelperBase.isBluetoothScoStarted()) {
              mLog.d(TAG, "Request turn off Bluetooth SCO headset for communications");
              mOsBluetoothHelperBase.setBluetoothScoOn(false);
              mOsBluetoothHelperBase.stopBluetoothSco();
            }
          }
          break;
        }

      case CONNECTED:
        {
          mOsBluetoothHelperBase.setBluetoothScoAudioConnected(true);

          synchronized (mMutex) {
            if (mDestroyed) {
              return;
            }

            // SCO routing is switched on only once the link is up, and only when SCO was started
            // by this side.
            if (mOsBluetoothHelperBase.isBluetoothScoStarted()) {
              mLog.d(TAG, "Request use of Bluetooth SCO headset for communications");
              mOsBluetoothHelperBase.setBluetoothScoOn(true);
            }
          }
          break;
        }
    }
  }

  @Override
  public synchronized void addObserver(
      @NonNull final Object token, @NonNull final Observer<List<AudioDeviceInfo>> observer) {
    // After destroy the registration is dropped without error, since destroy has already removed
    // all observers.
    if (mDestroyed) {
      return;
    }

    super.addObserver(token, observer);
  }

  /** Destroy this object and release its underlying resources */
  public synchronized void destroy() {
    // Set first so that handlers already past their unlocked check bail out at their locked
    // re-check. The polling task is not cancelled here; its runs return at once because of this
    // flag.
    mDestroyed = true;

    mLog.i(TAG, "Destroying");

    super.removeAllObservers();

    // Unless in external mode, SCO is marked disconnected and the OS route is reset so that
    // neither the speakerphone nor SCO is on.
    if (!m_external_device_change_mode) {
      mOsBluetoothHelperBase.setBluetoothScoAudioConnected(false);
      setActualRoute(null);
    }

    mLastDeviceList = Utils.emptyList();
  }

  /**
   * Return a human-readable string with this object's info.
   *
   * <p>Target audience is devs.
   *
   * @param prefix padding to be added to all lines in output string
   * @param indent indent added to {@code prefix} on a next compound structure level
   * @return a human-readable string with this object's info
   */
  public String dump(final String prefix, final String indent) {
    // Builds nested sections delimited by braces, each level indented by prefix plus indent. A
    // missing built-in device prints as null.
    final StringBuilder sb = new StringBuilder();
    sb.append(prefix).append("mToken: ").append(mToken.toString()).append('\n');
    sb.append(prefix).append("mExecutor: ").append(mExecutor.toString()).append('\n');
    sb.append(prefix).append("mDestroyed: ").append(mDestroyed).append('\n');
    sb.append(prefix).append("LastDeviceList: ").append('\n');
    sb.append(prefix).append("{").append('\n');
    for (AudioDeviceInfo deviceInfo : mLastDeviceList) {
      sb.append(prefix + indent).append("{").append('\n');
      sb.append(deviceInfo.dump(prefix + indent + indent, indent)).append('\n');
      sb.append(prefix + indent).append("}").append('\n');
    }
    sb.append(prefix).append("}").append('\n');
    sb.append(prefix).append("mBuiltInEarpieceDevice:").append('\n');
    sb.append(prefix).append("{").append('\n');
    sb.append(mBuiltInEarpieceDevice == null ? "null" : mBuiltInEarpieceDevice.dump(prefix + indent, indent)).append('\n');
    sb.append(prefix).append("}").append('\n');
    sb.append(prefix).append("mBuiltInSpeakerDevice:").append('\n');
    sb.append(prefix).append("{").append('\n');
    sb.append(mBuiltInSpeakerDevice != null ? mBuiltInSpeakerDevice.dump(prefix + indent, indent) : "null").append('\n');
    sb.append(prefix).append("}").append('\n');

    sb.append(prefix).append("OsAudioManagerHelper: ").append('\n');
    sb.append(prefix).append("{").append('\n');
    sb.append(mOsAudioManagerHelperBase.dump(prefix + indent, indent)).append('\n');
    sb.append(prefix).append("}").append('\n');

    sb.append(prefix).append("OsBluetoothHelper: ").append('\n');
    sb.append(prefix).append("{").append('\n');
    sb.append(mOsBluetoothHelperBase.dump(prefix + indent, indent)).append('\n');
    sb.append(prefix).append("}").append('\n');

    sb.append(prefix).append("Monitor Audio Route Task: ").append('\n');
    sb.append(prefix).append("{").append('\n');
    sb.append(prefix + indent).append(String.valueOf(mMonitorAudioRouteTask)).append('\n');
    sb.append(prefix).append("}").append('\n');

    return sb.toString();
  }

  /**
   * Find what audio route is now active and return correspondent <code>AudioDeviceInfo</code>.
   *
   * @return Current audio route device
   */
  public AudioDeviceInfo findCurrentAudioRoute() {
    // Priority order: speakerphone on wins; then Bluetooth, but only while its audio link is
    // connected; then headset, headphones, USB and earpiece. The last fallback is the speaker
    // slot, which may itself be null. Example: with a headset plugged and Bluetooth connected but
    // SCO audio down, the result is the headset; once SCO audio connects, Bluetooth wins.
    if (mOsAudioManagerHelperBase.getSpeakerphoneOnState()) {
      return mBuiltInSpeakerDevice;
    }

    if (mBluetoothHeadsetDevice != null && mOsBluetoothHelperBase.isBluetoothAudioConnected()) {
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

    if (mBuiltInEarpieceDevice != null) {
      return mBuiltInEarpieceDevice;
    }

    return mBuiltInSpeakerDevice;
  }

  @Nullable
  public AudioDeviceInfo findDeviceByType(final int deviceType) {
    // Unknown codes and empty slots both yield null, which setAudioRoute reports as
    // AUDIO_ROUTE_NOT_APPLIED.
    switch (deviceType) {
      case 1: // built-in earpiece
        {
          return mBuiltInEarpieceDevice;
        }
      case 2: // built-in speaker
        {
          return mBuiltInSpeakerDevice;
        }
      case 4: // wired headphones
        {
          return mWiredHeadphonesDevice;
        }
      case 3: // wired headset
        {
          return mWiredHeadsetDevice;
        }
      case 7: // Bluetooth SCO
        {
          return mBluetoothHeadsetDevice;
        }
      case 11: // USB device
        {
          return mUsbDevice;
        }
      default:
        {
          return null;
        }
    }
  }

  /**
   * Get a list of {@link AudioDeviceInfo} representing currently available audio routes.
   *
   * <p>The list is a deep copy of the internal device list.
   *
   * <p>The returned device list may be stale comparing to internal state. Use a notification on
   * audio route change to detect when this list is obviously stale.
   *
   * @return a non-<code>null</code> list
   */
  @NonNull
  public List<AudioDeviceInfo> getDevices() {
    // The copy is taken under mMutex, so it cannot interleave with an updateDeviceList swap. A
    // null copy is replaced by an empty list, so callers never get null.
    synchronized (mMutex) {
      final List<AudioDeviceInfo> copy = Utils.deepCopy(mLastDeviceList);
      if (copy == null) {
        return Utils.emptyList();
      }

      return copy;
    }
  }

  public int getFallbackDevice() {
    return mFallbackDevice;
  }

  public void handleBluetoothHeadsetConnectionStateChanged(
      final BluetoothHeadsetConnectionState connectionState) {
    // Updates only the Bluetooth slot: it takes no lock, does not re-derive the route and sends no
    // notification, unlike onBluetoothHeadsetConnectionStateChanged. DISCONNECTING is ignored
    // here, while the on* variant treats it like DISCONNECTED. A null state is ignored.
    if (connectionState == null) {
      return;
    }

    switch (connectionState.state()) {
      case CONNECTED:
        {
          // A BluetoothDevice, when present, takes precedence; otherwise the sink and source
          // platform devices are used.
          if (connectionState.bluetoothDevice() != null) {
            mBluetoothHeadsetDevice = toBluetoothAudioDevice(connectionState.bluetoothDevice());
          } else {
            mBluetoothHeadsetDevice =
                toBluetoothAudioDevice(
                    connectionState.sinkDevice(), connectionState.sourceDevice());
          }
          break;
        }
      case DISCONNECTED:
        {
          AudioDeviceInfo deviceInfo;

          if (connectionState.bluetoothDevice() != null) {
            deviceInfo = toBluetoothAudioDevice(connectionState.bluetoothDevice());
          } else {
            deviceInfo =
                toBluetoothAudioDevice(connectionState.sinkDevice(), connectionState.sourceDevice());
          }

          // The slot is cleared when it is already empty, or when the reported device matches it
          // by type, input id and output id. A disconnect reported for a device that does not
          // match leaves the current one in place.
          if (mBluetoothHeadsetDevice == null
              || (deviceInfo.type() == mBluetoothHeadsetDevice.type()
                  && deviceInfo.inputId() == mBluetoothHeadsetDevice.inputId()
                  && deviceInfo.outputId() == mBluetoothHeadsetDevice.outputId())) {
            mBluetoothHeadsetDevice = null;
          }
          break;
        }
    }
  }

  public void handleUsbDevice(@Nullable final OsUsbDevice usbDevice) {
    // A null device clears the USB slot. Only the slot changes; there is no lock and no
    // notification.
    if (usbDevice != null) {
      mUsbDevice = toAudioDevice(usbDevice);
    } else {
      mUsbDevice = null;
    }
  }

  public void handleWiredHeadsetPlugState(final WiredHeadsetPlugState newPlugState) {
    // A plugged jack fills exactly one of the two wired slots, chosen by whether a microphone is
    // present, and clears the other. An unplugged or null state clears both.
    if (newPlugState != null && newPlugState.isPlugged()) {
      if (newPlugState.hasMicrophone()) {
        mWiredHeadsetDevice = toAudioDevice(newPlugState);
        mWiredHeadphonesDevice = null;
      } else {
        mWiredHeadsetDevice = null;
        mWiredHeadphonesDevice = toAudioDevice(newPlugState);
      }
    } else {
      mWiredHeadsetDevice = null;
      mWiredHeadphonesDevice = null;
    }
  }

  public void initFallbackDevice(int fallbackDevice) {
    // Like setFallbackDevice, but it never refuses: EARPIECE without an earpiece slot becomes
    // SPEAKERPHONE. Example: initFallbackDevice(1) with no earpiece stores 2, whereas
    // setFallbackDevice(1) would return false and keep the old value. Other values are stored as
    // given.
    if (fallbackDevice == AudioDevicesManagerBase.FALLBACK_DEVICE_DEFAULT) {
      if (mBuiltInEarpieceDevice == null) {
        mFallbackDevice = AudioDevicesManagerBase.FALLBACK_DEVICE_SPEAKERPHONE;
      } else {
        mFallbackDevice = AudioDevicesManagerBase.FALLBACK_DEVICE_EARPIECE;
      }
    } else if (fallbackDevice == AudioDevicesManagerBase.FALLBACK_DEVICE_EARPIECE
        && mBuiltInEarpieceDevice == null) {
      mFallbackDevice = AudioDevicesManagerBase.FALLBACK_DEVICE_SPEAKERPHONE;
    } else {
      mFallbackDevice = fallbackDevice;
    }
  }

  public boolean isPaused() {
    // A partial pause (only input or only output) does not count as paused, so routing and polling
    // carry on.
    return mInputPaused && mOutputPaused;
  }

  /**
   * Send currently available audio routes as observable event to this observable entity.
   *
   * <p>Never throw an exception on a fail.
   *
   * @param deviceList list of devices to be notified. When value is <code>null</code> nothing is
   *     notified.
   */
  public void notifyDeviceList(@Nullable final List<AudioDeviceInfo> deviceList) {
    if (mDestroyed) {
      return;
    }

    if (deviceList == null) {
      return;
    }

    // Exceptions from observers are caught and written to the platform log instead of mLog, so a
    // failing observer does not reach the caller.
    try {
      mLog.d(TAG, "Notify a change of device list");
      notifyOnEvent(deviceList);
    } catch (Exception e) {
      Log.w(TAG, e);
    }
  }

  public void onBluetoothHeadsetConnectionStateChanged(
      @NonNull final BluetoothHeadsetConnectionState connectionState) {
    if (mDestroyed) {
      return;
    }

    mLog.i(TAG, "On Bluetooth headset connection state changed. state=" + connectionState);

    // DISCONNECTING and DISCONNECTED are handled alike. Once the slot is cleared, the route is
    // re-derived from the remaining devices and the list is rebuilt. A device that does not match
    // produces no notification.
    List<AudioDeviceInfo> deviceList = null;

    switch (connectionState.state()) {
      case DISCONNECTED:
      case DISCONNECTING:
        {
          synchronized (mMutex) {
            if (mDestroyed) {
              return;
            }

            AudioDeviceInfo deviceInfo;

            if (connectionState.bluetoothDevice() != null) {
              deviceInfo = toBluetoothAudioDevice(connectionState.bluetoothDevice());
            } else {
              deviceInfo =
                  toBluetoothAudioDevice(
                      connectionState.sinkDevice(), connectionState.sourceDevice());
            }

            if (mBluetoothHeadsetDevice == null
                || (deviceInfo.type() == mBluetoothHeadsetDevice.type()
                    && deviceInfo.inputId() == mBluetoothHeadsetDevice.inputId()
                    && deviceInfo.outputId() == mBluetoothHeadsetDevice.outputId())) {
              mBluetoothHeadsetDevice = null;

              setCurrentDevice();

              deviceList = updateDeviceList();
            }
          }
          break;
        }
      case CONNECTED:
        {
          synchronized (mMutex) {
            if (mDestroyed) {
              return;
            }

            if (connectionState.bluetoothDevice() != null) {
              mBluetoothHeadsetDevice = toBluetoothAudioDevice(connectionState.bluetoothDevice());
            } else {
              mBluetoothHeadsetDevice =
                  toBluetoothAudioDevice(
                      connectionState.sinkDevice(), connectionState.sourceDevice());
            }

            // setCurrentDevice fails only when findCurrentAudioRoute returns null; in that case
            // Bluetooth is flagged active directly. Otherwise the new headset is flagged active
            // only if the OS already routes audio to it.
            if (!setCurrentDevice()) {
              setActiveDevice(mBluetoothHeadsetDevice.type());
            }

            deviceList = updateDeviceList();
          }
          break;
        }
    }

    if (deviceList != null) {
      notifyDeviceList(deviceList);
    }
  }

  public void onUsbDeviceChanged(@Nullable final OsUsbDevice usbDevice) {
    if (mDestroyed) {
      return;
    }

    mLog.i(TAG, "On USB device changed. device=" + usbDevice);

    List<AudioDeviceInfo> deviceList = null;

    synchronized (mMutex) {
      if (mDestroyed) {
        return;
      }

      // The USB slot is replaced or cleared, then the route is re-derived and the list rebuilt;
      // the notification follows outside the lock.
      if (usbDevice != null) {
        mUsbDevice = toAudioDevice(usbDevice);
      } else {
        mUsbDevice = null;
      }

      setCurrentDevice();
      deviceList = updateDeviceList();
    }

    if (deviceList != null) {
      notifyDeviceList(deviceList);
    }
  }

  public void onWiredHeadsetPlugStateChanged(@NonNull final WiredHeadsetPlugState plugState) {
    if (mDestroyed) {
      return;
    }

    mLog.i(TAG, "On wired plug state changed. state=" + plugState);

    List<AudioDeviceInfo> deviceList = null;

    synchronized (mMutex) {
      if (mDestroyed) {
        return;
      }

      // The slot update must come before setCurrentDevice so that the re-derived route sees the
      // new plug state.
      handleWiredHeadsetPlugState(plugState);

      setCurrentDevice();

      deviceList = updateDeviceList();
    }

    if (deviceList != null) {
      notifyDeviceList(deviceList);
    }
  }

  public void pauseAudio(AudioRouteDirection direction) {
    synchronized (mMutex) {
      if (direction != AudioRouteDirection.NONE) {
        // Acts only when this call completes a full pause. The OS route is then dropped (unless in
        // external mode) and media-route fallback observing stops. mCurrentAudioRoute is kept so
        // that resumeAudio can restore it.
        if (pauseDirection(direction)) {
          Log.i(TAG, "Pausing audio route: " + mCurrentAudioRoute.name());

          if (!m_external_device_change_mode) {
            setActualRoute(null);
          }

          mMediaRouteFallback.stopObserving();
        }
      }
    }
  }

  public boolean pauseDirection(AudioRouteDirection direction) {
    boolean result = false;

    // Returns true only on the transition from not fully paused to fully paused. Example: with
    // input already paused, pausing OUTPUT returns true and pausing INPUT again returns false.
    // Pausing INPUT alone from a fresh state returns false because output is still running. NONE
    // changes nothing.
    boolean wasPaused = isPaused();

    switch (direction) {
      case INPUT_AND_OUTPUT:
        {
          mInputPaused = true;
          mOutputPaused = true;
          break;
        }
      case INPUT:
        {
          mInputPaused = true;
          break;
        }
      case OUTPUT:
        {
          mOutputPaused = true;
          break;
        }
      default:
        {
          break;
        }
    }

    if (!wasPaused) {
      if (isPaused()) {
        result = true;
      }
    }

    return result;
  }

  @Override
  public void removeObserver(@NonNull final Object token) {
    // Passes straight through, without the destroyed check that addObserver has.
    super.removeObserver(token);
  }

  public void resumeAudio(AudioRouteDirection direction) {
    synchronized (mMutex) {
      if (direction != AudioRouteDirection.NONE) {
        // Acts only when this call ends a full pause. The recorded route, which setAudioRoute may
        // have changed during the pause, is reapplied to the OS and media-route observing
        // restarts.
        if (resumeDirection(direction)) {
          Log.i(TAG, "Resuming audio route: " + mCurrentAudioRoute.name());

          if (!m_external_device_change_mode) {
            setActualRoute(mCurrentAudioRoute);
          }

          mMediaRouteFallback.startObserving();
        }
      }
    }
  }

  public boolean resumeDirection(AudioRouteDirection direction) {
    boolean result = false;

    // True only on the transition from fully paused to not paused. Example: with both directions
    // paused, resuming INPUT returns true, since a paused output alone does not count as paused. A
    // following resume of OUTPUT returns false.
    boolean wasPaused = isPaused();

    switch (direction) {
      case INPUT_AND_OUTPUT:
        {
          mInputPaused = false;
          mOutputPaused = false;
          break;
        }
      case INPUT:
        {
          mInputPaused = false;
          break;
        }
      case OUTPUT:
        {
          mOutputPaused = false;
          break;
        }
      default:
        {
          break;
        }
    }

    if (wasPaused) {
      if (!isPaused()) {
        result = true;
      }
    }

    return result;
  }

  public void setActiveDevice(int audioDeviceType) {
    // Each present slot's flag is set to whether its type equals the argument, and all other
    // present slots are cleared. A type held by no slot leaves none flagged, which makes
    // getActiveDevice throw.
    if (mBuiltInEarpieceDevice != null) {
      mBuiltInEarpieceDevice.setIsActive(mBuiltInEarpieceDevice.type() == audioDeviceType);
    }

    if (mBuiltInSpeakerDevice != null) {
      mBuiltInSpeakerDevice.setIsActive(mBuiltInSpeakerDevice.type() == audioDeviceType);
    }

    if (mWiredHeadsetDevice != null) {
      mWiredHeadsetDevice.setIsActive(mWiredHeadsetDevice.type() == audioDeviceType);
    }

    if (mWiredHeadphonesDevice != null) {
      mWiredHeadphonesDevice.setIsActive(mWiredHeadphonesDevice.type() == audioDeviceType);
    }

    if (mBluetoothHeadsetDevice != null) {
      mBluetoothHeadsetDevice.setIsActive(mBluetoothHeadsetDevice.type() == audioDeviceType);
    }

    if (mUsbDevice != null) {
      mUsbDevice.setIsActive(mUsbDevice.type() == audioDeviceType);
    }
  }

  public void setActualRoute(@Nullable final AudioDeviceInfo audioRoute) {
    // Maps a device onto the two OS switches. For the speaker, SCO is stopped and turned off, then
    // the speakerphone is turned on. For Bluetooth, the speakerphone is turned off and SCO routing
    // on, and SCO is started only if its audio link is not already connected. Any other device, or
    // null, turns both off.
    if (audioRoute != null) {
      if (audioRoute.isTypeBuiltinSpeaker()) {
        mOsBluetoothHelperBase.stopBluetoothSco();
        mOsBluetoothHelperBase.setBluetoothScoOn(false);
        mOsAudioManagerHelperBase.setSpeakerphoneOn(true);
      } else if (audioRoute.isTypeBluetoothSco()) {
        mOsAudioManagerHelperBase.setSpeakerphoneOn(false);
        mOsBluetoothHelperBase.setBluetoothScoOn(true);

        if (!mOsBluetoothHelperBase.isBluetoothAudioConnected()) {
          mOsBluetoothHelperBase.startBluetoothSco();
        }
      } else {
        mOsAudioManagerHelperBase.setSpeakerphoneOn(false);
        mOsBluetoothHelperBase.setBluetoothScoOn(false);
        mOsBluetoothHelperBase.stopBluetoothSco();
      }
    } else {
      mOsBluetoothHelperBase.stopBluetoothSco();
      mOsBluetoothHelperBase.setBluetoothScoOn(false);
      mOsAudioManagerHelperBase.setSpeakerphoneOn(false);
    }
  }

  /**
   * @param audioDeviceType type of the audio device to route audio to
   * @param beforeApply applied before setting new audio route
   * @param afterApply applied after setting new audio route but before new device list is notified
   *     to observers
   * @return {@link #AUDIO_ROUTE_APPLIED} on success<br>
   *     - {@link #AUDIO_ROUTE_NOT_APPLIED} when this instance is {@link #destroy()}ed, no device
   *     of the type is available or the route is already set<br>
   *     - {@link #FAILED_TO_APPLY_AUDIO_ROUTE} when the device list did not change, so nothing was
   *     notified
   */
  public int setAudioRoute(
      int audioDeviceType, @Nullable Runnable beforeApply, @Nullable Runnable afterApply) {
    // Flow: look up the slot for the type, and reject it if absent or already current. Then run
    // beforeApply, apply or only record the route, flag it active, run afterApply, and rebuild and
    // publish the list. Both callbacks run while mMutex is held.
    if (mDestroyed) {
      return AUDIO_ROUTE_NOT_APPLIED;
    }

    List<AudioDeviceInfo> deviceList = null;

    synchronized (mMutex) {
      if (mDestroyed) {
        return AUDIO_ROUTE_NOT_APPLIED;
      }

      AudioDeviceInfo selectedDevice = findDeviceByType(audioDeviceType);
      if (selectedDevice == null) {
        return AUDIO_ROUTE_NOT_APPLIED;
      }

      if (!isPaused()) {
        // While running, the comparison is against what the OS routes to now, not against the
        // recorded route.
        AudioDeviceInfo activeDevice = findCurrentAudioRoute();

        if (activeDevice.equals(selectedDevice)) {
          Log.i(TAG, "Audio route already set: " + selectedDevice);
          return AUDIO_ROUTE_NOT_APPLIED;
        }

        mLog.i(TAG, "Audio resumed - set audio route to " + selectedDevice);

        if (beforeApply != null) {
          beforeApply.run();
        }

        // Perform actual route change
        setActualRoute(selectedDevice);

        mCurrentAudioRoute = selectedDevice;

        setActiveDevice(selectedDevice.type());
      } else {
        // While paused the OS is not touched; the choice is recorded and resumeAudio applies it.
        if (mCurrentAudioRoute.equals(selectedDevice)) {
          Log.i(TAG, "Audio route already set: " + selectedDevice);
          return AUDIO_ROUTE_NOT_APPLIED;
        }

        mLog.i(
            TAG, "Audio paused - audio route " + selectedDevice + " will be used after resume");

        if (beforeApply != null) {
          beforeApply.run();
        }

        mCurrentAudioRoute = selectedDevice;

        setActiveDevice(selectedDevice.type());
      }

      if (afterApply != null) {
        afterApply.run();
      }

      // An unchanged list yields null, which is reported as FAILED_TO_APPLY_AUDIO_ROUTE; the OS
      // change made above stays in effect.
      deviceList = updateDeviceList();
    }

    if (deviceList != null) {
      notifyDeviceList(deviceList);
    } else {
      return FAILED_TO_APPLY_AUDIO_ROUTE;
    }

    return AUDIO_ROUTE_APPLIED;
  }

  public boolean setCurrentDevice() {
    mLog.d(TAG, "Setting current device");

    // Aligns the active flags and mCurrentAudioRoute with what the OS reports, applying the
    // speakerphone fallback as monitorAudioRouteChanges does. The callers shown hold mMutex.
    // Returns false only when no device is found at all.
    AudioDeviceInfo currentDevice = findCurrentAudioRoute();

    if (currentDevice != null) {
      if (mFallbackDevice == FALLBACK_DEVICE_SPEAKERPHONE
          && currentDevice.isTypeBuiltinEarpiece()) {
        mLog.i(TAG, "Fallback to speakerphone");

        setAudioRoute(FALLBACK_DEVICE_SPEAKERPHONE, null, null);

        currentDevice = findDeviceByType(FALLBACK_DEVICE_SPEAKERPHONE);
      }

      mLog.d(TAG, "Current device is: " + currentDevice.toString());

      setActiveDevice(currentDevice.type());

      mCurrentAudioRoute = currentDevice;

      return true;
    }

    return false;
  }

  public boolean setFallbackDevice(int deviceType) {
    // Rejects EARPIECE when no earpiece slot exists, returning false and keeping the previous
    // value. DEFAULT resolves to EARPIECE or SPEAKERPHONE depending on whether an earpiece slot is
    // present. Other values are stored unchecked.
    if (deviceType == AudioDevicesManagerBase.FALLBACK_DEVICE_DEFAULT) {
      if (mBuiltInEarpieceDevice == null) {
        mFallbackDevice = AudioDevicesManagerBase.FALLBACK_DEVICE_SPEAKERPHONE;
      } else {
        mFallbackDevice = AudioDevicesManagerBase.FALLBACK_DEVICE_EARPIECE;
      }

      return true;
    } else if (deviceType == AudioDevicesManagerBase.FALLBACK_DEVICE_EARPIECE
        && mBuiltInEarpieceDevice == null) {
      return false;
    } else {
      mFallbackDevice = deviceType;
      return true;
    }
  }

  /** Start monitoring changes of audio route and notify upon changes */
  public synchronized void startObserving() {
    // SCO audio state is observed only when the Bluetooth helper reports support and off-call SCO
    // availability. Every registration uses mToken and mExecutor, so the callbacks run on the
    // executor.
    if (mOsBluetoothHelperBase.isSupported()
        && mOsBluetoothHelperBase.isBluetoothScoAvailableOffCall()) {
      mOsBluetoothHelperBase.observeBluetoothScoAudioState(
          mToken, this::onBluetoothScoAudioStateChanged, mExecutor);
    }

    mOsAudioManagerHelperBase.observerSpeakerphoneState(mToken, mExecutor);
    mMediaRouteFallback.startObserving();

    // Poll the system audio route periodically
    mMonitorAudioRouteTask =
        mExecutor.scheduleWithFixedDelay(
            Task.create(
                "AudioDevicesManagerBase.monitorAudioRouteChanges()",
                () -> runMonitorAudioRouteChanges(this)),
            CHECK_AUDIO_ROUTE_TASK_INIT_DELAY_MILLIS,
            CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS,
            TimeUnit.MILLISECONDS);

    mLog.i(
        TAG,
        "Start monitoring system audio route. interval="
            + CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS
            + "[ms]");
  }

  /** Stop monitoring changes of audio route */
  public synchronized void stopObserving() {
    // Undoes the registrations made by startObserving, through mToken. cancel(true) interrupts a
    // poll that is in progress.
    mMediaRouteFallback.stopObserving();
    mOsBluetoothHelperBase.stopObserve(mToken);
    mOsAudioManagerHelperBase.stopObserve(mToken);

    mMonitorAudioRouteTask.cancel(true);

    mLog.i(TAG, "Stop monitoring system audio route");
  }

  @Override
  public String toString() {
    return "AudioDevicesManagerBase{"
        + "mToken="
        + mToken
        + ", mExecutor="
        + mExecutor
        + ", mOsAudioManagerHelperBase="
        + mOsAudioManagerHelperBase
        + ", mOsBluetoothHelperBase="
        + mOsBluetoothHelperBase
        + ", mMonitorAudioRouteTask="
        + mMonitorAudioRouteTask
        + ", mBluetoothHeadsetProfile="
        + mBluetoothHeadsetProfile
        + ", mBuiltInEarpieceDevice="
        + mBuiltInEarpieceDevice
        + ", mBuiltInSpeakerDevice="
        + mBuiltInSpeakerDevice
        + ", mWiredHeadsetDevice="
        + mWiredHeadsetDevice
        + ", mWiredHeadphonesDevice="
        + mWiredHeadphonesDevice
        + ", mBluetoothHeadsetDevice="
        + mBluetoothHeadsetDevice
        + ", mUsbDevice="
        + mUsbDevice
        + ", mLastDeviceList="
        + mLastDeviceList
        + ", mDestroyed="
        + mDestroyed
        + '}';
  }

  /**
   * Update {@link #mLastDeviceList}
   *
   * @return new device list if was changed and <code>null</code> otherwise because no need to
   *     update
   */
  @Nullable
  public List<AudioDeviceInfo> updateDeviceList() {
    // Rebuilds the list from the slots and swaps it in only when it differs from the stored one.
    // The callers hold mMutex and pass the result to notifyDeviceList after releasing the lock.
    List<AudioDeviceInfo> deviceList = buildAvailableDeviceList();

    if (!deviceList.equals(mLastDeviceList)) {
      mLog.d(
          TAG,
          "Device list changed.\nNew list: " + deviceList + "\nOld list: " + mLastDeviceList);
      mLastDeviceList = deviceList;
      return mLastDeviceList;
    }

    return null;
  }
}
