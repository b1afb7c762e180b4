/*
 * Cycles the meeting's audio output to the next available device type each time the source emits;
 * the emitted Unit is ignored. The presenter's deviceTypeCodes map gives each type name an index.
 * The walk starts after the selected type and skips types with no matching entry in the monitor's
 * availableDevices. The last index is chosen only on a screen that is not large and with no
 * headset connected; otherwise the walk wraps to 0. The chosen name is then matched against
 * availableDevices and handed to the monitor's selector.
 */
package app.meeting.handlers;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.pelrarex.Base.audioselection.AudioDevicePresenter;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;

import app.alerts.DateFormats;
import e.a.a.audioselect.AudioDevice;
import e.a.a.audioselect.AudioDeviceMonitor;
import app.util.text.TextHelper;

import java.util.Iterator;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

public final class AudioRouteConsumer implements Consumer {
    public final InMeetingActivity activity;

    public AudioRouteConsumer(InMeetingActivity inMeetingActivity) {
        this.activity = inMeetingActivity;
    }

    @Override
    public final void accept(Object value) {
        InMeetingActivity inMeetingActivity = this.activity;
        kotlin.Unit event = (kotlin.Unit) value;
        AudioDevicePresenter presenter = inMeetingActivity.audioDevicePresenter;
        int currentIndex = presenter.deviceTypeCodes.get((String) presenter.deviceSource.selector.selectedTypeSubject.getValue()).intValue();
        int nextIndex;
        if (currentIndex < presenter.deviceTypeCodes.size() - 1) {
            nextIndex = currentIndex + 1;
        } else {
            // From the last index the walk steps back one instead of forward. With codes 0 to 3, a
            // current index of 3 gives 2, and so does a current index of 1. An index above the
            // last is kept as it is.
            nextIndex = currentIndex == presenter.deviceTypeCodes.size() - 1 ? currentIndex - 1 : currentIndex;
        }
        String nextDevice;
        search:
        while (true) {
            // The walk only drops below zero in cases such as a one-entry map whose entry is
            // selected. The built-in speaker name is then used without checking availability.
            if (nextIndex < 0) {
                nextDevice = "TYPE_BUILTIN_SPEAKER";
                break;
            }
            if (nextIndex >= presenter.deviceTypeCodes.size() - 1) {
                if (nextIndex == presenter.deviceTypeCodes.size() - 1) {
                    nextDevice = presenter.findKeyByValue(presenter.deviceTypeCodes, nextIndex);
                    Context context = presenter.context;
                    int isLargeScreen;
                    if (!DateFormats.isTablet(context)) {
                        // A portrait screen wider than 580dp counts as large
                        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        int rotation = windowManager.getDefaultDisplay().getRotation();
                        DisplayMetrics metrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getRealMetrics(metrics);
                        int widthPixels = metrics.widthPixels;
                        // 580dp in pixels: at a density of 2.625 this is 1522, so a
                        // 1080-pixel-wide portrait phone is not large. A tablet counts as large
                        // without measuring.
                        int minWidthPixels = (int) (metrics.density * 580.0F);
                        if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180 || widthPixels <= minWidthPixels) {
                            isLargeScreen = 0;
                        } else {
                            isLargeScreen = 1;
                        }
                    } else {
                        isLargeScreen = 1;
                    }
                    // The last type is only considered on a screen that is not large; on a large
                    // one the walk goes straight to index 0.
                    if ((isLargeScreen ^ 1) != 0) {
                        Iterator<AudioDevice> iterator = presenter.deviceSource.availableDevices.iterator();
                        while (true) {
                            int noHeadsetConnected;
                            if (iterator.hasNext()) {
                                AudioDevice device = iterator.next();
                                // A device counts as a headset when its type name is one of the
                                // USB, Bluetooth SCO or wired types listed and is not TYPE_NONE.
                                // Finding one ends the scan with noHeadsetConnected set to 0.
                                if (device.getTypeName().equalsIgnoreCase("TYPE_NONE") || !device.getTypeName().equalsIgnoreCase("TYPE_USB_HEADSET")
                                        && !device.getTypeName().equalsIgnoreCase("TYPE_USB_DEVICE")
                                        && !device.getTypeName().equalsIgnoreCase("TYPE_BLUETOOTH_SCO")
                                        && !device.getTypeName().equalsIgnoreCase("TYPE_WIRED_HEADSET")
                                        && !device.getTypeName().equalsIgnoreCase("TYPE_WIRED_HEADPHONES")) {
                                    continue;
                                }
                                noHeadsetConnected = 0;
                            } else {
                                noHeadsetConnected = 1;
                            }
                            // The last type wins only when no headset was found and that type is
                            // among the available devices; otherwise the walk resets to 0 and
                            // continues.
                            if (noHeadsetConnected != 0 && presenter.hasDeviceNamed(presenter.deviceSource.availableDevices, nextDevice)) {
                                break search;
                            }
                            break;
                        }
                    }
                    nextIndex = 0;
                }
                continue;
            }
            nextDevice = presenter.findKeyByValue(presenter.deviceTypeCodes, nextIndex);
            if (presenter.hasDeviceNamed(presenter.deviceSource.availableDevices, nextDevice)) {
                break;
            }
            nextIndex++;
        }
        TextHelper.logInfoTwo("Next Selected Audio Device:", nextDevice, AudioDevicePresenter.TAG);
        AudioDeviceMonitor monitor = presenter.deviceSource;
        Objects.requireNonNull(monitor);
        TextHelper.logInfoTwo(" selectedAudioDevice by user: ", nextDevice, AudioDeviceMonitor.TAG);
        // Names are matched case-insensitively and the first match is taken. If no available
        // device carries the chosen name, nothing is selected.
        for (AudioDevice device : monitor.availableDevices) {
            if (device.getTypeName().equalsIgnoreCase(nextDevice)) {
                monitor.selector.selectDevice(device);
                break;
            }
        }
    }
}
