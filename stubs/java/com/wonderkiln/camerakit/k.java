/*
 * Stand-in for CameraKit's video result (com.wonderkiln.camerakit), under the short name
 * CameraActivity uses; a() is the recorded file.
 */
package com.wonderkiln.camerakit;

import java.io.File;

public class k {
    private final File file;

    public k(File file) {
        this.file = file;
    }

    public File a() {
        return file;
    }
}
