/*
 * Stand-in for the phone, on Robolectric's shadows: external storage mounted, the four permissions
 * granted, Bluetooth LE on, a back (0) and a front (1) camera, a torch on camera "0", an
 * accelerometer that can be tilted, and a media player that can play R.raw.sound.
 */
package com.dalvira.yuntai.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;

import com.dalvira.yuntai.activity.BaseActivity;
import com.dalvira.yuntai.util.OrientationManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

/**
 * Prepares the simulated device before each test. setUp clears the app's process-wide state by
 * reflection and on the activity stack, then configures the shadows for storage, permissions,
 * Bluetooth, cameras, sensor and media. It keeps the accelerometer it registers in a static field,
 * and tilt later feeds events through that sensor. setUp must run before tilt, since tilt sends
 * with whatever sensor setUp last made.
 */
public class Phone {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Null until setUp; each setUp replaces it with a new sensor registered on the sensor manager.
     */
    private static Sensor accelerometer;

    /**
     * A fresh phone. The app's singletons (EventBus, the activity list, the orientation manager)
     * live for the process, as on a phone; each test starts the process anew.
     */
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // EventBus.getDefault builds a new bus once defaultInstance is null, so no subscriber from
        // an earlier test stays registered; OrientationManager's field is cleared the same way.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(OrientationManager.class, "instance", null);
        // activityStack is public and static, so it is emptied in place rather than by reflection.
        BaseActivity.activityStack.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Ids 0 and 1 get facing 0 and 1, which are CAMERA_FACING_BACK and CAMERA_FACING_FRONT.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Camera2 knows only camera "0", and only it reports a flash.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // Every data source reports a 150 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(150, 0));
        CameraDevice.reset();
        return app;
    }

    /**
     * Gravity along x, y, z in m/s²: (0, 9.8, 0) is upright, (9.8, 0, 0) on its side.
     */
    public static void tilt(float x, float y, float z) {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Goes at once to the listeners registered at call time, stamped with the current
        // nanoTime.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{x, y, z}).setTimestamp(System.nanoTime()).build());
    }

    /**
     * The field must be static, since it is set on null; a missing or unwritable field makes setUp
     * throw IllegalStateException rather than leave old state in place.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
