/*
 * Stand-in for FastBle's BleManager (com.clj.fastble), which no registry serves. Only the members
 * the app calls, over android.bluetooth: a BluetoothLeScanner scan, connectGatt with service
 * discovery, notifications through the 0x2902 descriptor and characteristic writes. Every callback
 * is delivered on the main thread.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleManager instance;

    private Application context;
    private BluetoothAdapter adapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private ScanCallback scanCallback;
    private Runnable scanTimeOut;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isSupportBle() {
        return adapter != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        if (adapter != null) {
            adapter.enable();
        }
    }

    /**
     * Reports each device once, by MAC, then the whole list when the scan time-out runs out.
     */
    public void scan(final BleScanCallback callback) {
        cancelScan();
        if (!isBlueEnable() || adapter.getBluetoothLeScanner() == null) {
            callback.onScanStarted(false);
            return;
        }
        final List<BleDevice> found = new ArrayList<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleDevice device : found) {
                            if (device.getMac().equals(result.getDevice().getAddress())) {
                                return;
                            }
                        }
                        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                        BleDevice device = new BleDevice(result.getDevice(), name);
                        found.add(device);
                        callback.onScanning(device);
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                cancelScan();
            }
        };
        callback.onScanStarted(true);
        scanTimeOut = new Runnable() {
            @Override
            public void run() {
                cancelScan();
                callback.onScanFinished(found);
            }
        };
        // Only the rule's time-out is used here; FastBle also filters results by the rule's names,
        // MACs and service UUIDs.
        mainHandler.postDelayed(scanTimeOut, scanRule.getScanTimeOut());
        adapter.getBluetoothLeScanner().startScan(scanCallback);
    }

    public void cancelScan() {
        if (scanTimeOut != null) {
            mainHandler.removeCallbacks(scanTimeOut);
            scanTimeOut = null;
        }
        if (scanCallback != null) {
            if (isBlueEnable() && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
            scanCallback = null;
        }
    }

    /**
     * Connects even with Bluetooth off; FastBle's connect then reports onConnectFail and returns
     * null.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        callback.onStartConnect();
        connection.gatt = bleDevice.getDevice().connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE);
        return connection.gatt;
    }

    public boolean isConnected(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return connection != null && connection.connected;
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        final BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, notifyUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            fail(callback, "this characteristic not support notify!");
            return;
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.notifyCallbacks.remove(characteristic.getUuid());
            fail(callback, "gatt writeDescriptor fail");
        }
    }

    /**
     * Data of any length goes in one write; FastBle's write by default splits data longer than 20
     * bytes into 20-byte packets.
     */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, final BleWriteCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, writeUuid);
        if (characteristic == null || data == null) {
            failWrite(callback, "this characteristic not support write!");
            return;
        }
        connection.writeCallbacks.put(characteristic.getUuid(), callback);
        characteristic.setValue(data);
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.writeCallbacks.remove(characteristic.getUuid());
            failWrite(callback, "gatt writeCharacteristic fail");
        }
    }

    public void destroy() {
        cancelScan();
        for (Connection connection : connections.values()) {
            if (connection.gatt != null) {
                connection.gatt.disconnect();
                connection.gatt.close();
            }
        }
        connections.clear();
    }

    private void fail(final BleNotifyCallback callback, final String description) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifyFailure(new BleException(description));
            }
        });
    }

    private void failWrite(final BleWriteCallback callback, final String description) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteFailure(new BleException(description));
            }
        });
    }

    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<UUID, BleWriteCallback> writeCallbacks = new HashMap<>();
        BluetoothGatt gatt;
        volatile boolean connected;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, int newState) {
            this.gatt = gatt;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!gatt.discoverServices()) {
                    lost(gatt, status);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                lost(gatt, status);
            }
        }

        private void lost(final BluetoothGatt gatt, final int status) {
            final boolean wasConnected = connected;
            connected = false;
            if (connections.get(device.getMac()) == this) {
                connections.remove(device.getMac());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wasConnected) {
                        // Always passes false, even after destroy; FastBle passes true when the
                        // app itself disconnected.
                        callback.onDisConnected(false, device, gatt, status);
                    } else {
                        gatt.close();
                        callback.onConnectFail(new BleException("Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                lost(gatt, status);
                return;
            }
            connected = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectSuccess(device, gatt, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            final BleNotifyCallback notifyCallback = notifyCallbacks.get(descriptor.getCharacteristic().getUuid());
            if (notifyCallback == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        notifyCallback.onNotifySuccess();
                    } else {
                        notifyCallback.onNotifyFailure(new BleException("gatt writeDescriptor fail"));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
            final byte[] value = characteristic.getValue().clone();
            if (notifyCallback == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCallback.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            final BleWriteCallback writeCallback = writeCallbacks.get(characteristic.getUuid());
            if (writeCallback == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        writeCallback.onWriteSuccess();
                    } else {
                        writeCallback.onWriteFailure(new BleException("gatt writeCharacteristic fail"));
                    }
                }
            });
        }
    }
}
