// Stand-in for the iCatch camera SDK's native log settings (not served): keeps the settings; the
// stand-in core writes no log of its own.
package com.evsalor.control.core.jni;

import java.util.HashMap;
import java.util.Map;

public class JCameraLog {
    static boolean systemLogOutput;
    static boolean fileLogOutput;
    static String fileLogPath;
    static boolean debugMode;
    static final Map<Integer, Boolean> logOn = new HashMap<>();
    static final Map<Integer, Integer> logLevel = new HashMap<>();

    public static synchronized void setSystemLogOutput(boolean on) {
        systemLogOutput = on;
    }

    public static synchronized void setFileLogPath(String folder) {
        fileLogPath = folder;
    }

    public static synchronized void setFileLogOutput(boolean on) {
        fileLogOutput = on;
    }

    public static synchronized void setLog(int mode, boolean on) {
        logOn.put(mode, on);
    }

    public static synchronized void setLogLevel(int mode, int level) {
        logLevel.put(mode, level);
    }

    public static synchronized void setDebugMode(boolean on) {
        debugMode = on;
    }
}
