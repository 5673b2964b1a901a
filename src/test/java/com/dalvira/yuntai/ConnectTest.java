/*
 * Drives the connect flow from start to finish on Robolectric. The main screen's button scans for
 * a Gimbal object, the user picks it and the app connects, and the camera screen then shows and
 * controls the same link. Each test builds a fresh App, advertises or connects app.gimbal and taps
 * views. It then advances the main looper with App.later or App.idle and reads screen text,
 * toasts, started activities and the frames the gimbal received. getNextStartedActivity removes
 * the intent it returns, so each check sees only the starts made since the one before it.
 */
package com.dalvira.yuntai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvira.yuntai.activity.CameraActivity;
import com.dalvira.yuntai.dialog.CameraBuleToothDialog;
import com.dalvira.yuntai.dialog.MainBuleToothDialog;
import com.dalvira.yuntai.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4 and 18: connecting, losing the link and Bluetooth from the camera. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * Reads the main screen's connection status line, which the tests compare with exact strings.
     */
    private static String status(App app) {
        return ((TextView) app.main.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void pickingAScannedGimbalConnectsAndOpensTheCamera() {
        App app = new App().startMain();
        app.gimbal = new com.dalvira.yuntai.standin.Gimbal("JDY-G1", "00:11:22:33:44:55").advertise();
        App.tap(app.main.findViewById(R.id.btn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainBuleToothDialog);
        // Gives the scan 50 ms of clock so the advertised gimbal is listed in the dialog before
        // its first row is read.
        App.later(50);
        View row = ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals("JDY-G1", ((TextView) row.findViewById(R.id.tv)).getText().toString());
        // The address is shown wrapped in parentheses, in its own view apart from the name.
        assertEquals("(00:11:22:33:44:55)", ((TextView) row.findViewById(R.id.tv_mac)).getText().toString());
        app.pickGimbal(0);
        assertTrue(app.gimbal.isConnected());
        assertEquals("Connection Success", status(app));
        // The picked device's name is stored under the "name" preference, read here with an empty
        // default.
        assertEquals("JDY-G1", PrefsUtil.getPreference(app.main, "name", ""));
        assertTrue(MyApplication.getInstance().isBleConnected());
        assertEquals(CameraActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // notifications are on: the status request is answered
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalvira.yuntai.event.CodeEvent(10007));
        // Lets the posted event reach its subscribers, so that exactly one frame with code 0x14
        // has been written to the gimbal.
        App.idle();
        assertEquals(1, app.gimbal.frames(0x14).size());
        // connected already: the button opens the camera again
        App.tap(app.main.findViewById(R.id.btn));
        assertEquals(CameraActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedConnectionToastsAndShowsFailed() {
        App app = new App().startMain();
        app.gimbal = new com.dalvira.yuntai.standin.Gimbal("JDY-G1", "00:11:22:33:44:55").advertise();
        // With connections refused, picking the row must leave the app disconnected. The failure
        // is reported both in the status line and in a toast that begins with "failed:".
        app.gimbal.acceptsConnections = false;
        App.tap(app.main.findViewById(R.id.btn));
        app.pickGimbal(0);
        assertEquals("Connection Failed", status(app));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("failed:"));
        assertFalse(MyApplication.getInstance().isBleConnected());
    }

    @Test
    public void withBluetoothOffTheButtonTurnsItOnThenScans() {
        App app = new App().startMain();
        // Turns the adapter off, so the button's first job is to enable it and show a toast before
        // any scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        App.tap(app.main.findViewById(R.id.btn));
        assertEquals("Starting BlueTooth", ShadowToast.getTextOfLatestToast());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // The scan dialog only appears once 1500 ms have passed after Bluetooth was switched on.
        App.later(1500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainBuleToothDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDroppedLinkIsShownOnBothScreens() {
        App app = new App().connect().openCamera();
        assertEquals(R.mipmap.ic_connect, App.image(app.camera.findViewById(R.id.img_buletooth)));
        // Following is switched on first, so the test can show that losing the link switches it
        // off.
        app.tap(R.id.img_follow);
        app.gimbal.drop();
        App.idle();
        assertEquals("Bluetooth DisConnected", status(app));
        assertEquals(app.main.getString(R.string.device_connect_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_not_connect, App.image(app.camera.findViewById(R.id.img_buletooth)));
        assertEquals(R.mipmap.ic_follow_close, App.image(app.camera.findViewById(R.id.img_follow)));
        assertFalse(MyApplication.getInstance().isBleConnected());
        // After the drop, following can still be switched back on without a gimbal.
        app.tap(R.id.img_follow);
        assertEquals(R.mipmap.ic_follow_open, App.image(app.camera.findViewById(R.id.img_follow)));
    }

    @Test
    public void theCameraDialogDisconnectsAndReconnects() {
        App app = new App().connect().openCamera();
        app.tap(R.id.img_buletooth);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CameraBuleToothDialog);
        View disconnect = ShadowDialog.getLatestDialog().findViewById(R.id.btn_disconnect);
        // While connected, the camera's dialog offers a disconnect button. After disconnecting,
        // the button is hidden and the same dialog's list is used to reconnect.
        assertEquals(View.VISIBLE, disconnect.getVisibility());
        App.tap(disconnect);
        assertFalse(app.gimbal.isConnected());
        assertEquals(R.mipmap.ic_not_connect, App.image(app.camera.findViewById(R.id.img_buletooth)));
        app.tap(R.id.img_buletooth);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_disconnect).getVisibility());
        // Row 0 is the same advertised gimbal, so picking it from the camera dialog restores the
        // link and the connected icon.
        app.pickGimbal(0);
        assertTrue(app.gimbal.isConnected());
        assertEquals(R.mipmap.ic_connect, App.image(app.camera.findViewById(R.id.img_buletooth)));
    }
}
