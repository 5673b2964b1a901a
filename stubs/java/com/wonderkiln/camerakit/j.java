/*
 * Stand-in for CameraKit's picture result (com.wonderkiln.camerakit), under the short name
 * CameraActivity uses; a() is the picture.
 */
package com.wonderkiln.camerakit;

import android.graphics.Bitmap;

public class j {
    private final Bitmap bitmap;

    public j(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap a() {
        return bitmap;
    }
}
