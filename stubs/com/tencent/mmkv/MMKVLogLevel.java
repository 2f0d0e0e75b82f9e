// Stand-in for MMKV (com.tencent:mmkv, served but native: its .so cannot load on the JVM): log levels
// handed to MMKVHandler.mmkvLog.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
