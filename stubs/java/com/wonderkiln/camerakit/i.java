/*
 * Stand-in for CameraKit's listener (com.wonderkiln.camerakit), which no registry serves; it keeps
 * the short name CameraActivity uses. CameraView hands it errors (g), events (f), pictures (j),
 * clips (k) and preview frames (e), on the main thread.
 */
package com.wonderkiln.camerakit;

public interface i {
    void a(g error);

    void a(f event);

    void a(j picture);

    void a(k video);

    void a(e frame);
}
