// Stand-in for the iCatch pancam SDK (not served): the Android surface a stream is drawn on and the
// part of it to use. Nothing is drawn (the renderer is not rebuilt here).
package com.evsalor.pancam.customer.surface;

import android.view.Surface;

import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException;

public class ICatchSurfaceContext {
    private final Surface surface;

    public ICatchSurfaceContext(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public boolean setViewPort(int x, int y, int width, int height) throws IchGLSurfaceNotSetException {
        if (surface == null) {
            throw new IchGLSurfaceNotSetException("no surface to draw on");
        }
        return true;
    }
}
