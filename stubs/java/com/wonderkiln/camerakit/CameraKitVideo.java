/*
 * Stand-in for CameraKit's video result (com.wonderkiln.camerakit).
 */
package com.wonderkiln.camerakit;

import java.io.File;

public class CameraKitVideo {
    private final File videoFile;

    public CameraKitVideo(File videoFile) {
        this.videoFile = videoFile;
    }

    public File getVideoFile() {
        return videoFile;
    }
}
