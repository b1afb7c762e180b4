package e.a.a.audioselect;

import android.os.Build;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;

/**
 * Rx consumer that receives a selected route type name, looks up the matching device in the
 * monitor's available set and sends an AudioDeviceDetails analytics event carrying the type, the
 * device's product name and the phone model.
 */
public final class AudioDeviceDetailsLogger implements io.reactivex.rxjava3.functions.Consumer {
    public final AudioDeviceMonitor monitor;

    public AudioDeviceDetailsLogger(AudioDeviceMonitor audioDeviceMonitor) {
        this.monitor = audioDeviceMonitor;
    }

    @Override
    public final void accept(Object value) {
        String typeName = (String) value;
        AudioDeviceMonitor audioDeviceMonitor = this.monitor;
        String deviceName = null;
        Iterator<AudioDevice> it = audioDeviceMonitor.availableDevices.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AudioDevice audioDevice = it.next();
            // The match is case-insensitive on the mapped name; because both USB types map to
            // TYPE_USB_DEVICE, which of two USB devices gets reported depends on HashSet iteration
            // order.
            if (audioDevice.getTypeName().equalsIgnoreCase(typeName)) {
                deviceName = audioDevice.name;
                break;
            }
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("DeviceType", typeName);
            // When nothing matches, deviceName stays null, and JSONObject.put with a null value
            // leaves DeviceName out of the event.
            properties.put("DeviceName", deviceName);
            properties.put("DeviceModel", Build.MODEL);
            Analytics.trackEventWithProperties("AudioDeviceDetails", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
