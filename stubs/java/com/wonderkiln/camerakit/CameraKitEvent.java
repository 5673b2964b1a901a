/*
 * Stand-in for CameraKit's event type (com.wonderkiln.camerakit).
 */
package com.wonderkiln.camerakit;

public class CameraKitEvent {
    private final String message;

    public CameraKitEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
