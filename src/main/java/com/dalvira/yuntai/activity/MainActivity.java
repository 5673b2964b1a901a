/*
 * Drives the Bluetooth LE link to the device. EventBus events with numeric codes either pick a
 * device to connect to or a command to send, and frames received from the device are turned back
 * into EventBus events. After a connect it subscribes to notifications on serviceUuid, appends
 * each notification's hex to result, and cuts complete frames out of it for dispatchFrame.
 * Outgoing commands are built into a hex frame, cut into 20-byte chunks and written one at a time
 * through writeQueue and writeCallback. Sending is gated by the connected flag in MyApplication,
 * and a disconnect clears that flag and empties the queue.
 */
package com.dalvira.yuntai.activity;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dalvira.yuntai.MyApplication;
import com.dalvira.yuntai.R;
import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.util.HexUtil2;
import com.dalvira.yuntai.util.LogUtil;
import com.dalvira.yuntai.util.PacketUtil;
import com.dalvira.yuntai.util.PrefsUtil;
import com.dalvira.yuntai.util.ToastUtil;
import com.dalvira.yuntai.dialog.CommonLoadingDialog;
import com.dalvira.yuntai.dialog.MainBuleToothDialog;
import com.dalvira.yuntai.process.trackclass;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Device chosen through event code 1; every notify and write uses it, and the button handler
     * checks it.
     */
    private BleDevice connectedDevice;
    private BluetoothGatt gatt;
    /**
     * notifyUuid and writeUuid are characteristics under serviceUuid; notifications arrive on the
     * first, and writes go to the second.
     */
    private String serviceUuid = "0000fee9-0000-1000-8000-00805f9b34fb";
    private String notifyUuid = "d44bc439-abfd-45a2-b575-925416129601";
    private String reservedServiceUuid = "0d44bc439-abfd-45a2-b575-925416129600";
    private String writeUuid = "d44bc439-abfd-45a2-b575-925416129600";
    private long trackingId;

    private CommonLoadingDialog loadingDialog;
    private Timer timer = new Timer();
    /**
     * Hex text received but not yet matched as a whole frame; it grows with each notification and
     * is trimmed as frames are found.
     */
    private volatile String result = "";
    /**
     * Writes not yet done, oldest first. BLE takes one pending write at a time, so each one starts
     * when the write before it has finished.
     */
    private final List<byte[]> writeQueue = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; while registered, onMessageEvent receives
        // CodeEvent posts on the main thread.
        EventBus.getDefault().register(this);
        loadingDialog = new CommonLoadingDialog(currentActivity, "");

        initBle();
        checkPermissions();
        // font and gsms are reset to 1 and 0 on every creation, so event 105 sends 01 until the
        // font preference is rewritten.
        PrefsUtil.putPreference(currentActivity, "font", 1);
        PrefsUtil.putPreference(currentActivity, "gsms", 0);
        trackingId = trackclass.JDYTrackerInit();
        if (trackingId > 0) {
            PrefsUtil.putPreference(currentActivity, "tracker", trackingId + "");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timer.cancel();
        // The flag is cleared here as well as in onDisConnected, so it is false after teardown
        // even if no disconnect callback arrives.
        MyApplication.getInstance().setBleConnected(false);
        BleManager.getInstance().destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeEvent event) {
        switch (event.getCode()) {
            case 1:

                loadingDialog.show();
                connectedDevice = (BleDevice) event.getData();
                connectDevice();

                break;
            case 103:
                sendOrder("1d0d00", event.getData().toString());

                break;
            case 104:
                sendOrder("1e0000", "00");

                break;
            case 10007:
                sendOrder("140000", "00");

                break;
            case 106:
                sendOrder("5f0800", event.getData().toString());

                break;
            case 105:
                // The payload is 0 followed by the stored font, e.g. font 1 gives 01.
                sendOrder("600100", (0 + "" + PrefsUtil.getPreference(currentActivity, "font", 0)));

                break;
            case 10010:
                sendOrder("1c0000", "00");

                break;
            case 10011:
                sendOrder("280000", "00");

                break;
            case 9:

                // Same prefix rule, e.g. event data 5 gives payload 05.
                sendOrder("540100", (0 + "" + event.getData()));

                break;
            case 10004:
                if (gatt != null) {

                    // Only asks the link to drop; the connected flag, the queue and the status
                    // text are updated later in onDisConnected.
                    gatt.disconnect();
                }


                break;
            default:
                break;
        }
    }

    private void connectDevice() {

        // View updates in these callbacks are posted through tvStatus to run on the UI thread.
        BleManager.getInstance().connect(connectedDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(final BleException exception) {
                tvStatus.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(currentActivity, "failed:" + exception.getDescription());
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("Connection Failed");
                    }
                });
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
                loadingDialog.dismiss();
                gatt = bluetoothGatt;
                MyApplication.getInstance().setBleConnected(true);

                EventBus.getDefault().post(new CodeEvent(10003));
                enableNotify();

                tvStatus.post(new Runnable() {
                    @Override
                    public void run() {
                        String name =bleDevice.getName();
                        PrefsUtil.putPreference(currentActivity,"name",name);
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("Connection Success");
                        if (!hasCameraActivity())
                            startActivity(new Intent(currentActivity, CameraActivity.class));
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt bluetoothGatt, int status) {
                MyApplication.getInstance().setBleConnected(false);
                // Clearing the queue stops chunks of an old command from being written after a
                // reconnect; a late write callback then finds an empty queue and does nothing.
                writeQueue.clear();
                LogUtil.log("onDisConnected");
                EventBus.getDefault().post(new CodeEvent(10002));
                bluetoothGatt.close();
                if (timer != null) {
                    timer.cancel();
                }
                if (tvStatus != null) {
                    tvStatus.post(new Runnable() {
                        @Override
                        public void run() {
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText("Bluetooth DisConnected");
                        }
                    });
                }
            }
        });

    }

    /**
     * Subscribes to notifyUuid; each changed value arrives as bytes, is turned into hex and fed to
     * handleReceived, which copes with a frame split over several notifications.
     */
    private void enableNotify() {

        BleManager.getInstance().notify(
                connectedDevice,
                serviceUuid,
                notifyUuid,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {

                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtil.log("onNotifyFailure:" + exception.getDescription());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        LogUtil.log("notify onSuccess" + PacketUtil.bytesToHex(data));
                        handleReceived(HexUtil.encodeHexStr(data));
                    }
                });
    }

    /**
     * Appends the new hex and hands every complete frame matched by PacketUtil.framePattern to
     * dispatchFrame in order. After each frame, result is cut to what follows that frame's first
     * occurrence, so text before the frame is dropped and a partial frame at the end waits for the
     * next notification. The matcher keeps scanning the string it was built on; e.g. with two
     * whole frames and a partial third, both frames are dispatched and result ends holding the
     * partial third.
     */
    private void handleReceived(String hex) {
        result += hex;
        LogUtil.log("result:" + result);
        Pattern pattern = Pattern.compile(PacketUtil.framePattern);
        Matcher matcher = pattern.matcher(result);
        while (matcher.find()) {
            dispatchFrame(matcher.group());
            result = result.substring(result.indexOf(matcher.group()) + matcher.group().length());
        }
    }

    /**
     * Routes by the frame's command code: 0x5a posts 102, 0x0a posts 100 or 101 from a status
     * byte, 0x14 and 0x1c post 10008 and 10009 carrying the whole frame, and other codes are
     * ignored.
     */
    private void dispatchFrame(String frame) {
        switch (PacketUtil.parseCode(frame).intValue()) {
            case 0x5a:
                EventBus.getDefault().post(new CodeEvent(102));

                break;
            case 0x0a:
                // The status byte is the one after the first four bytes that follow the header; 00
                // posts 100 and any other value posts 101.
                long calibrationResult = PacketUtil.hexToLong(frame.substring(PacketUtil.headerHex.length() + 8, PacketUtil.headerHex.length() + 10));
                if (calibrationResult == 0) {
                    EventBus.getDefault().post(new CodeEvent(100));
                } else {
                    EventBus.getDefault().post(new CodeEvent(101));
                }
                break;
            case 0x14:
                LogUtil.log("20" + frame);
                EventBus.getDefault().post(new CodeEvent(10008, frame));
                break;
            case 0x1c:
                LogUtil.log("28:" + frame);
                EventBus.getDefault().post(new CodeEvent(10009, frame));
                break;
            default:
                break;
        }

    }

    /**
     * Sends only while the shared flag says connected; otherwise the command is dropped without
     * notice. The frame from PacketUtil.buildFrame is split into pieces of 40 hex characters,
     * which are 20 bytes; e.g. 90 characters gives 90 / 40 = 2 with remainder 10, so 3 chunks
     * covering 0-40, 40-80 and 80-90.
     */
    private void sendOrder(String code_func, final String content) {
        if (MyApplication.getInstance().isBleConnected()) {
            int chunkCount = 0;
            String data = PacketUtil.buildFrame(code_func, content);
            // 每40个十六进制字符分一包
            if (data.length() % 40 == 0) {
                chunkCount = (data.length() / 40);
            } else {
                chunkCount = (data.length() / 40) + 1;
            }
            LogUtil.log("发送数据:" + data);
            if (chunkCount == 1) {

                queueWrite(HexUtil2.hexToBytes(data));
            } else {
                for (int i = 0; i < chunkCount; i++) {
                    final String chunk;
                    // The last chunk may be shorter than 40 characters; this cut stops at the end
                    // of data.
                    if (data.length() < (40 * i) + 40) {
                        chunk = data.substring(i * 40, data.length()
                        );

                    } else {
                        chunk = data.substring(i * 40, (i * 40) + 40
                        );


                    }
                    // Queued in loop order; each chunk is written once the one before it is done.
                    queueWrite(HexUtil2.hexToBytes(chunk));


                }

            }


        }

    }

    /**
     * Only the write that makes the queue non-empty starts a transfer; later ones wait for
     * writeCallback to advance the queue.
     */
    private void queueWrite(byte[] bytes) {
        writeQueue.add(bytes);
        if (writeQueue.size() == 1) {
            writeNext();
        }
    }

    /**
     * Sends the head entry, which stays queued until its callback runs; that keeps queueWrite from
     * starting a second write.
     */
    private void writeNext() {
        BleManager.getInstance().write(
                connectedDevice,
                serviceUuid,
                writeUuid,
                writeQueue.get(0),
                writeCallback);
    }

    /**
     * Either result ends the write at the head of the queue and starts the next; a failed chunk is
     * not resent.
     */
    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess() {
            writeDone();
        }

        @Override
        public void onWriteFailure(BleException exception) {
            writeDone();
        }
    };

    /**
     * Removes the finished head, guarded because a disconnect may already have emptied the queue,
     * then starts the next entry if there is one.
     */
    private void writeDone() {
        if (!writeQueue.isEmpty()) {
            writeQueue.remove(0);
        }
        if (!writeQueue.isEmpty()) {
            writeNext();
        }
    }

    /**
     * On a device without BLE this only shows a toast and carries on.
     */
    private void initBle() {
        BleManager.getInstance().init(getApplication());

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        if (!BleManager.getInstance().isSupportBle()) {
            ToastUtil.showToast(currentActivity, "error : not ble");
        }
    }

    /**
     * Returns true only when all four permissions are held; otherwise it starts a request with
     * code 1 and returns false, and the answer comes back through onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        if (!EasyPermissions.hasPermissions(currentActivity, perms)) {
            EasyPermissions.requestPermissions(
                    currentActivity,
                    "",
                    1,
                    perms);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showToast(currentActivity, "no Permissions");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        if (checkPermissions()) {
            if (!BleManager.getInstance().isBlueEnable()) {
                ToastUtil.showToast(currentActivity, "Starting BlueTooth");
                BleManager.getInstance().enableBluetooth();
                tvStatus.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new MainBuleToothDialog(currentActivity)
                                .show();
                    }
                }, 1500);


            } else if (MyApplication.getInstance().isBleConnected()) {
                startActivity(new Intent(currentActivity, CameraActivity.class));
            } else {
                if (connectedDevice != null)
                    if (BleManager.getInstance().isConnected(connectedDevice)) {
                        ToastUtil.showToast(currentActivity, "BlutTooth is Connecting or Connected");
                    } else {
                        new MainBuleToothDialog(currentActivity)
                                .show();
                    }
                else {
                    new MainBuleToothDialog(currentActivity)
                            .show();
                }
            }


        }

    }


}
