/*
 * Turns accelerometer readings into a device angle of 0–359° and posts CodeEvent 10000 when the
 * device turns to landscape and 10001 when it returns to upright portrait. The portrait field
 * records the last posted state, so each event fires once per transition. HandlerListener computes
 * the angle on each reading and hands it to the handler as message 888, where the decision is
 * made. AutoRotateListener reads the same sensor. When the tilt matches the current state, it
 * re-registers HandlerListener and unregisters itself. The manager is a process-wide singleton.
 */
package com.dalvira.yuntai.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.dalvira.yuntai.event.CodeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 重力变化管理器
 */
public class OrientationManager {
    private static final String tag = OrientationManager.class.getSimpleName();
    private static volatile OrientationManager instance;
    private Activity activity; //所在全屏状态的Activity
    private HandlerListener handlerListener;   //重力感应监听类
    private SensorManager sensorManager;  //重力感应管理类
    private Sensor accelerometer;
    private boolean portrait = true;  //当前屏幕显示状态
    private AutoRotateListener rotationListener; //自动旋转监听类
    private SensorManager rotationManager;  //自动旋转管理类
    private Sensor rotationSensor;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
     * the first getInstance call must come from a thread with a Looper, such as the main thread.
     */
    private Handler handler = new Handler() { //定向处理器
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 888: //当发生方向变化时
                    int rotation = msg.arg1;
                    // A flat reading (-1) and the exact boundary angles 0, 45, 135, 225 and 315
                    // match no branch and leave the state unchanged.
                    if ((rotation > 45 && rotation < 135) || (rotation > 135 && rotation < 225))  //屏幕保持原有状态
                    {
                    } else if (rotation > 225 && rotation < 315) {
                        if (portrait) {
                            EventBus.getDefault().post(new CodeEvent(10000));
                            portrait = false;
                        }
                    } else if (((rotation > 315 && rotation < 360) || (rotation > 0 && rotation < 45)) && !portrait) {
                        EventBus.getDefault().post(new CodeEvent(10001));
                        portrait = true;
                    }
                    break;
            }
        }
    };

    /**
     * Both managers are the same sensor service and both sensors are the accelerometer; the two
     * pairs differ only in the listener attached to them.
     */
    private OrientationManager(Context cxt) {
        sensorManager = (SensorManager) cxt.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        handlerListener = new HandlerListener(handler);
        rotationManager = (SensorManager) cxt.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = rotationManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        rotationListener = new AutoRotateListener();
    }

    /**
     * Double-checked locking on a volatile field; only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static OrientationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OrientationManager.class) {
                if (instance == null) {
                    instance = new OrientationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 注册传感器
     */
    public void register(Activity activity) {
        this.activity = activity;
        // Only the HandlerListener is started here; SENSOR_DELAY_UI sets a rate suited to UI
        // updates.
        sensorManager.registerListener(handlerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);  //根据方向传感器回调线程
    }

    public void unregister() {
        // Stops both listeners, whichever of them is currently registered.
        sensorManager.unregisterListener(handlerListener); //停止监听
        rotationManager.unregisterListener(rotationListener);
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * 重力变化监听类
     */
    public class HandlerListener implements SensorEventListener {
        private Handler target;

        public HandlerListener(Handler target) {
            this.target = target;
        }

        /**
         * 根据加速度 来判定朝向
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            // Negating the readings turns the reported acceleration into a vector pointing along
            // gravity.
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            // Squared length of the gravity component in the screen plane.
            float magnitude = x * x + y * y;
            int orientation = -1;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                // Example: held upright, values ≈ (0, 9.8, 0) give atan2(9.8, 0) = 90° and
                // orientation 0. With the left edge down, values ≈ (9.8, 0, 0) give 180° and 90 −
                // 180 = −90, normalized to 270.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (target != null) {
                // Sends the angle as arg1 of message 888, or -1 when the device lies too flat.
                Message msg = target.obtainMessage(888, orientation, 0);
                msg.sendToTarget();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * 自动旋转监听类
     */
    public class AutoRotateListener implements SensorEventListener {
        /**
         * 由重力感应传感器获得屏幕旋转角度，进而感应是否打开屏幕定向
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            float magnitude = x * x + y * y;
            int orientation = -1;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Same angle calculation as HandlerListener. When the tilt agrees with the current
            // state (near 270° while landscape, or near upright while portrait), control returns
            // to HandlerListener and this listener removes itself.
            if (orientation > 225 && orientation < 315) {
                if (!portrait) //加速度倾斜方向与当前保持一致，取消自动旋转
                {
                    sensorManager.registerListener(handlerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);  //根据方向传感器回调线程
                    rotationManager.unregisterListener(rotationListener);
                }
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                if (portrait) {
                    sensorManager.registerListener(handlerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);  //根据方向传感器回调线程
                    rotationManager.unregisterListener(rotationListener);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
