/*
 * Stand-in for CameraKit's event type (com.wonderkiln.camerakit), under the short name
 * CameraActivity uses; d() is its message.
 */
package com.wonderkiln.camerakit;

public class f {
    private final String message;

    public f(String message) {
        this.message = message;
    }

    public String d() {
        return message;
    }
}
