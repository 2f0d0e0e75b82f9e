/*
 * Wraps a camera's older CGI interface: thin methods resolve the device host IP and return raw
 * response Observables, while higher-level methods subscribe to them, parse the text reply and
 * report through RequestHiCGICallback. Mode names such as "NormalVideo" are mapped to the numeric
 * mode codes the device expects, and mapped back again. isHisiOldAppApiProcessTask fetches 16
 * values in parallel and stores them in the shared Hi3559ParamsManager and Hi3559DevWorkingManager
 * singletons. updateWorkMode turns a status bean into player, recording and mode-label callbacks,
 * then asks the working manager to refresh the resolution.
 */
package com.obtafen.coreManager.hisi;

import android.text.TextUtils;
import android.util.Log;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.callback.LoadingProcessCallback;
import com.obtafen.coreManager.callback.RenderWorkModeListCallback;
import com.obtafen.coreManager.callback.UpdateResolutionCallback;
import com.obtafen.coreManager.callback.WorkmodeStatusCallback;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.obtafen.coreManager.dataModel.WorkMode;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.hisi.oldCGI.Hi3559OldCGIService;
import com.obtafen.coreManager.hisi.oldCGI.Hi3559OldConstant;
import com.obtafen.coreManager.hisi.oldCGI.IHi3559OldCGI;
import com.obtafen.hisiApi.bean.SystemWorkModeStatusBean;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.rx.RxSchedulersHelper;
import com.talbelia.rxhttp.ApiHelper;
import com.talbelia.rxhttp.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.ResponseBody;

public class Hi3559OldCGIManager implements IHi3559OldCGI {
    private String TAG = "Hi3559OldCGIManager";

    /**
     * These four collaborators are looked up once, when the singleton is built. Option lists go to
     * hi3559ParamsManager, and current values and mode go to hi3559DevWorkingManager; both are
     * shared singletons that other code reads.
     */
    protected IDevConnectManager devConnectManager = DevConnectManager.Companion.getInstance();
    protected Hi3559OldCGIService hi3559OldCGIService = ApiHelper.getInstance().getAPIService(Hi3559OldCGIService.class);
    protected Hi3559ParamsManager hi3559ParamsManager = Hi3559ParamsManager.Companion.getInstance();
    protected Hi3559DevWorkingManager hi3559DevWorkingManager = Hi3559DevWorkingManager.Companion.getInstance();

    /**
     * 实例对象
     */
    public static Hi3559OldCGIManager getInstance() {
        // The holder class is initialised on the first call only, so the JVM's
        // class-initialisation rules create exactly one instance without explicit locking.
        return Hi3559OldCGIManager.ApiManagerHolder.INSTANCE;
    }


    /**
     * 获得Hisi 设备当前模式
     *
     * @return mode=0 普通拍照模式；mode=20 普通录像模式；mode=10 连拍模式；mode=1 定时拍照模式；mode=21 车载模式；mode=22 延时录像模式
     */
    @Override
    public Observable<ResponseBody> getCurWorkmode() {
        // The host IP is read when the Observable is built, not when it is subscribed, so an
        // Observable built before a host change still targets the old address.
        String ip = devConnectManager.getDevHostIp();
        return hi3559OldCGIService.getCurWorkmode(ip);
    }

    /**
     * 设置Hisi 设备当前模式
     *
     * @param workMode mode=0 普通拍照模式；mode=20 普通录像模式；mode=10 连拍模式；mode=1 定时拍照模式；mode=21 车载模式；mode=22 延时录像模式
     */
    @Override
    public Observable<ResponseBody> setCurWorkmode(int workMode) {
        String ip = devConnectManager.getDevHostIp();
        return hi3559OldCGIService.setCurWorkmode(ip, workMode);
    }

    /**
     * 获取日期开关
     */
    public Observable<ResponseBody> getDateStampStatu() {
        String ip = devConnectManager.getDevHostIp();
        return hi3559OldCGIService.getDateStampStatu(ip);
    }


    /**
     * 设置日期开关
     */
    public Disposable openDateStamp(String curDateStampString, RequestHiCGICallback<Boolean> requestHiCGICallback) {
        // As in the other thin methods, the IP is captured before requesting() fires and before
        // any retry.
        String ip = devConnectManager.getDevHostIp();
        // requesting() runs synchronously on the caller's thread, before the request is
        // subscribed.
        requestHiCGICallback.requesting();
        // "ON" maps to 1; "OFF" and any other string leave 0. For example, "on" in lower case
        // sends 0. A null argument throws NullPointerException at the equals call.
        int status = 0;
        if (curDateStampString.equals("ON")) {
            status = 1;
        }
        if (curDateStampString.equals("OFF")) {
            status = 0;
        }
        // RetryWithDelay(3, 2) resubscribes up to 3 more times, waiting 2 seconds between tries,
        // before the error reaches the error consumer. The compose step then applies the helper's
        // io_main schedulers.
        return hi3559OldCGIService.setDateStamp(ip, status)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe((responseBody) -> {
                    // string() reads and consumes the whole body, so each response can be read
                    // only once. If the read throws, RxJava routes the exception to the error
                    // consumer below.
                    String str = responseBody.string();
                    if (Hi3559NetStringParser.parseStrToBoolean(str)) {
                        requestHiCGICallback.requestSuccess(true);
                    } else {
                        // -1 is the only failure code these methods pass for a reply that parses
                        // as false.
                        requestHiCGICallback.requestFailed(-1);
                    }
                }, (e) -> {
                    e.printStackTrace();
                    requestHiCGICallback.requestError(ApiException.handleException(e));
                });
    }

    /**
     * 设置当前工作模式
     */
    public Disposable setCurWorkMode(String curWorkmodeName, RequestHiCGICallback<Boolean> requestHiCGICallback, WorkmodeStatusCallback callback, UpdateResolutionCallback updateResolutionCallback) {
        // An unknown mode name throws here, before requesting(), so no callback fires and nothing
        // is sent.
        int workMode = getWorkMode(curWorkmodeName);
        requestHiCGICallback.requesting();
        return setCurWorkmode(workMode)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe((responseBody) -> {
                    String str = responseBody.string();
                    if (Hi3559NetStringParser.parseStrToBoolean(str)) {
                        requestHiCGICallback.requestSuccess(true);
                        // The local mode is updated only after the device confirms; a failed or
                        // false reply leaves the previous mode in place.
                        hi3559DevWorkingManager.setCur_work_mode(curWorkmodeName);


                        // ##############更新UI [start]###################
                        SystemWorkModeStatusBean systemWorkStateBean = new SystemWorkModeStatusBean();
                        // Builds a status bean locally instead of querying the device, so the
                        // mode-dependent UI can update straight away.
                        systemWorkStateBean.setMode(String.valueOf(workMode));
                        // pasttime "0" with state "-1" matches no recording branch in
                        // updateWorkMode. For example, mode 20 with state -1 keeps the record time
                        // at 0 and only calls startPlayer.
                        systemWorkStateBean.setPasttime("0");
                        systemWorkStateBean.setEvent("-1");
                        systemWorkStateBean.setState("-1");
                        // updateWorkMode can throw, for example when the state string is not
                        // numeric. Here it runs inside the success consumer, so such an exception
                        // reaches the error consumer.
                        updateWorkMode(systemWorkStateBean, callback, updateResolutionCallback);
                        // ##############更新UI [end]###################
                    } else {
                        requestHiCGICallback.requestFailed(-1);
                    }
                }, (e) -> {
                    e.printStackTrace();
                    requestHiCGICallback.requestError(ApiException.handleException(e));
                });
    }

    /**
     * 获取系统工作状态
     */
    @Override
    public Observable<ResponseBody> getSysWorkStatus() {
        String ip = devConnectManager.getDevHostIp();
        return hi3559OldCGIService.getSysWorkStatus(ip);
    }

    /**
     * 根据工作模式获取参数当前的值
     */
    public Observable<ResponseBody> getEffectValue(int mode, int setting) {
        String ip = devConnectManager.getDevHostIp();
        return hi3559OldCGIService.getEffectValue(ip, mode, setting);
    }


    /**
     * 根据工作模式获取参数的功能值列表（逗号分隔）
     */
    @Override
    public Observable<ResponseBody> getCapability(int mode, int setting) {
        String ip = devConnectManager.getDevHostIp();
        return hi3559OldCGIService.getCapability(ip, mode, setting);
    }

    /**
     * 设置当前工作参数
     */
    @Override
    public Observable<ResponseBody> setParamEffectValue(int mode, int setting, String value) {
        String ip = devConnectManager.getDevHostIp();
        return hi3559OldCGIService.setParamEffectValue(ip, mode, setting, value);
    }


    /**
     * 设置当前工作模式下的参数
     */
    public Disposable setParamEffectValue(String curWorkmodeName, String paramName, String curValue, RequestHiCGICallback<Boolean> requestHiCGICallback) {
        // Uses the same name-to-code table as getWorkMode, but an unknown name does not throw
        // here: it leaves -1 and the request is still sent with mode -1.
        int mode = -1;
        switch (curWorkmodeName) {
            case "NormalVideo":
                mode = 20;
                break;
            case "NormalPhoto":
                mode = 0;
                break;
            case "TimerPhoto":
                mode = 1;
                break;
            case "Burst":
                mode = 10;
                break;
            case "VideoLapse":
                mode = 22;
                break;
            case "CarMode":
                mode = 21;
                break;
        }

        // Each parameter name matches at most one check: "Resolution" gives 0; "Burst Number",
        // "Self-Timer" and "TimeLapse" give 1; "Looping Time" gives 7; any other name stays -1.
        // These codes must match the setting numbers used in isHisiOldAppApiProcessTask.
        int setting = -1;
        if (paramName.equals("Resolution")) {
            setting = 0;
        }
        if (paramName.equals("Resolution")) {
            setting = 0;
        }
        if (paramName.equals("Burst Number")) {
            setting = 1;
        }
        if (paramName.equals("Self-Timer")) {
            setting = 1;
        }
        if (paramName.equals("Resolution")) {
            setting = 0;
        }
        if (paramName.equals("Looping Time")) {
            setting = 7;
        }
        if (paramName.equals("TimeLapse")) {
            setting = 1;
        }


        requestHiCGICallback.requesting();
        // Calls the three-argument overload above, so the host IP is resolved at this point.
        return setParamEffectValue(mode, setting, curValue)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe((responseBody) -> {
                    String str = responseBody.string();
                    if (Hi3559NetStringParser.parseStrToBoolean(str)) {
                        requestHiCGICallback.requestSuccess(true);
                    } else {
                        requestHiCGICallback.requestFailed(-1);
                    }
                }, (e) -> {
                    e.printStackTrace();
                    requestHiCGICallback.requestError(ApiException.handleException(e));
                });
    }


    /**
     * Initial load sequence: renders the static mode list first, then fetches every capability
     * list, current value, the system status and the date-stamp flag in parallel, and writes the
     * results into the shared managers.
     */
    public void isHisiOldAppApiProcessTask(LoadingProcessCallback loadingProcessCallback, RenderWorkModeListCallback renderWorkModeListCallback, WorkmodeStatusCallback callback, UpdateResolutionCallback updateResolutionCallback) {
        loadingProcessCallback.begainLoading();
        // 渲染工作模式
        List<WorkMode> workModeList = new ArrayList<>();
        for (String s : Hi3559OldConstant.workModeList) {
            // Each mode starts unselected, with its localised label from getSupportWorkModeAlias.
            workModeList.add(new WorkMode(s, false, getSupportWorkModeAlias(s)));
        }
        renderWorkModeListCallback.renderWorkModeList(workModeList);

        // 结果按添加顺序处理，下标 i 对应每一项请求
        List<Observable<ResponseBody>> observableList = new ArrayList<>();
        // Indices 0 to 6 are capability queries, given as (mode, setting). The switch in the
        // subscriber relies on this exact order, so inserting or reordering an entry means
        // renumbering the cases below.
        observableList.add(getCapability(0, 0));//普通拍照-分辨率；
        observableList.add(getCapability(20, 0));//普通录像-分辨率；
        observableList.add(getCapability(10, 1));//连拍-连拍数量；
        observableList.add(getCapability(10, 0));//连拍-分辨率；
        observableList.add(getCapability(1, 1));//定时拍照-拍摄间隔；
        observableList.add(getCapability(21, 7));//车载模式-循环时间；
        observableList.add(getCapability(22, 1));//延时录像-拍摄间隔；


        // Indices 7 to 13 repeat the (mode, setting) pairs of indices 0 to 6 in the same order, so
        // index i + 7 holds the current value for the options at index i.
        observableList.add(getEffectValue(0, 0));//普通拍照-分辨率；
        observableList.add(getEffectValue(20, 0));//普通录像-分辨率；
        observableList.add(getEffectValue(10, 1));//连拍-连拍数量；
        observableList.add(getEffectValue(10, 0));//连拍-分辨率；
        observableList.add(getEffectValue(1, 1));//定时拍照-拍摄间隔；
        observableList.add(getEffectValue(21, 7));//车载模式-循环时间；
        observableList.add(getEffectValue(22, 1));//延时录像-拍摄间隔；

        // Index 14 is the system status and index 15 the date-stamp flag; both are matched by
        // exact index in the subscriber.
        observableList.add(getSysWorkStatus());// 获取系统工作状态
        observableList.add(getDateStampStatu());// 获取时日期开关；


        // zipArray emits once, after all 16 requests have each produced a response. With
        // delayError false, the first failing request cancels the rest and only loadError runs,
        // with no partial results.
        Observable.zipArray(
                objects -> {
                    // The zipper receives Object[] in the same order as observableList, so casting
                    // each element back keeps index i aligned with its request.
                    List<ResponseBody> res = new ArrayList<>();
                    for (Object o : objects) {
                        res.add((ResponseBody) o);
                    }
                    return res;
                }, false,
                Observable.bufferSize(),
                (Observable<ResponseBody>[]) observableList.toArray(new Observable[]{}))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(res -> {
                    // String read, map parse and per-index handling all happen inside this loop.
                    // An exception thrown here ends the subscription through the error consumer.
                    for (int i = 0; i < res.size(); i++) {
                        String net_result_str = res.get(i).string();
                        Log.i(TAG, "net_result_str:" + net_result_str);


                        // 判断第一层数据结果合法性
                        HashMap<String, String> net_result_values = new HashMap<>();
                        // The parser fills net_result_values in place from the text reply. The
                        // index blocks below read "capability", "value" and "enable" from it.
                        Hi3559NetStringParser.getKeyValueMap(net_result_str, net_result_values);
                        // An empty body or a body with no key/value pairs stops the loop.
                        // Responses after that index are not processed and completeLoading is not
                        // called for them.
                        if (TextUtils.isEmpty(net_result_str) || net_result_values.isEmpty()) {
                            Log.i(TAG, "net_result_str Not Found Data");
                            break;
                        }

                        if (i <= 6) {
                            // Capability replies are comma-separated; for example "a,b,c" becomes
                            // [a, b, c]. A reply without a "capability" key makes split throw,
                            // which ends in loadError.
                            String capability = net_result_values.get("capability");
                            Log.i(TAG, "capability:" + capability);
                            List<String> capabilityArray = Arrays.asList(capability.split(","));
                            if (capabilityArray == null) return;
                            List<String> supportModes = new ArrayList<>();
                            // The values are copied into an ArrayList because Arrays.asList
                            // returns a fixed-size view backed by the array.
                            supportModes.addAll(capabilityArray);
                            Log.i(TAG, "capabilityArray:" + supportModes.toString());

                            switch (i) {
                                case 0:
                                    // 普通拍照-分辨率；
                                    hi3559ParamsManager.setPhotoResolution_params(supportModes);
                                    break;
                                case 1:
                                    // 普通录像-分辨率；
                                    hi3559ParamsManager.setVideoResolution_params(supportModes);
                                    break;
                                case 2:
                                    // 连拍-连拍数量；
                                    hi3559ParamsManager.setBurstNumber_params(supportModes);
                                    break;
                                case 3:
                                    // 连拍-分辨率；
                                    hi3559ParamsManager.setBurtsResolution_params(supportModes);
                                    break;
                                case 4:
                                    // 定时拍照-拍摄间隔；
                                    hi3559ParamsManager.setSelfTimer_params(supportModes);
                                    break;
                                case 5:
                                    // 车载模式-循环时间；
                                    List<String> loopingTime_params_exo = new ArrayList<>();
                                    List<String> subListTemp = new ArrayList<>();
                                    subListTemp.addAll(supportModes);
                                    loopingTime_params_exo.addAll(subListTemp.subList(0, subListTemp.size()));
                                    hi3559ParamsManager.setLoopingTime_params(loopingTime_params_exo);
                                    hi3559ParamsManager.setLoopingTime_params(supportModes);
                                    break;
                                case 6:
                                    // 延时录像-拍摄间隔；
                                    hi3559ParamsManager.setVideoLapse_timeLapse_params(supportModes);
                                    break;
                            }
                        }

                        if (7 <= i && i <= 13) {
                            //获得当前模式的：根据工作模式获取参数当前的值
                            String curParamsValue = net_result_values.get("value");
                            switch (i) {
                                case 7:
                                    // 普通拍照-分辨率；
                                    hi3559DevWorkingManager.setCur_photo_resolution_value(curParamsValue);
                                    break;
                                case 8:
                                    // 普通录像-分辨率；
                                    hi3559DevWorkingManager.setCur_video_resolution_value(curParamsValue);
                                    break;
                                case 9:
                                    // 连拍-连拍数量；
                                    hi3559DevWorkingManager.setCur_burst_number_value(curParamsValue);
                                    break;
                                case 10:
                                    // 连拍-分辨率；
                                    hi3559DevWorkingManager.setCur_burst_resolution_value(curParamsValue);
                                    break;
                                case 11:
                                    // 定时拍照-拍摄间隔；
                                    hi3559DevWorkingManager.setCur_timerPhoto_selfTimer_value(curParamsValue);
                                    break;
                                case 12:
                                    // 车载模式-循环时间；
                                    hi3559DevWorkingManager.setCur_loopingTime_value(curParamsValue);
                                    break;
                                case 13:
                                    // 延时录像-拍摄间隔；
                                    hi3559DevWorkingManager.setCur_videoLapse_timeLapse_value(curParamsValue);
                                    break;
                            }
                        }

                        if (i == 14) {
                            // 获得当前系统运行状态
                            SystemWorkModeStatusBean systemWorkStateBean = Hi3559NetStringParser.parseResultToBean(net_result_str, SystemWorkModeStatusBean.class);
                            Log.d(TAG, "获取工作状态:" + GsonHelper.toJsonString(systemWorkStateBean));
                            // A bean without a mode, or with an unmapped mode, throws inside
                            // updateWorkMode, which aborts the loop and reports loadError.
                            updateWorkMode(systemWorkStateBean, callback, updateResolutionCallback);
                        }

                        if (i == 15) {
                            // 获取时日期开关。
                            String dateStampStatus = net_result_values.get("enable");
                            // The option list is fixed rather than taken from the device, in OFF,
                            // ON order, matching the strings stored as the current state.
                            List<String> dateStampParams = new ArrayList<>();
                            dateStampParams.add("OFF");
                            dateStampParams.add("ON");
                            hi3559ParamsManager.setDate_Stamp_params(dateStampParams);
                            switch (dateStampStatus) {
                                case "0":
                                    hi3559DevWorkingManager.setCur_dateStampIsOpen("OFF");
                                    break;
                                case "1":
                                    hi3559DevWorkingManager.setCur_dateStampIsOpen("ON");
                                    break;
                            }
                            Log.i(TAG, "date Stamp : " + dateStampStatus);
                        }
                        // Called inside the loop, once for each response that passes the emptiness
                        // check.
                        loadingProcessCallback.completeLoading();
                    }


                }, throwable -> {
                    // Receives the first request failure from zipArray, or any exception thrown
                    // while handling results.
                    Log.i(TAG, throwable.toString());
                    loadingProcessCallback.loadError(throwable);
                });
    }

    /**
     * 将模式值转换为工作模式名称，如 CarMode  NormalVideo  VideoLapse
     */
    public String getHiSupportAnnotationWorkMode(int mode) {
        // Inverse of getWorkMode for the six supported codes. Any other code, for example 23,
        // leaves the name empty and throws.
        String curWorkModeName = "";
        switch (mode) {
            case 0:
                curWorkModeName = "NormalPhoto";
                break;
            case 20:
                curWorkModeName = "NormalVideo";
                break;
            case 21:
                curWorkModeName = "CarMode";
                break;
            case 22:
                curWorkModeName = "VideoLapse";
                break;
            case 1:
                curWorkModeName = "TimerPhoto";
                break;
            case 10:
                curWorkModeName = "Burst";
                break;
        }
        if (TextUtils.isEmpty(curWorkModeName)) {
            throw new RuntimeException(" curWorkmodeName can not empty ！");
        }
        return curWorkModeName;
    }

    /**
     * 将工作模式名称改变成对应UI展示的：CarMode  NormalVideo  VideoLapse  替换为：车载模式  普通录像  延时录像
     */
    public String getSupportWorkModeAlias(String cur_work_mode) {
        // Unknown names fall back to the normal-video label instead of throwing.
        String alias = LanguageHelper.getString(R.string.mode_normalvideo);
        switch (cur_work_mode) {
            case "NormalVideo":
                alias = LanguageHelper.getString(R.string.mode_normalvideo);
                break;
            case "CarMode":
                alias = LanguageHelper.getString(R.string.mode_carmode);
                break;
            case "NormalPhoto":
                alias = LanguageHelper.getString(R.string.mode_normal_photo);
                break;
            case "VideoLapse":
                alias = LanguageHelper.getString(R.string.mode_VideLapse);
                break;
            case "TimerPhoto":
                alias = LanguageHelper.getString(R.string.mode_timer_photo);
                break;
            case "Burst":
                alias = LanguageHelper.getString(R.string.mode_burst_photo);
                break;
        }
        return alias;
    }

    /**
     * 将工作名称 ： CarMode NormalVideo VideoLapse  转换为 mode 21 20 ,use in request http API
     */
    public int getWorkMode(String curWorkmodeName) {
        // This is the same table as the switch in setParamEffectValue. Here an unknown name throws
        // instead of sending -1, and a null name throws NullPointerException at the switch.
        int workMode = -1;
        switch (curWorkmodeName) {
            case "NormalPhoto":
                workMode = 0;
                break;
            case "NormalVideo":
                workMode = 20;
                break;
            case "TimerPhoto":
                workMode = 1;
                break;
            case "Burst":
                workMode = 10;
                break;
            case "CarMode":
                workMode = 21;
                break;
            case "VideoLapse":
                workMode = 22;
                break;
        }
        if (workMode == -1) {
            throw new RuntimeException("Error by getWorkMode Filter ！ ");
        }
        return workMode;
    }


    /**
     * 旧API方法：更新当前工作模型
     */
    public void updateWorkMode(SystemWorkModeStatusBean systemWorkStateBean, WorkmodeStatusCallback callback, UpdateResolutionCallback updateResolutionCallback) {
        // Callers must pass a bean with a non-empty numeric mode and a numeric state; each check
        // below throws RuntimeException otherwise.
        if (systemWorkStateBean == null) {
            throw new RuntimeException("updateWorkMode and systemWorkStateBean==null");
        }

        String curWorkModeString = systemWorkStateBean.getMode();
        if (TextUtils.isEmpty(curWorkModeString)) {
            throw new RuntimeException("updateWorkMode and systemWorkStateBean!=null,but curWorkmode is null");
        }
        // A non-numeric mode string throws NumberFormatException.
        int curWorkmodeValue = Integer.parseInt(curWorkModeString);
        long pastTime = 0;
        // pasttime is optional: if it is empty or null, pastTime stays 0.
        String videoRecordTime = systemWorkStateBean.getPasttime();
        if (!TextUtils.isEmpty(videoRecordTime)) {
            pastTime = Long.parseLong(videoRecordTime);
        }
        // This throws for any mode outside the six supported codes, before any callback is
        // invoked.
        String curWorkmode = getHiSupportAnnotationWorkMode(curWorkmodeValue);
        hi3559DevWorkingManager.setCur_work_mode(curWorkmode);

        //################ 更新相机按钮UI，布局 等[start]####################
        int isVideo = hi3559DevWorkingManager.isVideoOrPhotoWorkMode(curWorkmode);
        // Unlike mode and pasttime, the state is parsed without an emptiness check, so an empty
        // state throws NumberFormatException.
        int curWorkState = Integer.parseInt(systemWorkStateBean.getState());
        long curRecordVideoTime = 0;
        // Worked cases: mode 20 reports pastTime only in state 1, and mode 21 only in state 0, and
        // both start the player. For mode 22, state 4 starts the player and state 8 stops it and
        // reports pastTime; other states leave the time at 0 and make no player call.
        switch (isVideo) {
            case 0://当前为录像模式
                switch (curWorkmodeValue) {
                    case 20:
                        if (curWorkState == 1) {
                            curRecordVideoTime = pastTime;
                        }
                        callback.startPlayer();
                        break;
                    case 21:
                        if (curWorkState == 0) {
                            curRecordVideoTime = pastTime;
                        }
                        callback.startPlayer();
                        break;
                    case 22://延时录像
                        switch (curWorkState) {
                            case 4:
                                callback.startPlayer();
                                break;
                            case 8:
                                callback.stopPlayer();
                                curRecordVideoTime = pastTime;
                                break;
                        }
                        break;
                    case 23:
                        callback.startPlayer();
                        curRecordVideoTime = pastTime;
                        break;
                    case 24:
                        callback.startPlayer();
                        curRecordVideoTime = pastTime;
                        break;
                    default:
                        curRecordVideoTime = pastTime;
                        break;
                }
                // Every video-mode path reports the record time, which is 0 unless a branch above
                // copied pastTime, always with false as the second argument.
                callback.isRecordingVideo(curRecordVideoTime, false);
                break;
            default://其他按拍照模式处理
                callback.onPhotoMode();
                break;
        }
        String alias = getSupportWorkModeAlias(curWorkmode);
        // The localised label is sent after the player and recording callbacks, so the mode text
        // updates last among the UI callbacks.
        callback.updateWorkMode(alias);
        //################ 更新相机按钮UI，布局 等[end]####################


        hi3559DevWorkingManager.updateResolution(updateResolutionCallback);
    }


    /**
     * The holder defers construction until getInstance is first called, so the collaborator
     * lookups in the field initialisers also happen then.
     */
    private static class ApiManagerHolder {
        private static final Hi3559OldCGIManager INSTANCE = new Hi3559OldCGIManager();
    }

}
