/*
 * Stand-in for CameraKit's preview frame (com.wonderkiln.camerakit): the NV21 frame and the camera
 * that made it.
 */
package com.wonderkiln.camerakit;

import android.hardware.Camera;

public class CameraKitFrame {
    private final byte[] data;
    private final Camera camera;

    public CameraKitFrame(byte[] data, Camera camera) {
        this.data = data;
        this.camera = camera;
    }

    public byte[] getData() {
        return data;
    }

    public Camera getCamera() {
        return camera;
    }
}
