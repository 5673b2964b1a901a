/*
 * Robolectric tests that drive CameraActivity through App and check what a user would see: files
 * written, icons shown, preferences stored and gimbal frames sent. Each test builds a fresh App,
 * usually opens the camera without a gimbal, opens panels from the top icons and taps rows with
 * tapIn. Time moves with App.later, so countdowns and timed recordings run in simulated
 * milliseconds, while App.await and awaitFiles wait for work on other threads.
 */
package com.dalvira.yuntai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvira.yuntai.activity.SdtActivity;
import com.dalvira.yuntai.dialog.SettingDialog;
import com.dalvira.yuntai.fragment.BPHFragment;
import com.dalvira.yuntai.fragment.CameraFragment;
import com.dalvira.yuntai.fragment.CameraSettingFragment;
import com.dalvira.yuntai.fragment.DPFragment;
import com.dalvira.yuntai.fragment.FBLFragment;
import com.dalvira.yuntai.fragment.GridFragment;
import com.dalvira.yuntai.fragment.SgdFragment;
import com.dalvira.yuntai.fragment.VideoFragment;
import com.dalvira.yuntai.fragment.VideoSettingFragment;
import com.dalvira.yuntai.fragment.XGFragment;
import com.dalvira.yuntai.dialog.TimeLapseDialog;

import cn.qqtheme.framework.widget.WheelView;
import com.dalvira.yuntai.standin.CameraDevice;
import com.dalvira.yuntai.standin.Gimbal;
import com.dalvira.yuntai.standin.Phone;
import com.dalvira.yuntai.util.MediaUtil;
import com.dalvira.yuntai.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 6 to 11, 15, 19 and 20: the camera screen and its panels. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Looks the id up in the current panel's view, not the whole screen, because panels reuse row
     * ids such as rl_2.
     */
    private static void tapIn(App app, int id) {
        App.tap(app.inPanel(id));
    }

    /** Removes the folder, as on a phone that has not used it yet. */
    private static void clearFolder(String dir) {
        // Only direct children are deleted; listFiles is null when the folder is absent, and the
        // final delete removes the folder only once it is empty.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        new File(dir).delete();
    }

    /** A finger held on the view for 600 ms, then lifted. */
    private static void longPress(View view) {
        // Both events share one down time, and the looper is advanced 600 ms between them, so a
        // long-press callback posted on ACTION_DOWN comes due while the finger is still down.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        App.later(600);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, y, 0));
        App.idle();
    }

    @Test
    public void theShutterSavesAJpegAfterTheChosenDelay() throws Exception {
        App app = new App().openCamera();
        clearFolder(MediaUtil.imageDir);
        app.tap(R.id.img_photo);
        // rl1 opens DPFragment and rl_3 picks its third row; the countdown then runs on simulated
        // time.
        tapIn(app, R.id.rl1);
        tapIn(app, R.id.rl_3);
        app.tap(R.id.btn_camera);
        TextView countdown = (TextView) app.camera.findViewById(R.id.tv_daojishi);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // One second in, the countdown reads 4; after 4 s more, 5 s in all, the photo is taken,
        // and no file may exist before that.
        App.later(1000);
        assertEquals("4", countdown.getText().toString());
        File[] before = new File(MediaUtil.imageDir).listFiles();
        assertTrue(before == null || before.length == 0);
        App.later(4000);
        File photo = App.awaitFiles(MediaUtil.imageDir, 1)[0];
        assertTrue(photo.getName().endsWith(".jpg"));
        // The file can appear before it is fully written, so the test waits until it decodes.
        App.await(() -> BitmapFactory.decodeFile(photo.getPath()) != null);
        assertEquals(640, BitmapFactory.decodeFile(photo.getPath()).getWidth());
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void videoModeRecordsAClipIntoTheVideoFolder() throws Exception {
        App app = new App().openCamera();
        // img_check_camera toggles between photo and video modes, and its icon shows the current
        // one.
        app.tap(R.id.img_check_camera);
        assertEquals(R.mipmap.ic_check_video, App.image(app.camera.findViewById(R.id.img_check_camera)));
        app.tap(R.id.btn_camera);
        assertEquals(View.VISIBLE, app.camera.findViewById(R.id.chronometer).getVisibility());
        // The second shutter tap stops the clip, which must then appear in the folder spelled out
        // below while the toast names MediaUtil.videoDir.
        app.tap(R.id.btn_camera);
        assertEquals(View.GONE, app.camera.findViewById(R.id.chronometer).getVisibility());
        String videoDir = android.os.Environment.getExternalStorageDirectory() + "/jdy/video/";
        assertTrue(App.awaitFiles(videoDir, 1)[0].getName().endsWith(".mp4"));
        assertEquals(app.camera.getString(R.string.video_save) + MediaUtil.videoDir, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGimbalShutterTakesAPhoto() throws Exception {
        App app = new App().connect().openCamera();
        clearFolder(MediaUtil.imageDir);
        // A shutter press on the gimbal takes a photo with no tap on the screen; idle lets the
        // main thread handle it.
        app.gimbal.pressShutter();
        App.idle();
        assertTrue(App.awaitFiles(MediaUtil.imageDir, 1)[0].getName().endsWith(".jpg"));
    }

    @Test
    public void switchingCameraFlipsFacingAndTellsTheGimbal() {
        App app = new App().connect().openCamera();
        // Tracking is turned on before the first switch so the test can see that the switch turns
        // it off.
        app.tap(R.id.img_follow);
        app.tap(R.id.img_change);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The default given to getPreference differs from the expected value, 1 against 0 here and
        // 0 against 1 below, so the check fails unless the switch stored the value.
        assertEquals(0, PrefsUtil.getPreference(app.camera, "font", 1));
        // tracking stopped with the switch: one tap turns it on again
        assertEquals(R.mipmap.ic_follow_close, App.image(app.camera.findViewById(R.id.img_follow)));
        app.tap(R.id.img_follow);
        assertEquals(R.mipmap.ic_follow_open, App.image(app.camera.findViewById(R.id.img_follow)));
        app.tap(R.id.img_check_camera);
        app.tap(R.id.btn_camera);
        app.tap(R.id.img_change);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, PrefsUtil.getPreference(app.camera, "font", 0));
        // the clip ended with the switch: the shutter offers a new one, and one tap starts it
        View shutter = app.camera.findViewById(R.id.btn_camera);
        assertEquals(R.mipmap.btn_camera_video, shadowOf(shutter.getBackground()).getCreatedFromResId());
        app.tap(R.id.btn_camera);
        assertEquals(View.VISIBLE, app.camera.findViewById(R.id.chronometer).getVisibility());
        // Exactly two 0x60 frames over the two switches, with payload 00 first and 01 second.
        assertEquals(2, app.gimbal.frames(0x60).size());
        assertEquals("00", Gimbal.payload(app.gimbal.frames(0x60).get(0)));
        assertEquals("01", Gimbal.payload(app.gimbal.frames(0x60).get(1)));
    }

    @Test
    public void theCameraPanelChangesResolutionGridFocusAndFlash() {
        App app = new App().openCamera();
        app.tap(R.id.img_camera);
        assertTrue(app.panel() instanceof CameraFragment);
        // Each row either opens a sub-panel, checked with instanceof, or stores a choice, checked
        // through PrefsUtil with a default unlike the expected value so that an unwritten key
        // fails.
        tapIn(app, R.id.rl_fbl);
        assertTrue(app.panel() instanceof FBLFragment);
        tapIn(app, R.id.rl_3);
        assertEquals(3, PrefsUtil.getPreference(app.camera, "fbl", 0));
        assertEquals(R.mipmap.ic_1080_blue, App.image(app.inPanel(R.id.img3)));
        tapIn(app, R.id.img_back);
        tapIn(app, R.id.rl_wg);
        assertTrue(app.panel() instanceof GridFragment);
        tapIn(app, R.id.rl_2);
        assertEquals(View.VISIBLE, app.camera.findViewById(R.id.view_grid).getVisibility());
        tapIn(app, R.id.img_back);
        // Continuous-picture focus is the starting state; rl_sd then stores sd 1 and sets fixed
        // focus in the camera parameters.
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, CameraDevice.parameters().getFocusMode());
        tapIn(app, R.id.rl_sd);
        assertEquals(1, PrefsUtil.getPreference(app.camera, "sd", 0));
        assertEquals(Camera.Parameters.FOCUS_MODE_FIXED, CameraDevice.parameters().getFocusMode());
        assertEquals(R.mipmap.ic_zd_open, App.image(app.inPanel(R.id.img_sd)));
        tapIn(app, R.id.rl_sgd);
        assertTrue(app.panel() instanceof SgdFragment);
        tapIn(app, R.id.rl_1);
        assertEquals(0, PrefsUtil.getPreference(app.camera, "sgd", 2));
        tapIn(app, R.id.img_back);
        tapIn(app, R.id.rl_bph);
        assertTrue(app.panel() instanceof BPHFragment);
        tapIn(app, R.id.img_back);
        tapIn(app, R.id.rl_sdt);
        // rl_sdt starts SdtActivity instead of changing the panel.
        assertEquals(SdtActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A second tap on img_camera hides the panel area; in video mode the same icon opens
        // VideoFragment.
        app.tap(R.id.img_camera);
        assertEquals(View.GONE, app.camera.findViewById(R.id.ll_frame).getVisibility());
        app.tap(R.id.img_check_camera);
        app.tap(R.id.img_camera);
        assertTrue(app.panel() instanceof VideoFragment);
    }

    @Test
    public void thePhotoPanelSetsDelayAndColour() {
        App app = new App().openCamera();
        app.tap(R.id.img_photo);
        assertTrue(app.panel() instanceof CameraSettingFragment);
        tapIn(app, R.id.rl1);
        assertTrue(app.panel() instanceof DPFragment);
        // Here rl_2 is DPFragment's row and stores dp 2; the default of 1 makes an unwritten key
        // fail.
        tapIn(app, R.id.rl_2);
        assertEquals(2, PrefsUtil.getPreference(app.camera, "dp", 1));
        tapIn(app, R.id.img_back);
        assertTrue(app.panel() instanceof CameraSettingFragment);
        // rl2 opens no panel; it only shows the developmenting toast.
        tapIn(app, R.id.rl2);
        assertEquals(app.camera.getString(R.string.developmenting), ShadowToast.getTextOfLatestToast());
        tapIn(app, R.id.rl3);
        assertTrue(app.panel() instanceof XGFragment);
        // Same id as in DPFragment, resolved in XGFragment's view by tapIn.
        tapIn(app, R.id.rl_2);
        assertEquals(2, PrefsUtil.getPreference(app.camera, "cbg", 1));
        assertEquals(R.mipmap.ic_xg_blue, App.image(app.inPanel(R.id.img_2)));
    }

    @Test
    public void slowMotionRemuxesTheNextClipIntoTheAlbum() throws Exception {
        App app = new App().openCamera();
        clearFolder(MediaUtil.imageDir);
        app.tap(R.id.img_check_camera);
        app.tap(R.id.img_photo);
        assertTrue(app.panel() instanceof VideoSettingFragment);
        tapIn(app, R.id.rl1);
        // Picking rl1 in the video panel closes the panel area; rl2 then only shows the mdzing
        // toast.
        assertEquals(View.GONE, app.camera.findViewById(R.id.ll_frame).getVisibility());
        app.tap(R.id.img_photo);
        tapIn(app, R.id.rl2);
        assertEquals(app.camera.getString(R.string.mdzing), ShadowToast.getTextOfLatestToast());
        app.tap(R.id.btn_camera);
        app.tap(R.id.btn_camera);
        // After a start and a stop, 500 ms of looper time lets the clip be processed; the result
        // lands in the image folder, named digits plus s.mp4 as in the album test, and the video
        // folder stays empty.
        App.later(500);
        File slow = App.awaitFiles(MediaUtil.imageDir, 1)[0];
        assertTrue(slow.getName().matches("\\d+s\\.mp4"));
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "jdy/video").listFiles().length);
    }

    @Test
    public void timeLapseRecordsForTheChosenDuration() {
        App app = new App().openCamera();
        app.tap(R.id.img_check_camera);
        app.tap(R.id.img_photo);
        tapIn(app, R.id.rl3);
        TimeLapseDialog dialog = (TimeLapseDialog) ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_1)).setSelectedIndex(1);
        ((WheelView) dialog.findViewById(R.id.wv_2)).setSelectedIndex(2);
        // The wheels are set through the library class, which the app's WheelView extends, so wv_1
        // at index 1 and wv_2 at index 2 are what gets confirmed.
        App.tap(dialog.findViewById(R.id.btn));
        View chronometer = app.camera.findViewById(R.id.chronometer);
        assertEquals(View.VISIBLE, chronometer.getVisibility());
        // At 4 min 59 s the clip is still running and at 5 min it has stopped, so duration index 2
        // gives 5 minutes.
        App.later(5 * 60 * 1000 - 1000);
        assertEquals(View.VISIBLE, chronometer.getVisibility());
        App.later(1000);
        assertEquals(View.GONE, chronometer.getVisibility());
        // one stopped early by switching to photo stays stopped when its time is up
        app.tap(R.id.img_photo);
        tapIn(app, R.id.rl3);
        // The second run is confirmed with the wheels left as the dialog shows them.
        App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
        app.tap(R.id.img_check_camera);
        App.later(30 * 1000);
        View shutter = app.camera.findViewById(R.id.btn_camera);
        assertEquals(R.mipmap.btn_camera_normal, shadowOf(shutter.getBackground()).getCreatedFromResId());
    }

    @Test
    public void tiltingThePhoneTurnsTheScreenAndTheTimeLapseDialog() {
        App app = new App().openCamera();
        // The time-lapse dialog is opened first so that the animation of its wheels can be checked
        // along with the frame's rotation.
        View frame = app.camera.findViewById(R.id.frame);
        app.tap(R.id.img_check_camera);
        app.tap(R.id.img_photo);
        tapIn(app, R.id.rl3);
        View wheels = ShadowDialog.getLatestDialog().findViewById(R.id.ll);
        // A reading along z alone leaves 0, one along x turns the frame to 90 and animates the
        // wheels, a negative y keeps the last angle, and y with a small x returns to 0.
        Phone.tilt(0, 0, 9.8f);
        App.idle();
        assertEquals(0f, frame.getRotation(), 0);
        Phone.tilt(9.8f, 0, 0);
        App.idle();
        assertEquals(90f, frame.getRotation(), 0);
        assertNotNull(wheels.getAnimation());
        Phone.tilt(0, -9.8f, 0);
        App.idle();
        assertEquals(90f, frame.getRotation(), 0);
        Phone.tilt(0.5f, 9.8f, 0);
        App.idle();
        assertEquals(0f, frame.getRotation(), 0);
    }

    @Test
    public void theLimitsDialogKeepsWhatIsConfirmed() {
        App app = new App().openCamera();
        // A long press on the close icon opens SettingDialog instead of finishing; a plain tap
        // finishes, as the last test shows.
        longPress(app.camera.findViewById(R.id.img_close));
        assertFalse(app.camera.isFinishing());
        SettingDialog dialog = (SettingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText panOffset = (EditText) dialog.findViewById(R.id.et_pan_offset);
        assertEquals("-1", panOffset.getHint().toString());
        // Only pan offset and tilt limit get text; the other two stay empty, fail to parse and
        // keep their values.
        panOffset.setText("5");
        ((EditText) dialog.findViewById(R.id.et_tilt_limit)).setText("45");
        App.tap(dialog.findViewById(R.id.btn));
        assertFalse(dialog.isShowing());
        longPress(app.camera.findViewById(R.id.img_close));
        // The second long press builds a new dialog, and its hints show 5, -1, 90 and 45, so the
        // screen kept what the SettingsEvent carried.
        dialog = (SettingDialog) ShadowDialog.getLatestDialog();
        assertEquals("5", ((EditText) dialog.findViewById(R.id.et_pan_offset)).getHint().toString());
        assertEquals("-1", ((EditText) dialog.findViewById(R.id.et_tilt_offset)).getHint().toString());
        assertEquals("90", ((EditText) dialog.findViewById(R.id.et_pan_limit)).getHint().toString());
        assertEquals("45", ((EditText) dialog.findViewById(R.id.et_tilt_limit)).getHint().toString());
    }

    @Test
    public void closeFinishesTheCameraScreen() {
        App app = new App().openCamera();
        // A plain tap, unlike the long press above, finishes the screen.
        app.tap(R.id.img_close);
        assertTrue(app.camera.isFinishing());
    }
}
