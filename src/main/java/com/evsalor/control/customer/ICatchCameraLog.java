/*
 * Exposes native camera logging controls through one shared instance: every setter passes its
 * arguments unchanged to the matching static JCameraLog call, while logI writes through CoreLogger
 * instead of the native layer.
 */
package com.evsalor.control.customer;

import com.evsalor.control.core.CoreLogger;
import com.evsalor.control.core.jni.JCameraLog;

public class ICatchCameraLog {
    /**
     * Built eagerly when the class loads, so getInstance never returns null and its lock only
     * guards a field read.
     */
    private static ICatchCameraLog instance = new ICatchCameraLog();

    private ICatchCameraLog() {
    }

    public static synchronized ICatchCameraLog getInstance() {
        return instance;
    }

    public void setSystemLogOutput(boolean b) {
        JCameraLog.setSystemLogOutput(b);
    }

    public void setFileLogPath(String folder) {
        JCameraLog.setFileLogPath(folder);
    }

    public void setFileLogOutput(boolean b) {
        JCameraLog.setFileLogOutput(b);
    }

    public void setLog(int mode, boolean debug) {
        JCameraLog.setLog(mode, debug);
    }

    public void setLogLevel(int mode, int level) {
        JCameraLog.setLogLevel(mode, level);
    }

    public void logI(String tag, String msg){
        CoreLogger.logI(tag, msg);
    }

    public void setDebugMode(boolean enableDebug){
        JCameraLog.setDebugMode(enableDebug);
    }
}
