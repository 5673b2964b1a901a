/*
 * Stand-in for CameraKit's listener (com.wonderkiln.camerakit), which no registry serves.
 * CameraView hands it errors, events, pictures, clips and preview frames, on the main thread.
 */
package com.wonderkiln.camerakit;

public interface CameraKitEventListener {
    void onError(CameraKitError error);

    void onEvent(CameraKitEvent event);

    void onImage(CameraKitImage image);

    void onVideo(CameraKitVideo video);

    void onFrame(CameraKitFrame frame);
}
