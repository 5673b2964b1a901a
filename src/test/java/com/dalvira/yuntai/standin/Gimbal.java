/*
 * Stand-in for the gimbal, a Bluetooth LE peripheral on Robolectric's Bluetooth shadows. It
 * advertises its name, serves service 0000fee9 with the write (...9600) and notify (...9601)
 * characteristics and answers the app's frames (header 4a443130, code, two length bytes, checksum,
 * payload, trailer 43616e6f6e) from its own state: status 0x14, parameters 0x1c, save 0x1d, reset
 * 0x1e, follow mode 0x54, calibration 0x28 -> 0x0a. It keeps every frame it receives, can press its
 * shutter (0x5a) and can drop the link. Its notifications go out in 20-byte pieces. A write is done
 * only when the main looper next runs; one that comes while another is pending fails and is lost.
 */
package com.dalvira.yuntai.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the peripheral end of the link inside Robolectric. The constructor hooks the device's GATT
 * connection, and onConnect builds the service and slips a Listener between the shadow GATT and
 * the app's own callback. From then on each write to the write characteristic flows through
 * receive, which cuts whole frames out of buffered hex, and on into answer, which changes the
 * public state fields or replies through send and push. Replies and write completions are posted
 * to the main looper, so a test must idle it to see them. Public fields such as version,
 * parameters or acceptsConnections can be set between steps to shape later answers.
 */
public class Gimbal {
    public static final UUID SERVICE = UUID.fromString("0000fee9-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("d44bc439-abfd-45a2-b575-925416129600");
    public static final UUID NOTIFY = UUID.fromString("d44bc439-abfd-45a2-b575-925416129601");
    /**
     * The parameters after a 0x1e frame; answer copies it in whole, and like the starting
     * parameters it is 13 payload bytes as hex.
     */
    public static final String RESET_PARAMETERS = "1c241b1a221921241e00000014";
    /**
     * Frames are matched as hex text, and receive formats bytes in lowercase, so these constants
     * must stay lowercase to match.
     */
    private static final String HEADER = "4a443130", TRAILER = "43616e6f6e";

    /**
     * name goes into the advertisement and onto the shadow device; mac is passed to the shadow's
     * connection and disconnection notices.
     */
    public final String name, mac;
    /**
     * The default adapter's remote device for mac; its shadow carries the name and the connection
     * interceptor.
     */
    public final BluetoothDevice device;
    /** Every whole frame received, in hex, in order. */
    public final List<String> received = new ArrayList<>();
    /** The length of each write, as the app cut its frames. */
    public final List<Integer> writes = new ArrayList<>();
    /**
     * Sent as the first byte of the 0x14 reply.
     */
    public int version = 0x7b;
    /**
     * Set from 0x54 frames and sent in the 0x14 reply shifted into the high nibble of the second
     * byte, so mode 2 goes out as 20.
     */
    public int followMode = 0;
    /**
     * Replaced by a 0x1d frame's whole payload or by RESET_PARAMETERS on 0x1e, and sent back as
     * the 0x1c reply payload.
     */
    public String parameters = "3214281e1e1e323232000a0a00";
    /**
     * Chooses the 0x0a reply to a 0x28 frame: payload 00 when true, 01 when false.
     */
    public boolean calibrationSucceeds = true;
    /**
     * Read only when a connection attempt runs on the looper, not when connectGatt is called.
     */
    public boolean acceptsConnections = true;
    /**
     * Null until a connection is accepted, so drop needs an accepted connection first.
     */
    private BluetoothGatt gatt;
    /**
     * The app's own GATT callback, taken from the shadow before Listener replaces it; every event
     * reaches the app through it.
     */
    private BluetoothGattCallback app;
    /**
     * Shared by every notification: each posted piece sets its value just before the app's
     * callback runs.
     */
    private BluetoothGattCharacteristic notify;
    /**
     * Hex received but not yet part of a whole frame, kept across writes so a frame cut over
     * several writes is joined again.
     */
    private String incoming = "";
    /**
     * True from a write's arrival until its completion runs on the looper; a second write in that
     * window is refused.
     */
    private boolean writing;
    /**
     * All deferred work goes through the main looper, so nothing posted here happens until a test
     * idles it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public Gimbal(String name, String mac) {
        this.name = name;
        this.mac = mac;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // With the interceptor in place, each connectGatt on this device calls onConnect.
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** Makes the gimbal seen by the next scans. */
    public Gimbal advertise() {
        byte[] nameBytes = name.getBytes();
        byte[] adv = new byte[nameBytes.length + 2];
        // One AD structure: the length byte counts the type byte plus the name, and type 0x09 is
        // the complete local name; name "G1" gives 03 09 47 31.
        adv[0] = (byte) (nameBytes.length + 1);
        adv[1] = 0x09;
        System.arraycopy(nameBytes, 0, adv, 2, nameBytes.length);
        // The result carries a fixed RSSI of -50 and timestamp 0.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, 0L));
        return this;
    }

    private void onConnect(BluetoothGatt newGatt) {
        // Posted, so the connection result comes on a later looper turn rather than inside the
        // app's connectGatt call.
        main.post(() -> {
            if (!acceptsConnections) {
                // Status 133 before any service is set up; gatt, app and notify keep their earlier
                // values.
                shadowOf(device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
                return;
            }
            gatt = newGatt;
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            notify = new BluetoothGattCharacteristic(NOTIFY,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            // The 0x2902 client configuration descriptor; BleManager.notify fails without it.
            notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            // Order matters: the app's callback must be read before Listener is set, or app would
            // point at the Listener and every event would loop back into it.
            app = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).setGattCallback(new Listener());
            // Reported after Listener is in place, so the connection change reaches the app
            // through it.
            shadowOf(gatt).notifyConnection(mac);
        });
    }

    public boolean isConnected() {
        // False before any accepted connection and once the shadow reports the link closed.
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** The link drops, as when the gimbal goes out of range. */
    public void drop() {
        // The app hears this through Listener.onConnectionStateChange.
        shadowOf(gatt).notifyDisconnection(mac);
    }

    public void pressShutter() {
        // An empty payload gives length 0000 and checksum ff.
        send("5a", "");
    }

    /** The frames received with this code, in hex. */
    public List<String> frames(int code) {
        List<String> frames = new ArrayList<>();
        for (String frame : received) {
            // The code is the fifth byte, hex characters 8 and 9, right after the 4-byte header.
            if (Integer.parseInt(frame.substring(8, 10), 16) == code) {
                frames.add(frame);
            }
        }
        return frames;
    }

    /** The payload of a received frame, in hex. */
    public static String payload(String frame) {
        // Skips header, code, two length bytes and checksum (16 hex characters) and drops the
        // 10-character trailer; the length field is not read.
        return frame.substring(16, frame.length() - TRAILER.length());
    }

    private void receive(byte[] bytes) {
        // One entry per write, counted before framing, so it shows how the app cut its frames even
        // when a write holds only part of one.
        writes.add(bytes.length);
        StringBuilder hex = new StringBuilder(incoming);
        for (byte b : bytes) {
            // %02x prints a byte unsigned: (byte) 0xfe becomes fe.
            hex.append(String.format("%02x", b));
        }
        incoming = hex.toString();
        // The lazy match ends each frame at the first trailer after its header, so a payload whose
        // hex contains the trailer text is cut short there.
        Matcher matcher = Pattern.compile(HEADER + ".*?" + TRAILER).matcher(incoming);
        int end = 0;
        while (matcher.find()) {
            received.add(matcher.group());
            answer(matcher.group());
            end = matcher.end();
        }
        // Keeps only what follows the last whole frame: hex before a completed frame is dropped,
        // while a partial frame stays for the next write; with no match, end is 0 and everything
        // is kept.
        incoming = incoming.substring(end);
    }

    private void answer(String frame) {
        int code = Integer.parseInt(frame.substring(8, 10), 16);
        String payload = payload(frame);
        switch (code) {
            case 0x14:
                // Version, follow mode in the high nibble, then 00: version 0x7b and mode 1 give
                // payload 7b1000.
                send("14", String.format("%02x%02x00", version, followMode << 4));
                break;
            case 0x54:
                // Only the first payload byte counts; a payload shorter than one byte throws here.
                followMode = Integer.parseInt(payload.substring(0, 2), 16);
                break;
            case 0x1c:
                send("1c", parameters);
                break;
            case 0x1d:
                // Any payload length is stored, and a later 0x1c echoes it back as it came.
                parameters = payload;
                break;
            case 0x1e:
                parameters = RESET_PARAMETERS;
                break;
            case 0x28:
                // The answer to 0x28 goes out under code 0x0a.
                send("0a", calibrationSucceeds ? "00" : "01");
                break;
            // Other codes stay in received but get no answer.
            default:
                break;
        }
    }

    /** Sends one frame. */
    private void send(String code, String payload) {
        int sum = 0;
        // The checksum is the low byte of the inverted payload sum: 7b1000 sums to 0x8b, giving
        // 74.
        for (int i = 0; i < payload.length(); i += 2) {
            sum += Integer.parseInt(payload.substring(i, i + 2), 16);
        }
        int length = payload.length() / 2;
        // Order is code, length low byte, length high byte, checksum; a 13-byte payload gives
        // 0d00, and the whole 0x1c reply is 4+1+3+13+5 = 26 bytes.
        push(HEADER + code + String.format("%02x%02x%02x", length & 0xff, length >> 8, ~sum & 0xff) + payload + TRAILER);
    }

    /** Sends raw hex as notifications of at most 20 bytes each. */
    public void push(String frame) {
        // Any hex can be pushed this way, framed or not; an odd final digit is ignored.
        byte[] bytes = new byte[frame.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(frame.substring(2 * i, 2 * i + 2), 16);
        }
        // A 26-byte frame goes as 20 then 6 bytes, each its own looper task, in order.
        for (int start = 0; start < bytes.length; start += 20) {
            final byte[] piece = Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + 20));
            main.post(() -> {
                // Because notify is shared, its value is set inside each task; BleManager's
                // Connection clones it within the callback.
                notify.setValue(piece);
                app.onCharacteristicChanged(gatt, notify);
            });
        }
    }

    /** Sees every write of the app, then hands each callback on to it. */
    private class Listener extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // The shadow reports the app's writeCharacteristic here, so this is where the gimbal
            // receives data; writes to other characteristics pass straight through.
            if (!WRITE.equals(characteristic.getUuid())) {
                app.onCharacteristicWrite(g, characteristic, status);
            } else if (writing) {
                // While busy, the app hears of failure on a later turn, and the data never reaches
                // receive.
                main.post(() -> app.onCharacteristicWrite(g, characteristic, BluetoothGatt.GATT_FAILURE));
            } else {
                writing = true;
                // Parsed and answered at once, so reply notifications are posted ahead of the
                // completion below and reach the app first.
                receive(characteristic.getValue());
                // The completion and the clearing of writing both wait for the looper, so a write
                // sent before the app hears of success is refused.
                main.post(() -> {
                    writing = false;
                    app.onCharacteristicWrite(g, characteristic, status);
                });
            }
        }
    }
}
