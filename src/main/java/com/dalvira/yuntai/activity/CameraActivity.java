/*
 * Runs a full-screen camera screen that takes photos and videos, shows setting panels as
 * fragments, and turns a gimbal (云台) to follow a box the user draws. Settings arrive as CodeEvent
 * codes on the EventBus main thread. They are stored through PrefsUtil and applied to the
 * CameraView by the apply methods, which onCreate also runs once through initCamera. Preview
 * frames from onFrame land in frameData, and a background thread started by startTracking calls
 * trackTarget over and over. trackTarget maps the box between screen and preview coordinates, runs
 * the native tracker and posts the gimbal angles as code 106. captureMode, recording and the two
 * countdown timers together hold the photo and video state.
 */
package com.dalvira.yuntai.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.dalvira.yuntai.MyApplication;
import com.dalvira.yuntai.R;
import com.dalvira.yuntai.dialog.CameraBuleToothDialog;
import com.dalvira.yuntai.dialog.SettingDialog;
import com.dalvira.yuntai.dialog.TimeLapseDialog;
import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.event.RecordEvent;
import com.dalvira.yuntai.event.SettingsEvent;
import com.dalvira.yuntai.fragment.BPHFragment;
import com.dalvira.yuntai.fragment.CameraFragment;
import com.dalvira.yuntai.fragment.CameraSettingFragment;
import com.dalvira.yuntai.fragment.DPFragment;
import com.dalvira.yuntai.fragment.FBLFragment;
import com.dalvira.yuntai.fragment.GJTSFragment;
import com.dalvira.yuntai.fragment.GSMSFragment;
import com.dalvira.yuntai.fragment.GridFragment;
import com.dalvira.yuntai.fragment.JZFragment;
import com.dalvira.yuntai.fragment.SdtFragment;
import com.dalvira.yuntai.fragment.SgdFragment;
import com.dalvira.yuntai.fragment.TongyongFragment;
import com.dalvira.yuntai.fragment.VideoFragment;
import com.dalvira.yuntai.fragment.VideoSettingFragment;
import com.dalvira.yuntai.fragment.XGFragment;
import com.dalvira.yuntai.fragment.YunTaiSettingFragment;
import com.dalvira.yuntai.process.trackclass;
import com.dalvira.yuntai.util.DensityUtil;
import com.dalvira.yuntai.util.LogUtil;
import com.dalvira.yuntai.util.MediaUtil;
import com.dalvira.yuntai.util.OrientationManager;
import com.dalvira.yuntai.util.PacketUtil;
import com.dalvira.yuntai.util.PrefsUtil;
import com.dalvira.yuntai.util.ScreenUtil;
import com.dalvira.yuntai.util.ToastUtil;
import com.dalvira.yuntai.wedigt.ViewDrag;
import com.dalvira.yuntai.wedigt.ViewGrid;
import com.wonderkiln.camerakit.CameraKitError;
import com.wonderkiln.camerakit.CameraKitEvent;
import com.wonderkiln.camerakit.CameraKitEventListener;
import com.wonderkiln.camerakit.CameraKitFrame;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitVideo;
import com.wonderkiln.camerakit.CameraView;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class CameraActivity extends BaseActivity {
    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.img_buletooth)
    ImageView imgBuletooth;
    @BindView(R.id.img_album)
    ImageView imgAlbum;
    @BindView(R.id.img_change)
    ImageView imgChange;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.ll_frame)
    RelativeLayout llFrame;
    @BindView(R.id.btn_camera)
    Button btnCamera;
    @BindView(R.id.img_yuntai)
    ImageView imgYuntai;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.img_camera)
    ImageView imgCamera;
    @BindView(R.id.img_check_camera)
    ImageView imgCheckCamera;

    @BindView(R.id.view_drag)
    ViewDrag viewDrag;
    @BindView(R.id.view_grid)
    ViewGrid viewGrid;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tv_daojishi)
    TextView tvDaojishi;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_follow)
    ImageView imgFollow;
    /**
     * Pending timer for a delayed photo; onCaptureButton cancels it before creating a new one, so
     * this field holds at most one queued delayed capture.
     */
    private CaptureCountdown captureCountdown;
    /**
     * Timer that stops a recording started by event 107 once its preset length runs out; the
     * manual stop paths cancel it so it cannot end a later recording.
     */
    private RecordCountdown recordCountdown;
    // 1拍照 2视频 3录像中
    private int captureMode = 1;
    //1后置2前置
    private int cameraFacing = 1;
    // 0无面板 1拍摄面板 2设置面板 3云台面板
    private int panelType = 0;
    /**
     * True between a captureVideo call and the matching stopVideo; toggleCaptureMode and the
     * facing switch check it to know whether a video must be stopped first.
     */
    private boolean recording = false;
    /**
     * delayIndex is the stored "dp" choice; delaySeconds is what applyDelay derives from it, where
     * 0 means capture at once.
     */
    private int delayIndex = 1, delaySeconds = 0;
    /**
     * Counts tracker calls since the box was chosen: 0 means the next call selects the box, 1 and
     * above mean plain tracking runs.
     */
    private int trackStep = 0;
    /**
     * Number of runs that reported box[4] as 0; only trackTarget's step-4 check reads it.
     */
    private int lostCount = 0;
    /**
     * Newest preview frame, written by the camera callback and taken by the tracking thread, which
     * sets it to null after each use so one frame is never fed to the tracker twice.
     */
    private volatile byte[] frameData;
    /**
     * 0 until the first frame arrives; onFrame uses that 0 to compute the preview size and scale
     * factors once.
     */
    private volatile int previewWidth = 0, previewHeight = 0;

    private OrientationManager orientationHelper;
    /**
     * 0 for landscape, 1 for portrait; trackTarget uses it to decide which preview axis feeds
     * which angle.
     */
    private int orientationMode = 0;
    private int screenWidth, screenHeight;
    /**
     * Read by the tracking loop on another thread, hence volatile; clearing it is what ends that
     * loop.
     */
    private volatile boolean following = false;
    /**
     * Selected box in screen pixels; trackTarget reads it at step 0 and showTrackRect overwrites
     * it with each tracked position.
     */
    private Rect trackRect = new Rect(0, 0, 0, 0);
    /**
     * The live tracking thread; a running loop keeps going only while this field still points at
     * that thread itself.
     */
    private volatile Thread trackThread;
    /**
     * Preview pixels per screen pixel. Screen height is paired with preview width because the
     * preview is turned 90 degrees against the screen.
     */
    private double scaleX, scaleY;
    /**
     * Read once from the "tracker" preference and passed to every native tracker call.
     */
    private long trackerHandle;
    /**
     * Set by event 20 and consumed by the next finished video, which is then remuxed instead of
     * only scanned.
     */
    private boolean timeLapse = false;
    /**
     * Values handed to SettingDialog on a long press of the close button; event 10006 replaces
     * them, and until then they are -1 and 90.
     */
    private int panOffset = -1, tiltOffset = -1, panLimit = 90, tiltLimit = 90;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The preference is turned into text and parsed as a long, so a stored value that is not a
        // whole number makes this throw.
        trackerHandle = Long.parseLong("" + PrefsUtil.getPreference(currentActivity, "tracker", "0"));
        // initCamera must come after ButterKnife.bind, since it uses the bound views and the
        // camera.
        initCamera();

        orientationHelper = OrientationManager.getInstance(getApplicationContext());
        // Portrait keeps the layout from XML and only records mode 1; otherwise the landscape
        // layout is applied and orientationMode stays 0.
        if (orientationHelper.isPortrait()) {
            orientationMode = 1;
        } else {
            setLandscapeLayout();
        }
        final long now = SystemClock.elapsedRealtime();
        // The minutes prefix is worked out once, here, so it is fixed text in front of whatever
        // the chronometer puts in place of %s; it does not advance during later recordings.
        chronometer.setFormat("0" + (int) ((now - chronometer.getBase()) / 1000 / 60) + ":%s");

        // Screen size is read once; the scale factors and every box conversion depend on it.
        screenWidth = ScreenUtil.getScreenWidth(currentActivity);
        screenHeight = ScreenUtil.getScreenHeight(currentActivity);
        imgClose.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new SettingDialog(currentActivity, panOffset, tiltOffset, panLimit, tiltLimit).show();
                // Returning true consumes the press, so the click handler that finishes the
                // activity does not also run.
                return true;
            }
        });
    }

    private void initCamera() {
        // Each apply call reads its stored preference, so saved settings reach the camera before
        // camera.start runs in onResume.
        applyGrid();
        applyFlash();
        applyVideoQuality();
        applyDelay();
        applyFocus();
        // The Bluetooth icon shows the connection state at creation; later changes come through
        // events 10002 and 10003.
        if (MyApplication.getInstance().isBleConnected()) {
            imgBuletooth.setImageResource(R.mipmap.ic_connect);
        } else {
            imgBuletooth.setImageResource(R.mipmap.ic_not_connect);
        }
        // Tapping the empty part of the panel area closes any open panel.
        llFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPanels();
            }
        });
        camera.setJpegQuality(100);
        camera.setZoom(1);
        camera.setPermissions(0);
        camera.setMethod(0);
        camera.addCameraKitListener(new CameraKitEventListener() {
            @Override
            public void onError(CameraKitError cameraKitError) {
                LogUtil.log(cameraKitError.getMessage());
            }

            @Override
            public void onEvent(CameraKitEvent imageError) {
                LogUtil.log(imageError.getMessage());
            }

            @Override
            public void onImage(final CameraKitImage picture) {
                LogUtil.log("onPictureTaken");
                // One second after a photo, if following is still on, frame data is requested
                // again.
                camera.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (following) {
                            camera.getCameraData();
                        }
                    }
                }, 1000);
                // Saving runs on its own thread so the bitmap work stays off the main thread; a
                // failure is only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MediaUtil.saveImage(currentActivity, picture.getBitmap());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onVideo(final CameraKitVideo video) {
                LogUtil.log("onVideoTaken:" + video.getVideoFile().getAbsolutePath());
                camera.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (following) {
                            camera.getCameraData();
                        }
                    }
                }, 1000);
                // A slow-motion recording clears the flag so the next video is normal, then
                // remuxes half a second later on the main thread, where postDelayed runs its
                // runnable.
                if (timeLapse) {
                    timeLapse = false;
                    tvDaojishi.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Remuxing needs API 16 or newer; older devices only get a toast.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    MediaUtil.remuxVideo(video.getVideoFile().getPath());
                                } else {
                                    ToastUtil.showToast(currentActivity, "Only support more than 4.1 versions");
                                }
                            } catch (IOException e) {
                                ToastUtil.showToast(currentActivity, "Slow motion Failed");
                                e.printStackTrace();
                            } catch (Exception e) {
                                ToastUtil.showToast(currentActivity, "This Device Not Support Slow motion");
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                } else {
                    // Normal videos are only handed to the media scanner.
                    MediaUtil.scanMediaFile(video.getVideoFile().getAbsolutePath());
                }

                // This toast shows right away, before a delayed remux has run.
                ToastUtil.showLongToast(currentActivity, getResources().getString(R.string.video_save) +
                        MediaUtil.videoDir);
            }

            @Override
            public void onFrame(CameraKitFrame frame) {
                // Only the first frame sets the sizes. Example: a 1280x720 preview on a 1080x1920
                // screen gives scaleX 1280/1920 and scaleY 720/1080, both about 0.667.
                if (previewWidth == 0) {
                    previewWidth = frame.getCamera().getParameters().getPreviewSize().width;
                    previewHeight = frame.getCamera().getParameters().getPreviewSize().height;
                    scaleX = (double) previewWidth / (double) screenHeight;
                    scaleY = (double) previewHeight / (double) screenWidth;
                    LogUtil.log("w:" + previewWidth + ";h:" + previewHeight + ";ScreenW:" +
                            screenWidth + ";ScreenH:" + screenHeight);
                }
                // Each frame replaces the last, so frames that arrive faster than the tracker runs
                // are dropped.
                frameData = frame.getData();
            }
        });
    }

    /**
     * Runs on the tracking thread in a tight loop. Step 0 hands the selected box to the tracker;
     * every later step runs the tracker on the newest frame. Without a frame it returns
     * immediately. Synchronized with startTracking, so two threads never run the tracker at once.
     */
    private synchronized void trackTarget() {
        if (!following || frameData == null)
            return;
        // Step 0 converts trackRect to preview coordinates as x, y, width, height: the screen top
        // becomes preview x and the distance from the screen's right edge becomes preview y.
        if (trackStep == 0) {
            int[] inRect = new int[4];
            // The front camera mirrors along the screen height, so x counts up from the bottom
            // edge. The width is recomputed from the already rounded x. With screenHeight 1920,
            // bottom 1000, top 600 and scale 0.667, x is 612 and the width is about 267.
            if (cameraFacing == 2) {
                //前置攝像頭 屏幕右上角爲 圖像左下角
                inRect[0] = (int) ((screenHeight - 1 - trackRect.bottom) * scaleX);
                inRect[1] = (int) ((screenWidth - trackRect.right) * scaleY);
                inRect[2] = (int) ((screenHeight - 1 - trackRect.top - (int) (inRect[0] / scaleX)) * scaleX);
                inRect[3] = (int) ((trackRect.right - trackRect.left) * scaleY);
            } else {
                // Rear example: trackRect left 300, top 600, right 700, bottom 1000 on a 1080-wide
                // screen with both scales 0.667 gives x 400, y 253, width 266, height 266.
                inRect[0] = (int) (trackRect.top * scaleX);
                inRect[1] = (int) ((screenWidth - trackRect.right) * scaleY);
                inRect[2] = (int) ((trackRect.bottom - trackRect.top) * scaleX);
                inRect[3] = (int) ((trackRect.right - trackRect.left) * scaleY);
            }
            LogUtil.log("rect :" + trackRect.left + "," + trackRect.top + "," + trackRect.right + "," + trackRect.bottom);
            LogUtil.log("re   :" + inRect[0] + "," + inRect[1] + "," + inRect[2] + "," + inRect[3]);
            // The tracker receives the raw frame with the preview size it was measured in, so the
            // box must be in preview pixels, not screen pixels.
            trackclass.JDYTrackerSelectBox(trackerHandle, 0, previewWidth, previewHeight, inRect, frameData);
            // Clearing frameData makes the following calls return early until a new frame arrives.
            frameData = null;
            trackStep = trackStep + 1;
        } else {
            //第4次跟踪时已失败3次则关闭跟踪
            int[] box = trackclass.JDYTrackerRun(trackerHandle, 0, previewWidth, previewHeight, frameData);
            frameData = null;
            trackStep = trackStep + 1;
            // box[4] of 0 marks a lost target. The reset check holds only right after the third
            // run that follows selection, when trackStep has reached 4, and only if all three of
            // those runs were lost. After that point, a loss only marks the box as an error.
            if (box[4] == 0) {
                lostCount = lostCount + 1;
                if (trackStep == 4 && lostCount == 3) {
                    resetTracking();
                } else {
                    showTrackError(box);
                }
            } else {
                //算出实际画面在云台所跟踪的圆框里面的位置百分比作为云台转动的角度
                float angleX, angleY;
                //旋转90度，实际与画面X,Y坐标是对调的
                if (orientationMode == 0) {
                    //横屏
                    if (cameraFacing == 2) {
                        // Each angle is the box centre's offset from the preview centre as a share
                        // of the preview size, times 120. Example: previewWidth 1280, box x 800
                        // and width 200 give centre 900 and offset 260, so 260/1280*120 is about
                        // 24.4, negated to -24.4. The sum is computed in integers before the cast.
                        angleX = -(float) (box[0] + (box[2] / 2) - previewWidth / 2) / (float) (previewWidth) * 120;
                        angleY = (float) (box[1] + (box[3] / 2) - previewHeight / 2) / (float) (previewHeight) * 120;
                    } else {
                        //后置镜头与前置镜头，屏幕角度镜像对称
                        angleX = -(float) (box[0] + (box[2] / 2) - previewWidth / 2) / (float) (previewWidth) * 120;
                        angleY = -(float) (box[1] + (box[3] / 2) - previewHeight / 2) / (float) (previewHeight) * 120;
                    }
                } else {
                    // In portrait the preview axes swap roles: preview x feeds angleY and preview
                    // y feeds angleX.
                    if (cameraFacing == 2) {
                        angleY = -(float) (box[0] + (box[2] / 2) - previewWidth / 2) / (float) (previewWidth) * 120;
                        angleX = -(float) (box[1] + (box[3] / 2) - previewHeight / 2) / (float) (previewHeight) * 120;
                    } else {
                        //后置镜头与前置镜头，屏幕角度镜像对称
                        angleY = -(float) (box[0] + (box[2] / 2) - previewWidth / 2) / (float) (previewWidth) * 120;
                        angleX = (float) (box[1] + (box[3] / 2) - previewHeight / 2) / (float) (previewHeight) * 120;
                    }
                }
                //角度限制在±90度以内
                if (angleX > 90) {
                    angleX = 90;
                }
                if (angleX < -90) {
                    angleX = -90;
                }
                if (angleY > 90) {
                    angleY = 90;
                }
                if (angleY < -90) {
                    angleY = -90;
                }
                // The event carries the hex of angleY first, then angleX.
                byte[] x = PacketUtil.floatToBytes(angleX);
                byte[] y = PacketUtil.floatToBytes(angleY);
                EventBus.getDefault().post(new CodeEvent(106, PacketUtil.bytesToHex(y) + PacketUtil.bytesToHex(x)));
                // showTrackRect clamps box in place, but only after the angles were already taken
                // from the unclamped values.
                showTrackRect(box);
            }
        }
    }

    /**
     * Called from the tracking thread, which ends here: the next box starts a new one. The view
     * work and counter reset are posted to the UI thread; the counters change only when that
     * runnable runs.
     */
    private void resetTracking() {
        // Clearing the field breaks the loop's identity check, so the thread that called this
        // exits once trackTarget returns; following stays true and the follow icon is not changed.
        trackThread = null;
        viewDrag.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastRes(currentActivity, R.string.not_select);
                trackStep = 0;
                lostCount = 0;
                // The box is set to a 1x1 rectangle at the origin rather than being hidden.
                trackRect.left = 0;
                trackRect.right = 1;
                trackRect.bottom = 1;
                trackRect.top = 0;
                viewDrag.setRect(trackRect);
                viewDrag.setOpen(false);
                camera.stopCameraData();
            }
        });
    }

    /**
     * Inverse of the mapping in trackTarget. It clamps box in place into the preview size, then
     * writes trackRect on the calling thread and only posts the redraw to the view.
     */
    private void showTrackRect(final int[] box) {
        // x, y, width and height are each clamped on their own, so x plus width can still exceed
        // the preview.
        if (box[0] > previewWidth) {
            box[0] = previewWidth;
        } else if (box[0] < 0) {
            box[0] = 0;
        }
        if (box[1] > previewHeight) {
            box[1] = previewHeight;
        } else if (box[1] < 0) {
            box[1] = 0;
        }
        if (box[2] > previewWidth) {
            box[2] = previewWidth;
        } else if (box[2] < 0) {
            box[2] = 0;
        }
        if (box[3] > previewHeight) {
            box[3] = previewHeight;
        } else if (box[3] < 0) {
            box[3] = 0;
        }
        // Front-camera mirror: bottom comes from x and top from x plus width, both measured up
        // from the screen's bottom edge.
        if (cameraFacing == 2) {
            //前置攝像頭 屏幕右上角爲 圖像左下角
            trackRect.bottom = (screenHeight - 1 - (int) (box[0] / scaleX));
            trackRect.right = (int) (screenWidth - box[1] / scaleY);
            trackRect.top = (screenHeight - 1 - (int) (box[2] / scaleX + (int) (box[0] / scaleX)));
            trackRect.left = (int) (trackRect.right - box[3] / scaleY);
        } else {
            // Rear inverse: box 400, 253, 266, 266 with scales 0.667 on a 1080-wide screen gives
            // roughly top 600, right 700, bottom 999, left 301, within about a pixel of the rect
            // that was selected.
            trackRect.top = (int) (box[0] / scaleX);
            trackRect.right = (int) (screenWidth - box[1] / scaleY);
            trackRect.bottom = (int) (box[2] / scaleX + trackRect.top);
            trackRect.left = (int) (trackRect.right - box[3] / scaleY);
        }
        // Only the redraw is posted; trackRect is written on the tracking thread, and the view is
        // handed that same object.
        viewDrag.post(new Runnable() {
            @Override
            public void run() {
                viewDrag.setRect(trackRect);
            }
        });
    }

    /**
     * Draws trackRect in its error style; the rect keeps the position from the last successful
     * run.
     */
    private void showTrackError(final int[] box) {
        viewDrag.post(new Runnable() {
            @Override
            public void run() {
                viewDrag.setRectError(trackRect);
            }
        });
    }

    private void resetGsms() {

    }

    /**
     * A stored "sd" of 0 selects focus mode 1; any other value selects 0.
     */
    private void applyFocus() {
        int focus = (int) PrefsUtil.getPreference(currentActivity, "sd", 0);
        if (focus == 0) {
            camera.setFocus(1);
        } else {
            camera.setFocus(0);
        }
    }

    /**
     * 0 hides the grid; any other stored value is passed to the grid as its type.
     */
    private void applyGrid() {
        int grid = (int) PrefsUtil.getPreference(currentActivity, "grid", 0);
        if (grid == 0) {
            viewGrid.setVisibility(View.GONE);
        } else {
            viewGrid.setVisibility(View.VISIBLE);
            viewGrid.setType(grid);
        }
    }

    /**
     * Maps stored choices 1 to 4 onto 0, 2, 5 and 10 seconds; any other value leaves delaySeconds
     * as it was.
     */
    private void applyDelay() {
        delayIndex = (int) PrefsUtil.getPreference(currentActivity, "dp", 1);
        switch (delayIndex) {
            case 1:
                delaySeconds = 0;
                break;
            case 2:
                delaySeconds = 2;
                break;
            case 3:
                delaySeconds = 5;
                break;
            case 4:
                delaySeconds = 10;
                break;
        }
    }

    /**
     * Stored value 0 maps to 1 and 1 maps to 0, while 2 (also the default) and 3 stay as they are.
     */
    private void applyFlash() {
        int flash = (int) PrefsUtil.getPreference(currentActivity, "sgd", 2);
        // Values outside 0 to 3 leave the flash setting untouched.
        switch (flash) {
            case 0:
                camera.setFlash(1);
                break;
            case 1:
                camera.setFlash(0);
                break;
            case 2:
                camera.setFlash(2);
                break;
            case 3:
                camera.setFlash(3);
                break;
        }
    }

    /**
     * Closes whatever panel is open and puts the three panel icons back to their plain images;
     * modes 2 and 3 both get the video icons.
     */
    private void resetPanels() {
        panelType = 0;
        llFrame.setVisibility(View.GONE);
        imgYuntai.setImageResource(R.mipmap.ic_camera_yuntai);
        if (captureMode == 1) {
            imgCamera.setImageResource(R.mipmap.ic_camera_camera);
            imgPhoto.setImageResource(R.mipmap.ic_camera_photo);
        } else {
            imgCamera.setImageResource(R.mipmap.ic_camera_video);
            imgPhoto.setImageResource(R.mipmap.ic_camera_shipin);
        }
    }

    /**
     * Runs on the main thread whatever thread posted the event. Codes 2 to 9 store a setting and
     * mostly re-apply it; most codes from 11 to 25 and 51 to 53 swap the fragment shown in frame;
     * codes of 10000 and up handle orientation, connection, a chosen box and gimbal settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeEvent event) {
        switch (event.getCode()) {
            case 2:
                PrefsUtil.putPreference(currentActivity, "grid", event.getData());
                applyGrid();
                break;
            case 3:
                PrefsUtil.putPreference(currentActivity, "fbl", event.getData());
                applyVideoQuality();
                break;
            case 4:
                PrefsUtil.putPreference(currentActivity, "sgd", event.getData());
                applyFlash();
                break;
            case 6:
                PrefsUtil.putPreference(currentActivity, "dp", event.getData());
                applyDelay();
                break;
            case 7:
                // Code 7 only stores its value; nothing here applies it.
                PrefsUtil.putPreference(currentActivity, "cbg", event.getData());
                break;
            case 8:
                PrefsUtil.putPreference(currentActivity, "sd", event.getData());
                applyFocus();
                break;
            case 9:
                PrefsUtil.putPreference(currentActivity, "gsms", event.getData());
                resetGsms();
                break;
            // The fragment cases replace whatever is in frame and leave panelType and the
            // highlighted icon unchanged.
            case 11:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new GridFragment()).commit();
                break;
            case 12:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new SgdFragment()).commit();
                break;
            case 13:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new FBLFragment()).commit();
                break;
            case 14:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new SdtFragment()).commit();
                break;
            case 15:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new BPHFragment()).commit();
                break;
            case 16:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new DPFragment()).commit();
                break;
            case 17:
                ToastUtil.showToastRes(currentActivity, R.string.developmenting);
                break;
            case 18:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new XGFragment()).commit();
                break;
            case 19:
                resetPanels();
                break;
            case 20:
                // Only flips the flag; the next finished video reads it and clears it.
                timeLapse = !timeLapse;
                resetPanels();
                if (timeLapse) {
                    ToastUtil.showToastRes(currentActivity, R.string.mdzing);
                } else {
                    ToastUtil.showToastRes(currentActivity, R.string.mdzend);
                }
                break;
            case 21:
                resetPanels();
                new TimeLapseDialog(this).show();
                break;
            case 22:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new GSMSFragment()).commit();
                break;
            case 23:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new GJTSFragment()).commit();
                break;
            case 24:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new JZFragment()).commit();
                break;
            case 25:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new TongyongFragment()).commit();
                break;
            case 51:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new CameraFragment()).commit();
                break;
            case 52:
                // Code 52 picks the photo or video settings fragment from the current mode; mode 3
                // counts as video.
                if (captureMode == 1) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, new CameraSettingFragment()).commit();
                    break;
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new VideoSettingFragment()).commit();
                break;
            case 53:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new YunTaiSettingFragment()).commit();
                break;
            case 102:
                // A remote capture request goes through the same path as the shutter button,
                // including the photo delay.
                onCaptureButton();
                break;
            case 107: {
                // Starts a preset recording. The data must be a RecordEvent: its speed selects the
                // capture scale, and its duration sets how long RecordCountdown lets the video run
                // before stopping it.
                RecordEvent recordEvent = (RecordEvent) event.getData();
                int duration = MediaUtil.getPresetDurationMs(recordEvent.getDuration());
                captureMode = 3;
                btnCamera.setBackgroundResource(R.mipmap.btn_stop_video);
                camera.captureVideo(MediaUtil.getSpeedScale(recordEvent.getSpeed()), null);
                recording = true;
                chronometer.setVisibility(View.VISIBLE);
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                // The countdown ticks every second, but only onFinish does anything.
                recordCountdown = new RecordCountdown(duration, 1000);
                recordCountdown.start();
                break;
            }
            // orientationMode is set along with the layout so that trackTarget maps the axes to
            // match it.
            case 10000:
                orientationMode = 0;
                setLandscapeLayout();
                break;
            case 10001:
                orientationMode = 1;
                setPortraitLayout();
                break;
            case 10002:
                // On disconnect, tracking stops and following is cleared, which also ends the
                // tracking loop.
                ToastUtil.showToastRes(MyApplication.getInstance(), R.string.device_connect_fail);
                stopTracking();
                following = false;
                imgBuletooth.setImageResource(R.mipmap.ic_not_connect);
                break;
            case 10003:
                ToastUtil.showToastRes(MyApplication.getInstance(), R.string.device_connect_success);
                imgBuletooth.setImageResource(R.mipmap.ic_connect);
                break;
            case 10005:
                // The event data must be a Rect in screen coordinates.
                startTracking(event);
                break;
            case 10006: {
                // Stores new limits and offsets for the next SettingDialog; nothing else here
                // reads them.
                SettingsEvent settingsEvent = (SettingsEvent) event.getData();
                panLimit = settingsEvent.getPanLimit();
                tiltLimit = settingsEvent.getTiltLimit();
                panOffset = settingsEvent.getPanOffset();
                tiltOffset = settingsEvent.getTiltOffset();
                break;
            }
            default:
                break;
        }
    }

    private void setPortraitLayout() {
        // Turns the six icons from 90 back to 0 degrees over 500 ms; one animation object is
        // shared, and fillAfter keeps them at the end angle.
        RotateAnimation animation = new RotateAnimation(90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        imgYuntai.startAnimation(animation);
        imgPhoto.startAnimation(animation);
        imgCamera.startAnimation(animation);
        imgClose.startAnimation(animation);
        imgChange.startAnimation(animation);
        imgAlbum.startAnimation(animation);
        viewDrag.setType(0);
        frame.setRotation(0);

        // The frame is unrotated, sized to the screen and placed 70 dp below the top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenWidth(currentActivity),
                ScreenUtil.getScreenHeight(currentActivity));
        layoutParams.setMargins(0, DensityUtil.dp2px(currentActivity, 70f), 0, 0);
        frame.setLayoutParams(layoutParams);
    }

    private void setLandscapeLayout() {
        // The icons turn to 90 degrees and stay there because of fillAfter.
        RotateAnimation animation = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        imgYuntai.startAnimation(animation);
        imgPhoto.startAnimation(animation);
        imgCamera.startAnimation(animation);
        imgClose.startAnimation(animation);
        imgChange.startAnimation(animation);
        imgAlbum.startAnimation(animation);
        viewDrag.setType(1);
        frame.setRotation(90);

        // Width and height are swapped to match the 90-degree rotation applied to the frame.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenHeight(currentActivity),
                ScreenUtil.getScreenWidth(currentActivity));
        layoutParams.setMargins(0, DensityUtil.dp2px(currentActivity, 70f), 0, 0);
        frame.setLayoutParams(layoutParams);
    }

    /**
     * following must already be true, which the follow button sets, or the thread exits at once.
     * The rect arrives in screen coordinates. A thread already running ends once it sees the new one.
     */
    private synchronized void startTracking(CodeEvent event) {
        // Synchronized with trackTarget, so a running step never sees the new rect with the old
        // counters.
        trackRect = (Rect) event.getData();
        trackStep = 0;
        lostCount = 0;
        // Frame data is requested before the thread starts; stopTracking and resetTracking end it
        // with stopCameraData.
        camera.getCameraData();
        trackThread = new Thread() {
            @Override
            public void run() {
                // The loop checks following and that no newer thread replaced this one; interrupt()
                // does not end it. It polls continuously and relies on trackTarget returning early
                // when no frame is present.
                while (following && trackThread == this) {
                    trackTarget();
                }
            }
        };
        trackThread.start();
    }

    private void applyVideoQuality() {
        // Stored "fbl" values 1 to 4 map to qualities 0 to 3, while 5 maps to 5 and 6, the
        // default, maps to 4; other values change nothing.
        int fbl = (int) PrefsUtil.getPreference(currentActivity, "fbl", 6);
        switch (fbl) {
            case 1:
                camera.setVideoQuality(0);
                break;
            case 2:
                camera.setVideoQuality(1);
                break;
            case 3:
                camera.setVideoQuality(2);
                break;
            case 4:
                camera.setVideoQuality(3);
                break;
            case 5:
                camera.setVideoQuality(5);
                break;
            case 6:
                camera.setVideoQuality(4);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with camera.stop in onPause.
        camera.start();
    }

    /**
     * Recording, its timer and tracking are wound down before camera.stop() and before
     * super.onPause(), so mode 3 never outlives the pause.
     */
    @Override
    protected void onPause() {
        if (captureMode == 3) {
            captureMode = 2;
            btnCamera.setBackgroundResource(R.mipmap.btn_camera_video);
            camera.stopVideo();
            recording = false;
            chronometer.setVisibility(View.GONE);
            chronometer.stop();
            if (recordCountdown != null) {
                recordCountdown.cancel();
            }
        }
        if (following) {
            stopTracking();
            following = false;
        }
        camera.stop();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Orientation listening is limited to the visible period: registered here and dropped in
        // onStop.
        orientationHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationHelper.unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing following ends the tracking loop at its next check.
        following = false;
        EventBus.getDefault().unregister(this);
        removeCameraActivity();
        if (trackThread != null && !trackThread.isInterrupted()) {
            trackThread.interrupt();
        }
    }


    /**
     * One handler for all ten clickable views, chosen by view id.
     */
    @OnClick({R.id.btn_camera, R.id.img_photo, R.id.img_camera, R.id.img_change, R.id.img_check_camera, R.id.img_album, R.id.img_buletooth, R.id.img_close, R.id.img_follow, R.id.img_yuntai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_camera:
                showCameraPanel();
                break;
            case R.id.img_photo:
                showPhotoPanel();
                break;
            case R.id.img_buletooth:
                // If Bluetooth is off, it is switched on and the device dialog opens 1.5 seconds
                // later; otherwise the dialog opens at once.
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.showToast(currentActivity, "Starting BlueTooth");
                    BleManager.getInstance().enableBluetooth();
                    imgBuletooth.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new CameraBuleToothDialog(currentActivity).show();
                        }
                    }, 1500);
                } else {
                    new CameraBuleToothDialog(currentActivity).show();
                }
                break;
            case R.id.img_change:
                // Tracking and any recording stop before the facing changes, since the box mapping
                // in trackTarget depends on cameraFacing.
                if (following) {
                    stopTracking();
                    following = false;
                }
                if (recording) {
                    recording = !recording;
                    captureMode = 2;
                    btnCamera.setBackgroundResource(R.mipmap.btn_camera_video);
                    chronometer.setVisibility(View.GONE);
                    chronometer.stop();
                    camera.stopVideo();
                    if (recordCountdown != null) {
                        recordCountdown.cancel();
                    }
                }
                // Switching to the front camera stores "font" 0 and calls setFacing(1); switching
                // back stores 1 and calls setFacing(0). Code 105 is posted after either.
                if (cameraFacing == 1) {
                    PrefsUtil.putPreference(currentActivity, "font", 0);
                    camera.setFacing(1);
                    cameraFacing = 2;
                } else {
                    PrefsUtil.putPreference(currentActivity, "font", 1);
                    camera.setFacing(0);
                    cameraFacing = 1;
                }
                EventBus.getDefault().post(new CodeEvent(105));
                break;
            case R.id.img_check_camera:
                toggleCaptureMode();
                break;

            case R.id.btn_camera:
                onCaptureButton();
                break;

            case R.id.img_yuntai:
                if (MyApplication.getInstance().isBleConnected()) {
                    showYunTaiPanel();
                } else {
                    ToastUtil.showToast(currentActivity, "Connected JDY First");
                }
                break;
            case R.id.img_follow:
                // Turning off stops the tracking first; turning on only shows an empty box to draw
                // in. Tracking starts when event 10005 brings the drawn rect, and following flips
                // after either branch.
                if (following) {
                    stopTracking();
                } else {
                    viewDrag.setVisibility(View.VISIBLE);
                    trackRect = new Rect(0, 0, 0, 0);
                    viewDrag.setRect(trackRect);
                    imgFollow.setImageResource(R.mipmap.ic_follow_open);
                }
                following = !following;
                break;
            case R.id.img_album:
                startActivity(new Intent(currentActivity, PhotoActivity.class));
                break;
            case R.id.img_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * following itself is left to the caller: the follow button flips it after this returns, the
     * other callers set it to false.
     */
    private void stopTracking() {
        // The interrupt does not end the loop and trackThread keeps its value; the loop stops once
        // the caller clears following.
        if (trackThread != null && !trackThread.isInterrupted()) {
            trackThread.interrupt();
        }
        trackStep = 0;
        lostCount = 0;
        viewDrag.setVisibility(View.GONE);
        imgFollow.setImageResource(R.mipmap.ic_follow_close);
        viewDrag.setOpen(false);
        camera.stopCameraData();
    }

    private void showYunTaiPanel() {
        // Same toggle as the other panels: tapping the open panel's icon closes it; otherwise any
        // open panel is reset first and this one opens with its icon highlighted.
        if (panelType != 3) {
            resetPanels();
            panelType = 3;
            llFrame.setVisibility(View.VISIBLE);
            imgYuntai.setImageResource(R.mipmap.ic_yuntai_blue);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new YunTaiSettingFragment()).commit();
        } else {
            resetPanels();
        }
    }

    /**
     * Any recording, timed or not, is stopped first. Mode 3 falls into the else branch and ends in
     * photo mode.
     */
    private void toggleCaptureMode() {
        // Hides the panel area but leaves panelType as it is.
        llFrame.setVisibility(View.GONE);
        if (recording) {
            recording = !recording;
            chronometer.setVisibility(View.GONE);
            chronometer.stop();
            camera.stopVideo();
            if (recordCountdown != null) {
                recordCountdown.cancel();
            }
        }

        if (captureMode == 1) {
            captureMode = 2;
            btnCamera.setBackgroundResource(R.mipmap.btn_camera_video);
            imgCheckCamera.setImageResource(R.mipmap.ic_check_video);
            imgCamera.setImageResource(R.mipmap.ic_camera_video);
            imgPhoto.setImageResource(R.mipmap.ic_camera_shipin);
        } else {
            captureMode = 1;
            btnCamera.setBackgroundResource(R.mipmap.btn_camera_normal);
            imgCheckCamera.setImageResource(R.mipmap.ic_check_camera);
            imgCamera.setImageResource(R.mipmap.ic_camera_camera);
            imgPhoto.setImageResource(R.mipmap.ic_camera_photo);
        }
    }

    private void showPhotoPanel() {
        // Opens the photo or video settings fragment according to captureMode; mode 3 counts as
        // video.
        if (panelType != 2) {
            resetPanels();
            panelType = 2;
            llFrame.setVisibility(View.VISIBLE);
            if (captureMode == 1) {
                imgPhoto.setImageResource(R.mipmap.ic_camera_photo_blue);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new CameraSettingFragment()).commit();
            } else {
                imgPhoto.setImageResource(R.mipmap.icon_camea_shipin_blue);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new VideoSettingFragment()).commit();
            }
        } else {
            resetPanels();
        }
    }

    private void showCameraPanel() {
        // Panel 1 opens CameraFragment in photo mode and VideoFragment otherwise; a second tap on
        // its icon closes it.
        if (panelType != 1) {
            resetPanels();
            panelType = 1;
            llFrame.setVisibility(View.VISIBLE);
            if (captureMode == 1) {
                imgCamera.setImageResource(R.mipmap.ic_camera_blue);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new CameraFragment()).commit();
            } else {
                imgCamera.setImageResource(R.mipmap.ic_top_video_blue);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new VideoFragment()).commit();
            }
        } else {
            resetPanels();
        }
    }

    /**
     * The shutter action depends on captureMode: 1 takes a photo now or after the delay, 2 starts
     * recording, 3 stops it.
     */
    private void onCaptureButton() {
        switch (captureMode) {
            case 1: {
                if (delaySeconds > 0) {
                    tvDaojishi.setVisibility(View.VISIBLE);
                    // A pending delayed capture is cancelled, so a second press restarts the
                    // countdown instead of queueing a second photo. With delay choice 3 the
                    // countdown runs 5000 ms.
                    if (captureCountdown != null) {
                        captureCountdown.cancel();
                    }
                    captureCountdown = new CaptureCountdown(delaySeconds * 1000, 1000);
                    captureCountdown.start();
                } else {
                    MediaUtil.playSound(currentActivity);
                    camera.captureImage();
                }
                break;
            }

            case 2: {
                captureMode = 3;
                btnCamera.setBackgroundResource(R.mipmap.btn_stop_video);
                camera.captureVideo();
                recording = true;
                chronometer.setVisibility(View.VISIBLE);
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                // A leftover preset countdown is cancelled so it cannot stop this manual
                // recording.
                if (recordCountdown != null) {
                    recordCountdown.cancel();
                }
                // While following, frame data is requested again once recording starts.
                if (following) {
                    camera.getCameraData();
                }
                break;
            }

            case 3: {
                // Stopping returns to video mode, not photo mode.
                captureMode = 2;
                btnCamera.setBackgroundResource(R.mipmap.btn_camera_video);
                camera.stopVideo();
                recording = false;
                chronometer.setVisibility(View.GONE);
                chronometer.stop();
                if (recordCountdown != null) {
                    recordCountdown.cancel();
                }
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }

    /**
     * Counts down the photo delay, showing whole seconds left, and takes the picture when it ends.
     */
    class CaptureCountdown extends CountDownTimer {
        public CaptureCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 4999 ms left shows as 4.
            tvDaojishi.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // The finish path plays the same sound and takes the same capture as an undelayed
            // shot.
            tvDaojishi.setVisibility(View.GONE);
            MediaUtil.playSound(currentActivity);
            camera.captureImage();
        }
    }

    /**
     * Ends a preset recording. onFinish repeats the manual stop steps except cancelling a timer,
     * since this timer has already run out.
     */
    class RecordCountdown extends CountDownTimer {
        public RecordCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            captureMode = 2;
            btnCamera.setBackgroundResource(R.mipmap.btn_camera_video);
            camera.stopVideo();
            recording = false;
            chronometer.setVisibility(View.GONE);
            chronometer.stop();
        }
    }
}
