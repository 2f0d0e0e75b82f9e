/*
 * Drives the device search screen by linking WiFi state events, runtime permissions and the
 * connect manager's camera filter to the view. start registers this object as WiFi status listener
 * and camera filter listener, registers the WiFi broadcast receiver, then checks that WiFi is on;
 * destroy undoes those three registrations, so each start needs a matching destroy. Once WiFi is
 * enabled and scan permission is held, the view is told scanning began and the connect manager is
 * asked to sort scan results. The filtered camera list comes back through
 * refreshSupportCameraScanCallback, which either delays a not-found message or renders the list
 * with one camera preselected; other WiFi events are only logged.
 */
package com.obtafen.actioncamera.ui.device.presenter;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.obtafen.coreManager.callback.FilterSupportCameraListener;
import com.obtafen.coreManager.callback.WifiStatusListenter;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.obtafen.coreManager.contract.SearchDevVContract;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.hisi.Hi3559ComnCGIManager;
import com.obtafen.coreManager.hisi.commCGI.IHi3559CommonCGI;
import com.obtafen.coreManager.permission.AppPermissions;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.wifi.WifiBean;
import com.obtafen.coreManager.wifi.WifiBroadcastReceiver;
import com.obtafen.coreManager.wifi.WifiSupport;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class SearchDevicePresenter
        extends BasePresenter<SearchDevVContract.Model, SearchDevVContract.View>
        implements SearchDevVContract.Model, WifiStatusListenter, FilterSupportCameraListener {
    private String TAG = "SearchDevicePresenter";
    // 未找到设备时的延迟提示时间（毫秒）
    private int searchTime = 5000;
    private IDevManager devmanager;
    protected IDevConnectManager devConnectManager;
    private IHi3559CommonCGI commonCGI;
    private Context context;
    private RxPermissions rxPermissions;

    public SearchDevicePresenter(SearchDevVContract.View view) {
        super(view);
        devmanager = DevManager.getInstance();
        devConnectManager = DevConnectManager.Companion.getInstance();
        commonCGI = Hi3559ComnCGIManager.getInstance();
        context = ContextHolder.getContext();
        // The current activity is cast to FragmentActivity, so building this presenter while
        // another kind of activity is in front throws ClassCastException; the permission helper
        // stays bound to that activity.
        rxPermissions = new RxPermissions((FragmentActivity) ActivityManageHelper.getInstance().currentActivity());
    }

    @Override
    public void start() {
        // 添加wifi监听回调
        devConnectManager.addWifiStatusListenter(this);
        // 添加设备匹配ApemanCamera的回调
        devConnectManager.setFilterObtafenCameraListener(this);
        // 注册广播
        WifiBroadcastReceiver.registerWifiBroadcastReceiver(context);
        makesureWifiOpenThenScan();
    }

    @Override
    public void makesureWifiOpenThenScan() {
        // 1.判断当前WIFI是否是开
        boolean is_open_wifi = WifiSupport.isOpenWifi(context);

        if (is_open_wifi) {
        } else {
            // 尚未提醒过时先提示用户开启WIFI的权限，否则直接开启WIFI
            if (!CameraUserManager.getDefault().haveRemindChangeWifiPermission()) {
                mContractView.tipsNeedOpenCloseWLANPermission();
                // 设置为已经提醒。
                CameraUserManager.getDefault().updateRemindChangeWifiPermission(true);
            } else {
                // 直接开启！
                openWifi();
            }

        }
    }

    /**
     * 请求WLAN权限
     */
    @Override
    public void requestWLANScanpermission() {
        // The result arrives asynchronously; a grant starts the same scan that wifiEnable starts
        // when permission is already held, and a refusal is only reported to the view.
        rxPermissions
                .request(AppPermissions.WIFISCAN_NEEDED_PERMISSIONS)
                .subscribe(granted -> {
                    if (granted) {
                        mContractView.startScanDevice();
                        // 去循环扫描
                        devConnectManager.sortScaResultToConvert();
                    } else {
                        mContractView.deniedScanWLANPermission();
                    }
                });
    }

    // 打开WIFi
    @Override
    public void openWifi() {
        // Without the open/close permission nothing happens; with it, the calling thread is paused
        // one second after the open request.
        boolean have_wifi_change_permission = devConnectManager.checkWLanOpenClosePermission();
        if (have_wifi_change_permission) {
            WifiSupport.openWifi(context);
            SystemClock.sleep(1000);
        }
    }

    @Override
    public void wifihaveClosed() {
        Log.d(TAG, "WIFI wifihaveClosed . do Nothing , have DeviceGlobalPresenter handle");
    }

    @Override
    public void wifiEnable() {
        Log.d(TAG, "WIFI wifiEnable");
        // Scanning starts only if scan permission is already granted; otherwise the view is asked
        // to prompt, and requestWLANScanpermission can start the same scan once granted.
        boolean have_scan_permission = devConnectManager.checkWLanScanPermission();
        if (have_scan_permission) {
            mContractView.startScanDevice();
            // 去循环扫描
            devConnectManager.sortScaResultToConvert();
        } else {
            mContractView.tipsAgreeWLANScanPermission(true);
        }
    }

    @Override
    public void wifiUnConnected() {
        Log.d(TAG, "WIFI wifiUnConnected.do Nothing , have DeviceGlobalPresenter handle");
    }

    @Override
    public void wifiConnecting(WifiInfo wifiinfo, int state) {
        Log.d(TAG, "WIFI wifiConnecting.do Nothing , have DeviceGlobalPresenter handle");
    }

    @Override
    public void wifiConnected(WifiInfo wifiinfo, int state) {
        // The SSID can come back wrapped in quotes, which are stripped here only for the log line,
        // e.g. "CAM_01" becomes CAM_01.
        String inrtnet = wifiinfo.getSSID().replace("\"", "");
        Log.d(TAG, "WIFI wifiConnected 连接成功" + "SSID: " + inrtnet + " .do Nothing , have DeviceGlobalPresenter " +
            "handle");
    }


    @Override
    public void wifiListChanged(int state) {
        Log.d(TAG, "WIFI wifiListChanged . do Nothing , have DeviceGlobalPresenter handle");
    }


    @Override
    public void refreshSupportCameraScanCallback(List<WifiBean> supportObtafenDeviceList) {
        // A null or empty result does not notify the view at once: the not-found message is posted
        // after searchTime, 5000 ms, through the inherited weakHandler.
        if (supportObtafenDeviceList == null || supportObtafenDeviceList.size() == 0) {
            Log.d(TAG, "FilterObtafenListCallback：" + "notFoundFilterObtafenDeviceList");
            weakHandler.postDelayed(() -> mContractView.notFoundFilterObtafenDeviceList(), searchTime);
        } else {
            Log.d(TAG, "FilterObtafenListCallback：" + supportObtafenDeviceList.size());
            // Start with the first camera, then switch to the first entry whose WiFi name equals
            // the last connected device's; with list A, B, C and last device B, B is checked, and
            // with last device D, A stays checked.
            WifiBean checkCamera = supportObtafenDeviceList.get(0);
            WifiBean defaultWifiBean = devConnectManager.getLastConnectedDeviceAboatWifiInfo();

            if (defaultWifiBean != null) {
                String wifiname = defaultWifiBean.getWifiName();
                for (WifiBean wifiBean : supportObtafenDeviceList) {
                    if (wifiBean.getWifiName().equals(wifiname)) {
                        checkCamera = wifiBean;
                        break;
                    }
                }
            }
            // 默认选中上次连接过的设备，否则选中列表第一个
            mContractView.renderSearchList(supportObtafenDeviceList, checkCamera);
        }
    }

    @Override
    public void destroy() {
        // Removes exactly what start added; without it this presenter would keep receiving
        // callbacks and the receiver would stay registered after the screen closes.
        devConnectManager.removeWifiStatusListenter(this);
        devConnectManager.removeFilterObtafenCameraListener(this);
        WifiBroadcastReceiver.unRegisterReceiver(context);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

}
