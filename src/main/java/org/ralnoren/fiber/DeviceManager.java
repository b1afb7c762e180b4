package org.ralnoren.fiber;

import android.content.Context;
import android.media.AudioManager;

/**
 * Base of the audio device managers the native media engine creates, handing its own context
 * (mCppContext). Subclasses list and select output devices; a change in the device list is
 * reported back to the engine. The engine is native and not part of this build: with no engine
 * context (0) nothing is reported.
 */
public abstract class DeviceManager {

    protected final Context mAppContext;
    protected final AudioManager mAudioManager;
    protected final long mCppContext;

    public DeviceManager(Context context, long mCppContext) {
        this.mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mAudioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        this.mCppContext = mCppContext;
    }

    /** Device ids and names, as pairs. */
    public abstract String[] getDevices();

    public abstract int getVolumeStreamType();

    public abstract boolean selectDevice(String deviceId);

    public abstract void setCommunicationMode(boolean commMode);

    protected void notifyDeviceChange(boolean added, boolean removed) {
        if (mCppContext != 0) {
            onDeviceChange(mCppContext, added, removed);
        }
    }

    private static native void onDeviceChange(long cppContext, boolean added, boolean removed);
}
