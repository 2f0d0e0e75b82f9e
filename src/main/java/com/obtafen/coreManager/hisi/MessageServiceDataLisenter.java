/*
 * Callback whose implementers receive a SyncStateMessage through one method.
 */
package com.obtafen.coreManager.hisi;

import com.obtafen.hisiApi.bean.SyncStateMessage;

public interface MessageServiceDataLisenter {
    void callbackDevMessageServiceData(SyncStateMessage syncStateMessage);
}
