// Stand-in for the iCatch camera SDK (not served): hands out the process-wide camera config and
// assist objects.
package com.evsalor.control.core.feature;

import com.evsalor.control.customer.ICatchCameraAssist;
import com.evsalor.control.customer.ICatchCameraConfig;
import com.evsalor.reliant.customer.transport.ICatchITransport;

public class ICatchSingletonFactory {
    private static final ICatchSingletonFactory instance = new ICatchSingletonFactory();

    private final ICatchCameraConfig config = new ICatchCameraConfig();
    private final ICatchCameraAssist assist = new ICatchCameraAssist();

    public static ICatchSingletonFactory getInstance() {
        return instance;
    }

    public ICatchCameraConfig getCameraConfig(ICatchITransport transport) {
        return config;
    }

    public ICatchCameraAssist getCameraAssist(ICatchITransport transport) {
        return assist;
    }
}
