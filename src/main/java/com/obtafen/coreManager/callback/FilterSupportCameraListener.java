/*
 * Receives the filtered list of supported cameras, as WifiBean entries, after a scan refresh.
 */
package com.obtafen.coreManager.callback;

import com.obtafen.coreManager.wifi.WifiBean;

import java.util.List;

public interface FilterSupportCameraListener {

    void refreshSupportCameraScanCallback(List<WifiBean> filterSupportList);

}
