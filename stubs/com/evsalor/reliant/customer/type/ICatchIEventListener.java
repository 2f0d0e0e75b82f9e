// Stand-in for the iCatch camera SDK (not served): receives the camera events a listener was
// registered for (through ICatchCameraControl or ICatchIPancamControl).
package com.evsalor.reliant.customer.type;

public interface ICatchIEventListener {
    void eventNotify(ICatchEvent event);
}
