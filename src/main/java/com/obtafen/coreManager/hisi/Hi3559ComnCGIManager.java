/*
 * Sends the HTTP CGI commands that both older and newer Hi3559 camera firmware accept, each
 * addressed to the host that devConnectManager reports. Most request methods follow one path: tell
 * the callback it is requesting, issue the call, retry on failure, read the body as a string,
 * parse it with Hi3559NetStringParser, and report success or error. The photo, record, SD-card and
 * battery flows build on those methods with their own anonymous callbacks. They park each
 * resulting subscription in one shared CompositeDisposable. stopSyncTimer clears that container
 * and resets the two busy flags that keep photo and record commands from overlapping.
 */
package com.obtafen.coreManager.hisi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.obtafen.coreManager.BatteryLevel;
import com.obtafen.coreManager.R;
import com.obtafen.coreManager.callback.BatteryStatusCallback;
import com.obtafen.coreManager.callback.OnPhotoStatusCallback;
import com.obtafen.coreManager.callback.OnRecordStatusCallback;
import com.obtafen.coreManager.callback.OnRecordTimerTask;
import com.obtafen.coreManager.callback.SDCardStatusCallback;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.DeviceInfoBean;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.hisi.commCGI.Hi3559CommCGIService;
import com.obtafen.coreManager.hisi.commCGI.IHi3559CommonCGI;
import com.obtafen.coreManager.hisi.newCGI.Hi3559NewCGIService;
import com.obtafen.coreManager.hisi.oldCGI.Hi3559OldCGIService;
import com.obtafen.hisiApi.bean.BatteryCapacityBean;
import com.obtafen.hisiApi.bean.DevWifiinfoBean;
import com.obtafen.hisiApi.bean.FormatSDBean;
import com.obtafen.hisiApi.bean.SDStateBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.helper.WeakHandler;
import com.talbelia.fastdev.rx.RxSchedulersHelper;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.ApiHelper;
import com.talbelia.rxhttp.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description: Hi3559通用CGI接口集合.
 *
 *  hi3559 公用CGI指令一般指代一个设备升级前后APP有共同使用的指令结构集合.
 *
 */
public class Hi3559ComnCGIManager implements IHi3559CommonCGI {
    private String TAG = "Hi3559ComnCGIManager";
    /**
     * Set to true by recordCgi's synchronous requesting() call and cleared by every record
     * callback and by stopSyncTimer. While it is true, onRecord returns at once, so a second start
     * or stop is dropped until the first reply or failure arrives.
     */
    private boolean isRecording = false;
    /**
     * Guard for onPhoto, set in the same synchronous way by photoCgi's requesting(). A confirmed
     * photo clears it before the delayed photoSuccess runs, so a new onPhoto can start during a
     * self-timer wait.
     */
    private boolean isPhotoing = false;

    //singleton
    public static Hi3559ComnCGIManager getInstance() {
        // ApiManagerHolder creates the single instance the first time getInstance runs. Java class
        // initialization makes that creation happen once, even with concurrent callers.
        return ApiManagerHolder.INSTANCE;
    }

    /**
     * Context read once at construction. It is used for error-string resources, the toast in
     * onPhoto and stopping the message service.
     */
    protected Context context = ContextHolder.getContext();
    //old
    protected Hi3559OldCGIService hi3559OldCGIService =
            ApiHelper.getInstance().getAPIService(Hi3559OldCGIService.class);
    /**
     * Old-firmware manager. onPhoto asks it for the numeric work mode of a photo type on devices
     * that are not the new app solution type.
     */
    protected Hi3559OldCGIManager hi3559OldCGIManage = Hi3559OldCGIManager.getInstance();
    //new
    protected Hi3559NewCGIService hi3559NewCGIService =
            ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class);
    protected Hi3559NewCGIManager hi3559NewCGIManager = Hi3559NewCGIManager.getInstance();
    //work
    protected Hi3559DevWorkingManager hi3559DevWorkingManager = Hi3559DevWorkingManager.Companion.getInstance();
    //params
    protected Hi3559ParamsManager hi3559ParamsManager = Hi3559ParamsManager.Companion.getInstance();

    /**
     * Supplies the device host for every request here except getDevInfoCGI, which takes its host
     * as an argument. onPhoto also uses it for the solution-type checks.
     */
    protected IDevConnectManager devConnectManager = DevConnectManager.Companion.getInstance();
    protected IDevManager deviceManager = DevManager.getInstance();

    /**
     * Only the flow methods (timer, battery, SD, register, record, photo) add subscriptions to
     * this container. The public request methods just return their Disposable, and the caller owns
     * it.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Built once for Hi3559MessageService. stopMessageService nulls it after stopping, so any
     * later stop call does nothing.
     */
    protected Intent messageServiceIntent = new Intent(context, Hi3559MessageService.class);


    /**
     * synchronized covers only the synchronous part: the requesting() call and the subscription.
     * The reply and its callbacks arrive later, outside the lock.
     */
    @Override
    public synchronized Disposable photoCgi(String type, String action, HttpRequestCallback<Boolean> requestCallback) {
        // Runs on the caller's thread before the request is built. This is how onPhoto's callback
        // sets isPhotoing before photoCgi returns.
        requestCallback.requesting();

        // RetryWithDelay(3, 2) resubscribes after an error up to three more times, two seconds
        // apart. The error consumer runs only after the last attempt fails.
        return ApiHelper.getInstance()
                .getAPIService(Hi3559CommCGIService.class)
                .controlPhoto(devConnectManager.getDevHostIp(), type, action)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    // ResponseBody.string() consumes the body, so the text is read once and kept
                    // for both the check and the error slice.
                    String jsonReuslt = body.string();
                    if (Hi3559NetStringParser.parseStrToBoolean(jsonReuslt)) {
                        requestCallback.requestSuccess(true);
                    } else {
                        // On a negative reply, the characters from index 15 up to the last double
                        // quote are logged as the error code. If the body is too short or has no
                        // quote, substring throws. RxJava then routes the exception to the error
                        // consumer, so the caller gets requestError with a wrapped exception
                        // instead.
                        String msg = jsonReuslt.substring(15, jsonReuslt.lastIndexOf("\""));
                        Log.i(TAG, "ErrorCode:" + msg);
                        // A refusal from the device is reported with a null ApiException, unlike
                        // transport failures. onPhoto's requestError checks for that null.
                        requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });

    }

    /**
     * Unlike photoCgi, reports through OnCGIRequestListener, which separates an empty body, a
     * success, and a device error code with a readable description. requesting() again runs
     * synchronously, which is what sets isRecording in onRecord.
     */
    @Override
    public Disposable recordCgi(String requestCMD, OnCGIRequestListener<Boolean> requestCallback) {
        requestCallback.requesting();
        return ApiHelper.getInstance()
                .getAPIService(Hi3559CommCGIService.class)
                .controlRecord(devConnectManager.getDevHostIp(), requestCMD)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    String msg = body.string();
                    // An empty reply goes to callbackEmptyData instead of being parsed. onRecord
                    // still clears its flag and reports failure in that case.
                    if (TextUtils.isEmpty(msg)) {
                        requestCallback.callbackEmptyData();
                        return;
                    }
                    if (Hi3559NetStringParser.parseStrToBoolean(msg)) {
                        requestCallback.requestSuccess(true);
                    } else {
                        // Same index-15-to-last-quote slice as photoCgi. The raw code and its
                        // translation are both passed on, so "-3333" arrives with the
                        // tips_code_3333_error string.
                        String code = msg.substring(15, msg.lastIndexOf("\""));
                        Log.i(TAG, "ErrorCode:" + code);
                        requestCallback.callbackSvrFuncResult(code, this.getCGIEroorCodeDecs(code));
                    }
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }

    /**
     * Translates four device codes into string resources. Any other code, such as "-9999" or a
     * badly sliced fragment, yields the empty string, not a generic message.
     */
    private String getCGIEroorCodeDecs(String errorCode) {
        String errorTip = "";
        switch (errorCode) {
            case "-2222":
                errorTip = context.getResources().getString(R.string.tips_code_2222_error);
                break;
            case "-3333":
                errorTip = context.getResources().getString(R.string.tips_code_3333_error);
                break;
            case "-4444":
                errorTip = context.getResources().getString(R.string.tips_code_4444_error);
                break;
            case "-5555":
                errorTip = context.getResources().getString(R.string.tips_code_5555_error);
                break;
        }
        return errorTip;
    }


    @Override
    public String getVideoRtspURL() {

        // The live stream is always on RTSP port 554 with a fixed stream path. Only the host part
        // changes with the connected device.
        // A camera-address setting that carries its own port (app.camera.host) keeps it.
        String host = devConnectManager.getDevHostIp();
        return "rtsp://" + (host.contains(":") ? host : host + ":554") + "/livestream/12";
    }


    /**
     * The callback is optional here: every use is null-checked, so a caller can send the clock and
     * ignore the outcome.
     */
    @Override
    public Disposable setsystime(HttpRequestCallback<Boolean> requestCallback) {
        if (null != requestCallback) requestCallback.requesting();
        GregorianCalendar currentTime = new GregorianCalendar();
        // Uses the phone's default time zone at call time and produces fourteen digits: a
        // four-digit year, then zero-padded month, day, hour (0-23), minute and second.
        // Calendar.MONTH counts from zero, so the +1 turns the first month into "01".
        String time = String.format("%04d%02d%02d%02d%02d%02d",
                currentTime.get(Calendar.YEAR),
                currentTime.get(Calendar.MONTH) + 1,
                currentTime.get(Calendar.DAY_OF_MONTH),
                currentTime.get(Calendar.HOUR_OF_DAY),
                currentTime.get(Calendar.MINUTE),
                currentTime.get(Calendar.SECOND));//当前时间
        return ApiHelper.getInstance()
                .getAPIService(Hi3559CommCGIService.class)
                .setsystime(devConnectManager.getDevHostIp(), time)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    // Only the boolean parse of the reply decides success. No device error code is
                    // extracted for this command.
                    boolean isSettingSuccess = Hi3559NetStringParser.parseStrToBoolean(body.string());
                    if (isSettingSuccess) {
                        if (null != requestCallback) requestCallback.requestSuccess(true);
                    } else {
                        if (null != requestCallback) requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    ApiException apiException = ApiException.handleException(e);
                    if (null != requestCallback) requestCallback.requestError(apiException);
                });
    }


    /**
     * RequestHiCGICallback separates reply problems (requestFailed with -1) from transport
     * problems (requestError with a wrapped exception). requestSDStatus treats both the same.
     */
    @Override
    public Disposable getSDState(RequestHiCGICallback<SDStateBean> requestCallback) {
        requestCallback.requesting();
        return ApiHelper.getInstance().getAPIService(Hi3559CommCGIService.class)
                .getSDStatus(devConnectManager.getDevHostIp())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    String msg = body.string();
                    if (TextUtils.isEmpty(msg)) {
                        requestCallback.requestFailed(-1);
                        return;
                    }
                    // A reply that cannot be parsed into SDStateBean is handled like an empty
                    // body.
                    SDStateBean sdStateBean = Hi3559NetStringParser.parseResultToBean(msg, SDStateBean.class);
                    if (null != sdStateBean) {
                        Log.i(TAG, sdStateBean.toString());
                        requestCallback.requestSuccess(sdStateBean);
                    } else {
                        requestCallback.requestFailed(-1);
                    }

                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }

    /**
     * Succeeds only when the parsed sdstatus is "1". An empty body, an unparsable reply or any
     * other status value gives requestFailed(-1). A missing sdstatus throws inside the consumer
     * and ends up in requestError.
     */
    @Override
    public Disposable formatSD(RequestHiCGICallback<FormatSDBean> requestCallback) {
        requestCallback.requesting();
        return ApiHelper.getInstance().getAPIService(Hi3559CommCGIService.class)
                .formatSD(devConnectManager.getDevHostIp())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    String msg = body.string();
                    if (TextUtils.isEmpty(msg)) {
                        requestCallback.requestFailed(-1);
                        return;
                    }
                    FormatSDBean formatSDBean = Hi3559NetStringParser.parseResultToBean(msg, FormatSDBean.class);
                    if (null == formatSDBean) {
                        requestCallback.requestFailed(-1);
                        return;
                    }
                    Log.i(TAG, formatSDBean.toString());
                    if (formatSDBean.getSdstatus().equals("1")) { //1成功
                        formatSDBean.getSdfreespace().equals(formatSDBean.getSdtotalspace());
                        requestCallback.requestSuccess(formatSDBean);
                    } else {
                        requestCallback.requestFailed(-1);
                    }

                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }

    /**
     * The reply body is never inspected. Any answer, even a negative one, is reported as success;
     * only a transport failure after all retries reaches requestError.
     */
    @Override
    public Disposable recoveryFactoryEquipment(HttpRequestCallback<Boolean> requestCallback) {

        requestCallback.requesting();

        return ApiHelper.getInstance().getAPIService(Hi3559CommCGIService.class)
                .recoveryFactoryEquipment(devConnectManager.getDevHostIp())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    requestCallback.requestSuccess(true);
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });

    }

    /**
     * A reply that does not parse into DevWifiinfoBean is reported as requestError with a null
     * exception, not as empty data.
     */
    @Override
    public Disposable getWifiInfoBean(HttpRequestCallback<DevWifiinfoBean> requestCallback) {

        requestCallback.requesting();

        return ApiHelper.getInstance().getAPIService(Hi3559CommCGIService.class)
                .getWifiInfoBean(devConnectManager.getDevHostIp())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    DevWifiinfoBean wifiInfo = Hi3559NetStringParser.parseResultToBean(body.string(), DevWifiinfoBean.class);
                    if (null != wifiInfo) {
                        Log.i(TAG, wifiInfo.toString());
                        requestCallback.requestSuccess(wifiInfo);
                    } else {
                        requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });

    }

    /**
     * The four values are handed to the service interface as given, with no encoding or checks
     * here. Success depends only on the boolean parse of the reply.
     */
    @Override
    public Disposable setDevWifiInfoBean(String wifiName, String wifiPassword,
                                         String wifiMode, String encryptType, HttpRequestCallback<Boolean> requestCallback) {
        requestCallback.requesting();

        return ApiHelper.getInstance().getAPIService(Hi3559CommCGIService.class)
                .setDevWifiInfoBean(devConnectManager.getDevHostIp(), wifiName, wifiPassword, wifiMode, encryptType)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    if (Hi3559NetStringParser.parseStrToBoolean(body.string())) {
                        requestCallback.requestSuccess(true);
                    } else {
                        requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }

    /**
     * Also feeds requestBatteryPower, which reads the charge, ac and capacity strings from the
     * parsed bean.
     */
    @Override
    public Disposable getBatterycapacity(HttpRequestCallback<BatteryCapacityBean> requestCallback) {
        requestCallback.requesting();
        return ApiHelper.getInstance().getAPIService(Hi3559CommCGIService.class)
                .getBatterycapacity(devConnectManager.getDevHostIp())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    BatteryCapacityBean batteryCapacityBean = Hi3559NetStringParser.parseResultToBean(body.string(), BatteryCapacityBean.class);
                    if (null != batteryCapacityBean) {
                        Log.i(TAG, batteryCapacityBean.toString());
                        requestCallback.requestSuccess(batteryCapacityBean);
                    } else {
                        requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }

    /**
     * Addresses the hostIp argument instead of the connected device's host, so it can query any
     * host the caller names.
     */
    @Override
    public Disposable getDevInfoCGI(String hostIp, HttpRequestCallback<DeviceInfoBean> requestCallback) {
        requestCallback.requesting();
        return
                ApiHelper.getInstance()
                        .getAPIService(Hi3559CommCGIService.class)
                        .getHi3559Devinfo(hostIp)
                        .retryWhen(new RetryWithDelay(3, 2))
                        .compose(RxSchedulersHelper.io_main()).subscribe(body -> {
                    DeviceInfoBean devInfoBean = Hi3559NetStringParser.parseResultToBean(body.string(), DeviceInfoBean.class);
                    if (null != devInfoBean) {
                        Log.i(TAG, devInfoBean.toString());
                        requestCallback.requestSuccess(devInfoBean);
                    } else {
                        requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }

    @Override
    public Disposable getFileCount(HttpRequestCallback<Integer> requestCallback) {
        requestCallback.requesting();
        return ApiHelper.getInstance()
                .getAPIService(Hi3559CommCGIService.class)
                .getFileCount(devConnectManager.getDevHostIp())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main()).subscribe(body -> {
                    String jsonString = body.string();
                    Map<String, String> list = new HashMap<>();
                    // getKeyValueMap fills the map from the reply text. A missing "count" key is
                    // an error; a value such as "12" becomes 12. A non-numeric value makes
                    // parseInt throw inside the consumer, which RxJava turns into requestError.
                    Hi3559NetStringParser.getKeyValueMap(jsonString, list);
                    if (list.containsKey("count")) {
                        int fileCount = Integer.parseInt(list.get("count"));
                        requestCallback.requestSuccess(fileCount);
                    } else {
                        requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }


    @Override
    public Disposable getFileList(String path, String fromDateTime, HttpRequestCallback<List<String>> requestCallback) {
        requestCallback.requesting();
        return ApiHelper.getInstance()
                .getAPIService(Hi3559CommCGIService.class)
                .getFileList(devConnectManager.getDevHostIp(), path, fromDateTime)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main()).subscribe(body -> {
                    String jsonString = body.string();
                    List<String> fileList = new ArrayList<>();
                    // Always reports success, handing on an empty list when the parser finds no
                    // entries. Only transport failures reach requestError.
                    Hi3559NetStringParser.getStringList(jsonString, fileList);
                    requestCallback.requestSuccess(fileList);
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }

    @Override
    public Disposable getFileInfo(String filename, HttpRequestCallback<FileInfoBean> requestCallback) {
        requestCallback.requesting();
        return ApiHelper.getInstance()
                .getAPIService(Hi3559CommCGIService.class)
                .getFileInfo(devConnectManager.getDevHostIp(), filename)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    FileInfoBean fileInfoBean = Hi3559NetStringParser.parseResultToBean(body.string(), FileInfoBean.class);
                    if (null != fileInfoBean) {
                        Log.i(TAG, "fileInfoBean:" + fileInfoBean.toString());
                        requestCallback.requestSuccess(fileInfoBean);
                    } else {
                        requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }

    @Override
    public Disposable getMultFilesInfo(String path, String filenames, HttpRequestCallback<List<FileInfoBean>> requestCallback) {
        requestCallback.requesting();
        return ApiHelper.getInstance()
                .getAPIService(Hi3559CommCGIService.class)
                .getMultFilesInfo(devConnectManager.getDevHostIp(), path, filenames)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    String jsonString = body.string();
                    // The reply is read as a JSON array. A null or empty result is an error, so a
                    // request that matches no files never reports an empty success.
                    List<FileInfoBean> fileInfos = GsonHelper.parserJsonToArrayBeans(jsonString, FileInfoBean.class);
                    if (null != fileInfos && fileInfos.size() > 0) {
                        for (FileInfoBean fileInfoBean : fileInfos) {
                            // Each bean's create value is copied into createYmd in place before
                            // the list is handed to the caller.
                            fileInfoBean.setCreateYmd(fileInfoBean.getCreate());
                        }
                        requestCallback.requestSuccess(fileInfos);
                    } else {
                        requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    requestCallback.requestError(ApiException.handleException(e));
                });
    }

    @Override
    public void downloadFile(String fileName) {

    }

    /**
     * Returns a cold Observable: nothing is sent until the caller subscribes. The subscription is
     * not added to compositeDisposable, so stopSyncTimer does not cancel it.
     */
    @Override
    public Observable<ResponseBody> getDeleteFileObservable(String fileName) {
        try {
            // URLEncoder applies form encoding, so a space becomes "+" and "/" becomes "%2F"
            // before the name reaches the request.
            String encodedFileName = URLEncoder.encode(fileName, "UTF-8");
            Observable<ResponseBody> bodyObservable =
                    ApiHelper.getInstance()
                            .getAPIService(Hi3559CommCGIService.class)
                            .deleteFile(devConnectManager.getDevHostIp(), encodedFileName)
                            .retryWhen(new RetryWithDelay(3, 2))
                            .compose(RxSchedulersHelper.io_main());

            return bodyObservable;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when URLEncoder throws UnsupportedEncodingException; callers receive null
        // in that case.
        return null;
    }

    @Override
    public Disposable deleteAllFiles(HttpRequestCallback<Boolean> requestCallback) {
        requestCallback.requesting();

        return
                ApiHelper.getInstance()
                        .getAPIService(Hi3559CommCGIService.class)
                        .deleteAllFile(devConnectManager.getDevHostIp())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(body -> {
                            String jsonString = body.string();
                            if (Hi3559NetStringParser.parseStrToBoolean(jsonString)) {
                                requestCallback.requestSuccess(true);
                            } else {
                                requestCallback.requestError(null);
                            }
                        }, e -> {
                            e.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(e));
                        });
    }

    @Override
    public Disposable getLEDStatu(HttpRequestCallback<Boolean> requestCallback) {
        requestCallback.requesting();

        return
                ApiHelper.getInstance()
                        .getAPIService(Hi3559CommCGIService.class)
                        .getLEDStatu(devConnectManager.getDevHostIp())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(body -> {
                            String jsonString = body.string();
                            // doForBoolean yields a nullable Boolean. Null is reported as
                            // requestError(null); a definite false is a successful answer meaning
                            // the LED is off.
                            Boolean isOpen = Hi3559NetStringParser.doForBoolean(jsonString);
                            if (null == isOpen) {
                                requestCallback.requestError(null);
                            } else {
                                requestCallback.requestSuccess(isOpen);
                            }
                        }, e -> {
                            e.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(e));
                        });
    }


    /**
     * Executes the request synchronously with Retrofit's execute, blocking the calling thread. On
     * Android that fails on the main thread with NetworkOnMainThreadException. A Retrofit Call can
     * run only once, so the method returns a fresh, unexecuted clone of the same request.
     */
    @Override
    public Call<ResponseBody> getLedState(Boolean isOpen) {
        Call<ResponseBody> responseBodyCall =
                ApiHelper.getInstance()
                        .getAPIService(Hi3559CommCGIService.class)
                        .getLedState(devConnectManager.getDevHostIp());
        try {
            Response<ResponseBody> response = responseBodyCall.execute();
            // try-with-resources closes the body after reading. An IOException from execute or
            // string() is printed, and the clone is still returned.
            try (ResponseBody responseBody = response.body()) {
                String jsonString = responseBody.string();
                Hi3559NetStringParser.doForBoolean(jsonString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseBodyCall.clone();
    }

    /**
     * true is sent as 1 and false as 0. Unlike most methods here, requesting() is never called.
     */
    @Override
    public Disposable setLedState(boolean isOn, HttpRequestCallback<Boolean> requestCallback) {
        return
                ApiHelper.getInstance()
                        .getAPIService(Hi3559CommCGIService.class)
                        .setLedState(devConnectManager.getDevHostIp(), isOn?1:0)
                        .retryWhen(new RetryWithDelay(3, 2))
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(body -> {
                            String jsonString = body.string();
                            if (Hi3559NetStringParser.parseStrToBoolean(jsonString)) {
                                requestCallback.requestSuccess(true);
                            } else {
                                requestCallback.requestError(null);
                            }
                        }, e -> {
                            e.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(e));
                        });
    }

    /**
     * Passes the raw reply text through unparsed and without an emptiness check, so the caller
     * decides what it means.
     */
    @Override
    public Disposable getDevCapabilities(HttpRequestCallback<String> requestCallback) {
        return
                ApiHelper.getInstance()
                        .getAPIService(Hi3559CommCGIService.class)
                        .getDevCapabilities(devConnectManager.getDevHostIp())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(body -> {
                            String jsonString = body.string();
                            requestCallback.requestSuccess(jsonString);
                        }, e -> {
                            e.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(e));
                        });
    }

    /**
     * Success requires getKeyValueMap to report at least one pair. A reply with no key/value pairs
     * is an error.
     */
    @Override
    public Disposable getVideoinfo(HttpRequestCallback<Map<String, String>> requestCallback) {
        return
                ApiHelper.getInstance()
                        .getAPIService(Hi3559CommCGIService.class)
                        .getvideoinfo(devConnectManager.getDevHostIp())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(body -> {
                            String jsonString = body.string();
                            HashMap<String, String> kvMap = new HashMap<>();
                            int size = Hi3559NetStringParser.getKeyValueMap(jsonString, kvMap);
                            if (size <= 0) {
                                requestCallback.requestError(null);
                            } else {
                                requestCallback.requestSuccess(kvMap);
                            }
                        }, e -> {
                            e.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(e));
                        });
    }


    @Override
    public Disposable getViewField(HttpRequestCallback<Integer> requestCallback) {
        return
                ApiHelper.getInstance()
                        .getAPIService(Hi3559CommCGIService.class)
                        .getViewField(devConnectManager.getDevHostIp())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(body -> {
                            String jsonString = body.string();

                            // Only a positive "fov" value is accepted. Zero or a negative value is
                            // reported as requestError(null).
                            int vf = Hi3559NetStringParser.doForIntByKey(jsonString, "fov");
                            if (vf > 0) {
                                requestCallback.requestSuccess(vf);
                            } else {
                                requestCallback.requestError(null);
                            }
                        }, e -> {
                            e.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(e));
                        });
    }

    /**
     * Registers the phone with the device by sending its local IP next to a key. A null or empty
     * key becomes "register", and the callback may be null, as hisiApiCommTask passes.
     */
    @Override
    public Disposable registerClient(String key, HttpRequestCallback<Boolean> requestCallback) {
        String clientKey = key;
        if (TextUtils.isEmpty(clientKey)) clientKey = "register";
        String clientIpAddress = SystemUtil.getLocalIpAddress();
        Log.i(TAG, "本机IP地址：" + clientIpAddress);

        return ApiHelper.getInstance()
                .getAPIService(Hi3559CommCGIService.class)
                .registClient(devConnectManager.getDevHostIp(), clientKey, clientIpAddress)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(body -> {
                    boolean isSuccess = Hi3559NetStringParser.parseStrToBoolean(body.string());
                    if (isSuccess) {
                        if (null != requestCallback) requestCallback.requestSuccess(true);
                    } else {
                        if (null != requestCallback) requestCallback.requestError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    ApiException apiException = ApiException.handleException(e);
                    if (null != requestCallback) requestCallback.requestError(apiException);
                });
    }

    public void stopMessageService() {
        if (null != messageServiceIntent) {
            context.stopService(messageServiceIntent);
            messageServiceIntent = null;
        }
    }

    /**
     * Observable.interval emits at once and then every ten seconds on RxJava's computation
     * scheduler. Each tick starts one SD and one battery request, and each of those adds its own
     * Disposable, so the container grows by two entries per tick until cleared. Calling this twice
     * runs two timers.
     */
    @SuppressLint("CheckResult")
    public void startSyncTimer(SDCardStatusCallback sdCardStatusCallback, BatteryStatusCallback batteryStatusCallback) {
        Disposable syncDisposable =
                Observable.interval(0, 10, TimeUnit.SECONDS)
                        .subscribe(aLong -> {
                            requestSDStatus(sdCardStatusCallback);
                            requestBatteryPower(batteryStatusCallback);
                        }, e -> e.printStackTrace());
        compositeDisposable.add(syncDisposable);
    }

    /**
     * clear disposes the timer and every in-flight request in the container, including photo and
     * record commands, but leaves the container usable for later adds. The flags are reset so the
     * next onPhoto or onRecord is not blocked by a cancelled request.
     */
    public void stopSyncTimer() {
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        isPhotoing = false;
        isRecording = false;
    }

    public void requestBatteryPower(BatteryStatusCallback batteryStatusCallback) {
        Disposable batteryDisposable = getBatterycapacity(new HttpRequestCallback<BatteryCapacityBean>() {
            @Override
            public void requestSuccess(BatteryCapacityBean iResponseBean) {
                // A non-numeric or missing charge, ac or capacity makes parseInt throw inside
                // getBatterycapacity's consumer. RxJava forwards that to the error consumer, which
                // reports batterayError through requestError.
                int charge = Integer.parseInt(iResponseBean.getCharge());
                int ac = Integer.parseInt(iResponseBean.getAc());
                // Charging takes priority: if either flag is 1, no capacity is reported. For
                // example, charge "0" with ac "1" only calls batterayChagering.
                if (charge == 1 || ac == 1) {
                    batteryStatusCallback.batterayChagering();
                } else {
                    int batteryCapacity = Integer.parseInt(iResponseBean.getCapacity());
                    // BatteryLevel turns the percentage into a resource id, so the callback gets
                    // both the number and the matching icon.
                    int batteryLevelRid = BatteryLevel.getBatteryLevelResId(batteryCapacity);
                    batteryStatusCallback.updateCapacity(batteryCapacity, batteryLevelRid);
                }
            }

            @Override
            public void requestDataEmpty() {

            }

            @Override
            public void requestError(ApiException exception) {
                batteryStatusCallback.batterayError(exception);
            }

            @Override
            public void requesting() {

            }
        });

        compositeDisposable.add(batteryDisposable);
    }

    public void requestSDStatus(SDCardStatusCallback sdCardStatusCallback) {
        Disposable requestSDDisposable = getSDState(new RequestHiCGICallback<SDStateBean>() {
            @Override
            public void requestSuccess(SDStateBean resultBean) {
                //handle the sdState:0 MISS,1 OK,2 NO_FORMATED,3 ONLY_READ,4 PART_MOUNT
                String sdState = resultBean.getSdstate();
                // Only state "1" marks the card as present, and unknown codes are treated like
                // "0". A null state makes the string switch throw a NullPointerException, which
                // getSDState's error consumer turns into sdcardError.
                switch (sdState) {
                    case "1":
                        sdCardStatusCallback.haveSDCard();
                        DevManager.getInstance().updateSDCard(true);
                        break;
                    case "0":
                        sdCardStatusCallback.noSDCard();
                        DevManager.getInstance().updateSDCard(false);
                        break;
                    case "2":
                        sdCardStatusCallback.sdcardUnount();
                        DevManager.getInstance().updateSDCard(false);
                        break;
                    case "3":
                        sdCardStatusCallback.sdcardOnlyRead();
                        DevManager.getInstance().updateSDCard(false);
                        break;
                    case "4":
                        sdCardStatusCallback.sdcardUnPart();
                        DevManager.getInstance().updateSDCard(false);
                        break;
                    default:
                        sdCardStatusCallback.noSDCard();
                        DevManager.getInstance().updateSDCard(false);

                        break;
                }
                //handle the card capacity
                String diskTotalSpace = resultBean.getTotal();
                String diskUsedSpace = resultBean.getUsed();
                // A non-empty total overrides the state switch. For example, state "2" with a
                // total present calls sdcardUnount, then haveSDCard and sdcardCapacity, and leaves
                // DevManager marked true. The used value is passed on as-is, even when empty.
                if (!TextUtils.isEmpty(diskTotalSpace)) {
                    sdCardStatusCallback.haveSDCard();
                    sdCardStatusCallback.sdcardCapacity(diskTotalSpace, diskUsedSpace);
                    DevManager.getInstance().updateSDCard(true);
                }
            }

            @Override
            public void requestFailed(int errorCode) {
                // Reply problems and transport errors both end in sdcardError, so the UI cannot
                // tell them apart.
                sdCardStatusCallback.sdcardError();
            }

            @Override
            public void requestError(ApiException exception) {
                sdCardStatusCallback.sdcardError();
            }

            @Override
            public void requesting() {

            }
        });
        compositeDisposable.add(requestSDDisposable);
    }

    /**
     * Polling starts first. Registration then runs with a null callback, so its outcome is never
     * reported, though its subscription is still kept for stopSyncTimer.
     */
    public void hisiApiCommTask(SDCardStatusCallback sdCardStatusCallback, BatteryStatusCallback batteryStatusCallback) {
        //1.start new timer
        startSyncTimer(sdCardStatusCallback, batteryStatusCallback);
        //2.register client
        Disposable registerClientDisposable = registerClient(null, null);
        compositeDisposable.add(registerClientDisposable);
    }


    /**
     * The guard is read without a lock. It becomes true inside recordCgi's synchronous
     * requesting() call, before this method adds the subscription.
     */
    public void onRecord(final String recordCommand, OnRecordStatusCallback recordStatusCallback, OnRecordTimerTask recordTimerTask) {
        if (this.isRecording) return;
        // Every outcome clears isRecording and ends in recordResultHandle. Only requestSuccess can
        // pass true.
        Disposable recordDisposable = recordCgi(recordCommand, new OnCGIRequestListener<Boolean>() {
            @Override
            public void callbackEmptyData() {
                isRecording = false;
                recordResultHandle(recordCommand, false, recordStatusCallback, recordTimerTask);
            }

            @Override
            public void callbackSvrFuncResult(String errorCode, String errorMsg) {
                // The device error is reported first, then the generic start or stop failure
                // through recordResultHandle.
                recordStatusCallback.commandExcuteError(errorCode, errorMsg);
                isRecording = false;
                recordResultHandle(recordCommand, false, recordStatusCallback, recordTimerTask);
            }

            @Override
            public void requesting() {
                isRecording = true;
                recordStatusCallback.startRecording();
            }

            @Override
            public void requestSuccess(Boolean iResponseBean) {
                //send result
                isRecording = false;
                recordResultHandle(recordCommand, iResponseBean, recordStatusCallback, recordTimerTask);
            }

            @Override
            public void requestError(ApiException exception) {
                isRecording = false;
                // The network failure is reported with the code and message from the wrapped
                // exception before the generic failure.
                recordStatusCallback.commandNetworkFailed(exception.getCode(), exception.getMessage());
                recordResultHandle(recordCommand, false, recordStatusCallback, recordTimerTask);
            }
        });

        compositeDisposable.add(recordDisposable);
    }

    /**
     * Only "start" and "stop" produce callbacks; any other command finishes silently. The record
     * timer starts at zero only after the device confirms a start, and on stop it is halted before
     * stopRecordSuccess.
     */
    private void recordResultHandle(String command, Boolean recordResult, OnRecordStatusCallback recordStatusCallback, OnRecordTimerTask recordTimerTask) {

        if (command.equals("start")) {
            if (recordResult) {
                //start timer
                recordStatusCallback.recordSuccess();
                recordTimerTask.startRecordTimer(0);
            } else {
                recordStatusCallback.recordFailed();
            }
        }
        if (command.equals("stop")) {
            if (recordResult) {
                //stop timer
                recordTimerTask.stopRecordTimer();
                recordStatusCallback.stopRecordSuccess();

            } else {
                recordStatusCallback.stopRecordFailed();
            }
        }
    }


    /**
     * synchronized together with the isPhotoing check, so a concurrent second call returns without
     * sending. The photo type comes from the current working mode, and success is reported after a
     * delay that matches the shot type.
     */
    public synchronized void onPhoto(final OnPhotoStatusCallback photoStatusCallback) {
        if (this.isPhotoing) {
            return;
        }

        String photoCommand = "start";
        String photoType;

        // Throws a RuntimeException unless the active solution type is "3559", before any flag or
        // request is touched.
        if (!this.devConnectManager.getAliveDevSolutionType().equals("3559")) {
            throw new RuntimeException("当前海思方案适配分支判断不准确");
        }
        // On new firmware the working-mode names map to command types. A null or unknown mode
        // falls back to "photo".
        boolean isNewApp = devConnectManager.isHi3559NewAppSolutionType();
        if (isNewApp) {
            if (null == this.hi3559DevWorkingManager) {
                this.hi3559DevWorkingManager = new Hi3559DevWorkingManager();
                ToastHelper.showLong(context, "Device error");
                return;
            } else {
                if (null == this.hi3559DevWorkingManager.getCur_work_mode()) {
                    photoType = "photo";
                } else {
                    switch (this.hi3559DevWorkingManager.getCur_work_mode()) {
                        case "NormalPhoto": //正常模式(photo)
                            photoType = "photo";

                            break;
                        case "TimerPhoto":  //延时模式(timer)
                            photoType = "timer";

                            break;
                        case "Burst":   //连拍模式(burst)
                            photoType = "burst";

                            break;
                        default:
                            photoType = "photo";
                            break;
                    }
                }
            }

        } else {
            // On other firmware the current working-mode string is sent as the photo type
            // unchanged.
            photoType = this.hi3559DevWorkingManager.getCur_work_mode();
        }
        final String type = photoType;

        // photoCgi runs requesting() synchronously, so isPhotoing is already true when this call
        // returns.
        Disposable photoComnDisposable = photoCgi(type, photoCommand, new HttpRequestCallback<Boolean>() {
            @Override
            public void requesting() {
                isPhotoing = true;
                photoStatusCallback.startPhotoing();
            }

            @Override
            public void requestSuccess(Boolean iResponseBean) {
                if (iResponseBean) {
                    isPhotoing = false;
                    if (isNewApp) {
                        if (type.equals("timer")) {
                            //拍照页面计时
                            String timerPhotoSelfTimer_value = hi3559DevWorkingManager.getCur_timerPhoto_selfTimer_value();
                            int value = 0;
                            // A self-timer value of "5S" loses its "S" and becomes 5, as does "5".
                            // The dialog is shown with 5, and photoSuccess is posted 5100 ms
                            // later, the extra 100 ms following the countdown.
                            if (timerPhotoSelfTimer_value.contains("S")) {
                                value = Integer.parseInt(timerPhotoSelfTimer_value.replaceAll("S", ""));
                            } else {
                                value = Integer.parseInt(timerPhotoSelfTimer_value);
                            }
                            photoStatusCallback.onShowSelfTimerDialog(value);

                            WeakHandler weakHandler = new WeakHandler();
                            weakHandler.postDelayed(() -> {
                                photoStatusCallback.photoSuccess(type, "start", 1);
                            }, value * 1000 + 100);

                        } else if (type == "burst") {
                            String burstNumber_value = hi3559DevWorkingManager.getCur_burst_number_value();
                            // The burst text is split on whitespace and its first token is the
                            // count. For example, "3 photos" gives 3, and photoSuccess with 3 is
                            // posted after 1500 ms.
                            String[] photosInfo = burstNumber_value.split("\\s+");
                            int value = Integer.parseInt(photosInfo[0]);//photo info format like follow: 1 photos
                            new WeakHandler().postDelayed(() -> {
                                photoStatusCallback.photoSuccess(type, "start", value);
                            }, 1500);
                        } else if (type == "photo") {
                            //拍照页面计时
                            new WeakHandler().postDelayed(() -> {
                                photoStatusCallback.photoSuccess(type, "start", 1);
                            }, 1000);
                        }
                    } else {
                        // The numeric work mode from the old-firmware manager picks the flow: 1 is
                        // treated as a self-timer shot, 10 as a burst, and anything else as a
                        // single shot.
                        int workMode = hi3559OldCGIManage.getWorkMode(type);
                        switch (workMode) {
                            case 1:
                                //拍照页面计时
                                String timerPhotoSelfTimer_value = hi3559DevWorkingManager.getCur_timerPhoto_selfTimer_value();
                                int value = 0;
                                if (timerPhotoSelfTimer_value.contains("S")) {
                                    value = Integer.parseInt(timerPhotoSelfTimer_value.replaceAll("S", ""));
                                } else {
                                    value = Integer.parseInt(timerPhotoSelfTimer_value);
                                }
                                photoStatusCallback.onShowSelfTimerDialog(value);
                                WeakHandler weakHandler = new WeakHandler();
                                weakHandler.postDelayed(() -> {
                                    photoStatusCallback.photoSuccess(type, "start", 1);
                                }, value * 1000 + 100);
                                break;
                            case 10:
                                boolean isNewAppSolutionType = devConnectManager.isHi3559NewAppSolutionType();
                                String burstNumber_value = hi3559DevWorkingManager.getCur_burst_number_value();
                                int NUM;
                                if (isNewAppSolutionType) {
                                    String[] photosInfo = burstNumber_value.split("\\s+");
                                    NUM = Integer.parseInt(photosInfo[0]);//photo info format like follow: 1 photos
                                } else {
                                    // Drops the last six characters and parses the rest. For
                                    // example, "10photos" (8 characters) leaves "10".
                                    String numberStr = burstNumber_value.substring(0, burstNumber_value.length() - 6);
                                    NUM = Integer.parseInt(numberStr);
                                }

                                new WeakHandler().postDelayed(() -> {
                                    photoStatusCallback.photoSuccess(type, "start", NUM);
                                }, 1500);
                                break;
                            default:
                                //拍照页面计时
                                new WeakHandler().postDelayed(() -> {
                                    photoStatusCallback.photoSuccess(type, "start", 1);
                                }, 1000);
                                break;
                        }
                    }

                } else {
                    // A false result reports failure, asks the UI to restart the player and clears
                    // the guard.
                    photoStatusCallback.photoFailed(type, "start");
                    photoStatusCallback.startPlayer();
                    isPhotoing = false;
                }
            }

            @Override
            public void requestDataEmpty() {
                photoStatusCallback.photoFailed(type, "start");
                isPhotoing = false;
            }

            @Override
            public void requestError(ApiException exception) {
                // Both the generic photo failure and the network error, when there is one, are
                // reported, then the guard is cleared.
                photoStatusCallback.photoFailed(type, "start");
                // photoCgi passes null when the device refuses the command, so
                // commandNetworkFailed fires only for transport failures.
                if (null != exception) photoStatusCallback.commandNetworkFailed(exception.getCode(), exception.getMessage());
                isPhotoing = false;
            }
        });

        compositeDisposable.add(photoComnDisposable);
    }


    /**
     * The nested holder is initialized only on first access, which defers creating the manager and
     * its field services until getInstance is called.
     */
    private static class ApiManagerHolder {
        private static final Hi3559ComnCGIManager INSTANCE = new Hi3559ComnCGIManager();
    }

}
