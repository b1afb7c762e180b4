/*
 * Immutable-by-use snapshot of a wired headset or headphones plug event. It is built either from
 * an Intent.ACTION_HEADSET_PLUG broadcast or from AudioManager AudioDeviceInfo entries. Intent
 * parsing validates the state and microphone extras and leaves the device ids at 0 and the device
 * objects null. The AudioDeviceInfo parsers fill in ids and keep references to the OS devices.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.AudioDeviceInfo;

public final class WiredHeadsetPlugState {

  private static final int MIC_AVAILABLE   = 1;
  private static final int MIC_UNAVAILABLE = 0;
  private static final int STATE_PLUGGED   = 1;
  private static final int STATE_UNPLUGGED = 0;

  private static final String EXTRA_MICROPHONE = "microphone";
  private static final String EXTRA_NAME       = "name";
  private static final String EXTRA_STATE      = "state";

  private final boolean mIsPlugged;
  private final boolean mHasMicrophone;
  /**
   * Zero here means no OS device id was known, as in every intent-built state.
   */
  private int           mInputDeviceId;
  private int           mOutputDeviceId;
  private final String  mName;
  /**
   * Set only by the AudioDeviceInfo parse methods after construction, and null otherwise.
   */
  private AudioDeviceInfo mInputDevice;
  private AudioDeviceInfo mOutputDevice;


  public WiredHeadsetPlugState(final int inputDeviceId,
                               final int outputDeviceId,
                               final boolean isPlugged,
                               final String name,
                               final boolean hasMicrophone) {
    mInputDeviceId = inputDeviceId;
    mOutputDeviceId = outputDeviceId;
    mIsPlugged = isPlugged;
    mName = name;
    mHasMicrophone = hasMicrophone;
  }

  /**
   * Rejects a null intent, any action other than headset plug, and a missing or out-of-range state
   * or microphone extra, each with a ParseException.
   */
  public static WiredHeadsetPlugState parse(final Intent intent) throws ParseException {

    if (intent == null) {
      throw new ParseException("Null parameter");
    }

    if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
      throw new ParseException("Intent - missing action");
    }

    final boolean isPlugged;
    if (!intent.hasExtra(EXTRA_STATE)) {
      throw new ParseException("Intent - missing extra state");
    } else {
      // Only 1 and 0 are accepted. A non-int extra reads as the -1 default and is rejected like
      // any other value.
      int state = intent.getIntExtra(EXTRA_STATE, -1);
      switch (state) {
        case STATE_PLUGGED:
          isPlugged = true;
          break;
        case STATE_UNPLUGGED:
          isPlugged = false;
          break;
        default:
          throw new ParseException("Intent - incorrect plug state");
      }
    }
    final String name;
    // The name is optional and becomes the empty string when absent.
    if (intent.hasExtra(EXTRA_NAME)) {
      name = intent.getStringExtra(EXTRA_NAME);
    } else {
      name = "";
    }
    if (!intent.hasExtra(EXTRA_MICROPHONE)) {
      throw new ParseException("Intent - missing microphone extra state");
    }
    final boolean hasMicrophone;
    int state = intent.getIntExtra(EXTRA_MICROPHONE, -1);
    switch (state) {
      case MIC_AVAILABLE:
        hasMicrophone = true;
        break;
      case MIC_UNAVAILABLE:
        hasMicrophone = false;
        break;
      default:
        throw new ParseException("Intent - incorrect microphone availability state");
    }

    // A broadcast carries no device ids, so both are 0.
    return new WiredHeadsetPlugState(0, 0, isPlugged, name, hasMicrophone);
  }

  public int getInputDeviceId() {
    return mInputDeviceId;
  }

  public String getName() {
    return mName;
  }

  public int getOutputDeviceId() {
    return mOutputDeviceId;
  }

  public boolean hasMicrophone() {
    return mHasMicrophone;
  }

  public boolean isPlugged() {
    return mIsPlugged;
  }

  /** The OS input device, when the state was built from one. */
  public AudioDeviceInfo getInputDevice() {
    return mInputDevice;
  }

  /** The OS output device, when the state was built from one. */
  public AudioDeviceInfo getOutputDevice() {
    return mOutputDevice;
  }

  /**
   * Prints one field per line, each prefixed by indent. The tab argument and the device objects
   * are not used.
   */
  public String dump(String indent, String tab) {
    return indent + "Is Plugged: " + mIsPlugged + '\n'
        + indent + "Name: " + mName + '\n'
        + indent + "Has Microphone: " + mHasMicrophone + '\n'
        + indent + "Input Device Id: " + mInputDeviceId + '\n'
        + indent + "Output Device Id: " + mOutputDeviceId;
  }

  @Override
  public String toString() {
    return new StringBuilder("WiredHeadsetPlugState{")
        .append("mInputDeviceId=").append(mInputDeviceId)
        .append(", mOutputDeviceId=").append(mOutputDeviceId)
        .append(", mIsPlugged=").append(mIsPlugged)
        .append(", mName='")
        .append(mName).append('\'').append(", mHasMicrophone=").append(mHasMicrophone)
        .append('}')
        .toString();
  }

  /**
   * A wired headset counts as both input and output, so it gets the same id twice and a
   * microphone. Headphones get input id 0 and no microphone. Any other type throws a
   * ParseException with an empty message.
   */
  @TargetApi(23)
  public static WiredHeadsetPlugState parse(final AudioDeviceInfo deviceInfo, final boolean isPlugged)
      throws ParseException {

    switch (deviceInfo.getType()) {
      case AudioDeviceInfo.TYPE_WIRED_HEADSET: {
        WiredHeadsetPlugState state = new WiredHeadsetPlugState(deviceInfo.getId(),
                                         deviceInfo.getId(),
                                         isPlugged,
                                         deviceInfo.getProductName().toString(),
                                         true);
        state.mInputDevice = deviceInfo;
        state.mOutputDevice = deviceInfo;
        return state;
      }
      case AudioDeviceInfo.TYPE_WIRED_HEADPHONES: {
        WiredHeadsetPlugState state = new WiredHeadsetPlugState(0,
                                         deviceInfo.getId(),
                                         isPlugged,
                                         deviceInfo.getProductName().toString(),
                                         false);
        state.mOutputDevice = deviceInfo;
        return state;
      }
      default:
        throw new ParseException("");
    }
  }

  /**
   * Pairs separate input and output devices, always reporting a microphone. The name comes from
   * the input device, and neither argument may be null.
   */
  @TargetApi(23)
  public static WiredHeadsetPlugState parse(final AudioDeviceInfo inputInfo,
                                            final AudioDeviceInfo outputInfo,
                                            final boolean isPlugged)
      throws ParseException {

    WiredHeadsetPlugState state = new WiredHeadsetPlugState(inputInfo.getId(),
                                     outputInfo.getId(),
                                     isPlugged,
                                     inputInfo.getProductName().toString(),
                                     true);
    state.mInputDevice = inputInfo;
    state.mOutputDevice = outputInfo;
    return state;
  }
}
