/*
 * Stand-in for CameraKit's error type (com.wonderkiln.camerakit), under the short name
 * CameraActivity uses; d() is its message.
 */
package com.wonderkiln.camerakit;

public class g {
    private final String message;

    public g(String message) {
        this.message = message;
    }

    public String d() {
        return message;
    }
}
