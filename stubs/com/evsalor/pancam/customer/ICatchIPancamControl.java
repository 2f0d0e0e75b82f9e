// Stand-in for the iCatch pancam SDK (not served): registration for the pancam (preview/playback)
// events of the session's camera.
package com.evsalor.pancam.customer;

import com.evsalor.reliant.customer.type.ICatchIEventListener;

public interface ICatchIPancamControl {
    boolean addEventListener(int eventId, ICatchIEventListener listener);

    boolean removeEventListener(int eventId, ICatchIEventListener listener);
}
