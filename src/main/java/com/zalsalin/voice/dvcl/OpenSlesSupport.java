/*
 * Bridges Android audio state to native code by watching the audio mode, the output route, the
 * output volume and attached headsets (wired, Bluetooth SCO, USB), and forwarding each change
 * through native methods. initialize registers broadcast receivers, a Bluetooth headset profile
 * proxy and a settings content observer, plus an audio device callback on Android M and later, and
 * then starts a support thread that runs this object's run method. Those callbacks wrap each
 * change in a Runnable on runnableQueue and wake the support thread through the stopThread
 * monitor. poll runs up to ten of them per round and, when none were queued, compares the live
 * mode and speaker state with currentMode and currentRoute. shutdown undoes this setup and resets
 * the cached state.
 */
package com.zalsalin.voice.dvcl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements Runnable so that one instance holds all the shared state below and also serves as the
 * body of the support thread that initialize starts.
 */
public class OpenSlesSupport implements Runnable {

    /**
     * Reads the live mode from AudioManager on every call. poll compares it with currentMode,
     * which holds only the last value this class recorded.
     */
    public int getMode() {
        return audioManager.getMode();
    }

    /**
     * Sets the mode and reads it back, so the return value is the mode the system actually
     * accepted rather than the one requested. Nothing is queued for native code.
     */
    private int setModeNoNotify(int mode) {
        NLog.i(LOG_TAG_SET_MODE, "Setting mode to: " + modeToString(mode));
        audioManager.setMode(mode);
        int newMode = getMode();
        NLog.i(LOG_TAG_SET_MODE_VERIFY, "After setting mode it is: " + modeToString(newMode));
        return newMode;
    }

    /**
     * Queues a mode change for the support thread instead of calling native code on the caller's
     * thread. The stopThread lock is held so that notifyAll is legal, and it wakes run out of its
     * wait before the 500 ms period ends. OnModeChangeRunnable reports from the currentMode it
     * finds when it runs, not the one at enqueue time.
     */
    private void enqueueModeChange(int to) {
        try {
            synchronized (stopThread) {
                OnModeChangeRunnable modeChange = new OnModeChangeRunnable();
                modeChange.obj = this;
                modeChange.to = to;

                runnableQueue.add(modeChange);
                stopThread.notifyAll();
            }
        } catch (Exception e) {
            NLog.e(LOG_TAG_SET_MODE_NOTIF, "Failed to notify the monitor thread for early wakeup. Error: " + e);
        }
    }

    /**
     * Stores the read-back mode in currentMode, so the next poll finds no difference and does not
     * report this change to native code as an outside one.
     */
    public int setMode(int mode) {
        currentMode = setModeNoNotify(mode);
        return currentMode;
    }

    /**
     * Implemented in native code. NativeLogWrapper sends messages here once isNativeInitialized is
     * set.
     */
    private native void nativeLog(int priority, String tag, String message);

    /**
     * Null-tolerant toString used by dump. Primitive arguments are autoboxed first, so a
     * currentRoute of 0 prints as "0".
     */
    public static String asString(Object obj) {
        if (obj == null) {
            return "(null)";
        }
        return obj.toString();
    }

    /**
     * Maps the AudioManager mode constants to names for log lines. Any other value, for example
     * 42, comes back as "UNDEFINED(42)".
     */
    public static String modeToString(int mode) {
        String returnText;
        if (mode == AudioManager.MODE_CURRENT) {
            returnText = "CURRENT";
        } else if (mode == AudioManager.MODE_INVALID) {
            returnText = "INVALID";
        } else if (mode == AudioManager.MODE_IN_CALL) {
            returnText = "IN_CALL";
        } else if (mode == AudioManager.MODE_IN_COMMUNICATION) {
            returnText = "IN_COMMUNICATION";
        } else if (mode == AudioManager.MODE_NORMAL) {
            returnText = "NORMAL";
        } else if (mode == AudioManager.MODE_RINGTONE) {
            returnText = "RINGTONE";
        } else {
            returnText = "UNDEFINED(" + mode + ")";
        }
        return returnText;
    }

    /**
     * Within this class it is reached from poll and OnModeChangeRunnable, both on the support
     * thread. It only logs and forwards, and each of those callers updates currentMode afterward.
     */
    public void onModeChange(int from, int to) {
        NLog.i(LOG_TAG_ON_MODE_CHANGE, "Mode was changed from: " + modeToString(from) + ", to: " + modeToString(to));
        nativeOnModeChange(from, to);
    }

    /**
     * Derives a single route id from live AudioManager flags and the tracked connection booleans,
     * checked in a fixed order: speakerphone, Bluetooth SCO, wired headset, USB (only when
     * usbDeviceSupported is set), and earpiece as the fallback. So when the speakerphone and SCO
     * are both on, the speaker id is returned and the SCO id does not appear.
     */
    private int getRoute() {
        if (audioManager.isSpeakerphoneOn()) {
            return OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId();
        } else if (audioManager.isBluetoothScoOn()) {
            return OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_SCO.getId();
        } else if (wiredHeadsetConnected) {
            return OpenSlesDeviceTypes.Route.ROUTE_WIRED_HEADSET.getId();
        } else if (this.usbDeviceSupported && this.usbDeviceConnected) {
            return OpenSlesDeviceTypes.Route.ROUTE_USB_DEVICE.getId();
        } else {
            return OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_EARPIECE.getId();
        }
    }

    /**
     * Applies a route bit mask and returns the route getRoute reports afterward, which can differ
     * from the request. Routes absent from the mask are switched off first; then each flagged
     * route is switched on and its bit cleared, and any bits left over are logged. Example:
     * SPEAKER|BLUETOOTH_SCO skips both turn-off steps, turns the speakerphone on and starts SCO.
     * getRoute then returns the speaker id, because it checks the speakerphone first. A mask of 0
     * changes nothing and returns the current route.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private int setRouteNoNotify(int route) {
        int newRoute = 0;
        int routeToCheck = route;

        NLog.i(LOG_TAG_SET_ROUTE, "Setting route from: " + routeToString(currentRoute) + ", to: " + routeToString(route));

        // Handle an empty route
        if (routeToCheck == 0) {
            NLog.w(LOG_TAG_SET_ROUTE_UNKWN, "Unknown route: " + routeToString(routeToCheck));
            newRoute = getRoute();
            NLog.i(LOG_TAG_SET_ROUTE_VERIFY, "After setting route it is: " + routeToString(newRoute));
            return newRoute;
        }

        // Turn off routes not flagged for enabling
        if ((routeToCheck & OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId()) == 0) {
            // Clearing the speakerphone here, before any route is switched on, lets a request for
            // only the headset or only the earpiece move off a speaker that was left on earlier.
            audioManager.setSpeakerphoneOn(false);
        }

        if ((routeToCheck & OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_SCO.getId())==0) {
            // Returns at once unless a Bluetooth headset is available. Otherwise it blocks this
            // thread for up to about 1.1 s while SCO turns off.
            disconnectBluetoothAudio();
        }

        // The USB bit is consumed only when usbDeviceSupported is set. Otherwise it stays in
        // routeToCheck and is logged as unknown further down.
        if(this.usbDeviceSupported) {
            if ((routeToCheck & OpenSlesDeviceTypes.Route.ROUTE_USB_DEVICE.getId()) != 0) {
                // USB output is selected only indirectly, by keeping the speakerphone off. With a
                // wired headset plugged in nothing is changed, and getRoute reports the wired
                // headset ahead of USB.
                if (this.wiredHeadsetConnected == false) {
                    NLog.d(TAG, "Adding route to USB device");
                    audioManager.setSpeakerphoneOn(false);
                } else {
                    NLog.d(TAG, "Cannot set route to USB device becuase Wired Headset is connected");
                }
                // Remove USB device flag after we process it
                routeToCheck &= ~OpenSlesDeviceTypes.Route.ROUTE_USB_DEVICE.getId();
            }
        }

        // Turn on routes flagged for enabling
        if ((routeToCheck & OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId()) != 0) {
            // The speaker is switched on before SCO is connected below, so a mask holding both is
            // reported back as speaker by getRoute.
            NLog.d(TAG, "Adding route to speaker");
            audioManager.setSpeakerphoneOn(true);
            // Remove speaker flag after we process it
            routeToCheck &= ~OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId();
        }

        if ((routeToCheck & OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_SCO.getId())!=0) {
            NLog.d(TAG, "Adding route to bluetooth SCO");
            // Can block for up to about 1.1 s while polling isBluetoothScoOn, and afterward marks
            // the request as pending for isBluetoothAudioConnectedOrPending.
            connectBluetoothAudio();
            routeToCheck &= ~OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_SCO.getId();
        }

        if ((routeToCheck & OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_A2DP.getId()) != 0) {
            NLog.d(TAG, "Adding route to bluetooth A2DP");
            // No branch of getRoute reports A2DP, so the returned route never carries this bit
            // even when it was requested.
            audioManager.setBluetoothA2dpOn(true);
            routeToCheck &= ~OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_A2DP.getId();
        }

        if ((routeToCheck & OpenSlesDeviceTypes.Route.ROUTE_WIRED_HEADSET.getId()) != 0) {
            NLog.d(TAG, "Adding route to headset");
            audioManager.setWiredHeadsetOn(true);
            routeToCheck &= ~OpenSlesDeviceTypes.Route.ROUTE_WIRED_HEADSET.getId();
        }

        if ((routeToCheck & OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_EARPIECE.getId()) != 0) {
            // The earpiece needs no AudioManager call: getRoute reports it when speaker, SCO,
            // wired headset and USB are all off. Here the bit is only cleared.
            NLog.d(TAG, "Adding route to earpiece");
            routeToCheck &= ~OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_EARPIECE.getId();
        }

        // If we have flags remaining we don't recognize them
        if (routeToCheck != 0) {
            // Any bit still set here matched none of the known routes. The rest of the request has
            // already been applied, and only a warning is logged.
            NLog.w(LOG_TAG_SET_ROUTE_UNKWN, "Unknown route: " + routeToString(routeToCheck));
        }

        // The result comes from live state rather than from the mask, so callers learn which route
        // actually took effect.
        newRoute = getRoute();
        NLog.i(LOG_TAG_SET_ROUTE_VERIFY, "After setting route it is: " + routeToString(newRoute));
        return newRoute;
    }

    /**
     * Builds a log string with one "|NAME" piece per known route bit, in a fixed order, followed
     * by any leftover bits as "other(n)". Example: SPEAKER|HEADSET gives "|SPEAKER|HEADSET", and 0
     * gives "none".
     */
    public static String routeToString(int route) {
        String result = "";
        int routeCpy = route;

        if ((routeCpy & OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId()) != 0) {
            result += "|SPEAKER";
            routeCpy &= ~OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId();
        }
        if ((routeCpy & OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_SCO.getId()) != 0) {
            result += "|BLUETOOTH_SCO";
            routeCpy &= ~OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_SCO.getId();
        }
        if ((routeCpy & OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_A2DP.getId()) != 0) {
            result += "|BLUETOOTH_A2DP";
            routeCpy &= ~OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_A2DP.getId();
        }
        if ((routeCpy & OpenSlesDeviceTypes.Route.ROUTE_WIRED_HEADSET.getId()) != 0) {
            result += "|HEADSET";
            routeCpy &= ~OpenSlesDeviceTypes.Route.ROUTE_WIRED_HEADSET.getId();
        }
        if ((routeCpy & OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_EARPIECE.getId()) != 0) {
            result += "|EARPIECE";
            routeCpy &= ~OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_EARPIECE.getId();
        }
        if ((routeCpy & OpenSlesDeviceTypes.Route.ROUTE_USB_DEVICE.getId()) != 0) {
            result += "|USB_DEVICE";
            routeCpy &= ~OpenSlesDeviceTypes.Route.ROUTE_USB_DEVICE.getId();
        }

        // The known bits were cleared above, so n holds only unrecognized bits. It is appended
        // without a leading pipe, so a mask of only unknown bits prints as "other(n)".
        if (routeCpy != 0) {
            result += "other(" + routeCpy + ")";
        }

        if (result.equals("")) {
            result = "none";
        }

        return result;
    }

    /**
     * Reads the output sample rate property through reflection. If the lookup or the call throws,
     * or the property is null, the result is 0, so 0 means the rate could not be read.
     */
    public int getNativeSampleRate() {

        int sampledHZ = 0;
        String s;
        try {
            Method m = AudioManager.class.getMethod(
                    "getProperty", String.class);
            s = (String) m.invoke(audioManager,
                    AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        } catch (Exception e) {
            return sampledHZ;
        }
        if (s != null) {
            sampledHZ = Integer.parseInt(s);
        }

        return sampledHZ;
    }

    /**
     * Uses the same reflective lookup as getNativeSampleRate, for the output frames-per-buffer
     * property. It returns 0 when the value can't be read.
     */
    public int getNativeBlockSize() {

        int blockSize = 0;
        String s;
        try {
            Method m = AudioManager.class.getMethod(
                    "getProperty", String.class);
            s = (String) m.invoke(audioManager,
                    AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        } catch (Exception e) {
            return blockSize;
        }
        if (s != null) {
            blockSize = Integer.parseInt(s);
        }

        return blockSize;
    }

    /**
     * Does nothing until initialize has created volumeObserver. After that it forces one volume
     * comparison, which queues an event only if the level differs from the last one seen.
     */
    public void setInitialOutputVolume() {
        if (volumeObserver != null) {
            volumeObserver.setInitialVolume();
        }
    }

    /**
     * Called from the volume observer. Like the other enqueue methods, it only queues an
     * OnVolumeChangeRunnable and wakes run, so nativeOnVolumeChange runs on the support thread.
     * vol is the stream volume divided by its maximum: 7 of 15 gives about 0.467.
     */
    public void onAudioStreamVolumeChanged(float vol) {
        NLog.i(LOG_TAG_ON_VOLUME_CHANGE, "Output volume: " + vol);
        try {
            synchronized (stopThread) {
                OnVolumeChangeRunnable volChange = new OnVolumeChangeRunnable();
                volChange.obj = this;
                volChange.vol = vol;

                runnableQueue.add(volChange);
                stopThread.notifyAll();
            }
        } catch (Exception e) {
            NLog.e(LOG_TAG_ONVOL_NOTIF_ERROR, "Volume change notify error: " + e);
        }
    }

    /**
     * Within this class, the three native callbacks below are reached only from the support
     * thread, through poll or the queued runnables.
     */
    private native void nativeOnModeChange(int from, int to);

    private native void nativeOnRouteChange(int from, int to);

    private native void nativeOnVolumeChange(float vol);

    /**
     * Logs and forwards a route change. Like onModeChange, it leaves currentRoute to its caller.
     */
    public void onRouteChange(int from, int to) {
        NLog.i(LOG_TAG_ON_ROUTE_CHANGE, "Route changed from: " + routeToString(from) + ", to: " + routeToString(to));
        nativeOnRouteChange(from, to);
    }

    /**
     * Queues an OnRouteChangeRunnable and wakes the support thread. When the runnable runs, it
     * reports from the currentRoute at that moment and then stores the new route. The Bluetooth
     * SCO handlers use this, so their route reports reach native code in queue order with the
     * device events.
     */
    private void enqueueRouteChange(int to) {
        try {
            synchronized (stopThread) {
                OnRouteChangeRunnable routeChange = new OnRouteChangeRunnable();
                routeChange.obj = this;
                routeChange.to = to;

                runnableQueue.add(routeChange);
                stopThread.notifyAll();
            }
        } catch (Exception e) {
            NLog.n(LOG_TAG_SET_ROUTE_NOTIF, "Failed to notify monitor thread for early wakeup. Error: " + e);
        }
    }

    /**
     * A false result makes initialize call shutdown and return INIT_FAILED.
     */
    private native boolean nativeInitialize(long nativeHandle);

    private native boolean nativeShutdown(long nativeHandle);

    /**
     * Turns the enum arguments into integer ids up front, so the queued NativeOnDeviceEvent
     * carries only ints and a string, and the native call happens later on the support thread.
     * type, op and hasMic must be non-null, because toString is called on each of them for the log
     * line.
     */
    private void onDeviceEvent(OpenSlesDeviceTypes.DeviceType type, OpenSlesDeviceTypes.DeviceOp op, String name, OpenSlesDeviceTypes.HasMic hasMic) {
        NLog.i(LOG_TAG_ON_DEVICE_EVENT, "Device event type: " + type.toString() + ", op: " +
                op.toString() + ", name: " + name + ", hasMic: " + hasMic.toString());

        try {
            synchronized (stopThread) {
                NativeOnDeviceEvent event = new NativeOnDeviceEvent();
                event.obj = this;
                event.type = type.getId();
                event.op = op.getId();
                event.name = name;
                event.hasMic = hasMic.getId();
                runnableQueue.add(event);
                stopThread.notifyAll();
            }
        } catch (Exception e) {
            NLog.e(LOG_TAG_ONDEVEVT_NOTIF_ERROR, "Notify new event on queue error: " + e);
        }
    }

    private native void nativeOnDeviceEvent(int type, int op, String name, int hasMic);

    /**
     * Asked again on every volume update, so the stream being observed can change while the
     * observer stays registered.
     */
    private native int getOutputVolumeStreamType();

    /**
     * initialize registers it for dock events (Lollipop and later) and for the two Bluetooth
     * headset actions; it also has branches for wired headset and USB audio plug intents. No
     * handler is passed to registerReceiver, so onReceive runs on the main thread. Device changes
     * are queued for the support thread, and the SCO fallback is posted to delayedHandler.
     */
    public class AudioIntentReceiver extends BroadcastReceiver {
        /**
         * Stores the SCO audio state in mBluetoothHeadsetAudioState before acting on it, because
         * the delayed check below reads that field one second later. While supportStarted is
         * false, that store and a log line are all that happen.
         */
        private void handleActionAudioStateChanged(Intent intent) {
            mBluetoothHeadsetAudioState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
            if (mBluetoothHeadsetAudioState == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                NLog.d(TAG, "Bluetooth BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED STATE_AUDIO_CONNECTED; "
                + "supportStarted= " + supportStarted + " expectedScoStarted= " + expectedScoStarted);
                if(supportStarted) {
                    NLog.d(TAG, "Request use of Bluetooth SCO headset for communications");

                    // Routes communication audio over the SCO link as soon as its audio channel
                    // reports connected.
                    audioManager.setBluetoothScoOn(true);

                    // isBluetoothHeadsetAvailable needs the profile proxy and at least one
                    // connected headset, so an SCO broadcast that arrives before the proxy
                    // connects switches no route.
                    if (isBluetoothHeadsetAvailable() == true) {
                        boolean scoOn = audioManager.isBluetoothScoOn();

                        // Test if the actual route has the SCO flag
                        int route = getRoute();
                        // Example: with the speakerphone on, getRoute returns the speaker id,
                        // which has no SCO bit, so no switch is queued even though SCO has just
                        // connected.
                        boolean isBtScoSet = (route & OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_SCO.getId()) > 0;

                        // Test if the current route has the SCO flag
                        boolean isCurrentBtScoSet = (currentRoute & OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_SCO.getId()) > 0;
                        // All three must hold: SCO is on, the live route reports SCO, and the
                        // route native code last heard of does not. So a repeated broadcast while
                        // already on SCO queues nothing.
                        if (scoOn && isBtScoSet && !isCurrentBtScoSet) {
                            route = OpenSlesDeviceTypes.Route.ROUTE_BLUETOOTH_SCO.getId();
                            NLog.i(TAG, "Detected Bluetooth SCO connected - switching route to " + routeToString(route));
                            enqueueRouteChange(route);
                        }
                    }
                }
            } else if (mBluetoothHeadsetAudioState == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                NLog.d(TAG, "Bluetooth BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED STATE_AUDIO_DISCONNECTED; "
                + "spportStarted= " + supportStarted + " expectedScoStarted= " + expectedScoStarted);
                if(supportStarted) {
                    NLog.d(TAG, "Request turn off Bluetooth SCO headset for communications");
                    // The SCO routing flag is dropped at once. The route fallback is decided only
                    // by the delayed check, so a link that reconnects within the second keeps its
                    // route.
                    audioManager.setBluetoothScoOn(false);

                    NLog.d(TAG, "Bluetooth SCO delay checking if SCO DISCONNECTED");
                    // wait for 1s since our attempt to turn off the Bluetooth SCO and then check
                    // if SCO is still disconnected. If disconnected then go back to the default route.
                    delayedHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the delayed handler thread. It checks supportStarted again
                            // because support may have been paused during the second. It also
                            // needs SCO off and the stored audio state still disconnected; a
                            // connected broadcast in the meantime would have overwritten that
                            // field.
                            if (supportStarted && isBluetoothHeadsetAvailable()) {
                                if ( !audioManager.isBluetoothScoOn() &&
                                        mBluetoothHeadsetAudioState == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                                    NLog.d(TAG, "Bluetooth SCO delayed check - SCO still disconnected; "
                                            + "isScoOn = " + audioManager.isBluetoothScoOn() + "; scoState= " + mBluetoothHeadsetAudioState);

                                    // We have no connection to the bluetooth headset
                                    int route = getRoute();
                                    // Picks one fallback id from the live route: speaker first,
                                    // then wired headset, then USB, else earpiece. getRoute cannot
                                    // report SCO at this point, because isBluetoothScoOn was just
                                    // found false.
                                    if ((route & OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId()) > 0) {
                                        route = OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId();
                                    } else if ((route & OpenSlesDeviceTypes.Route.ROUTE_WIRED_HEADSET.getId()) > 0) {
                                        route = OpenSlesDeviceTypes.Route.ROUTE_WIRED_HEADSET.getId();
                                    } else if ((route & OpenSlesDeviceTypes.Route.ROUTE_USB_DEVICE.getId()) > 0) {
                                        route = OpenSlesDeviceTypes.Route.ROUTE_USB_DEVICE.getId();
                                    } else {
                                        route = OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_EARPIECE.getId();
                                    }

                                    NLog.i(TAG, "Detected Bluetooth SCO disconnected - fallback to " + routeToString(route));
                                    enqueueRouteChange(route);
                                } else {
                                    NLog.d(TAG, "Bluetooth SCO delayed check - SCO connected again; "
                                            + "isScoOn = " + audioManager.isBluetoothScoOn() + "; scoState= " + mBluetoothHeadsetAudioState);

                                }
                            }
                        }
                    }, 1000); // delay 1s
                }
            }
        }
        /**
         * Only logs dock events, and returns true for them so that onReceive does not treat them
         * as unexpected. Any exception inside is caught and gives false.
         */
        private boolean onReceiveDebugging(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Intent.ACTION_DOCK_EVENT)) {
                    NLog.d(TAG, "ACTION_DOCK_EVENT: " + intent.toString() +
                            ", " + intent.getExtras().toString() +
                            ", " + intent.getExtras().keySet().toString());
                    return true;
                }
                return false;
            } catch (Exception e) {
                // NOTE: We trap all these because they are non-critical
                NLog.e(LOG_TAG_INTENT_DEBUG_ERROR, "Exception handling non-critical debug intent: " + e);
                return false;
            }
        }

        /**
         * Dispatches on the action string. Each branch updates the connection flags that getRoute
         * reads and queues a device event for native code.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // The state extra is 0 for unplugged and 1 for plugged. Any other value, including
                // the -1 default when the extra is missing, is only logged.
                int state = intent.getIntExtra("state", -1);

                switch (state) {
                    case 0:
                        // The flag changes on this thread at once, so a poll or setRouteNoNotify
                        // that runs before the queued event is delivered already sees the new
                        // state.
                        wiredHeadsetConnected = false;
                        onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_HEADSET_PLUG, OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_REM, "", OpenSlesDeviceTypes.HasMic.HAS_MIC_UNKNOWN);
                        break;
                    case 1:
                        String name = "(Unknown)";
                        if (intent.getStringExtra("name") != null) {
                            name = intent.getStringExtra("name");
                        }
                        wiredHeadsetConnected = true;
                        // The microphone extra is 1 when the headset has a microphone and 0 when
                        // it does not. A missing extra gives -1, which maps to HAS_MIC_UNKNOWN.
                        switch (intent.getIntExtra("microphone", -1)) {
                            case 0:
                                onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_HEADSET_PLUG, OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, name, OpenSlesDeviceTypes.HasMic.HAS_MIC_NO);
                                break;
                            case 1:
                                onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_HEADSET_PLUG, OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, name, OpenSlesDeviceTypes.HasMic.HAS_MIC_YES);
                                break;
                            default:
                                onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_HEADSET_PLUG, OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, name, OpenSlesDeviceTypes.HasMic.HAS_MIC_UNKNOWN);
                                break;
                        }
                        break;
                    default:
                        NLog.w(LOG_TAG_HEAD_PLG_STATE_UNKNWN, "Unknown ACTION_HEADSET_PLUG state: " + intent.getIntExtra("state", -1));
                        break;
                }
            } else if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                NLog.d(TAG, "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED: " + intent.toString()
                        + ", " + intent.getExtras().toString() + ", " + intent.getExtras().keySet().toString());

                // Only CONNECTED and DISCONNECTED are acted on. Intermediate states, such as
                // connecting, match neither branch.
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    NLog.d(TAG, "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED" + " state:(" + "CONNECTED" + ":" + state + ") : " + device.getName());
                    // A connected headset is reported only when SCO can be used outside a phone
                    // call. Resetting expectedScoStarted lets the next startBluetoothSco call
                    // really start SCO.
                    if (audioManager.isBluetoothScoAvailableOffCall()) {
                        onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_BLUETOOTH_SCO, OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, device.getName(), OpenSlesDeviceTypes.HasMic.HAS_MIC_UNKNOWN);

                        // Reset our started value
                        expectedScoStarted = false;
                    } else {
                        NLog.d(TAG, "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED ignoring as SCO bluetooth is NOT available off call");
                    }
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    NLog.d(TAG, "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED" + " state:" + "(" + state + ") : " + device.getName());
                    // The removal is reported with an empty name. stopBluetoothSco then stops SCO
                    // only if this class had marked it as started.
                    onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_BLUETOOTH_SCO, OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_REM, "", OpenSlesDeviceTypes.HasMic.HAS_MIC_UNKNOWN);

                    stopBluetoothSco();
                }
            // This is the callback used while in-call. We need to keep track of this.
            // To test this, set the audio state of your bluetooth headset to "IN CALL"
            // , by calling the phone, and  enter and exit a call from the dialer.
            // You should get the new state on enter call, and new state on exit call.
            // See private void handleActionAudioStateChanged in this class
            } else if (intent.getAction().equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)) {
                handleActionAudioStateChanged(intent);
            } else if (intent.getAction().equals("android.media.action.USB_AUDIO_DEVICE_PLUG")) {
               onUsbAudioDevicePlug(intent);
            } else if (onReceiveDebugging(context, intent)) {
                // NOTE: no need for further action here
            } else { // found an intent that we don't know how to handle
                NLog.w(LOG_TAG_INTENT_UNKNWN, "Unexpected intent action: " + intent.getAction() + ", details: "
                                                                           + intent.toString()
                                                                           + ", " + intent.getExtras().toString()
                                                                           + ", " + intent.getExtras().keySet().toString());
            }
        }
    }

    /**
     * Handles a USB audio plug broadcast. Devices without playback are ignored, so a capture-only
     * device never produces an event. On plug-in, the name comes from the OpenSlesUsbDevice lookup
     * when both card and device are known and the lookup returns a product name; otherwise "USB
     * Audio Device" is used. The add event is sent even when the lookup fails, but
     * usbDeviceConnected is set only when it succeeds.
     */
    private void onUsbAudioDevicePlug(Intent intent) {
        int state  =  intent.getIntExtra("state",  -1);
        int card   =  intent.getIntExtra("card",   -1);
        int device =  intent.getIntExtra("device", -1);
        boolean hasPlayback = intent.getBooleanExtra("hasPlayback", false);
        boolean hasCapture  = intent.getBooleanExtra("hasCapture", false);

        // Used only in the log line. It stays empty when both the card and device extras are
        // missing.
        String cardDeviceId = (card == -1 && device == -1) ? "" : "card=" + card + ";device=" + device;
        NLog.d(TAG, "AudioManager.USB_AUDIO_DEVICE_PLUG state:(" + state + ") : "
                                        + cardDeviceId + " hasPlayback=" + hasPlayback + " hasCapture=" + hasCapture);

        if (!hasPlayback) {
            return;
        }
        String name;
        switch(state){
            case 1:
                name = "USB Audio Device";
                if (card != -1 && device != -1) {
                    usbAudioDevice = OpenSlesUsbDevice.getUsbAudioDevice(card, device);
                    if(usbAudioDevice != null) {
                        if(usbAudioDevice.getProductName() != null) {
                            name = usbAudioDevice.getProductName();
                        }
                        this.usbDeviceConnected = true;
                    }
                }
                // hasCapture chooses between HAS_MIC_YES and HAS_MIC_NO. Playback is already known
                // to be present here.
                if (hasCapture) {
                    onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_USB_DEVICE,
                            OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, name,
                            OpenSlesDeviceTypes.HasMic.HAS_MIC_YES);
                } else {
                    onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_USB_DEVICE,
                            OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, name,
                            OpenSlesDeviceTypes.HasMic.HAS_MIC_NO);
                }
                break;
            case 0:
                // Unplugging clears both USB fields, so getRoute and getUsbAudioDevice stop
                // reporting the device before the removal event reaches native code.
                this.usbDeviceConnected = false;
                this.usbAudioDevice = null;
                onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_USB_DEVICE,
                        OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_REM,
                        "", OpenSlesDeviceTypes.HasMic.HAS_MIC_UNKNOWN);
                break;
            default:
                NLog.w(LOG_TAG_HEAD_PLG_STATE_UNKNWN, "Unknown USB_AUDIO_DEVICE_PLUG state: " +
                        intent.getIntExtra("state", -1));
                break;
        }
    }

    /**
     * Receives the Bluetooth HEADSET profile proxy requested in initialize. While it holds the
     * proxy, isBluetoothHeadsetAvailable and isBluetoothAudioConnected query it for connected
     * devices.
     */
    public class BTServiceListener implements BluetoothProfile.ServiceListener {
        /**
         * Null until onServiceConnected runs for the HEADSET profile, and null again after that
         * service disconnects.
         */
        public BluetoothHeadset bluetoothHeadset = null;

        @Override
        public void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
            NLog.i(LOG_TAG_BTSERV_CONN, "Bluetooth service connected with profile: " + profile);

            // Other profiles are only logged.
            if (profile == BluetoothProfile.HEADSET) {
                if (btServiceListener != this) {
                    // Shut down before the proxy arrived: it is released at once.
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, bluetoothProfile);
                    return;
                }
                try {
                    bluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
                    // Each headset already connected when the proxy arrives is reported as an
                    // added SCO device, so headsets connected before initialize are announced too.
                    List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
                    for (BluetoothDevice device : devices) {
                        onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_BLUETOOTH_SCO, OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, device.getName(), OpenSlesDeviceTypes.HasMic.HAS_MIC_UNKNOWN);
                    }
                    if (devices.size() == 0) {
                        NLog.i(LOG_TAG_BTSERV_CONN_HEAD, "Bluetooth service connected with headset profile but no devices found");
                    }
                } catch (SecurityException e) {
                    NLog.w(LOG_TAG_BTSERV_PERM, "Security exception attempting to use bluetooth services. Do you have the BLUETOOTH permission");
                    NLog.d("", "Exception: " + e);
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            NLog.i(LOG_TAG_BTSERV_DISC, "Bluetooth service disconnected with profile: " + profile);
            // Losing the proxy is reported as one SCO removal with an empty name, however many
            // headsets were connected.
            if (profile == BluetoothProfile.HEADSET) {
                bluetoothHeadset = null;
                onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_BLUETOOTH_SCO, OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_REM, "", OpenSlesDeviceTypes.HasMic.HAS_MIC_UNKNOWN);
            }
        }

        /**
         * Releases the proxy; one that connects later is released when it arrives.
         */
        public void shutdown() {
            // Closes the proxy through the outer bluetoothAdapter field, so it has to run before
            // that field is set to null, as both shutdown and the initialize error path do.
            if (bluetoothHeadset != null) {
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
            }
        }
    }

    /**
     * Sends log messages through native code once native initialization has succeeded, and to
     * logcat before that. Every logcat entry uses TAG, with the given tag as a message prefix. The
     * priorities are single bits, and a larger value means a less severe level.
     */
    public class NativeLogWrapper {
        /**
         * Values: A 4, C 8, E 16, W 32, N 64, I 128, D 512, D1 1024, D2 2048. The fallback in
         * logWrapper depends on this ascending order.
         */
        public static final int A = 4,
                                C = 8,
                                E = 16,
                                W = 32,
                                N = 1 << 6,
                                I = 1 << 7,
                                D = 1 << 9,
                                D1 = 1 << 10,
                                D2 = 1 << 11;

        private void logWrapper( int priority, String tag, String text) {
            // isNativeInitialized is set only after nativeInitialize succeeds and is cleared
            // during shutdown. Messages logged outside that window go to logcat.
            if (isNativeInitialized) {
                nativeLog(priority, tag, text);
            } else {
                if( priority >= D) {
                    // Debug levels are not written to logcat
                    String output = tag + ":" + text;
                } else if( priority >= N ){
                    Log.i(TAG, tag + ":" + text);
                } else if( priority >= W ) {
                    Log.w(TAG, tag + ":" + text);
                } else if( priority >= E ) {
                    Log.e(TAG, tag + ":" + text);
                } else {
                    Log.wtf(TAG, tag + ":" + text);
                }
            }
        }

        /**
         * Each of the single-letter methods below passes one fixed priority to logWrapper.
         */
        public void a(String tag, String text) {
            logWrapper(A, tag, text);
        }

        public void c(String tag, String text) {
            logWrapper(C, tag, text);
        }

        public void d(String tag, String text) {
            logWrapper(D, tag, text);
        }

        public void d1(String tag, String text) {
            logWrapper(D1, tag, text);
        }

        public void d2(String tag, String text) {
            logWrapper(D2, tag, text);
        }

        public void e(String tag, String text) {
            logWrapper(E, tag, text);
        }

        public void i(String tag, String text) {
            logWrapper(I, tag, text);
        }

        public void n(String tag, String text) {
            logWrapper(N, tag, text);
        }

        public void w(String tag, String text) {
            logWrapper(W, tag, text);
        }
    }

    /**
     * Applied on the support thread. It reports from the currentMode at run time and then records
     * to, so consecutive queued changes report a chain, such as NORMAL to IN_COMMUNICATION and
     * then IN_COMMUNICATION to NORMAL.
     */
    public static class OnModeChangeRunnable implements Runnable {
        public OpenSlesSupport obj;
        public int to;

        @Override
        public void run() {
            obj.onModeChange(obj.currentMode, to);
            obj.currentMode = to;
        }
    }

    /**
     * Carries the integer ids built in onDeviceEvent, so nativeOnDeviceEvent runs on the support
     * thread rather than on the broadcast or callback thread.
     */
    public static class NativeOnDeviceEvent implements Runnable {
        public OpenSlesSupport obj;
        public int type;
        public int op;
        public String name;
        public int hasMic;

        @Override
        public void run() {
            obj.nativeOnDeviceEvent(type, op, name, hasMic);
        }
    }

    /**
     * Defers nativeOnVolumeChange to the support thread. vol is the volume ratio computed by the
     * observer.
     */
    public static class OnVolumeChangeRunnable implements Runnable {
        public OpenSlesSupport obj;
        public float vol;

        @Override
        public void run(){
            obj.nativeOnVolumeChange(vol);
        }
    }

    /**
     * Follows the same pattern as OnModeChangeRunnable, for routes. The from value is read from
     * currentRoute when the runnable runs, and currentRoute is then set to the new route, so
     * poll's speaker comparison starts from it.
     */
    public static class OnRouteChangeRunnable implements Runnable {
        public OpenSlesSupport obj;
        public int to;

        @Override
        public void run() {
            obj.onRouteChange(obj.currentRoute, to);
            obj.currentRoute = to;
        }
    }

    /**
     * Tracks output volume by observing all system settings. start replaces any earlier observer,
     * stop unregisters it, and setInitialVolume forces one comparison.
     */
    public class AudioStreamVolumeObserver {

        /**
         * Keeps the last volume ratio, so that the many settings changes it is told about produce
         * an event only when the level actually moves.
         */
        public class AudioStreamVolumeContentObserver extends ContentObserver {
            public final AudioManager mAudioManager;
            public final OpenSlesSupport mOpenSlesSupport;
            public float mLastVolume;
            /**
             * Starts at stream type 0 in the constructor and is replaced by the native choice on
             * every update.
             */
            public int mAudioStreamType;

            public AudioStreamVolumeContentObserver(Handler handler, AudioManager audioManager, OpenSlesSupport opensles) {
                super(handler);
                mAudioManager = audioManager;
                mAudioStreamType = 0;
                mOpenSlesSupport = opensles;

                // Example: a stream at volume 7 with a maximum of 15 gives 7 / 15.0, about 0.467.
                // The cast prevents integer division, which would give 0.
                mLastVolume = mAudioManager.getStreamVolume(mAudioStreamType) / (float) mAudioManager.getStreamMaxVolume(mAudioStreamType);

                // The constructor queues the starting level at once, so native code gets one
                // volume event when the observer registers, before any change happens.
                mOpenSlesSupport.onAudioStreamVolumeChanged(mLastVolume);
            }

            @Override
            public void onChange(boolean selfChange) {
                updateVolume();
            }

            public void updateVolume() {
                // Because the stream type is refreshed first, a change of stream is picked up at
                // the next settings change, and reported if the two streams sit at different
                // levels.
                mAudioStreamType = mOpenSlesSupport.getOutputVolumeStreamType();

                float newVolume = mAudioManager.getStreamVolume(mAudioStreamType) / (float) mAudioManager.getStreamMaxVolume(mAudioStreamType);
                if (newVolume != mLastVolume) {
                    mLastVolume = newVolume;
                    mOpenSlesSupport.onAudioStreamVolumeChanged(mLastVolume);
                }
            }

        }

        public AudioStreamVolumeContentObserver mAudioStreamVolumeContentObserver;
        public final Context mContext;

        public AudioStreamVolumeObserver(Context context) {
            mContext = context;
        }

        /**
         * Calling stop first makes start repeatable without leaving an old observer registered.
         * With notifyForDescendants set to true, onChange fires for changes anywhere under the
         * system settings URI.
         */
        public void start(OpenSlesSupport opensles) {
            stop();
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mAudioStreamVolumeContentObserver = new AudioStreamVolumeContentObserver(null, audioManager, opensles);
            mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mAudioStreamVolumeContentObserver);
        }

        /**
         * Returns early when nothing is registered, so a second call, or a call before start, does
         * nothing.
         */
        public void stop() {
            if (mAudioStreamVolumeContentObserver == null)
                return;
            mContext.getContentResolver().unregisterContentObserver(mAudioStreamVolumeContentObserver);
            mAudioStreamVolumeContentObserver = null;
        }

        /**
         * Needs start to have run first, since it uses the current content observer.
         */
        public void setInitialVolume() {
            mAudioStreamVolumeContentObserver.updateVolume();
        }
    }

    /**
     * Shared monitor for the support thread. Producers lock it to queue work and call notifyAll,
     * shutdown locks it to set stop, and run waits on it between polls.
     */
    public class StopThread {
        /**
         * True until initialize clears it just before starting the thread, and set back to true by
         * shutdown. run reads it only while holding this object's lock.
         */
        public Boolean stop;

        private StopThread() {
            stop = true;
        }
    }


    /**
     * Body of the support thread. Each round polls only while isInitialized is true, then waits on
     * stopThread for up to MONITOR_THREAD_POLL_PERIOD ms or until a notifyAll, and exits once stop
     * is seen. Exceptions from poll are logged and the loop goes on, so one failing callback does
     * not end monitoring.
     */
    @Override
    public void run() {
        boolean stop = false;
        NLog.i(LOG_TAG_SUPP_THREAD_START, "Support thread started");
        while (!stop) {

            // Check to see if we expect this thread to be running
            if (isInitialized()) {
                // isJavaInitialized becomes true only at the end of initialize, so the thread
                // idles without polling while initialization finishes, and again once shutdown has
                // begun.
                try {
                    poll();
                } catch (Exception e) {
                    // JIC an exception is thrown
                    NLog.w(LOG_TAG_SUPP_THREAD_ERROR1, "Error running support thread poll: " + e);
                }
            }

            try {
                synchronized (stopThread) {
                    // Checking stop before waiting avoids a 500 ms wait when shutdown has already
                    // set it. Checking again after the wait catches a stop that arrived during it.
                    stop = stopThread.stop;
                    if (!stop) {
                        try {
                            stopThread.wait(MONITOR_THREAD_POLL_PERIOD);
                        } catch (Exception e) {
                            NLog.e(LOG_TAG_SUPP_THREAD_ERROR2, "Error running support thread wait: " + e);
                        }
                    }
                    stop = stopThread.stop;
                }
            } catch (Exception e) {
                NLog.e(LOG_TAG_SUPP_THREAD_ERROR3, "Error running support thread sync: " + e);
            }

        }

        NLog.i(LOG_TAG_SUPP_THREAD_STOP, "Support thread stopped");
    }

    /**
     * Lists attached USB devices that expose an AudioStreaming interface, for passing to
     * OpenSlesUsbDevice. It returns null below Lollipop, and also when getDeviceList throws a
     * NullPointerException, as it does when usbManager was never set because usbDeviceSupported
     * was false. An empty list means no such device is attached.
     */
    private List<UsbDevice> hasUsbAudio() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<UsbDevice> list = new ArrayList<>();
            HashMap<String, UsbDevice> _UsbDeviceList;
            try {
                _UsbDeviceList = usbManager.getDeviceList();
            } catch(NullPointerException ex){
                return null;
            }
            for (UsbDevice device : _UsbDeviceList.values()) {
                if ( hasUsbAudioCommInterface(device)) {
                    list.add(device);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * @param device Usb device
     * @return bool Returns true if any interface is an audio class AudioStreaming interface
     */
    private boolean hasUsbAudioCommInterface(UsbDevice device) {
        // Stops at the first matching interface. A device with no interfaces returns false.
        boolean found = false;
        for (int y = 0; y < device.getInterfaceCount(); ++y) {
            UsbInterface usbInterface = device.getInterface(y);
            // Subclass 2 is AudioStreaming
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO &&
                    usbInterface.getInterfaceSubclass() == 2) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Runs once per support-thread round. It runs up to AUDIO_MANAGER_POLL_MAX_PER_RUN_COUNT
     * queued runnables. If at least one ran, the live checks are skipped for this round, since
     * those runnables may have just updated currentMode or currentRoute. Only when the queue was
     * empty does it compare the live mode and speaker state with the cached values.
     */
    private void poll() {
        // Queue up very limited number of changes to process. This is to allow other threads
        // some processing as well.
        int runnableCount = 0;
        boolean processed = false;
        // Example: with 25 runnables queued, this round runs 10. The next rounds, each after run's
        // wait of up to 500 ms, run 10 and then 5. Only a later round that finds the queue empty
        // does the live comparison.
        do {
            Runnable runnable = runnableQueue.poll();
            if (runnable != null) {
                runnable.run();
                processed = true;
                runnableCount++;
            } else {
                break;
            }
        } while (runnableCount < AUDIO_MANAGER_POLL_MAX_PER_RUN_COUNT);

        // if the thread didn't process an update request do the main work.
        if (!processed) {
            // Collect this in a local variable.
            int mode = getMode();
            // A mode change made outside this class is reported against the cached value, and the
            // cache is then updated, so each such change is reported once.
            if (mode != currentMode) {
                NLog.i(LOG_TAG_POLL, "Mode changed from: " + modeToString(currentMode) + ", to: " + modeToString(mode));
                onModeChange(currentMode, mode);
                currentMode = mode;
            }

            // Only the speaker bit is compared, so a change that leaves the speaker flag as it was
            // is not reported from here. The Bluetooth handlers queue their own route changes
            // instead.
            int route = getRoute();
            // Test just speaker while we are talking or not
            if ((route & OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId()) !=
                    (currentRoute & OpenSlesDeviceTypes.Route.ROUTE_BUILTIN_SPEAKER.getId())) {
                NLog.i(LOG_TAG_POLL, "Route changed from: " + routeToString(currentRoute) + ", to: " + routeToString(route));
                onRouteChange(currentRoute, route);
                currentRoute = route;
            }
        } else {
            NLog.w(LOG_TAG_POLL, "Polling route change while route just change - skipping !!!");
        }
    }

    /**
     * True only when the profile proxy is held, at least one headset is connected, and Bluetooth
     * use was enabled in initialize. connectBluetoothAudio and disconnectBluetoothAudio return
     * without doing anything when it is false.
     */
    private boolean isBluetoothHeadsetAvailable() {

        if (this.btServiceListener != null) {
            if ((this.btServiceListener.bluetoothHeadset != null) &&
                    (this.btServiceListener.bluetoothHeadset.getConnectedDevices().size() > 0) &&
                    this.bluetoothEnabled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isBluetoothHeadsetAvailable, this also needs an SCO audio link on a connected
     * headset. It asks the proxy about each device in turn until one answers true.
     */
    private boolean isBluetoothAudioConnected() {
        if (this.btServiceListener != null) {
            if ((this.btServiceListener.bluetoothHeadset != null) && this.bluetoothEnabled) {
                List<BluetoothDevice> devices = this.btServiceListener.bluetoothHeadset.getConnectedDevices();

                if (devices.isEmpty()) {
                    return false;
                }

                for (int i = 0; i < devices.size(); i++) {
                    BluetoothDevice device = devices.get(i);
                    if (this.btServiceListener.bluetoothHeadset.isAudioConnected(device)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Determines if bluetooth audio is connected or pending
     * @return boolean  Returns true if the bluetooth audio connection is connected or a connect request is still pending.
     *                  A pending request counts only within 5 seconds of the request; after that the pending
     *                  flag is cleared.
     */
    private boolean isBluetoothAudioConnectedOrPending() {
        // Example: a connect requested at an elapsed time of 10,000 ms still counts as pending at
        // 14,000 ms (4,000 < 5,000). At 15,500 ms the window has passed, so the flag is cleared
        // and false is returned.
        if (isBluetoothAudioConnected()) {
            return true;
        } else if (mBluetoothConnectionPending) {
            // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
            // changes, so the 5 s window is measured in real elapsed time.
            if ((SystemClock.elapsedRealtime() - mBluetoothConnectionRequestTime) < MAX_BLUETOOTH_PENDING_REQUEST_WAIT_IN_MS) {
                return true;
            } else {
                // if the pending request is not under the time requested to be waited. Reset the pending request as it's invalid.
                mBluetoothConnectionPending = false;
            }
        }
        return false;
    }

    /**
     * Starts SCO, forces SCO routing, then polls isBluetoothScoOn every 100 ms (1000 / 10) on the
     * calling thread. The loop gives up after the eleventh sleep, when count exceeds 10, so the
     * call can block for about 1.1 s. The request is marked pending afterward whether or not SCO
     * came on.
     */
    private void connectBluetoothAudio() {
        if (this.audioManager == null || !isBluetoothHeadsetAvailable()) {
            return;
        }

        audioManager.startBluetoothSco();

        // Do a check to make sure that BluetoothScoOn is on, as the state may take some time to change.
        long timeStart = System.currentTimeMillis();
        int count = 0;
        audioManager.setBluetoothScoOn(true);  //Force bluetooth headset as requested

        while (audioManager.isBluetoothScoOn() != true) {
            NLog.d(TAG, "Wait for bluetooth SCO turn on");
            try {
                Thread.sleep(BLUETOOTH_MAX_WAIT_TIME_IN_MS / BLUETOOTH_MAX_TRANSITION_RETRY);

            } catch (InterruptedException e) {
                // Intentionally empty
            }
            count = count + 1;

            // if repeated the check for more the 10 times and still isScoOn() doesn't change
            if (count > BLUETOOTH_MAX_TRANSITION_RETRY) {
                NLog.d(TAG, "Error: Set Bluetooth SCO on repeated more the 100 times and still doesn't change");
                break;
            }
        }
        long timeStop = System.currentTimeMillis();
        long timeDiff = timeStop - timeStart;
        NLog.d(TAG, "Set Bluetooth SCO on takes = " + timeDiff + " miliseconds");
        // Timestamp for the 5 s pending window used by isBluetoothAudioConnectedOrPending.
        mBluetoothConnectionPending = true;
        mBluetoothConnectionRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * Mirrors connectBluetoothAudio: it clears SCO routing, waits up to about 1.1 s in 100 ms
     * steps for isBluetoothScoOn to read false, then stops SCO and clears the pending flag. It
     * changes nothing when no headset is available.
     */
    private void disconnectBluetoothAudio() {
        if (this.audioManager == null || !isBluetoothHeadsetAvailable()) {
            return;
        }

        // Turn headset SCO off
        audioManager.setBluetoothScoOn(false);

        // Do a check to make sure that BluetoothScoOn is off, as the state may take some time to change.
        long timeStart = System.currentTimeMillis();
        int count = 0;
        while (audioManager.isBluetoothScoOn() != false) {
            NLog.d(TAG, "Wait for bluetooth SCO turn off");
            try {
                Thread.sleep(BLUETOOTH_MAX_WAIT_TIME_IN_MS / BLUETOOTH_MAX_TRANSITION_RETRY);
            } catch (InterruptedException e) {
                // Intentionally empty
            }
            count = count + 1;

            // if repeated the check for more the 10 times and still isScoOn() doesn't change
            if (count > BLUETOOTH_MAX_TRANSITION_RETRY) {
                NLog.d(TAG, "Error: Set Bluetooth SCO off repeated more the 100 times and still doesn't change");
                break;
            }
        }
        long timeStop = System.currentTimeMillis();
        long timeDiff = timeStop - timeStart;
        NLog.d(TAG, "Set Bluetooth SCO off takes = " + timeDiff + " miliseconds");
        // SCO is stopped only after the routing flag has been cleared and the wait loop has ended.
        audioManager.stopBluetoothSco();
        mBluetoothConnectionPending = false;
    }

    /**
     * expectedScoStarted guards this method, so repeated calls start SCO only once. The flag is
     * set even when Bluetooth is disabled, so later calls do nothing until stopBluetoothSco,
     * shutdown or a headset connection broadcast clears it.
     */
    public void startBluetoothSco() {

        // If bluetooth SCO is already starting or started there is
        //   nothing to do.
        if (!expectedScoStarted) {
            if(this.bluetoothEnabled) {
                NLog.d(TAG, "Start Bluetooth SCO - expectedScoStarted: " + expectedScoStarted);
                audioManager.startBluetoothSco();
            }
            expectedScoStarted = true;
        } else {
            NLog.d(TAG, "Bluetooth SCO already starting");
        }
    }

    /**
     * supportStarted gates the SCO audio-state handling in AudioIntentReceiver. The support thread
     * keeps polling whatever its value.
     */
    public void startSupport() {

        if (!isInitialized()) {
            NLog.w(LOG_TAG_NOT_INITIALIZED, "startSupport() Java opensles support not initialized");
            return;
        }

        if (!supportStarted) {
            supportStarted = true;
            NLog.d(TAG, "Support thread resuming");
        }
    }

    /**
     * Stops SCO only if this class's flag says it was started, then clears the flag. It does not
     * look at the live SCO state.
     */
    public void stopBluetoothSco() {

        // If bluetooth SCO is already stopping or stopped, there is
        //   nothing to do.
        if (expectedScoStarted) {
            NLog.d(TAG, "Stop Bluetooth SCO");
            audioManager.stopBluetoothSco();
            expectedScoStarted = false;
        } else {
            NLog.d(TAG, "Bluetooth SCO already stopped");
        }
    }

    /**
     * Unlike startSupport, this does not return when not initialized: it logs a warning and still
     * clears supportStarted.
     */
    public void stopSupport() {
        if (!isInitialized()) {
            NLog.w(LOG_TAG_NOT_INITIALIZED, "stopSupport() Java opensles support not initialized");
        }

        if (supportStarted) {
            supportStarted = false;
            NLog.d(TAG, "Support thread pausing");
        }
    }

    /**
     * Builds multi-line diagnostic text with each line prefixed by offset; the system feature
     * lines get offset twice. It reads audioManager directly, so it needs initialize to have run.
     */
    public String dump(String offset, String format) {
        String dump = "";
        dump += offset + "context: " + asString(context) + "\n";
        dump += offset + "audioManager: " + asString(audioManager) + "\n";
        dump += offset + "nativeHandle: " + asString(nativeHandle) + "\n";
        dump += offset + "curentMode: " + asString(currentMode) + "\n";
        dump += offset + "currentRoute: " + asString(currentRoute) + "\n";
        dump += offset + "isNativeInitialized: " + asString(isNativeInitialized) + "\n";
        dump += offset + "audioIntentReciever: " + asString(audioIntentReciever) + "\n";
        dump += offset + "bluetoothEnabled: " + this.bluetoothEnabled + "\n";
        dump += offset + "expectingScoStarted: " + expectedScoStarted + "\n";
        dump += offset + "bluetoothAdapter: " + asString(bluetoothAdapter) + "\n";
        dump += offset + "btServiceListener: " + asString(btServiceListener) + "\n";

        // Additional info
        dump += offset + "isBluetoothScoAvailableOffCall: ";
        if (audioManager.isBluetoothScoAvailableOffCall()) {
            dump += "true\n";
        } else {
            dump += "false\n";
        }

        dump += offset + "isBluetoothScoOn: ";
        if (audioManager.isBluetoothScoOn()) {
            dump += "true\n";
        } else {
            dump += "false\n";
        }

        dump += offset + "deviceFeatures: " + "\n";
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                FeatureInfo[] list = pm.getSystemAvailableFeatures();
                if (list != null) {
                    int size = list.length;
                    for (int x = 0; x < size; ++x) {
                        dump += offset + offset + list[x].name + ": " + list[x].toString() + "\n";
                    }
                }
            }
        }
        return dump;
    }

    /**
     * Returns the looked-up USB device only while USB support is on, the device is marked
     * connected and a lookup has succeeded. Otherwise it returns null.
     */
    public OpenSlesUsbDevice getUsbAudioDevice(){
        if (this.usbDeviceSupported && this.usbDeviceConnected && this.usbAudioDevice != null) {
            return this.usbAudioDevice;
        } else {
            return null;
        }
        
    }

    /**
     * Names AudioDeviceInfo types for log lines. A type not listed here returns an empty string.
     */
    private String audioDeviceTypeToString(int type) {
        String strType = "";
        switch (type) {
            case AudioDeviceInfo.TYPE_AUX_LINE: {
                strType = "TYPE_AUX_LINE";
                break;
            }
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP: {
                strType = "TYPE_BLUETOOTH_A2DP";
                break;
            }
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO: {
                strType = "TYPE_BLUETOOTH_SCO";
                break;
            }
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE: {
                strType = "TYPE_BUILTIN_EARPIECE";
                break;
            }
            case AudioDeviceInfo.TYPE_BUILTIN_MIC: {
                strType = "TYPE_BUILTIN_MIC";
                break;
            }
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER: {
                strType = "TYPE_BUILTIN_SPEAKER";
                break;
            }
            case AudioDeviceInfo.TYPE_BUS: {
                strType = "TYPE_BUS";
                break;
            }
            case AudioDeviceInfo.TYPE_DOCK: {
                strType = "TYPE_DOCK";
                break;
            }
            case AudioDeviceInfo.TYPE_FM_TUNER: {
                strType = "TYPE_FM_TUNER";
                break;
            }
            case AudioDeviceInfo.TYPE_FM: {
                strType = "TYPE_FM";
                break;
            }
            case AudioDeviceInfo.TYPE_HDMI_ARC: {
                strType = "TYPE_HDMI_ARC";
                break;
            }
            case AudioDeviceInfo.TYPE_HDMI: {
                strType = "TYPE_HDMI";
                break;
            }
            case AudioDeviceInfo.TYPE_IP: {
                strType = "TYPE_IP";
                break;
            }
            case AudioDeviceInfo.TYPE_LINE_ANALOG: {
                strType = "TYPE_LINE_ANALOG";
                break;
            }
            case AudioDeviceInfo.TYPE_LINE_DIGITAL: {
                strType = "TYPE_LINE_DIGITAL";
                break;
            }
            case AudioDeviceInfo.TYPE_TELEPHONY: {
                strType = "TYPE_TELEPHONY";
                break;
            }
            case AudioDeviceInfo.TYPE_TV_TUNER: {
                strType = "TYPE_TV_TUNER";
                break;
            }
            case AudioDeviceInfo.TYPE_UNKNOWN: {
                strType = "TYPE_UNKNOWN";
                break;
            }
            case AudioDeviceInfo.TYPE_USB_ACCESSORY: {
                strType = "TYPE_USB_ACCESSORY";
                break;
            }
            case AudioDeviceInfo.TYPE_USB_DEVICE: {
                strType = "TYPE_USB_DEVICE";
                break;
            }
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES: {
                strType = "TYPE_WIRED_HEADPHONES";
                break;
            }
            case AudioDeviceInfo.TYPE_WIRED_HEADSET: {
                strType = "TYPE_WIRED_HEADSET";
                break;
            }
            case AudioDeviceInfo.TYPE_USB_HEADSET: {
                strType = "TYPE_USB_HEADSET";
                break;
            }
        }
        return strType;
    }

    /**
     * Logs one line per device, numbered from 1, with its product name, type, direction, and
     * supported channel counts and sample rates.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void printAudioDeviceInfoList(String TAG, AudioDeviceInfo[] addedDevices) {

        int index = 1;
        for(AudioDeviceInfo deviceInfo : addedDevices) {
            NLog.d(TAG, "["+index+"]"+
                    deviceInfo.getProductName().toString()+" "+
                    this.audioDeviceTypeToString(deviceInfo.getType())+" isSink: "
                    +deviceInfo.isSink()+" isSource: "+deviceInfo.isSource()+" channelCount: "
                    +Arrays.toString(deviceInfo.getChannelCounts())
                    +" sampleRates: "+Arrays.toString(deviceInfo.getSampleRates()));
            index++;
        }
    }

    /**
     * Every logcat entry written by NativeLogWrapper uses this tag; the tags below become the
     * message prefix.
     */
    public static final String TAG = "DV";
    public static String LOG_TAG_ON_ROUTE_CHANGE = "OSLS001";
    public static String LOG_TAG_ON_DEVICE_EVENT = "OSLS002";
    public static String LOG_TAG_INIT_ALREADY = "OSLS003";
    public static String LOG_TAG_INIT_SUCCESS = "OSLS004";
    public static String LOG_TAG_SHUT_NOTIF_ERROR = "OSLS005";
    public static String LOG_TAG_SHUT_JOIN_ERROR = "OSLS006";
    public static String LOG_TAG_SHUT_NATIVE_ERROR = "OSLS007";
    public static String LOG_TAG_REST_EXT_ROUTE = "OSLS008";
    public static String LOG_TAG_SET_ROUTE = "OSLS009";
    public static String LOG_TAG_SET_ROUTE_NOTIF = "OSLS010";
    public static String LOG_TAG_SUPP_THREAD_START = "OSLS011";
    public static String LOG_TAG_SUPP_THREAD_STOP = "OSLS012";
    public static String LOG_TAG_SUPP_THREAD_ERROR1 = "OSLS013";
    public static String LOG_TAG_SUPP_THREAD_ERROR2 = "OSLS014";
    public static String LOG_TAG_SUPP_THREAD_ERROR3 = "OSLS015";
    public static String LOG_TAG_SET_ROUTE_UNKWN = "OSLS016";
    public static String LOG_TAG_HEAD_PLG_STATE_UNKNWN = "OSLS017";
    public static String LOG_TAG_INTENT_UNKNWN = "OSLS018";
    public static String LOG_TAG_INTENT_DEBUG_ERROR = "OSLS019";
    public static String LOG_TAG_BTSERV_CONN = "OSLS020";
    public static String LOG_TAG_BTSERV_CONN_HEAD = "OSLS021";
    public static String LOG_TAG_BTSERV_DISC = "OSLS022";
    public static String LOG_TAG_INIT_NATIVE_FAIL = "OSLS023";
    public static String LOG_TAG_BTSERV_PERM = "OSLS024";
    public static String LOG_TAG_ONDEVEVT_NOTIF_ERROR = "OSLS025";
    public static String LOG_TAG_ON_MODE_CHANGE = "OSLS026";
    public static String LOG_TAG_SET_MODE_NOTIF = "OSLS027";
    public static String LOG_TAG_SET_MODE = "OSLS030";
    public static String LOG_TAG_SET_MODE_VERIFY = "OSLS031";
    public static String LOG_TAG_SET_ROUTE_VERIFY = "OSLS032";
    public static String LOG_TAG_REST_EXT_MODE = "OSLS033";
    public static String LOG_TAG_POLL = "OSLS034";
    public static String LOG_TAG_NOT_INITIALIZED = "OSLS035";
    public static String LOG_TAG_START_ERROR = "OSLS036";
    public static String LOG_TAG_STOP_ERROR = "OSLS037";
    public static String LOG_TAG_INSUFFICIENT_PERM = "OSLS038";
    public static String LOG_TAG_ON_VOLUME_CHANGE = "OSLS039"; 
    public static String LOG_TAG_ONVOL_NOTIF_ERROR = "OSLS040";
    public static String LOG_TAG_DEVICE_ADDED  = "OSLS041"; 
    public static String LOG_TAG_DEVICE_REMOVED= "OSLS042"; 
    

    /**
     * Return codes of initialize: success; failure when already initialized or when native init
     * fails; and missing RECORD_AUDIO permission.
     */
    public static int INIT_SUCCESS = 0;
    public static int INIT_FAILED = -1;
    public static int INIT_INSUF_PERM = -2;

    /**
     * Upper bound of one wait in run, in milliseconds. A value of 0 would make Object.wait block
     * until notified, so mode and speaker changes made elsewhere would go unseen until some event
     * arrived.
     */
    public static final int MONITOR_THREAD_POLL_PERIOD = 500; // NOTE: Can't be zero and must be a short duration
    private static final int AUDIO_MANAGER_POLL_MAX_PER_RUN_COUNT = 10; // max amount of updates per update run

    // Bluetooth transition related constants
    private static final int    BLUETOOTH_MAX_WAIT_TIME_IN_MS = 1000;               // the time in millisecond for some activity to wait
    /**
     * BLUETOOTH_MAX_WAIT_TIME_IN_MS divided by this value gives the 100 ms sleep used by both SCO
     * wait loops.
     */
    private static final int    BLUETOOTH_MAX_TRANSITION_RETRY = 10;                // number of times retrying when transition occurs
    private static final int    MAX_BLUETOOTH_PENDING_REQUEST_WAIT_IN_MS = 5000;    // the bluetooth pending request wait timeout in milli second

    /**
     * Created with the instance and never replaced, so its monitor stays the same across
     * initialize and shutdown.
     */
    public StopThread stopThread = new OpenSlesSupport.StopThread();
    /**
     * A concurrent queue, so the producer threads and the support thread need no extra locking for
     * the queue itself. initialize and shutdown clear it, which drops any events not yet
     * delivered.
     */
    public ConcurrentLinkedQueue<Runnable> runnableQueue = new ConcurrentLinkedQueue<>();

    public NativeLogWrapper NLog = new NativeLogWrapper();

    public Context context;

    public AudioManager audioManager;
    public AudioStreamVolumeObserver volumeObserver;

    /**
     * initialize treats a nonzero value as already initialized and refuses to run.
     */
    public long nativeHandle;
    /**
     * Last mode set for, or reported to, native code. poll and OnModeChangeRunnable compare
     * against it and update it.
     */
    public int currentMode;
    /**
     * Last route as known to native code; shutdown resets it to 0. poll compares only its speaker
     * bit.
     */
    public int currentRoute;

    /**
     * Decides whether NativeLogWrapper writes through nativeLog or to logcat, and whether shutdown
     * calls nativeShutdown.
     */
    public boolean isNativeInitialized;
    /**
     * Volatile because the support thread reads it through isInitialized while initialize and
     * shutdown write it from another thread.
     */
    public volatile boolean isJavaInitialized;

    public boolean supportStarted = false;

    public boolean bluetoothEnabled = true;
    /**
     * True from startBluetoothSco until stopBluetoothSco, shutdown or a headset connection
     * broadcast clears it.
     */
    public boolean expectedScoStarted;
    /**
     * Written by the headset broadcast branch and the device callback, and read by getRoute and
     * setRouteNoNotify.
     */
    public boolean wiredHeadsetConnected;


    public boolean usbDeviceConnected;
    /**
     * Set by initialize. When false, getRoute never reports USB, the USB route bit is left
     * unhandled, and the device callback ignores USB devices.
     */
    public boolean usbDeviceSupported;
    public OpenSlesUsbDevice usbAudioDevice;
    public UsbManager usbManager;

    public AudioIntentReceiver audioIntentReciever;

    public BluetoothAdapter bluetoothAdapter;
    public BTServiceListener btServiceListener;

    public Thread thread;

    public HandlerThread delayedThread;
    /**
     * Posts the one-second SCO disconnect check. It is null before initialize and after shutdown.
     */
    public Handler delayedHandler;
    private AudioDeviceCallback audioDeviceCallback;
    /**
     * Last SCO audio state taken from a broadcast; it starts as disconnected.
     */
    public int mBluetoothHeadsetAudioState = BluetoothHeadset.STATE_AUDIO_DISCONNECTED;

    public long mBluetoothConnectionRequestTime;
    public boolean mBluetoothConnectionPending;

    /**
     * Sets things up in a fixed order: permission and re-entry checks, system services and flags,
     * receivers, the Bluetooth profile proxy, cached mode and route, native init, then the support
     * thread, the delayed handler thread, the volume observer and, on M and later, the device
     * callback. isJavaInitialized is set last, so the support thread does not poll before
     * everything exists. Returns INIT_SUCCESS, INIT_FAILED or INIT_INSUF_PERM.
     */
    public int initialize(Context appContext, long nativeApp, boolean bluetoothEnabled, boolean usbDeviceSupported) {
        String handleInfo = "java initialize nativeHandle: " + nativeApp;
        String currentHandleInfo = "java initialize this.nativeHandle: " + this.nativeHandle;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Check permissions, API level 23 introduced run-time permission checking
            if (appContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_DENIED) {
                NLog.w(LOG_TAG_INSUFFICIENT_PERM, "Insufficent permission - RECORD_AUDIO");
                return INIT_INSUF_PERM;
            }
        }

        // Returns before touching any state, so a repeated call leaves the existing setup as it
        // is.
        if (this.nativeHandle != 0) {
            NLog.w(LOG_TAG_INIT_ALREADY, "Native handle is already set (" + this.nativeHandle +
                    "), must already be initialized ignoring new native handle (" + nativeApp + ")");
            return INIT_FAILED;
        }

        context = appContext;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The flags are reset here, so supportStarted stays false until startSupport is called
        // after a successful initialize.
        supportStarted = false;
        this.bluetoothEnabled = bluetoothEnabled;
        expectedScoStarted = false;
        this.usbDeviceSupported = usbDeviceSupported;
        if(this.usbDeviceSupported) {
            this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }

        // Drops events left over from an earlier session before new ones can be queued.
        runnableQueue.clear();

        // One receiver instance is registered with two filters. The single unregisterReceiver call
        // in shutdown removes both registrations.
        audioIntentReciever = new AudioIntentReceiver();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IntentFilter intentFilter = new IntentFilter(android.content.Intent.ACTION_DOCK_EVENT);
            context.registerReceiver(audioIntentReciever, intentFilter);
        }
        IntentFilter bluetoothIntentFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        // Here we add the filter for the AudioIntent
        bluetoothIntentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        context.registerReceiver(audioIntentReciever, bluetoothIntentFilter);

        try {

            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (audioManager.isBluetoothScoAvailableOffCall()) {
                NLog.i("", "Bluetooth SCO is available off call");
            } else {
                NLog.w("", "Bluetooth SCO is not available off call");
            }

            if (bluetoothAdapter != null) {

                // The listener is stored before getProfileProxy is called, so onServiceConnected
                // can recognize itself as the current listener when the proxy arrives.
                btServiceListener = new BTServiceListener();
                if (bluetoothAdapter.getProfileProxy(context, btServiceListener, BluetoothProfile.HEADSET)) {
                    NLog.d("", "Bluetooth successfully obtained HEADSET profile proxy");
                } else {
                    NLog.w("", "Bluetooth failed obtaining HEADSET profile proxy");
                }
            }

        } catch (SecurityException e) {
            // On a SecurityException the listener is shut down and the Bluetooth fields are set to
            // null, so the rest of the class acts as if no adapter exists. A proxy that arrives
            // later is closed, because btServiceListener no longer refers to its listener.
            NLog.e("", "Security exception attempting to start bluetooth services : " + e);
            if (btServiceListener != null) {
                btServiceListener.shutdown();
            }
            // no bluetooth available
            btServiceListener = null;
            bluetoothAdapter = null;
        }

        // Cached before native init, so the first poll compares against the state at startup
        // rather than against defaults.
        currentMode = getMode();
        currentRoute = getRoute();

        boolean initialized = nativeInitialize(nativeApp);

        if (!initialized) {
            NLog.w(LOG_TAG_INIT_NATIVE_FAIL, "Native initialize failed");
            // Native init failed, so shutdown removes the receivers and Bluetooth proxy set up
            // above. isNativeInitialized is still false here, so nativeShutdown is not called.
            shutdown(nativeApp);
            this.nativeHandle = 0;

            return INIT_FAILED;
        } else {
            isNativeInitialized = true;
        }

        String afterNativeInfo = "java initialize after native this.nativeHandle: " + this.nativeHandle;

        // Start the audio mode and route monitor thread
        stopThread.stop = false;
        // If start throws, thread is left null and initialization goes on without the support
        // thread; shutdown then skips the join.
        thread = new Thread(this);
        try {
            thread.start();
        } catch (Exception e) {
            thread = null;
        }

        // Handler thread used for delayed checks
        delayedThread = new HandlerThread("Support handler thread");
        delayedThread.start();
        // The handler is bound to the new thread's looper, so the delayed SCO check runs there
        // rather than on the broadcast thread.
        delayedHandler = new Handler(delayedThread.getLooper());

        volumeObserver = new AudioStreamVolumeObserver(context);
        // The observer's constructor queues the starting volume at once. The support thread is
        // already running and delivers it after isJavaInitialized is set.
        volumeObserver.start(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Register for audio device changes
            audioDeviceCallback = new AudioDeviceCallback() {
                // These four fields belong to the anonymous callback object and persist across
                // calls, so a USB source and a USB sink announced in separate callbacks are
                // combined.
                public AudioDeviceInfo sinkDevice = null;
                public AudioDeviceInfo sourceDevice = null;
                public boolean usbSinkAvailable = false;
                public boolean usbSourceAvailable = false;
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                    printAudioDeviceInfoList(LOG_TAG_DEVICE_ADDED, addedDevices);

                    for(AudioDeviceInfo deviceInfo : addedDevices) {
                        int type = deviceInfo.getType();
                        switch (type) {
                            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                                if( deviceInfo.isSource()) {
                                    wiredHeadsetConnected = true;
                                    onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_HEADSET_PLUG,
                                            OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, "",
                                            OpenSlesDeviceTypes.HasMic.HAS_MIC_YES);
                                } else {
                                    wiredHeadsetConnected = true;
                                    onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_HEADSET_PLUG,
                                            OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, "",
                                            OpenSlesDeviceTypes.HasMic.HAS_MIC_YES);
                                }
                                break;
                            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                                wiredHeadsetConnected = true;
                                onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_HEADSET_PLUG,
                                    OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD, "",
                                    OpenSlesDeviceTypes.HasMic.HAS_MIC_NO);
                                break;

                            case AudioDeviceInfo.TYPE_USB_DEVICE:
                            case AudioDeviceInfo.TYPE_USB_HEADSET:
                                // USB entries only update the remembered source and sink here. The
                                // event is chosen after the loop.
                                if( OpenSlesSupport.this.usbDeviceSupported == true) {
                                    if (deviceInfo.isSource()) {
                                        usbSourceAvailable = true;
                                        sourceDevice = deviceInfo;
                                    }
                                    if (deviceInfo.isSink()) {
                                        usbSinkAvailable = true;
                                        sinkDevice = deviceInfo;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Runs after every added callback while a USB sink is remembered, not only
                    // when the USB device itself arrives. Example: a sink and a source both seen
                    // give an add with HAS_MIC_YES, a sink alone gives HAS_MIC_NO, and a source
                    // with no sink gives no event.
                    if( OpenSlesSupport.this.usbDeviceSupported == true) {
                        if (sinkDevice != null) {
                            // The attached-device list is passed to OpenSlesUsbDevice along with
                            // the sink and source. It is null below Lollipop or when usbManager is
                            // unset.
                            List<UsbDevice> usbDeviceList = hasUsbAudio();
                            String productName = sinkDevice.getProductName().toString();
                            if (this.usbSinkAvailable && this.usbSourceAvailable) {
                                usbDeviceConnected = true;
                                usbAudioDevice = OpenSlesUsbDevice.getUsbAudioDevice(sinkDevice, sourceDevice, usbDeviceList);
                                onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_USB_DEVICE,
                                              OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD,
                                              productName,
                                              OpenSlesDeviceTypes.HasMic.HAS_MIC_YES);
                            } else if (this.usbSinkAvailable && !this.usbSourceAvailable) {
                                usbDeviceConnected = true;
                                usbAudioDevice = OpenSlesUsbDevice.getUsbAudioDevice(sinkDevice, sourceDevice, usbDeviceList);
                                onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_USB_DEVICE,
                                              OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_ADD,
                                              productName,
                                              OpenSlesDeviceTypes.HasMic.HAS_MIC_NO);
                            }
                        }
                    }


                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                    printAudioDeviceInfoList(LOG_TAG_DEVICE_REMOVED, removedDevices);
                    for(AudioDeviceInfo deviceInfo : removedDevices) {
                        int type = deviceInfo.getType();
                        switch (type) {
                            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                                wiredHeadsetConnected = false;
                                onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_HEADSET_PLUG,
                                    OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_REM, "",
                                    OpenSlesDeviceTypes.HasMic.HAS_MIC_UNKNOWN);
                                break;
                            case AudioDeviceInfo.TYPE_USB_DEVICE:
                            case AudioDeviceInfo.TYPE_USB_HEADSET:
                                if( OpenSlesSupport.this.usbDeviceSupported == true) {
                                    // Only removal of a sink clears the USB state and sends a
                                    // removal. Removing just a source leaves the remembered source
                                    // in place.
                                    if (deviceInfo.isSink()) {
                                        usbDeviceConnected = false;
                                        usbAudioDevice = null;
                                        this.sinkDevice = null;
                                        this.sourceDevice = null;
                                        this.usbSinkAvailable = false;
                                        this.usbSourceAvailable = false;
                                        onDeviceEvent(OpenSlesDeviceTypes.DeviceType.DEVICE_TYPE_USB_DEVICE,
                                                OpenSlesDeviceTypes.DeviceOp.DEVICE_OP_REM, "",
                                                OpenSlesDeviceTypes.HasMic.HAS_MIC_UNKNOWN);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }  // onAudioDevicesRemoved
            };

            // With a null handler, the callbacks are delivered on the main looper's thread.
            audioManager.registerAudioDeviceCallback(audioDeviceCallback, null);

        }   // Build.VERSION.SDK_INT >= Build.VERSION_CODES.M if statement

        NLog.i(LOG_TAG_INIT_SUCCESS, "OpenSLES helper initialization successful");
        isJavaInitialized = true;
        return INIT_SUCCESS;
    }

    /**
     * Undoes initialize step by step and resets the cached mode, route and flags. Each step checks
     * its own field, so it works after a partial initialize, as on the native-failure path, and a
     * repeated call finds the fields already cleared. isJavaInitialized is cleared first, so the
     * support thread stops polling before it is stopped and joined.
     */
    @SuppressLint("NewApi")
    public boolean shutdown(long nativeApp) {
        String handleInfo = "nativeHandle: " + nativeApp;
        String currentHandleInfo = "this.nativeHandle: " + this.nativeHandle;
        isJavaInitialized = false;
        if (thread != null) {

            // The stop flag is set under the stopThread lock, and notifyAll makes run leave its
            // wait at once instead of after up to 500 ms.
            if (!stopThread.stop) {
                try {
                    synchronized (stopThread) {
                        stopThread.stop = true;
                        stopThread.notifyAll();
                        NLog.d(TAG, "Support thread stopping");
                    }
                } catch (Exception e) {
                    NLog.e(LOG_TAG_SHUT_NOTIF_ERROR, "Notify stopping thread threw exception: " + e);
                }
            }

            try {
                thread.join();
                NLog.d(TAG, "Support thread joined");
            } catch (Exception e) {
                NLog.e(LOG_TAG_SHUT_JOIN_ERROR, "Join of support thread threw exception: " + e);
            }

            thread = null;
        }

        if (delayedThread != null) {
            // quitSafely handles messages that are already due but drops the one-second SCO check
            // if its time has not yet come. quit drops all pending messages.
            delayedThread.interrupt();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                delayedThread.quitSafely();
            } else {
                delayedThread.quit();
            }
            // Interrupts during join are ignored and the join is retried until the handler thread
            // has really ended.
            while (delayedThread.isAlive()) {
                try {
                    delayedThread.join();
                } catch (InterruptedException e) {
                    // intentionally empty
                }
            }
            delayedHandler = null;
            delayedThread = null;
        }

        if (btServiceListener != null) {
            // Runs before bluetoothAdapter is set to null, because BTServiceListener.shutdown
            // closes the proxy through that field.
            btServiceListener.shutdown();
        }

        // Captured before the fields are cleared, so SCO is turned off below only if an adapter
        // was obtained.
        final boolean bluetoothAvailable = bluetoothAdapter != null;
        btServiceListener = null;
        bluetoothAdapter = null;

        if (audioIntentReciever != null) {
            // context is still set here; it is cleared only at the end of this method.
            context.unregisterReceiver(audioIntentReciever);
        }

        audioIntentReciever = null;

        if (audioManager != null && bluetoothAvailable) {
            audioManager.setBluetoothScoOn(false); // reset flag while we stop audio
            audioManager.stopBluetoothSco();
        }
        if (audioManager != null && audioDeviceCallback != null) {
            audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
        }
        audioDeviceCallback = null;
        audioManager = null;

        // nativeShutdown runs after the support thread has been joined, so no queued runnable can
        // call into native code during or after it.
        if (isNativeInitialized) {
            boolean result = nativeShutdown(nativeApp);
            if (!result) {
                NLog.e(LOG_TAG_SHUT_NATIVE_ERROR, "Native shutdown failed");
            }
            isNativeInitialized = false;
        }

        if (volumeObserver != null) {
            volumeObserver.stop();
        }
        // Anything still queued is discarded, since no support thread remains to deliver it.
        runnableQueue.clear();

        expectedScoStarted = false;

        context = null;
        // These values match a fresh start: NORMAL mode and route 0, which routeToString prints as
        // "none".
        currentMode = AudioManager.MODE_NORMAL;
        currentRoute = 0;
        return true;
    }

    /**
     * Reads the volatile flag that is set at the end of initialize and cleared at the start of
     * shutdown.
     */
    public boolean isInitialized() {
        return isJavaInitialized;
    }
  
}
