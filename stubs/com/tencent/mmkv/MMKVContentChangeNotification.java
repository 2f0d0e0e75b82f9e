// Stand-in for MMKV (com.tencent:mmkv, served but native: its .so cannot load on the JVM): told when
// another process changed a store.
package com.tencent.mmkv;

public interface MMKVContentChangeNotification {
    void onContentChangedByOuterProcess(String mmapID);
}
