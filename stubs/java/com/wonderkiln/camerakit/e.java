/*
 * Stand-in for CameraKit's preview frame (com.wonderkiln.camerakit), under the short name
 * CameraActivity uses; a() is the NV21 frame and b() the camera that made it.
 */
package com.wonderkiln.camerakit;

import android.hardware.Camera;

public class e {
    private final byte[] data;
    private final Camera camera;

    public e(byte[] data, Camera camera) {
        this.data = data;
        this.camera = camera;
    }

    public byte[] a() {
        return data;
    }

    public Camera b() {
        return camera;
    }
}
