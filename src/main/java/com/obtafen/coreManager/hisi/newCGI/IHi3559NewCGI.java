/*
 * Defines the work-mode side of the device API: reading and switching work modes, reading and
 * setting a mode's parameters, loading menus and their current values, and file type counts and
 * file list info. Several operations come in forms that differ in how the result arrives: through
 * a callback with a Disposable, as an Observable the caller subscribes to, or as a direct return
 * value. The request methods at the end return Observables so callers can collect them, for
 * example into the list that loadMenuEffectiveValue takes.
 */
package com.obtafen.coreManager.hisi.newCGI;

import com.obtafen.coreManager.callback.LoadingProcessCallback;
import com.obtafen.coreManager.callback.RenderWorkModeListCallback;
import com.obtafen.coreManager.callback.TaskLoadWorkmodeMenuSupportParams;
import com.obtafen.coreManager.callback.UpdateResolutionCallback;
import com.obtafen.coreManager.callback.WorkmodeStatusCallback;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.hisiApi.bean.CurWorkmode;
import com.obtafen.hisiApi.bean.SurportAllWorkmode;
import com.obtafen.hisiApi.bean.SystemWorkStateBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.net.callback.RequestDataCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public interface IHi3559NewCGI {
    Disposable getSurportAllWorkmode(HttpRequestCallback<SurportAllWorkmode> workmodeHttpRequestCallback);

    Disposable getCurWorkMode(HttpRequestCallback<CurWorkmode> requestCallback);

    Disposable setCurWorkMode(String workMode, HttpRequestCallback<Boolean> requestCallback);

    /**
     * The callback overload returns a Disposable for cancelling, and the Observable overload
     * leaves subscription and error handling to the caller. setCurParameterCall gives its answer
     * as a Boolean return value.
     */
    Disposable setCurParameter(String workModeeName, String name, String value, HttpRequestCallback<Boolean> requestCallback);
    Observable<ResponseBody> setCurParameter(String workModeeName, String name, String value);

    Boolean setCurParameterCall(String workModeeName, String name, String value);

    Disposable getWorkModeMenuEffectiveParam(String name, String value, HttpRequestCallback<String> requestCallback);

    Disposable getCurWorkmodeSurportMainMenu(String path, HttpRequestCallback<HashMap<String, String>> requestCallback, List<String> names, List<String> hashNames);

    Observable<ResponseBody>[] getMenuSupportParamsObervableArray(List<String> names);

    /**
     * menuEffectiveObservables and observablenames are two lists taken side by side. The returned
     * CompositeDisposable lets the caller cancel every request it holds with one dispose call.
     */
    CompositeDisposable loadMenuEffectiveValue(List<Observable<ResponseBody>> menuEffectiveObservables, List<String> observablenames, RequestDataCallback<Boolean> booleanRequestDataCallback);

    Disposable getFileTypeCount(HttpRequestCallback<HashMap<String, String>> requestCallback);

    Disposable getFileListInfo(int start, int end, HttpRequestCallback<List<FileInfoBean>> requestCallback);

    /**
     * This setCurWorkMode overload reports through several callbacks and returns nothing, so the
     * caller cannot cancel it through a Disposable.
     */
    void setCurWorkMode(String name, LoadingProcessCallback loadingProcessCallback, TaskLoadWorkmodeMenuSupportParams taskLoadWorkmodeMenuSupportParams, UpdateResolutionCallback updateResolutionCallback, WorkmodeStatusCallback workmodeStatusCallback);

    void isHisiNewAppApiProcessTask(LoadingProcessCallback loadingProcessCallback, RenderWorkModeListCallback<Object> workModeCallback, WorkmodeStatusCallback workmodeStatusCallback);

    Disposable getSystemWorkState(HttpRequestCallback<SystemWorkStateBean> systemWorkStateBeanHttpRequestCallback);

    Observable<ResponseBody> requestPhotoResolution();
    Observable<ResponseBody> requestLoopingTime();
    Observable<ResponseBody> requestWorkModeStatu();
    Observable<ResponseBody> requestOpticsEVParameterSet();
    Observable<ResponseBody> requestOpticsISOParameterSet();
    Observable<ResponseBody> requestOpticsAWBParameterSet();
    Observable<ResponseBody> requestBurstResolution();
    Observable<ResponseBody> requestVideoResolution();
    Observable<ResponseBody> requestAllWorkMode();

    Observable<ResponseBody> requestAWBEffectiveValue();
    Observable<ResponseBody> requestISOEffectiveValue();
    Observable<ResponseBody> requestEVEffectiveValue();
    Observable<ResponseBody> requestSceneEffectiveValue();

    Observable<ResponseBody> requestOpticsSceneParameterSet();
}
