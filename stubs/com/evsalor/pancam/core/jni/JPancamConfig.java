// Stand-in for the iCatch pancam SDK's native config (not served): keeps the settings it is given;
// nothing here caches, decodes or dumps a stream.
package com.evsalor.pancam.core.jni;

import java.util.HashMap;
import java.util.Map;

public class JPancamConfig {
    private static int previewCacheTime;
    private static int previewCacheSize;
    private static boolean softwareDecoder;
    private static boolean extHeadCheck;
    private static final Map<Integer, Integer> outputCodecs = new HashMap<>();
    private static final Map<Boolean, String> dumpPaths = new HashMap<>();

    public static synchronized boolean setPreviewCacheParam_Jni(int cacheTime, int cacheSize) {
        previewCacheTime = cacheTime;
        previewCacheSize = cacheSize;
        return true;
    }

    public static synchronized int getPreviewCacheTime_Jni() {
        return previewCacheTime;
    }

    public static synchronized boolean setSoftwareDecoder_Jni(boolean enable) {
        softwareDecoder = enable;
        return true;
    }

    public static synchronized boolean setOutputCodec_Jni(int inputCodec, int outputCodec) {
        outputCodecs.put(inputCodec, outputCodec);
        return true;
    }

    public static synchronized boolean enableDumpTransportStream_Jni(boolean mainStream, String path) {
        dumpPaths.put(mainStream, path);
        return true;
    }

    public static synchronized boolean disableDumpTransportStream_Jni(boolean mainStream) {
        return dumpPaths.remove(mainStream) != null;
    }

    public static synchronized void setExtHeadCheck_Jni(boolean check) {
        extHeadCheck = check;
    }

    public static synchronized boolean getExtHeadCheck_jni() {
        return extHeadCheck;
    }
}
