// Stand-in for MMKV (com.tencent:mmkv, served but native: its .so cannot load on the JVM): what an
// MMKVHandler asks the store to do with a damaged file.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard,
    OnErrorRecover
}
