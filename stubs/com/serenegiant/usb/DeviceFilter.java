// Stand-in for UVCCamera's DeviceFilter: USB device filters read from an XML resource (none are needed without USB cameras).
package com.serenegiant.usb;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DeviceFilter {
    private DeviceFilter() {
    }

    public static List<DeviceFilter> getDeviceFilters(Context context, int deviceFilterXmlId) {
        return new ArrayList<>();
    }
}
