// Stand-in for UVCCamera's USBMonitor: USB camera attach/permission watcher. No USB camera exists here, so nothing is ever attached.
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.List;

public class USBMonitor {
    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew, boolean reserved);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    /** An opened USB device connection. */
    public static final class UsbControlBlock {
        private UsbControlBlock() {
        }
    }

    private final OnDeviceConnectListener listener;
    private final List<DeviceFilter> filters = new ArrayList<>();

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.listener = listener;
    }

    public void setDeviceFilter(List<DeviceFilter> filters) {
        this.filters.clear();
        this.filters.addAll(filters);
    }

    public void register() {
    }

    public void unregister() {
    }

    public void destroy() {
        filters.clear();
    }

    public boolean hasPermission(UsbDevice device) {
        return false;
    }

    /** No camera can be opened here, so the request is cancelled. */
    public void requestPermission(UsbDevice device) {
        listener.onCancel(device);
    }
}
