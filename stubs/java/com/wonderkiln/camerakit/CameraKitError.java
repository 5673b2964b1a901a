/*
 * Stand-in for CameraKit's error type (com.wonderkiln.camerakit), an event with its message.
 */
package com.wonderkiln.camerakit;

public class CameraKitError extends CameraKitEvent {
    public CameraKitError(String message) {
        super(message);
    }
}
