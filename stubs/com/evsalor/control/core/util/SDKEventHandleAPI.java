// Stand-in for the iCatch camera SDK's event dispatcher (not served): the set of sessions whose
// camera events are delivered; a session's listeners go quiet once it stops being watched.
package com.evsalor.control.core.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SDKEventHandleAPI {
    private static final SDKEventHandleAPI instance = new SDKEventHandleAPI();

    private final Set<Integer> watched = ConcurrentHashMap.newKeySet();

    public static SDKEventHandleAPI getInstance() {
        return instance;
    }

    public void addWatchedSession(int sessionId) {
        watched.add(sessionId);
    }

    public void removeWatchedSession(int sessionId) {
        watched.remove(sessionId);
    }

    public boolean isWatched(int sessionId) {
        return watched.contains(sessionId);
    }
}
