/*
 * Stand-in for FastBle's BleDevice (com.clj.fastble), which no registry serves: a scanned
 * BluetoothDevice with its name and MAC.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final String name;

    public BleDevice(BluetoothDevice device, String name) {
        this.device = device;
        this.name = name;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * The advertised name, or the device's own name when the advertisement carries none.
     */
    public String getName() {
        return name != null ? name : device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }
}
