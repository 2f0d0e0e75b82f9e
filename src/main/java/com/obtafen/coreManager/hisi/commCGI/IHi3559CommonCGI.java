/*
 * Defines the operations the app uses on the device's common CGI features: capabilities, file
 * listing and deletion, SD card, battery, Wi-Fi, LED, recording, photo and reset. Most calls
 * return a Disposable, so the caller can cancel the request, and deliver results through a typed
 * callback. getDeleteFileObservable and getLedState instead hand back an Observable or a Call,
 * which leaves subscription or execution to the caller.
 */
package com.obtafen.coreManager.hisi.commCGI;

import com.obtafen.coreManager.connectManager.DeviceInfoBean;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.hisi.OnCGIRequestListener;
import com.obtafen.coreManager.hisi.RequestHiCGICallback;
import com.obtafen.hisiApi.bean.BatteryCapacityBean;
import com.obtafen.hisiApi.bean.DevWifiinfoBean;
import com.obtafen.hisiApi.bean.FormatSDBean;
import com.obtafen.hisiApi.bean.SDStateBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface IHi3559CommonCGI {
    Disposable getDevCapabilities(HttpRequestCallback<String> requestCallback);

    /**
     * getDevInfoCGI is the only method here that takes the device address as a serverip argument;
     * the others take no address.
     */
    Disposable getDevInfoCGI(String serverip, HttpRequestCallback<DeviceInfoBean> httpRequestCallback);

    String getVideoRtspURL();

    Disposable setsystime(HttpRequestCallback<Boolean> requestCallback);

    Disposable getFileCount(HttpRequestCallback<Integer> requestCallback);

    Disposable getFileInfo(String path, HttpRequestCallback<FileInfoBean> requestCallback);

    Disposable getMultFilesInfo(String startIndex, String endIndex, HttpRequestCallback<List<FileInfoBean>> requestCallback);

    Disposable getWifiInfoBean(HttpRequestCallback<DevWifiinfoBean> httpRequestCallback);

    @Deprecated
    Disposable getViewField(HttpRequestCallback<Integer> requestCallback);

    Disposable getVideoinfo(HttpRequestCallback<Map<String, String>> requestCallback);

    Disposable registerClient(String ip, HttpRequestCallback<Boolean> httpRequestCallback);

    Disposable getFileList(String startIndex, String endIndex, HttpRequestCallback<List<String>> requestCallback);

    Observable<ResponseBody> getDeleteFileObservable(String fileName);

    /**
     * downloadFile returns nothing, so there is no Disposable to cancel it and no callback reports
     * its result.
     */
    void downloadFile(String filePath);

    Disposable deleteAllFiles(HttpRequestCallback<Boolean> requestCallback);

    /**
     * getSDState and formatSD report through RequestHiCGICallback, which adds a requesting step
     * and a result-code failure, while recordCgi reports through OnCGIRequestListener.
     */
    Disposable getSDState(RequestHiCGICallback<SDStateBean> sdStateBeanHttpRequestCallback);

    Disposable getBatterycapacity(HttpRequestCallback<BatteryCapacityBean> requestCallback);

    Disposable recordCgi(String cmd, OnCGIRequestListener<Boolean> listener);

    Disposable setDevWifiInfoBean(String enablewifi, String wifissid, String wifikey, String secretmode, HttpRequestCallback<Boolean> requestCallback);

    Disposable getLEDStatu(HttpRequestCallback<Boolean> requestCallback);

    Call<ResponseBody> getLedState(Boolean enable);

    Disposable setLedState(boolean enable, HttpRequestCallback<Boolean> requestCallback);

    Disposable recoveryFactoryEquipment(HttpRequestCallback<Boolean> requestCallback);

    Disposable photoCgi(String action, String cmd, HttpRequestCallback<Boolean> requestCallback);

    Disposable formatSD(RequestHiCGICallback<FormatSDBean> sdBeanRequestCallback);
}
