/*
 * Contract for a manager that tracks Wi-Fi scanning and device connection state. Callers add and
 * remove listeners for device status, Wi-Fi status, signal level and supported-camera filtering,
 * and they read the scanned and filtered WifiBean lists from the manager. The manager also keeps
 * the last connected device, a password for each unique check string, the device host IP and the
 * active solution type. destroy is the teardown call.
 */
package com.obtafen.coreManager.connectManager;

import android.net.wifi.WifiConfiguration;

import com.obtafen.coreManager.callback.DeviceConnectStatusListener;
import com.obtafen.coreManager.callback.FilterSupportCameraListener;
import com.obtafen.coreManager.callback.WifiLevelListenter;
import com.obtafen.coreManager.callback.WifiStatusListenter;
import com.obtafen.coreManager.dataModel.SupportDevData;
import com.obtafen.coreManager.wifi.WifiBean;

import java.util.List;

public interface IDevConnectManager {

    void destroy();

    void sortScaResultToConvert();

    boolean checkWLanScanPermission();

    boolean checkWLanOpenClosePermission();

    void setAliveDevSolutionType(String uniqueStr);

    void setDevHostIp(String hostIp);

    /**
     * Each add method here has a matching remove method; a caller that registers a listener should
     * remove the same instance when it is done.
     */
    void addDevConnectStatuListenter(DeviceConnectStatusListener listener);

    void removeDevConnectStatuListenter(DeviceConnectStatusListener listener);

    void addWifiStatusListenter(WifiStatusListenter wifiStatusListenter);

    /**
     * Passes a new Wi-Fi list size; the size is the same kind of value as the argument of
     * WifiStatusListenter.wifiListChanged.
     */
    void wifiListChange(int size);

    //移除wifi状态监听器
    void removeWifiStatusListenter(WifiStatusListenter wifiStatusListenter);

    //获取wifi状态监听器集合
    List<WifiStatusListenter> getWifiStatusListenterList();

    //获取wifi列表
    List<WifiBean> getScanWifiList();//扫描到的wifi信息

    //获取支持的apeman wifi列表
    List<WifiBean> getFilterApemanssidList();//支持的apeman设备集合
    WifiBean getLastConnectedDeviceAboatWifiInfo();

    //设置wifi状态，用于更新wifi状态与列表
    void setConnectType(WifiBean wifiBeanResult, int status);

    //获取支持的方案商列表
    List<String> getSurportSolutionProviderList();

    //获取支持的方案商设备列表
    List<SupportDevData> getSupportSolutionProviderDevList();

    //获取网络等级
    void addWifiLevelListenter(WifiLevelListenter listenter);
    List<WifiLevelListenter> getWifiLevelListenter();
    void removeWifiLevelListenter(WifiLevelListenter listenter);

    /**
     * Passwords are keyed by a unique check string: updateLastConnectPasswd stores a password
     * under a key, and getLastConnectPasswd reads it back for the same key.
     */
    String getLastConnectPasswd(String uniqueCheck);
    void updateLastConnectPasswd(String uniqueCheck, String passwd);
    void saveLastConnectedDeviceAboatWifiInfo(WifiBean wifiBean);
    String getLastConnectedDeviceInfo();
    void saveLastConnectedDeviceInfo(String uniqueStr);

    void wifiListSetForward(String ssid, int position);

    /**
     * Read side of setAliveDevSolutionType; getAliveDevUniqueFlag returns a separate value.
     */
    String getAliveDevSolutionType();
    String getAliveDevUniqueFlag();

    boolean isHi3559NewAppSolutionType();
    int getDevConnectType();
    void setRemindUnSupported();
    boolean isRemindUnSupport();

    /**
     * Builds an Android WifiConfiguration from an SSID, a password and a security-type string.
     */
    WifiConfiguration getDeviceWifiConfiguration(String ssid, String pwd, String sec);

    void setFilterObtafenCameraListener(FilterSupportCameraListener filterSupportCameraListener);
    void removeFilterObtafenCameraListener(FilterSupportCameraListener filterSupportCameraListener);

    /**
     * Read side of setDevHostIp.
     */
    String getDevHostIp();
}
