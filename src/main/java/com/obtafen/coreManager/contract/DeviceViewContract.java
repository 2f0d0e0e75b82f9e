/*
 * MVP contract for the device screen. The model checks camera connection status, pauses or resumes
 * that checking, handles WLAN scan and open/close permissions, turns Wi-Fi on and syncs device
 * time. The view shows the connected, connecting or not-connected state by device name and shows
 * permission prompts and an unsupported-device notice.
 */
package com.obtafen.coreManager.contract;

import com.obtafen.coreManager.connectManager.DeviceInfoBean;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

public interface DeviceViewContract {

    interface View extends IContractView {
        void deviceConnectedStatu(String name);
        void deviceConnectingStatu(String name);
        void deviceNotConnectStatu(String name);

        void connectingName(String name);
        void connectedName(String name);

        void showSupportDeviceDialog();
        void unSurportDevice(DeviceInfoBean deviceInfoBean);//对于支持合作商列表中不存在的，则提示连接时需要小心

        void tipsNeedOpenCloseWLANPermission();//提示开启WIFI操作权限

        void tipsAgreeWLANScanPermission(boolean agree);//是否提示开启扫描权限
        void deniedWLANPermission();
    }

    interface Model extends IModel {

        void destroy();

        void checkCameraConnectstatus();

        /**
         * stopCheckingConnect and keepCheckingConnect form a pair that pauses and resumes the
         * connection check.
         */
        void stopCheckingConnect();

        void keepCheckingConnect();

        String getConnectDeviceModel();

        /**
         * These checks mirror checkWLanScanPermission and checkWLanOpenClosePermission in
         * IDevConnectManager.
         */
        boolean checkWLANScanPermission();
        boolean checkWLANOpenClosePermission();

        void requestWLANScanpermission();//重新请求定位权限

        void openWifi();
        void makesureWifiOpen();
        void asynDeviceTime();
    }

}
