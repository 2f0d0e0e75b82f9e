// Stand-in for the iCatch sample app's event helper (not served): registers for camera and pancam
// events by id and turns each event the camera raises into a message for the given Handler:
// capture complete (17) -> what 1; SD card removed (35) -> 16; SD card inserted (36) -> 17;
// playback position (67) -> 23 with the seconds as a Double in obj; playback caching (69) -> 1537
// with the state in arg1. Other ids can be registered, but this camera does not raise them.
package icatch;

import android.os.Handler;

import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.pancam.customer.ICatchIPancamControl;
import com.evsalor.reliant.core.ICatchCameraDevice;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.type.ICatchEvent;
import com.evsalor.reliant.customer.type.ICatchIEventListener;

import java.util.HashMap;
import java.util.Map;

public class SDKEvent {
    private static final Map<Integer, Integer> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(ICatchCameraDevice.EVENT_CAPTURE_COMPLETE, 1);
        MESSAGES.put(ICatchCameraDevice.EVENT_SDCARD_REMOVED, 16);
        MESSAGES.put(ICatchCameraDevice.EVENT_SDCARD_INSERTED, 17);
        MESSAGES.put(ICatchCameraDevice.EVENT_VIDEO_PLAYBACK_PTS, 23);
        MESSAGES.put(ICatchCameraDevice.EVENT_VIDEO_PLAYBACK_CACHING, 1537);
    }

    private final Handler handler;
    private final ICatchCameraControl cameraControl;
    private final ICatchIPancamControl pancamControl;
    private final Map<Integer, ICatchIEventListener> cameraListeners = new HashMap<>();
    private final Map<Integer, ICatchIEventListener> panoramaListeners = new HashMap<>();

    public SDKEvent(Handler handler, ICatchCameraControl cameraControl) {
        this(handler, cameraControl, null);
    }

    public SDKEvent(Handler handler, ICatchCameraControl cameraControl, ICatchIPancamControl pancamControl) {
        this.handler = handler;
        this.cameraControl = cameraControl;
        this.pancamControl = pancamControl;
    }

    private ICatchIEventListener toHandler() {
        return new ICatchIEventListener() {
            @Override
            public void eventNotify(ICatchEvent event) {
                Integer what = MESSAGES.get(event.getEventID());
                if (what != null) {
                    handler.obtainMessage(what, event.getIntValue1(), event.getIntValue2(),
                            event.getDoubleValue1()).sendToTarget();
                }
            }
        };
    }

    public synchronized void addEventListener(int eventId) throws IchInvalidSessionException {
        ICatchIEventListener listener = toHandler();
        if (cameraControl.addEventListener(eventId, listener)) {
            cameraListeners.put(eventId, listener);
        }
    }

    public synchronized void delEventListener(int eventId) throws IchInvalidSessionException {
        ICatchIEventListener listener = cameraListeners.remove(eventId);
        if (listener != null) {
            cameraControl.delEventListener(eventId, listener);
        }
    }

    public synchronized void addPanoramaEventListener(int eventId) {
        ICatchIEventListener listener = toHandler();
        if (pancamControl.addEventListener(eventId, listener)) {
            panoramaListeners.put(eventId, listener);
        }
    }

    public synchronized void removePanoramaEventListener(int eventId) {
        ICatchIEventListener listener = panoramaListeners.remove(eventId);
        if (listener != null) {
            pancamControl.removeEventListener(eventId, listener);
        }
    }
}
