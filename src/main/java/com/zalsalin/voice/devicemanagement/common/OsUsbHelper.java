/*
 * Turns Android audio-device events for USB audio into OsUsbDevice values for one observer at a
 * time. observeUsbDeviceState registers a UsbDeviceCallback with AudioManager. That callback scans
 * each batch of added devices for USB sinks and sources, looks up product and vendor ids in the
 * UsbManager host list through hasUsbAudio, and posts the built device to the caller's Executor.
 * Removals post null. getUsbDevice applies the same scan to the current device list on demand.
 * stopObserve drops both the intent receivers for a tag and the active callback.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.Log;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.utils.Task;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public class OsUsbHelper {

  private static final String TAG = "OsUsbHelper";

  private final Context mContext;
  /**
   * The single active callback. It is null until the first observeUsbDeviceState call and is
   * replaced, after being stopped and unregistered, on each later call.
   */
  private UsbDeviceCallback mAudioDeviceCallback;
  private final AudioManager mAudioManager;
  private final IntentReceivers mIntentReceivers;
  private final NLog mLog;
  /**
   * Queried on every scan for the ids of attached USB devices.
   */
  private UsbManager mUsbManager = null;

  /**
   * Forwards AudioManager add and remove events for USB devices and USB headsets to one observer,
   * always through the supplied executor.
   */
  @TargetApi(23)
  public class UsbDeviceCallback extends AudioDeviceCallback {

    private Observer<OsUsbDevice> mObserver;
    private Executor              mExecutor;
    /**
     * Read only just before a task is posted. Once set it is never cleared, so each
     * observeUsbDeviceState call builds a fresh callback. A task already handed to the executor
     * still runs.
     */
    private boolean               mStopped;

    public UsbDeviceCallback(Observer<OsUsbDevice> observer, Executor executor) {
      mObserver = observer;
      mExecutor = executor;
      mStopped = false;
    }

    /**
     * Remembers the last USB source and the last USB sink in the batch. A device that is both sink
     * and source fills both slots.
     */
    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedInfo) {
      boolean addedOutputDevice = false;
      boolean addedInputDevice = false;
      int pid = 0;
      int vid = 0;

      AudioDeviceInfo addedInputInfo = null;
      AudioDeviceInfo addedOutputInfo = null;
      for (AudioDeviceInfo deviceInfo : addedInfo) {
        int deviceType = deviceInfo.getType();
        if (deviceType == AudioDeviceInfo.TYPE_USB_DEVICE ||
            deviceType == AudioDeviceInfo.TYPE_USB_HEADSET) {
          if (deviceInfo.isSource()) {
            addedInputDevice = true;
            addedInputInfo = deviceInfo;
          }
          if (deviceInfo.isSink()) {
            addedOutputDevice = true;
            deviceInfo.getProductName().toString();
            addedOutputInfo = deviceInfo;
          }
          // The ids are not taken from deviceInfo. They come from the first host USB device that
          // has an audio control interface, re-read for every USB entry, and they stay 0 if there
          // is none.
          UsbDevice usbDevice = hasUsbAudio();
          if (usbDevice != null) {
            pid = usbDevice.getProductId();
            vid = usbDevice.getVendorId();
          }
        }
      }
      // An event is posted whenever the batch held a USB sink, with or without a source. For a
      // headset reported as a sink plus a source, the device carries both infos, while a sink-only
      // batch passes a null input. A batch holding only sources posts nothing.
      if (addedOutputDevice && addedInputDevice) {
        OsUsbDevice connectedDevice = OsUsbDevice.getUsbAudioDevice(addedOutputInfo, addedInputInfo, pid, vid);
        Runnable r = () -> mObserver.onEvent(connectedDevice);
        if (!mStopped) {
          mExecutor.execute(Task.create("OsUsbHelper: onAudioDevicesAdded", r));
        }
      } else if (addedOutputDevice && !addedInputDevice) {
        OsUsbDevice connectedDevice = OsUsbDevice.getUsbAudioDevice(addedOutputInfo, addedInputInfo, pid, vid);
        Runnable r = () -> mObserver.onEvent(connectedDevice);
        if (!mStopped) {
          mExecutor.execute(Task.create("OsUsbHelper: onAudioDevicesAdded", r));
        }
      }
    }

    /**
     * Posts one null event for each removed USB sink, so a batch with two such sinks notifies the
     * observer twice. USB sources alone are ignored.
     */
    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedInfo) {
      for (AudioDeviceInfo deviceInfo : removedInfo) {
        int deviceType = deviceInfo.getType();
        if ((deviceType == AudioDeviceInfo.TYPE_USB_DEVICE ||
            deviceType == AudioDeviceInfo.TYPE_USB_HEADSET) &&
            deviceInfo.isSink()) {
          Runnable r = () -> mObserver.onEvent(null);
          if (!mStopped) {
            mExecutor.execute(Task.create("OsUsbHelper: onAudioDevicesRemoved", r));
          }
        }
      }
    }

    public void stop(){
      mStopped = true;
    }
  }

  /**
   * Both arguments are required. The system services are looked up once here.
   */
  public OsUsbHelper(Context context, NLog log) {
    mContext = Objects.requireNonNull(context);
    mLog = Objects.requireNonNull(log);
    mLog.i(TAG, "Creating Usb Helper");
    mAudioDeviceCallback = null;
    mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    mIntentReceivers = new IntentReceivers(context);
    mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
  }

  /**
   * Returns the first device in the UsbManager host list with an audio control interface, or null
   * if none qualifies. A NullPointerException while fetching the list also gives null.
   */
  private UsbDevice hasUsbAudio() {
    UsbDevice usbDevice = null;

      Map<String, UsbDevice> deviceList;
      try {
          deviceList = mUsbManager.getDeviceList();
      }
      catch (NullPointerException e){
          return usbDevice;
      }

    for (UsbDevice device : deviceList.values()) {
      if (hasUsbAudioCommInterface(device)) {
        usbDevice = device;
        break;
      }
    }
    return usbDevice;
  }

  /**
   * Stops at the first matching interface. A device with zero interfaces yields false.
   */
  private boolean hasUsbAudioCommInterface(UsbDevice dev) {
    boolean foundAudioComm = false;
    for (int i = 0; i < dev.getInterfaceCount(); i++) {
      UsbInterface iface = dev.getInterface(i);

      // subclass 2 is the audio control interface
      if (iface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO &&
          iface.getInterfaceSubclass() == 2) {
        foundAudioComm = true;
        break;
      }
    }
    return foundAudioComm;
  }

  /**
   * Reports the device built from a UsbDevice, or null when there is no device. The observer is
   * called on the current thread, not through an executor.
   */
  private void onUsbAudioDevicePlug(Observer<OsUsbDevice> observer,
                                    UsbDevice usbDevice) {
    if (usbDevice != null) {
      OsUsbDevice device = OsUsbDevice.getUsbAudioDevice(usbDevice);
      if (device != null && device.getProductName() != null) {
        device.getProductName();
      }
      observer.onEvent(device);
    } else {
      observer.onEvent(null);
    }
  }

  /**
   * Writes one line per entry straight to the Android log under TAG, bypassing mLog.
   */
  @TargetApi(23)
  private void printAudioDeviceInfoList(String prefix, AudioDeviceInfo[] list) {
    for (AudioDeviceInfo info : list) {
      Log.i(TAG, new StringBuilder()
          .append(prefix)
          .append("AudioDeviceInfo{")
          .append("Name='").append((Object) info.getProductName()).append('\'')
          .append(", IsSink=").append(info.isSink())
          .append(", IsSource=").append(info.isSource())
          .append(", Type=").append(typeToString(info.getType()))
          .append(", Id=").append(info.getId())
          .append(", ChannelCount=").append(Arrays.toString(info.getChannelCounts()))
          .append(", ChannelIndexMasks=").append(Arrays.toString(info.getChannelIndexMasks()))
          .append(", ChannelMasks=").append(Arrays.toString(info.getChannelMasks()))
          .append(", SampeRates=").append(Arrays.toString(info.getSampleRates()))
          .append('}')
          .toString());
    }
  }

  /**
   * The labels append the numeric constant, so 11 gives "TYPE_USB_DEVICE(11)". Unlisted values
   * fall back to the raw number, for example "Undefined(99)".
   */
  @TargetApi(23)
  public static String typeToString(int type) {
    String string;
    switch (type) {
      case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
        string = "TYPE_BLUETOOTH_SCO(7)";
        break;
      case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
        string = "TYPE_BUILTIN_EARPIECE(1)";
        break;
      case AudioDeviceInfo.TYPE_BUILTIN_MIC:
        string = "TYPE_BUILTIN_MIC(15)";
        break;
      case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
        string = "TYPE_BUILTIN_SPEAKER(2)";
        break;
      case AudioDeviceInfo.TYPE_TELEPHONY:
        string = "TYPE_TELEPHONY(18)";
        break;
      case AudioDeviceInfo.TYPE_UNKNOWN:
        string = "TYPE_UNKNOWN(0)";
        break;
      case AudioDeviceInfo.TYPE_USB_DEVICE:
        string = "TYPE_USB_DEVICE(11)";
        break;
      case AudioDeviceInfo.TYPE_USB_HEADSET:
        string = "TYPE_USB_HEADSET(22)";
        break;
      case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
        string = "TYPE_WIRED_HEADPHONES(4)";
        break;
      case AudioDeviceInfo.TYPE_WIRED_HEADSET:
        string = "TYPE_WIRED_HEADSET(3)";
        break;
      default:
        string = "Undefined(" + type + ")";
    }
    return string;
  }

  /**
   * Applies the onAudioDevicesAdded rules synchronously to every current input and output device.
   * It returns null when no USB sink is present, even if a USB source is.
   */
  public OsUsbDevice getUsbDevice() {
    AudioDeviceInfo[] deviceList = mAudioManager.getDevices(AudioManager.GET_DEVICES_ALL);
    boolean addedOutputDevice = false;
    boolean addedInputDevice = false;
    OsUsbDevice connectedDevice = null;
    AudioDeviceInfo addedInputInfo = null;
    AudioDeviceInfo addedOutputInfo = null;

    int pid = 0;
    int vid = 0;

    for (AudioDeviceInfo deviceInfo : deviceList) {
      int deviceType = deviceInfo.getType();
      if (deviceType == AudioDeviceInfo.TYPE_USB_DEVICE ||
          deviceType == AudioDeviceInfo.TYPE_USB_HEADSET) {
        if (deviceInfo.isSource()) {
          addedInputDevice = true;
          addedInputInfo = deviceInfo;
        }
        if (deviceInfo.isSink()) {
          addedOutputDevice = true;
          deviceInfo.getProductName().toString();
          addedOutputInfo = deviceInfo;
        }
        UsbDevice usbDevice = hasUsbAudio();
        if (usbDevice != null) {
          pid = usbDevice.getProductId();
          vid = usbDevice.getVendorId();
        }
      }
    }
    if (addedOutputDevice && addedInputDevice) {
      connectedDevice = OsUsbDevice.getUsbAudioDevice(addedOutputInfo, addedInputInfo, pid, vid);
      return connectedDevice;
    } else if (addedOutputDevice && !addedInputDevice) {
      connectedDevice = OsUsbDevice.getUsbAudioDevice(addedOutputInfo, addedInputInfo, pid, vid);
      return connectedDevice;
    }
    return null;
  }

  /**
   * Only one observer is kept: registering again stops and unregisters the previous callback
   * first, so its pending posts are suppressed.
   */
  public void observeUsbDeviceState(Object observerTag,
                                    Observer<OsUsbDevice> observer,
                                    Executor executor) {
    Objects.requireNonNull(observerTag);
    Objects.requireNonNull(observer);
    Objects.requireNonNull(executor);

    if (mAudioDeviceCallback != null) {
      mAudioDeviceCallback.stop();
      mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
    }
    mAudioDeviceCallback = new UsbDeviceCallback(observer, executor);
    // A null handler makes AudioManager deliver callbacks on the main looper. The executor then
    // decides where the observer runs.
    mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, null);
  }

  /**
   * Expects a prior observeUsbDeviceState call, because mAudioDeviceCallback is dereferenced
   * unconditionally. The field keeps its stopped callback afterwards.
   */
  public synchronized void stopObserve(Object observerTag) {
    Objects.requireNonNull(observerTag);
    mIntentReceivers.unregister(observerTag);
    mAudioDeviceCallback.stop();
    mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
  }

  /**
   * Reads a USB audio broadcast by its extras. Devices without playback are ignored entirely, as
   * is any state other than 0 or 1.
   */
  private void onUsbAudioDevicePlug(Observer<OsUsbDevice> observer,
                                    Intent intent,
                                    boolean denied) {

    int initDeviceState = intent.getIntExtra("state", -1);
    int deviceAudioCardNum = intent.getIntExtra("card", -1);
    int deviceAudioCardDev = intent.getIntExtra("device", -1);
    boolean hasPlayback = intent.getBooleanExtra("hasPlayback", false);
    boolean hasCapture = intent.getBooleanExtra("hasCapture", false);

    if (!hasPlayback) {
      return;
    }

    switch (initDeviceState) {
      case 0:
        observer.onEvent(null);
        break;
      case 1:
        // A plug is reported only when both card and device numbers are present. The event can
        // still carry null if no device is built from them.
        if (deviceAudioCardNum != -1 && deviceAudioCardDev != -1) {
          OsUsbDevice device = OsUsbDevice.getUsbAudioDevice(deviceAudioCardNum, deviceAudioCardDev);
          if (device != null) {
            if (device.getProductName() != null) {
              device.getProductName();
            }
            // The built device's capture support must agree with the broadcast's hasCapture flag,
            // or an AssertionError propagates to the caller.
            if (device.hasSource() != hasCapture) {
              throw new AssertionError();
            }
          }
          observer.onEvent(device);
        }
        break;
    }
  }
}
