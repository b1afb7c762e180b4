/*
 * Declares what an audio device manager must offer: the device list, a fallback device, routing,
 * pausing and resuming a direction, and observation of list changes, with observers registered and
 * removed through a token the caller chooses.
 */
package com.zalsalin.voice.devicemanagement.devices;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.common.Observer;

import java.util.List;

/**
 * The audio device manager as DeviceManagerSupport drives it, whichever API level variant is used.
 */
public interface AudioDevicesManagerInterface {
    /**
     * Observers are keyed by token, so removeObserver takes that same token object, not the
     * observer.
     */
    void addObserver(@NonNull Object token, @NonNull Observer<List<AudioDeviceInfo>> observer);

    void removeObserver(@NonNull Object token);

    void destroy();

    @NonNull
    List<AudioDeviceInfo> getDevices();

    String dump(String prefix, String indent);

    int getFallbackDevice();

    boolean setFallbackDevice(int deviceType);

    int setAudioRoute(int audioDeviceType, Runnable beforeApply, Runnable afterApply);

    void pauseAudio(AudioRouteDirection direction);

    void resumeAudio(AudioRouteDirection direction);

    void startObserving();

    void stopObserving();
}
