/*
 * Stand-in for CameraKit's CameraView (com.wonderkiln.camerakit), which no registry serves: start,
 * stop, pictures, clips (also time-lapse ones at a capture rate) and, between getCameraData() and
 * stopCameraData(), preview frames. Over android.hardware.Camera and MediaRecorder.
 */
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Video sizes by quality: 0 480p, 1 720p, 2 1080p, 3 2160p; 4 is the largest the camera offers
     * and 5 the smallest.
     */
    private static final int[][] VIDEO_SIZES = {{720, 480}, {1280, 720}, {1920, 1080}, {3840, 2160}};

    private final List<CameraKitEventListener> listeners = new ArrayList<>();
    private final SurfaceView surfaceView;
    private boolean surfaceReady = false;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    private boolean framesWanted = false;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int flash = 0;
    private int focus = 1;
    private int videoQuality = 4;
    private int jpegQuality = 100;
    private float zoom = 1;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        listeners.add(listener);
    }

    /**
     * 0 back, 1 front; an open camera is reopened with the other facing.
     */
    public void setFacing(int facing) {
        this.facing = facing;
        if (camera != null) {
            stop();
            start();
        }
    }

    /**
     * 0 off, 1 on, 2 auto, 3 torch.
     */
    public void setFlash(int flash) {
        this.flash = flash;
        applyParameters();
    }

    /**
     * 0 fixed, 1 continuous.
     */
    public void setFocus(int focus) {
        this.focus = focus;
        applyParameters();
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
        applyParameters();
    }

    /**
     * A magnification: 1 is none.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        applyParameters();
    }

    /**
     * Permission handling is the app's own, so this changes nothing.
     */
    public void setPermissions(int permissions) {
    }

    /**
     * Pictures are always taken with Camera.takePicture, so this changes nothing.
     */
    public void setMethod(int method) {
    }

    /**
     * Opens the camera of the set facing and starts its preview.
     */
    public void start() {
        if (camera != null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = 0;
            for (int n = 0; n < Camera.getNumberOfCameras(); n++) {
                Camera.getCameraInfo(n, info);
                if (info.facing == facing) {
                    id = n;
                    break;
                }
            }
            camera = Camera.open(id);
            // The preview is always turned 90 degrees here, whatever the screen rotation or
            // facing, where CameraKit works the angle out from the display and the sensor.
            camera.setDisplayOrientation(90);
            applyParameters();
            startPreview();
            if (framesWanted) {
                getCameraData();
            }
        } catch (RuntimeException ex) {
            camera = null;
            error("Camera could not be opened: " + ex.getMessage());
        }
    }

    /**
     * Stops any recording and releases the camera.
     */
    public void stop() {
        if (recorder != null) {
            stopVideo();
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Takes a picture and hands it on as a Bitmap.
     */
    public void captureImage() {
        if (camera == null) {
            error("Camera is not open");
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    for (CameraKitEventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent(new CameraKitEvent("The picture could not be decoded"));
                    }
                } else {
                    for (CameraKitEventListener listener : new ArrayList<>(listeners)) {
                        listener.onImage(new CameraKitImage(bitmap));
                    }
                }
                cam.startPreview();
            }
        });
    }

    /**
     * Starts recording a clip under <external storage>/jdy/video/.
     */
    public void captureVideo() {
        record(null, 0);
    }

    /**
     * Records a time-lapse clip at captureRate frames a second; a null file records under
     * <external storage>/jdy/video/.
     */
    public void captureVideo(double captureRate, File file) {
        record(file, captureRate);
    }

    /**
     * Stops the recording and hands on its file.
     */
    public void stopVideo() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ex) {
            error("Recording could not be stopped: " + ex.getMessage());
        }
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
        File file = videoFile;
        for (CameraKitEventListener listener : new ArrayList<>(listeners)) {
            listener.onVideo(new CameraKitVideo(file));
        }
    }

    /**
     * Hands each preview frame (NV21) on to the listeners until stopCameraData().
     */
    public void getCameraData() {
        framesWanted = true;
        if (camera != null) {
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    for (CameraKitEventListener listener : new ArrayList<>(listeners)) {
                        listener.onFrame(new CameraKitFrame(data, cam));
                    }
                }
            });
        }
    }

    public void stopCameraData() {
        framesWanted = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
    }

    private void record(File file, double captureRate) {
        if (camera == null || recorder != null) {
            error("Camera is not ready to record");
            return;
        }
        if (file == null) {
            File dir = new File(Environment.getExternalStorageDirectory(), "jdy/video");
            dir.mkdirs();
            file = new File(dir, System.currentTimeMillis() + ".mp4");
        }
        videoFile = file;
        int[] size = videoSize();
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            if (captureRate <= 0) {
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (captureRate <= 0) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(size[0], size[1]);
            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(size[0] * size[1] * 4);
            if (captureRate > 0) {
                recorder.setCaptureRate(captureRate);
            }
            recorder.setOrientationHint(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException ex) {
            recorder.release();
            recorder = null;
            camera.lock();
            error("Recording could not be started: " + ex.getMessage());
        }
    }

    private int[] videoSize() {
        // Quality 6, CameraKit's QVGA, is not in this table and falls through to the largest
        // offered size here, where CameraKit records at 320 by 240.
        if (videoQuality >= 0 && videoQuality < VIDEO_SIZES.length) {
            return VIDEO_SIZES[videoQuality];
        }
        List<Camera.Size> sizes = camera.getParameters().getSupportedVideoSizes();
        if (sizes == null) {
            sizes = camera.getParameters().getSupportedPreviewSizes();
        }
        Camera.Size chosen = sizes.get(0);
        for (Camera.Size s : sizes) {
            boolean larger = s.width * s.height > chosen.width * chosen.height;
            if (videoQuality == 5 ? !larger : larger) {
                chosen = s;
            }
        }
        return new int[]{chosen.width, chosen.height};
    }

    private void applyParameters() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String flashMode = flash == 1 ? Camera.Parameters.FLASH_MODE_ON
                : flash == 2 ? Camera.Parameters.FLASH_MODE_AUTO
                : flash == 3 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (supports(parameters.getSupportedFlashModes(), flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        // Only 1 gives continuous focus here; CameraKit's tap-to-focus settings 2 and 3 fall back
        // to fixed focus, and taps are never handled.
        String focusMode = focus == 1 ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
        if (supports(parameters.getSupportedFocusModes(), focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (parameters.isZoomSupported() && parameters.getZoomRatios() != null) {
            int index = 0;
            List<Integer> ratios = parameters.getZoomRatios();
            while (index + 1 < ratios.size() && ratios.get(index + 1) <= zoom * 100) {
                index++;
            }
            parameters.setZoom(index);
        }
        parameters.setJpegQuality(jpegQuality);
        camera.setParameters(parameters);
    }

    private static boolean supports(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException ex) {
            error("Preview could not be started: " + ex.getMessage());
        }
    }

    private void error(String message) {
        for (CameraKitEventListener listener : new ArrayList<>(listeners)) {
            listener.onError(new CameraKitError(message));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
