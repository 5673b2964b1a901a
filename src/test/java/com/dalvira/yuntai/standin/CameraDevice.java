/*
 * Stand-in for the phone's camera, on Robolectric's Camera and MediaRecorder shadows: a 640x480
 * scene, a dark textured background with a bright 80x80 target, brightest at its centre, that can be moved, handed out as NV21
 * preview frames and as a JPEG for takePicture; a stopped recording leaves a clip at the recorder's
 * output path that MediaExtractor reads as one video track. It offers the focus modes a phone camera
 * has (auto, continuous-picture, fixed). Its two shadows are named in robolectric.properties.
 */
package com.dalvira.yuntai.standin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraDevice {
    /**
     * Scene size in pixels and the target's side length. WIDTH and HEIGHT are also the preview and
     * picture sizes.
     */
    public static final int WIDTH = 640, HEIGHT = 480, TARGET = 80;
    /**
     * Top-left corner of the target in scene pixels. moveTarget and reset change it, and luma
     * reads it on whichever thread draws a frame.
     */
    public static int targetX, targetY;
    /**
     * The camera that last started previewing, set by TheCamera.startPreview; parameters and
     * sendFrame read it.
     */
    private static Camera previewing;

    static void reset() {
        // Clears the previewing camera and puts the target back at (100, 100).
        previewing = null;
        targetX = 100;
        targetY = 100;
    }

    public static void moveTarget(int x, int y) {
        targetX = x;
        targetY = y;
    }

    private static int luma(int x, int y) {
        if (x >= targetX && x < targetX + TARGET && y >= targetY && y < targetY + TARGET) {
            // Brightness falls by 2 per pixel of Manhattan distance from the target's centre: 240
            // at the centre and 80 at the top-left corner, which is 40 + 40 away. That floor is
            // above the background's highest value, 69, so the whole target stands out.
            return 240 - 2 * (Math.abs(x - targetX - TARGET / 2) + Math.abs(y - targetY - TARGET / 2));
        }
        // Background ranges from 30 to 69 and varies with position, so it has texture but no
        // single bright spot.
        return 30 + ((x * 7 + y * 13) % 40);
    }

    /**
     * The scene as one NV21 preview frame.
     */
    public static byte[] frame() {
        // NV21 holds the full-size Y plane, then interleaved V and U at quarter resolution, so 640
        // x 480 takes 307200 + 153600 bytes.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                nv21[y * WIDTH + x] = (byte) luma(x, y);
            }
        }
        for (int i = WIDTH * HEIGHT; i < nv21.length; i++) {
            // 128 in both chroma bytes means no colour, which gives a grey frame.
            nv21[i] = (byte) 128;
        }
        return nv21;
    }

    /**
     * The screen made the preview's surface: the camera starts previewing.
     */
    public static void surfaceCreated(ViewGroup cameraView) {
        // The first child of the camera view must be the SurfaceView, or the cast fails.
        SurfaceView surfaceView = (SurfaceView) cameraView.getChildAt(0);
        SurfaceHolder holder = surfaceView.getHolder();
        // Calls surfaceCreated on every callback registered with the fake holder, as if the
        // surface had just been made.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * The parameters of the camera that is previewing.
     */
    public static Camera.Parameters parameters() {
        return previewing.getParameters();
    }

    /**
     * Hands the scene to the preview callback of the camera that is previewing.
     */
    public static void sendFrame() {
        // Each call draws the scene afresh, so a target moved since the last frame shows in its
        // new place.
        shadowOf(previewing).invokePreviewCallback(frame());
    }

    @Implements(Camera.class)
    public static class TheCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            ShadowCamera.ShadowParameters shadow = Shadow.extract(parameters);
            // Every returned Parameters lists these three focus modes, so the app can pick among
            // them as on a phone.
            shadow.setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO,
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_FIXED);
            return parameters;
        }

        @Implementation
        protected void startPreview() {
            super.startPreview();
            // Recorded after the shadow's own startPreview, so parameters and sendFrame use this
            // camera.
            previewing = camera;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < HEIGHT; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    int l = luma(x, y);
                    // Each pixel is grey at full alpha, with the scene's luma in red, green and
                    // blue.
                    picture.setPixel(x, y, 0xff000000 | l << 16 | l << 8 | l);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The shutter callback runs before the JPEG one; the raw callback is never called.
            if (shutter != null) {
                shutter.onShutter();
            }
            // The JPEG is delivered synchronously, inside takePicture.
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @Implements(MediaRecorder.class)
    public static class TheRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            super.stop();
            // The recorded clip's bytes are one raw NV21 frame of the scene.
            byte[] samples = frame();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(samples);
            } catch (IOException e) {
                // A failed write is rethrown unchecked, so stop still fails the test.
                throw new IllegalStateException(e);
            }
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", getVideoWidth(), getVideoHeight());
            format.setInteger(MediaFormat.KEY_FRAME_RATE, getVideoFrameRate());
            // Registers one video track for the output path, sized and timed as the recorder was
            // set up. A MediaExtractor opened on that file finds this track, with these bytes as
            // its sample.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(getOutputPath()), format, samples);
        }
    }
}
