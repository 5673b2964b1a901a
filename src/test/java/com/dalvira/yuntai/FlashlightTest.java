/*
 * Checks that both the flashlight screen and the camera's flashlight panel switch the phone's
 * torch. The torch state is read back from Robolectric's CameraManager shadow, not from the app's
 * own icons.
 */
package com.dalvira.yuntai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.dalvira.yuntai.activity.SdtActivity;
import com.dalvira.yuntai.event.CodeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: the flashlight screen and panel. */
@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {

    /**
     * Torch state of camera id "0", as last set through CameraManager.setTorchMode.
     */
    private static boolean torch() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        return shadowOf(cameras).getTorchMode("0");
    }

    @Test
    public void theFlashlightScreenTurnsTheTorchOnAndOff() {
        // Builds the test environment; the returned App is not needed because the activity is
        // built directly.
        new App();
        SdtActivity screen = Robolectric.buildActivity(SdtActivity.class).setup().get();
        App.tap(screen.findViewById(R.id.btn_open));
        assertTrue(torch());
        App.tap(screen.findViewById(R.id.btn_close));
        assertFalse(torch());
        App.tap(screen.findViewById(R.id.img_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFlashlightPanelTurnsTheTorchOnAndOff() {
        App app = new App().openCamera();
        // Code 14 on the event bus opens the flashlight panel, and idling lets it be added before
        // app.inPanel looks up its views.
        EventBus.getDefault().post(new CodeEvent(14));
        App.idle();
        App.tap(app.inPanel(R.id.rl_1));
        assertTrue(torch());
        // The first row's icon turns blue while the torch is on.
        assertEquals(R.mipmap.ic_sdt_blue, App.image(app.inPanel(R.id.img_1)));
        App.tap(app.inPanel(R.id.rl_2));
        assertFalse(torch());
    }
}
