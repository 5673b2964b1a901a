/*
 * Tests target tracking on the camera screen using the CameraDevice scene. A box dragged on the
 * preview is mapped to camera pixels, and a tracking thread follows the bright target across
 * preview frames. The gimbal is sent angle frames with code 0x5f. startFollowing switches tracking
 * on and records the portrait screen's scale factors, which selectTarget and the asserts use to
 * turn camera coordinates into screen ones. feed hands over one frame and waits until the tracking
 * thread has taken it before running the main looper, so frames are used one at a time and in
 * order.
 */
package com.dalvira.yuntai;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvira.yuntai.activity.CameraActivity;
import com.dalvira.yuntai.standin.CameraDevice;
import com.dalvira.yuntai.standin.Gimbal;
import com.dalvira.yuntai.util.ScreenUtil;
import com.dalvira.yuntai.wedigt.ViewDrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Job 14: tracking a target that steers the gimbal, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * Camera pixels per screen pixel. The camera's 640-pixel width lies along the screen's height,
     * and its 480-pixel height lies along the screen's width.
     */
    private double scaleX, scaleY;
    private int screenWidth;

    private ViewDrag startFollowing(App app) {
        screenWidth = ScreenUtil.getScreenWidth(app.camera);
        scaleX = (double) CameraDevice.WIDTH / ScreenUtil.getScreenHeight(app.camera);
        scaleY = (double) CameraDevice.HEIGHT / screenWidth;
        app.tap(R.id.img_follow);
        assertEquals(R.mipmap.ic_follow_open, App.image(app.camera.findViewById(R.id.img_follow)));
        return (ViewDrag) app.camera.findViewById(R.id.view_drag);
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // Down, move and up share one down time and are 50 ms apart.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        App.idle();
    }

    /** Drags a box around the target where the back camera shows it on the portrait screen. */
    private void selectTarget(ViewDrag viewDrag) {
        int x = CameraDevice.targetX, y = CameraDevice.targetY, size = CameraDevice.TARGET;
        // The camera's x maps to screen y, and its y maps to screen x mirrored. The camera box (x,
        // y)-(x+80, y+80) becomes screen x from screenWidth - (y+80)/scaleY to screenWidth -
        // y/scaleY, and screen y from x/scaleX to (x+80)/scaleX.
        drag(viewDrag, (float) (screenWidth - (y + size) / scaleY), (float) (x / scaleX),
                (float) (screenWidth - y / scaleY), (float) ((x + size) / scaleX));
    }

    /** Shows the scene to the camera and waits until the tracking thread has used the frame. */
    private static void feed(CameraActivity camera) throws Exception {
        Field frameData = CameraActivity.class.getDeclaredField("frameData");
        frameData.setAccessible(true);
        CameraDevice.sendFrame();
        // Polls every 10 ms, at most 500 times or about 5 seconds, until the tracking thread has
        // cleared frameData; it then carries on either way.
        for (int i = 0; i < 500 && frameData.get(camera) != null; i++) {
            Thread.sleep(10);
        }
        // Runs what the tracking thread posted to the main looper.
        App.later(20);
    }

    @Test
    public void aSelectedTargetIsFollowedAndSteersTheGimbal() throws Exception {
        App app = new App().connect().openCamera();
        ViewDrag viewDrag = startFollowing(app);
        // The first frame is fed before any box exists.
        feed(app.camera);
        selectTarget(viewDrag);
        feed(app.camera);
        CameraDevice.moveTarget(120, 110);
        feed(app.camera);
        // Tracking runs on its own thread, so the test waits for the angle frame instead of
        // asserting at once.
        App.await(() -> app.gimbal.frames(0x5f).size() == 1);
        // The 0x5f payload is two little-endian floats.
        ByteBuffer angles = ByteBuffer.wrap(hex(Gimbal.payload(app.gimbal.frames(0x5f).get(0)))).order(ByteOrder.LITTLE_ENDIAN);
        // portrait, back camera: the target's centre (160, 150) of 640x480 gives 30 and -22.5 degrees
        assertEquals(30, angles.getFloat(), 3);
        assertEquals(-22.5, angles.getFloat(), 3);
        // the box is redrawn where the target went
        App.await(() -> Math.abs(viewDrag.getRect().top - 120 / scaleX) < 10
                && Math.abs(viewDrag.getRect().right - (screenWidth - 110 / scaleY)) < 10);
        app.tap(R.id.img_follow);
        assertEquals(View.GONE, viewDrag.getVisibility());
        assertEquals(R.mipmap.ic_follow_close, App.image(app.camera.findViewById(R.id.img_follow)));
    }

    @Test
    public void threeMissesInARowResetTheSelection() throws Exception {
        App app = new App().connect().openCamera();
        ViewDrag viewDrag = startFollowing(app);
        feed(app.camera);
        selectTarget(viewDrag);
        feed(app.camera);
        // Moved off the frame, the target vanishes and only background is left.
        CameraDevice.moveTarget(-1000, -1000);
        feed(app.camera);
        feed(app.camera);
        Thread.sleep(100);
        // After two misses, no toast has appeared yet.
        App.later(20);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        feed(app.camera);
        App.await(() -> app.camera.getString(R.string.not_select).equals(ShadowToast.getTextOfLatestToast()));
        // No angle frame is ever sent while the target is missing.
        assertEquals(0, app.gimbal.frames(0x5f).size());
        // a new box is tracked by one thread only
        CameraDevice.moveTarget(100, 100);
        selectTarget(viewDrag);
        // Waits until any earlier tracking thread has ended; switching following off must then end
        // the remaining one as well.
        App.await(() -> trackingThreads() == 1);
        app.tap(R.id.img_follow);
        App.await(() -> trackingThreads() == 0);
    }

    private static long trackingThreads() {
        // Counts live threads whose class name starts with CameraActivity$, that is, thread
        // classes declared inside CameraActivity.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith(CameraActivity.class.getName() + "$")).count();
    }

    @Test
    public void aBoxBelowFivePercentOfTheScreenIsRefused() {
        // No gimbal is connected here; selecting a box does not need one.
        App app = new App().openCamera();
        ViewDrag viewDrag = startFollowing(app);
        // A 10 by 100 box is refused, and the drag rectangle is cleared to empty.
        drag(viewDrag, 100, 100, 110, 200);
        assertEquals("选择框太小,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(new Rect(0, 0, 0, 0), viewDrag.getRect());
        drag(viewDrag, 100, 100, 150, 160);
        // A 50 by 60 box is kept as dragged, in screen coordinates.
        assertEquals(new Rect(100, 100, 150, 160), viewDrag.getRect());
    }

    private static byte[] hex(String hex) {
        // Two hex digits per byte; an odd trailing digit is dropped.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
