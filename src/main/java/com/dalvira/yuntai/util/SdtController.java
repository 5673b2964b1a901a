/*
 * Controls the torch through the camera2 CameraManager. init goes through the camera ids and
 * remembers the first whose flash-available characteristic is true; open and close then switch
 * torch mode on that id.
 */
package com.dalvira.yuntai.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Turns the flashlight on and off through the torch mode of the first camera that has a flash.
 * init() must run before open() or close(); without such a camera both do nothing.
 */
public class SdtController {
    private Context context;
    private CameraManager cameraManager;
    private String cameraId;

    public SdtController(Context context) {
        this.context = context;
    }

    public void init() {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing characteristic as no flash, instead of
                // failing while unboxing null.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            // On an access error the search ends with cameraId still unset, so the torch calls
            // afterwards do nothing.
            e.printStackTrace();
        }
    }

    public void open() {
        setTorch(true);
    }

    public void close() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        // Also covers init never having run: cameraManager is null then too, and this return keeps
        // it from being used.
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
