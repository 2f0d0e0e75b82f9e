/*
 * MVP contract for device search. The model requests WLAN scan permission, opens Wi-Fi, makes sure
 * Wi-Fi is on before scanning and is destroyed when done. The view renders the scanned WifiBeans
 * together with the connected one, and shows scan start, the connecting name, an empty filtered
 * result, permission prompts and unsupported devices.
 */
package com.obtafen.coreManager.contract;

import com.obtafen.coreManager.connectManager.DeviceInfoBean;
import com.obtafen.coreManager.wifi.WifiBean;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

import java.util.List;

public interface SearchDevVContract {

    interface View extends IContractView {

        /**
         * connectedWifiBean is passed next to the list so that the view can mark the current
         * connection.
         */
        void renderSearchList(List<WifiBean> searchList, WifiBean connectedWifiBean);
        void connectingName(String name);

        void notFoundFilterObtafenDeviceList();
        void startScanDevice();

        void deniedScanWLANPermission();

        void tipsNeedOpenCloseWLANPermission();
        void tipsAgreeWLANScanPermission(boolean agree);

        void unSupportDevice(DeviceInfoBean deviceInfoBean);

    }

    interface Model extends IModel {
        void requestWLANScanpermission();

        void openWifi();
        void destroy();
        void makesureWifiOpenThenScan();
    }

}
