// Stand-in for the iCatch pancam SDK (not served): the screen density handed to the GL renderer.
package com.evsalor.pancam.customer.type;

public class ICatchGLDisplayPPI {
    private final float xdpi;
    private final float ydpi;

    public ICatchGLDisplayPPI(float xdpi, float ydpi) {
        this.xdpi = xdpi;
        this.ydpi = ydpi;
    }

    public float getXdpi() {
        return xdpi;
    }

    public float getYdpi() {
        return ydpi;
    }
}
