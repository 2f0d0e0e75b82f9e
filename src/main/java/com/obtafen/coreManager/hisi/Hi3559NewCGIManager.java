/*
 * Talks to the device over HTTP through Retrofit service proxies. It reads and changes the
 * device's work mode, menu parameters, file list and work state, and copies the answers into the
 * shared Hi3559ParamsManager and Hi3559DevWorkingManager singletons. The callback methods share
 * one pattern: read the host from the connection manager, build a retrying request, parse the body
 * into a bean, map or boolean, report through an HttpRequestCallback, and return the Disposable.
 * The request* builders return cold observables that the batch loaders combine with zip, so each
 * response index matches its request. Startup loading, mode listing and mode switching chain the
 * steps: fetch state, store the current mode, fetch its supported menu, then reuse cached menu
 * parameters or ask the caller to load them.
 */
package com.obtafen.coreManager.hisi;

import android.text.TextUtils;
import android.util.Log;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.WorkmodeState;
import com.obtafen.coreManager.callback.LoadMainMenuSupportParamListCallback;
import com.obtafen.coreManager.callback.LoadingProcessCallback;
import com.obtafen.coreManager.callback.RenderWorkModeListCallback;
import com.obtafen.coreManager.callback.TaskLoadWorkmodeMenuSupportParams;
import com.obtafen.coreManager.callback.UpdateResolutionCallback;
import com.obtafen.coreManager.callback.WorkmodeStatusCallback;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.dataModel.WorkMode;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.hisi.newCGI.Hi3559NewCGIService;
import com.obtafen.coreManager.hisi.newCGI.IHi3559NewCGI;
import com.obtafen.coreManager.hisi.oldCGI.Hi3559OldCGIService;
import com.obtafen.hisiApi.bean.CurWorkmode;
import com.obtafen.hisiApi.bean.SurportAllWorkmode;
import com.obtafen.hisiApi.bean.SystemWorkStateBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.net.callback.RequestDataCallback;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.rx.RxSchedulersHelper;
import com.talbelia.rxhttp.ApiHelper;
import com.talbelia.rxhttp.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * One shared instance is reached through getInstance. Every field is filled once in the
 * constructor and only read afterwards, so all methods work against the same service proxies and
 * state managers.
 */
public class Hi3559NewCGIManager implements IHi3559NewCGI {
    /**
     * Log tag used by every Log call in this class.
     */
    private String TAG = "Hi3559NewCGIManager";
    protected Hi3559OldCGIService hi3559OldCGIService;
    protected Hi3559OldCGIManager hi3559OldCGIManage;
    /**
     * Retrofit proxy used by the request* builders, getMenuSupportParamsObervableArray and the two
     * mode chains. The callback-style methods instead fetch a proxy from ApiHelper on each call.
     */
    protected Hi3559NewCGIService hi3559NewCGIService;
    /**
     * Holds the device's live values: the current work mode, the current value of each parameter
     * and the per-mode menu values. updateWorkMode writes the current mode here, and the later
     * chain steps read it back, so that write has to come first.
     */
    protected Hi3559DevWorkingManager hi3559DevWorkingManager;
    /**
     * Holds the allowed values for each parameter, the list of supported work modes, and a
     * per-mode flag saying whether that mode's menu parameters were already loaded. The takeWhile
     * checks in the mode chains read that flag.
     */
    protected Hi3559ParamsManager hi3559ParamsManager;
    /**
     * Source of the device host address. Each method reads it when it builds its request, so a
     * host change affects only requests built after it.
     */
    protected IDevConnectManager devConnectManager;
    protected IDevManager deviceManager;

    /**
     * Takes its services from ApiHelper and the other managers' singletons, so ApiHelper has to be
     * configured before getInstance is first called.
     */
    public Hi3559NewCGIManager() {
        hi3559OldCGIService = ApiHelper.getInstance().getAPIService(Hi3559OldCGIService.class);
        hi3559OldCGIManage = Hi3559OldCGIManager.getInstance();
        hi3559NewCGIService = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class);
        hi3559DevWorkingManager = Hi3559DevWorkingManager.Companion.getInstance();
        hi3559ParamsManager = Hi3559ParamsManager.Companion.getInstance();
        devConnectManager = DevConnectManager.Companion.getInstance();
        deviceManager = DevManager.getInstance();
    }

    /**
     * The first call loads the holder class, and that builds the instance. JVM class
     * initialization runs this only once, even when several threads call at the same time.
     */
    public static Hi3559NewCGIManager getInstance() {
        return Hi3559NewCGIManagerHolder.INSTANCE;
    }

    private static class Hi3559NewCGIManagerHolder {
        private static final Hi3559NewCGIManager INSTANCE = new Hi3559NewCGIManager();
    }

    @Override
    public Disposable getSurportAllWorkmode(HttpRequestCallback<SurportAllWorkmode> httpRequestCallback) {
        // requesting() runs synchronously on the calling thread, before any network work, so the
        // caller always sees it ahead of success or error.
        httpRequestCallback.requesting();
        // retryWhen re-subscribes after a failure, as set by RetryWithDelay(3, 2). The error
        // consumer hears of a failure only after those retries give up.
        String devHostIp = devConnectManager.getDevHostIp();
        //向机器请求工作模式
        Observable<ResponseBody> devWorkmode = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .getSurportAllWorkmode(devHostIp).retryWhen(new RetryWithDelay(3, 2)).compose(RxSchedulersHelper.<ResponseBody>io_main());
        // string() consumes the body, and an OkHttp ResponseBody can be read only once, so the
        // parsed bean is the only form of this reply.
        Consumer<ResponseBody> resultObserver = new Consumer<ResponseBody>() {
            @Override
            public void accept(@NonNull ResponseBody responseBody) throws Exception {
                SurportAllWorkmode surportAllWorkmode = Hi3559NetStringParser.parseResultToBean(responseBody.string(), SurportAllWorkmode.class);
                if (surportAllWorkmode != null) {
                    Log.i(TAG, surportAllWorkmode.toString());
                    httpRequestCallback.requestSuccess(surportAllWorkmode);
                }
            }
        };

        // Receives transport errors, and also any exception thrown by the success consumer while
        // parsing, because the lambda subscriber reroutes onNext failures to onError.
        // ApiException.handleException wraps each one before it reaches the callback.
        Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                httpRequestCallback.requestError(ApiException.handleException(throwable));
            }
        };
        return devWorkmode.subscribe(resultObserver, errorObserver);
    }

    @Override
    public Disposable getCurWorkMode(HttpRequestCallback<CurWorkmode> httpRequestCallback) {
        // Same flow as getSurportAllWorkmode, but the body is parsed into a CurWorkmode bean.
        httpRequestCallback.requesting();
        String devHostIp = devConnectManager.getDevHostIp();
        //向机器请求当前工作模式
        Observable<ResponseBody> curWorkmodeObservable = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .getCurWorkMode(devHostIp).retryWhen(new RetryWithDelay(3, 2)).compose(RxSchedulersHelper.<ResponseBody>io_main());
        Consumer<ResponseBody> resultObserver = new Consumer<ResponseBody>() {
            @Override
            public void accept(@NonNull ResponseBody responseBody) throws Exception {
                CurWorkmode curWorkmode = Hi3559NetStringParser.parseResultToBean(responseBody.string(), CurWorkmode.class);
                if (curWorkmode != null) {
                    Log.i(TAG, curWorkmode.toString());
                    httpRequestCallback.requestSuccess(curWorkmode);
                }
            }
        };

        Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                httpRequestCallback.requestError(ApiException.handleException(throwable));
            }
        };
        return curWorkmodeObservable.subscribe(resultObserver, errorObserver);
    }


    @Override
    public Disposable setCurWorkMode(String workMode, HttpRequestCallback<Boolean> httpRequestCallback) {
        httpRequestCallback.requesting();
        String devHostIp = devConnectManager.getDevHostIp();
        // The map turns the raw body into the device's yes/no answer. A reply that parses to false
        // therefore reaches the result consumer, not the error consumer.
        Observable<Boolean> resultObservable = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .setCurWorkMode(devHostIp, workMode).retryWhen(new RetryWithDelay(3, 2)).compose(RxSchedulersHelper.<ResponseBody>io_main()).map(new Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull ResponseBody responseBody) throws Exception {
                        Boolean result = Hi3559NetStringParser.parseStrToBoolean(responseBody.string());
                        return result;
                    }
                });
        Consumer<Boolean> resultObserver = new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean result) {
                // A false answer is reported as requestError(null), with no exception object, so
                // callers of this method have to accept a null error.
                if (result) {
                    httpRequestCallback.requestSuccess(result);
                } else {
                    httpRequestCallback.requestError(null);
                }
            }
        };

        Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                httpRequestCallback.requestError(ApiException.handleException(throwable));
            }
        };
        return resultObservable.subscribe(resultObserver, errorObserver);
    }

    @Override
    public Disposable getCurWorkmodeSurportMainMenu(String workMode, HttpRequestCallback<HashMap<String, String>> httpRequestCallback, List<String> itemArray, List<String> valueArray) {
        // Both argument checks throw straight to the caller before requesting() runs, so bad input
        // triggers no callback at all.
        if (itemArray == null || valueArray == null) {
            throw new RuntimeException("itemArray and valueArray cant null");
        }
        if (TextUtils.isEmpty(workMode)) {
            throw new RuntimeException("workmode is null! please !!!");
        }
        httpRequestCallback.requesting();
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<HashMap<String, String>> resultObservable = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .getCurWorkmodeSurportMainMenu(devHostIp, workMode).retryWhen(new RetryWithDelay(3, 2)).compose(RxSchedulersHelper.<ResponseBody>io_main()).map(new Function<ResponseBody, HashMap<String, String>>() {
                    @Override
                    public HashMap<String, String> apply(@NonNull ResponseBody responseBody) throws Exception {
                        String result = responseBody.string();
                        HashMap<String, String> dataMap = new HashMap<>();
                        Hi3559NetStringParser.getKeyValueMap(result, dataMap);
                        return dataMap;
                    }
                });
        Consumer<HashMap<String, String>> resultObserver = new Consumer<HashMap<String, String>>() {
            @Override
            public void accept(@NonNull HashMap<String, String> result) {
                if (result.isEmpty()) {
                    httpRequestCallback.requestError(null);
                } else {
                    // The caller's two lists are cleared and refilled in place, so they act as
                    // output parameters. They must support clear and addAll: a fixed-size list,
                    // such as one from Arrays.asList, throws UnsupportedOperationException here,
                    // and that exception goes to the error consumer.
                    itemArray.clear();
                    valueArray.clear();
                    // item and cur are parallel comma-separated lists. For item "a,b" and cur
                    // "1,2" the lists become [a, b] and [1, 2], and the callback gets {a=1, b=2}.
                    // If either key is missing, get returns null and split throws, which routes to
                    // the error consumer.
                    List tempitemArray = Arrays.asList(result.get("item").split(","));
                    List tempvalueArray = Arrays.asList(result.get("cur").split(","));
                    itemArray.addAll(tempitemArray);
                    valueArray.addAll(tempvalueArray);
                    // The two counts must match. With item "a,b" and cur "1" the sizes are 2 and
                    // 1, so the callback gets requestError(null), while the caller's lists still
                    // hold the split values.
                    if (itemArray != null && valueArray != null && itemArray.size() == valueArray.size()) {
                        HashMap<String, String> dataMap = new HashMap<>();
                        for (int i = 0; i < itemArray.size(); i++) {
                            dataMap.put(itemArray.get(i), valueArray.get(i));
                        }
                        httpRequestCallback.requestSuccess(dataMap);
                    } else {
                        httpRequestCallback.requestError(null);
                    }
                }
            }
        };

        Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                httpRequestCallback.requestError(ApiException.handleException(throwable));
            }
        };
        return resultObservable.subscribe(resultObserver, errorObserver);
    }

    @Override
    public Disposable getWorkModeMenuEffectiveParam(String workMode, String menuName, HttpRequestCallback<String> httpRequestCallback) {
        httpRequestCallback.requesting();
        String devHostIp = devConnectManager.getDevHostIp();
        // Queries one menu of the given work mode. The reply holds the allowed values under item
        // and the current one under value, and only value is passed on.
        Observable<HashMap<String, String>> resultObservable = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .getMainMenuSurportParams(devHostIp, workMode, menuName).retryWhen(new RetryWithDelay(3, 2)).compose(RxSchedulersHelper.<ResponseBody>io_main()).map(new Function<ResponseBody, HashMap<String, String>>() {
                    @Override
                    public HashMap<String, String> apply(@NonNull ResponseBody responseBody) throws Exception {
                        String result = responseBody.string();
                        HashMap<String, String> dataMap = new HashMap<>();
                        Hi3559NetStringParser.getKeyValueMap(result, dataMap);
                        return dataMap;
                    }
                });
        Consumer<HashMap<String, String>> resultObserver = new Consumer<HashMap<String, String>>() {
            @Override
            public void accept(@NonNull HashMap<String, String> paramMap) {
                if (paramMap.isEmpty()) {
                    httpRequestCallback.requestError(null);
                } else {
                    List items = Arrays.asList(paramMap.get("item").split(","));
                    String effectiveValue = paramMap.get("value");
                    // Success needs a non-empty value. A missing or empty value ends in
                    // requestError(null), the same as an empty map.
                    if (items != null && !TextUtils.isEmpty(effectiveValue)) {
                        httpRequestCallback.requestSuccess(effectiveValue);
                        return;
                    }
                    httpRequestCallback.requestError(null);
                }
            }
        };

        Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                httpRequestCallback.requestError(ApiException.handleException(throwable));
            }
        };
        return resultObservable.subscribe(resultObserver, errorObserver);
    }

    @Override
    public Disposable setCurParameter(String mainMenu, String subPram, String value, HttpRequestCallback<Boolean> httpRequestCallback) {
        httpRequestCallback.requesting();
        // Reuses the Observable overload below, so this request gets the same retries.
        Observable<ResponseBody> observable = setCurParameter(mainMenu, subPram, value);
        Consumer<ResponseBody> resultObserver = new Consumer<ResponseBody>() {
            @Override
            public void accept(@NonNull ResponseBody responseBody) throws Exception {
                String result = responseBody.string();
                Boolean isSuccess = Hi3559NetStringParser.parseStrToBoolean(result);
                // A rejected setting keeps the raw response text as the message of an ApiException
                // with code -200, so the caller can show exactly what the device replied.
                if (isSuccess) {
                    httpRequestCallback.requestSuccess(isSuccess);
                } else {
                    httpRequestCallback.requestError(new ApiException(new Throwable(result), -200));
                }
            }
        };

        Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                httpRequestCallback.requestError(ApiException.handleException(throwable));
            }
        };
        return observable.subscribe(resultObserver, errorObserver);
    }

    /**
     * Runs the request synchronously on the calling thread, so it must not be called on the
     * Android main thread. An IOException gives false. A response with no body also gives false.
     */
    @Override
    public Boolean setCurParameterCall(String mainMenu, String subPram, String value) {
        // Uses the Call-returning endpoint rather than an Observable, so there is no retry: a
        // single attempt decides the result.
        Call<ResponseBody> call = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .setCurParameterCall(devConnectManager.getDevHostIp(), mainMenu, subPram, value);
        boolean isOpticsSettingSucccess;
        try {
            ResponseBody body = call.execute().body();
            // Parses with doForBoolean, not with parseStrToBoolean as the asynchronous paths do.
            // Retrofit's body() is null for an unsuccessful HTTP status, and the null check turns
            // that case into false before the parser runs.
            isOpticsSettingSucccess = body != null && Hi3559NetStringParser.doForBoolean(body.string());
        } catch (IOException e) {
            e.printStackTrace();
            isOpticsSettingSucccess = false;
        }

        return isOpticsSettingSucccess;
    }


    @Override
    public Observable<ResponseBody> setCurParameter(String mainMenu, String subPram, String value) {
        Observable<ResponseBody> observable = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .setCurParameter(devConnectManager.getDevHostIp(), mainMenu, subPram, value).retryWhen(new RetryWithDelay(3, 2)).compose(RxSchedulersHelper.<ResponseBody>io_main());
        return observable;
    }


    @Override
    public Disposable getFileTypeCount(HttpRequestCallback<HashMap<String, String>> httpRequestCallback) {
        httpRequestCallback.requesting();
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<HashMap<String, String>> resultObservable = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .getFileTypeCount(devHostIp).retryWhen(new RetryWithDelay(3, 2)).compose(RxSchedulersHelper.<ResponseBody>io_main()).map(new Function<ResponseBody, HashMap<String, String>>() {
                    @Override
                    public HashMap<String, String> apply(@NonNull ResponseBody responseBody) throws Exception {
                        String result = responseBody.string();
                        HashMap<String, String> resultMap = new HashMap<>();
                        Hi3559NetStringParser.getKeyValueMap(result, resultMap);
                        return resultMap;
                    }
                });
        Consumer<HashMap<String, String>> resultObserver = new Consumer<HashMap<String, String>>() {
            @Override
            public void accept(@NonNull HashMap<String, String> resultMap) {
                // The parsed map is passed on unchanged. An empty map is reported as
                // requestError(null).
                if (resultMap.isEmpty()) {
                    httpRequestCallback.requestError(null);
                } else {
                    httpRequestCallback.requestSuccess(resultMap);
                }
            }
        };

        Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                httpRequestCallback.requestError(ApiException.handleException(throwable));
            }
        };
        return resultObservable.subscribe(resultObserver, errorObserver);
    }

    @Override
    public Disposable getFileListInfo(int start, int offset, HttpRequestCallback<List<FileInfoBean>> httpRequestCallback) {
        httpRequestCallback.requesting();
        String devHostIp = devConnectManager.getDevHostIp();
        // start and offset go to the endpoint unchanged. GsonHelper parses the reply text into a
        // list of FileInfoBean entries.
        Observable<ResponseBody> resultObservable = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .getFilelistInfo(devHostIp, start, offset).retryWhen(new RetryWithDelay(3, 2)).compose(RxSchedulersHelper.<ResponseBody>io_main());
        Consumer<ResponseBody> resultObserver = new Consumer<ResponseBody>() {
            @Override
            public void accept(@NonNull ResponseBody responseBody) throws Exception {
                String result = responseBody.string();
                List<FileInfoBean> fileInfoBeanList = GsonHelper.changeGsonToList(result, FileInfoBean.class);
                // A null or empty list is reported as requestError(null), not as an empty success,
                // so a page with no entries reaches the error callback.
                if (fileInfoBeanList == null || fileInfoBeanList.size() <= 0) {
                    httpRequestCallback.requestError(null);
                } else {
                    httpRequestCallback.requestSuccess(fileInfoBeanList);
                }
            }
        };

        Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                httpRequestCallback.requestError(ApiException.handleException(throwable));
            }
        };
        return resultObservable.subscribe(resultObserver, errorObserver);
    }

    @Override
    public Disposable getSystemWorkState(HttpRequestCallback<SystemWorkStateBean> httpRequestCallback) {
        // Same flow as getSurportAllWorkmode, but the body is parsed into SystemWorkStateBean.
        httpRequestCallback.requesting();
        String devHostIp = devConnectManager.getDevHostIp();
        //向机器请求工作状态
        Observable<ResponseBody> systemWorkStateBeanObservable = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class)
                .getSystemWorkState(devHostIp).retryWhen(new RetryWithDelay(3, 2)).compose(RxSchedulersHelper.<ResponseBody>io_main());
        Consumer<ResponseBody> resultObserver = new Consumer<ResponseBody>() {
            @Override
            public void accept(@NonNull ResponseBody responseBody) throws Exception {
                SystemWorkStateBean systemWorkStateBean = Hi3559NetStringParser.parseResultToBean(responseBody.string(), SystemWorkStateBean.class);
                if (systemWorkStateBean != null) {
                    Log.i(TAG, systemWorkStateBean.toString());
                    httpRequestCallback.requestSuccess(systemWorkStateBean);
                }
            }
        };

        Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                httpRequestCallback.requestError(ApiException.handleException(throwable));
            }
        };
        return systemWorkStateBeanObservable.subscribe(resultObserver, errorObserver);
    }


    @Override
    public Observable<ResponseBody>[] getMenuSupportParamsObervableArray(List<String> menuNames) {
        // Builds one query per menu name, in list order, so index i of the array answers
        // menuNames.get(i). Every query uses the current work mode read from
        // hi3559DevWorkingManager at build time. Unlike the request* builders, none of them
        // retries, so a single failure fails any zip over them. An empty list gives a zero-length
        // array.
        Observable<ResponseBody>[] observables = new Observable[menuNames.size()];
        String devHostIp = devConnectManager.getDevHostIp();
        String currworkmode = hi3559DevWorkingManager.getCur_work_mode();
        for (int i = 0; i < observables.length; i++) {
            String menuName = menuNames.get(i);
            Observable<ResponseBody> curMenuSupportParams = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, currworkmode, menuName);
            observables[i] = curMenuSupportParams;
        }

        return observables;
    }

    @Override
    public CompositeDisposable loadMenuEffectiveValue(List<Observable<ResponseBody>> mainMenuEffectiveValueParamsObervables, List<String> workModeMainMenu, RequestDataCallback<Boolean> requestDataCallback) {
        requestDataCallback.requesting();
        CompositeDisposable compositeDisposables = new CompositeDisposable();
        // Copies the list into an array because zipArray takes an array of sources. List order is
        // kept, and the zip function relies on it to pair objects[i] with workModeMainMenu.get(i).
        final Observable<ResponseBody>[] loadMainmenuEffectiveValueInterfaceService = new Observable[mainMenuEffectiveValueParamsObervables.size()];
        for (int z = 0; z < mainMenuEffectiveValueParamsObervables.size(); z++) {
            loadMainmenuEffectiveValueInterfaceService[z] = mainMenuEffectiveValueParamsObervables.get(z);
        }

        // zipArray waits for one response from every source. With delayError false, the first
        // failing source ends the batch and the error consumer runs.
        Disposable mainMenuEffectiveValueDisposable = Observable.zipArray(
                new Function<Object[], Boolean>() {//接收所有接口的回调
                    @Override
                    public Boolean apply(Object[] objects) {
                        ResponseBody responseBody;
                        Boolean isHttpResultSuccess = false;
                        for (int i = 0; i < objects.length; i++) {
                            responseBody = (ResponseBody) objects[i];
                            Log.d(TAG, "获取工作状态下支持的主菜单成功：" + responseBody.toString());
                            String responseBodyStr = null;
                            try {
                                responseBodyStr = responseBody.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A read failure, an empty map or an item/cur count mismatch
                                // returns false at once. Menus handled earlier in the loop have
                                // already been written to hi3559DevWorkingManager, so a false
                                // result can leave some updates applied.
                                return isHttpResultSuccess;
                            }

                            HashMap<String, String> paramMap = new HashMap<>();
                            Hi3559NetStringParser.getKeyValueMap(responseBodyStr, paramMap);
                            if (paramMap.isEmpty()) {
                                return isHttpResultSuccess;
                            }
                            List tempitemArray = Arrays.asList(paramMap.get("item").split(","));
                            List tempvalueArray = Arrays.asList(paramMap.get("cur").split(","));
                            if (tempitemArray != null && tempvalueArray != null && tempitemArray.size() == tempvalueArray.size()) {
                                HashMap<String, String> dataMap = new HashMap<>();
                                for (int y = 0; y < tempitemArray.size(); y++) {
                                    dataMap.put((String) tempitemArray.get(y), (String) tempvalueArray.get(y));
                                }
                                // The name is taken from workModeMainMenu by index, so that list
                                // needs at least as many entries as there are sources. The stored
                                // map pairs item[i] with cur[i]: item "a,b" and cur "1,2" give
                                // {a=1, b=2}.
                                String loadWorkmode = workModeMainMenu.get(i);
                                Log.i(TAG, "获取当前工作模式下支持的主菜单项成功" +
                                        "\nloadWorkmode: " + loadWorkmode +
                                        "\ntempitemArray: " + tempitemArray.toString() +
                                        "\ntempvalueArray: " + tempvalueArray.toString() +
                                        "\ndataMap: " + dataMap.toString());
                                Hi3559DevWorkingManager.Companion.getInstance().updateWorkModeMainMenuAndEffectiveValue(loadWorkmode, tempitemArray, dataMap);
                            } else {
                                return isHttpResultSuccess;
                            }
                        }
                        isHttpResultSuccess = true;
                        return isHttpResultSuccess;
                    }
                }, false, Observable.bufferSize(), loadMainmenuEffectiveValueInterfaceService
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Boolean>() {
                              @Override
                              public void accept(Boolean isLoadSucess) {
                                  // false means some reply lacked usable data and goes to
                                  // requestFailed. A transport or parsing throwable goes to
                                  // requestError instead.
                                  if (isLoadSucess) {
                                      requestDataCallback.requestSuccess(isLoadSucess);
                                  } else {
                                      requestDataCallback.requestFailed();
                                  }
                              }
                          }, new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable throwable) {
                                  requestDataCallback.requestError(ApiException.handleException(throwable));
                              }
                          }
                );

        // The single disposable is wrapped so the caller can cancel the batch with one dispose or
        // clear on the returned container.
        compositeDisposables.add(mainMenuEffectiveValueDisposable);
        return compositeDisposables;
    }


    @Override
    public Observable<ResponseBody> requestAllWorkMode() {
        // These builders add no scheduler transformer, unlike the callback methods, so whoever
        // subscribes decides the threads. Nothing is sent until then.
        Observable<ResponseBody> observable = hi3559NewCGIService.getSurportAllWorkmode(devConnectManager.getDevHostIp())
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestWorkModeStatu() {
        // Same endpoint as getSystemWorkState. The startup and mode-list chains later parse this
        // body as a SystemWorkStateBean.
        Observable<ResponseBody> observable = hi3559NewCGIService.getSystemWorkState(devConnectManager.getDevHostIp())
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestOpticsISOParameterSet() {
        // Each of these builders fixes a work mode and menu name for getMainMenuSurportParams. The
        // reply is read later as an item list of allowed values plus a value entry for the current
        // one. This one fills index 7 of the startup batch.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalVideo", "ISO")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestOpticsEVParameterSet() {
        // Fills index 8 of the startup batch. Its list is stored through setECParamList and its
        // current value through setCur_ev_value.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalVideo", "Exposure Compensation")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestOpticsAWBParameterSet() {
        // Fills index 9 of the startup batch. Its current value is stored as the white-balance
        // value through setCur_wb_value.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalVideo", "AWB")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestOpticsSceneParameterSet() {
        // Fills index 10 of the startup batch, the scene list and the current scene value.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalVideo", "Scene")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    public Observable<ResponseBody> requestVideoTimeLapseParams() {
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "VideoLapse", "TimeLapse")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    public Observable<ResponseBody> requestLensAngleParams() {
        // Fills index 12 of the startup batch.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalVideo", "Lens Angle")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    public Observable<ResponseBody> requestLightFrequencyParams() {
        // Fills index 13 of the startup batch.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "System", "Light Frequency")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    public Observable<ResponseBody> requestRotateParams() {
        // Fills index 14 of the startup batch.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "System", "Rotate")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    public Observable<ResponseBody> requestDateStampParams() {
        // Its reply fills index 15 of the startup batch and is stored through the date-stamp
        // setters, whatever the menu name string says.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalVideo", "Data Stamp")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    public Observable<ResponseBody> requestSelfTimerParams() {
        // Fills index 16 of the startup batch, the self-timer values of TimerPhoto.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "TimerPhoto", "Self-Timer")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestLoopingTime() {
        // Fills index 1 of the startup batch, the only index whose empty reply is skipped rather
        // than parsed.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "CarMode", "Looping Time")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestVideoResolution() {
        // Fills index 2 of the startup batch.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalVideo", "Resolution")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestBurstResolution() {
        // Same menu name as requestVideoResolution but under Burst, so each capture mode keeps its
        // own resolution list. It fills index 4 of the startup batch.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "Burst", "Resolution")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    public Observable<ResponseBody> requestBurstNumber() {
        // Fills index 17 of the startup batch, the last entry.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "Burst", "Burst Number")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestPhotoResolution() {
        // Fills index 3 of the startup batch.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalPhoto", "Resolution")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestEVEffectiveValue() {
        // The NormalPhoto builders query the same menus as the requestOptics* builders, which ask
        // NormalVideo. isHisiNewAppApiProcessTask uses only the NormalVideo versions.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalPhoto", "Exposure Compensation")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestISOEffectiveValue() {
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalPhoto", "ISO")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestAWBEffectiveValue() {
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalPhoto", "AWB")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    @Override
    public Observable<ResponseBody> requestSceneEffectiveValue() {
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "NormalPhoto", "Scene")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    public Observable<ResponseBody> requestSlowRecEffectiveValue() {
        // Fills index 0 of the startup batch. The reply is parsed without an empty check, so a
        // missing item entry there fails the whole load.
        String devHostIp = devConnectManager.getDevHostIp();
        Observable<ResponseBody> observable = hi3559NewCGIService.getMainMenuSurportParams(devHostIp, "SlowRec", "Resolution")
                .retryWhen(new RetryWithDelay(3, 2));
        return observable;
    }

    /**
     * 判断是否是Hisi最新的接口
     */
    @Override
    public void isHisiNewAppApiProcessTask(LoadingProcessCallback loadingProcessCallback, RenderWorkModeListCallback renderWorkModeListCallback,
                                           WorkmodeStatusCallback getWorkmodeStatusCallback) {
        // Nothing is sent while these are built. The requests go out together once zipArray
        // subscribes to all of them.
        Observable<ResponseBody> requsetSlowRecTime = requestSlowRecEffectiveValue();
        Observable<ResponseBody> requsetLoopingTime = requestLoopingTime();
        Observable<ResponseBody> requestVideoResolutionObservable = requestVideoResolution();
        Observable<ResponseBody> requestPhotoResolutionObservable = requestPhotoResolution();
        Observable<ResponseBody> requestBurstResolutionObservable = requestBurstResolution();

        //向机器请求所有工作模式
        Observable<ResponseBody> deviceAllWorkmodeObservable = requestAllWorkMode();


        //向机器请求当前工作模式
        Observable<ResponseBody> curWorkmodeObservable = requestWorkModeStatu();
        Observable<ResponseBody> iso_Observable = requestOpticsISOParameterSet();
        Observable<ResponseBody> ev_Observable = requestOpticsEVParameterSet();
        Observable<ResponseBody> awb_Observable = requestOpticsAWBParameterSet();
        Observable<ResponseBody> scene_Observable = requestOpticsSceneParameterSet();

        // The raw Observable type lets these join the typed array through an unchecked conversion.
        final Observable VideoTimeLapse_Observable = requestVideoTimeLapseParams();
        final Observable Lens_Angle_Observable = requestLensAngleParams();
        final Observable Light_Frequency_Observable = requestLightFrequencyParams();
        final Observable Rotate_Observable = requestRotateParams();
        final Observable Date_Stamp_Observable = requestDateStampParams();
        final Observable Self_Timer_Observable = requestSelfTimerParams();
        final Observable Burst_Number_Observable = requestBurstNumber();


        //在初始化前开始
        loadingProcessCallback.begainLoading();
        // The switch below decodes replies purely by position. Reordering this array, or adding an
        // entry without a matching case, would send each reply to the wrong setter.
        final Observable<ResponseBody>[] interfaceArry = new Observable[]{
                requsetSlowRecTime,
                requsetLoopingTime,
                requestVideoResolutionObservable,
                requestPhotoResolutionObservable,
                requestBurstResolutionObservable,
                deviceAllWorkmodeObservable,
                curWorkmodeObservable,
                iso_Observable,
                ev_Observable,
                awb_Observable,
                scene_Observable,
                VideoTimeLapse_Observable,
                Lens_Angle_Observable,
                Light_Frequency_Observable,
                Rotate_Observable,
                Date_Stamp_Observable,
                Self_Timer_Observable,
                Burst_Number_Observable,
        };
        //并发请求，所有的响应结果
        Observable.zipArray(new Function<Object[], Object>() {
                                @Override
                                public Object apply(Object[] objects) {
                                    // The zip function only gathers the bodies in source order.
                                    // All parsing happens in the subscriber, so no setter runs
                                    // until the whole batch has arrived.
                                    List<ResponseBody> responseBodyList = new ArrayList<>();
                                    ResponseBody responseBody;
                                    for (int i = 0; i < objects.length; i++) {
                                        responseBody = (ResponseBody) objects[i];
                                        responseBodyList.add(responseBody);
                                    }
                                    return responseBodyList;
                                }
                            }
                , false, Observable.bufferSize(), interfaceArry).compose(RxSchedulersHelper.<Object>io_main())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   List<ResponseBody> responseBodyList = (List<ResponseBody>) result;
                                   String responseBodyString;
                                   //已经小于，视为错误
                                   if (responseBodyList.size() < interfaceArry.length) {
                                       Log.e(TAG, "Error -------- " + "并发请求数据不全");
                                       throw new RuntimeException("并发请求数据不全");
                                   }
                                   WorkmodeState deviceState;
                                   // Each body is read once with string(). Any exception in this
                                   // loop, such as split on a missing item key, stops the loop,
                                   // skips completeLoading and reaches the error consumer, which
                                   // calls loadError. Setters already called for earlier indices
                                   // stay applied.
                                   for (int i = 0; i < responseBodyList.size(); i++) {
                                       responseBodyString = responseBodyList.get(i).string();
                                       HashMap<String, String> dataMap = new HashMap<>();
                                       Hi3559NetStringParser.getKeyValueMap(responseBodyString, dataMap);
                                       List<String> params = new ArrayList<>();
                                       String effectiveValue;
                                       List<WorkMode> allWorkModeAlbum = new ArrayList<>();
                                       // 下标与 interfaceArry 中的请求顺序一一对应
                                       switch (i) {
                                           // Pattern for most cases: item is split into the
                                           // allowed values kept in hi3559ParamsManager, and value
                                           // is the current one kept in hi3559DevWorkingManager.
                                           // For item "a,b,c" and value "b" the stored list is [a,
                                           // b, c] and the current value is b. The ArrayList copy
                                           // makes the stored list resizable.
                                           case 0: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setSlowRecResolution_params(params);
                                               hi3559DevWorkingManager.setCur_slowRec_resolution_value(effectiveValue);
                                               Log.d(TAG, "慢速录像时间 \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 1: {
                                               // continue inside a switch applies to the enclosing
                                               // for loop. An empty looping-time reply therefore
                                               // jumps to the next index and leaves both
                                               // looping-time stores unchanged.
                                               if (dataMap.isEmpty()) {
                                                   continue;
                                               }
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setLoopingTime_params(params);
                                               hi3559DevWorkingManager.setCur_loopingTime_value(effectiveValue);
                                               Log.d(TAG, "循环录像时间 \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 2: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setVideoResolution_params(params);
                                               hi3559DevWorkingManager.setCur_video_resolution_value(effectiveValue);
                                               Log.d(TAG, "视频分辨率 \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 3: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setPhotoResolution_params(params);
                                               hi3559DevWorkingManager.setCur_photo_resolution_value(effectiveValue);
                                               Log.d(TAG, "图片分辨率参数 \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 4: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setBurtsResolution_params(params);
                                               hi3559DevWorkingManager.setCur_burst_resolution_value(effectiveValue);
                                               Log.d(TAG, "连拍分辨率 \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 5: {
                                               // Reorders the modes: video entries after the first,
                                               // then the first video entry, then the first photo
                                               // entry, then the remaining photo entries. For video
                                               // [V0, V1, V2] and photo [P0, P1] the result is [V1,
                                               // V2, V0, P0, P1]. Each list needs at least one
                                               // entry, because subList(1, 0) throws on an empty
                                               // list.
                                               SurportAllWorkmode allWorkmodes
                                                       = Hi3559NetStringParser.parseResultToBean(responseBodyString, SurportAllWorkmode.class);
                                               List<String> tempWorkmodeArray = new ArrayList<>();
                                               List<String> videoArray = allWorkmodes.getVideo();
                                               List<String> photoArray = allWorkmodes.getPhoto();
                                               tempWorkmodeArray.addAll(allWorkmodes.getVideo().subList(1, videoArray.size()));
                                               tempWorkmodeArray.add(videoArray.get(0));
                                               tempWorkmodeArray.add(photoArray.get(0));
                                               tempWorkmodeArray.addAll(photoArray.subList(1, photoArray.size()));
                                               for (String workModeValue : tempWorkmodeArray) {
                                                   // Each mode gets false as the second WorkMode
                                                   // argument and its display name from
                                                   // getWorkModeAlias. renderWorkModeList is called
                                                   // before the list is saved in hi3559ParamsManager.
                                                   WorkMode workModeItem = new WorkMode(
                                                           workModeValue,
                                                           false,
                                                           Hi3559NewCGIManager.getInstance().getWorkModeAlias(workModeValue));
                                                   allWorkModeAlbum.add(workModeItem);
                                               }
                                               renderWorkModeListCallback.renderWorkModeList(allWorkModeAlbum);
                                               //保存工作模式
                                               hi3559ParamsManager.updateDevSupportWorkmode(allWorkModeAlbum);

                                               Log.d(TAG, "所有工作模式 \n" + "params:" + GsonHelper.toJsonString(allWorkModeAlbum));

                                               break;
                                           }
                                           /*当前模式*/
                                           case 6: {
                                               // Index 6 follows index 5, so the mode list is
                                               // already rendered when updateWorkMode stores the
                                               // current mode and fires the video or photo
                                               // callbacks. A null state or an empty mode makes
                                               // updateWorkMode throw, which fails the whole load.
                                               deviceState = new WorkmodeState();
                                               deviceState.setWorkModeList(allWorkModeAlbum);
                                               SystemWorkStateBean systemWorkStateBean
                                                       = Hi3559NetStringParser.parseResultToBean(responseBodyString, SystemWorkStateBean.class);
                                               deviceState.setWorkState(
                                                       systemWorkStateBean
                                               );
                                               updateWorkMode(deviceState, getWorkmodeStatusCallback);
                                               Log.d(TAG, "工作状态 \n" + "params:" + GsonHelper.toJsonString(systemWorkStateBean));
                                               break;
                                           }
                                           case 7: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setIso_params(params);
                                               hi3559DevWorkingManager.setCur_iso_value(effectiveValue);
                                               Log.d(TAG, "ISO" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 8: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setECParamList(params);
                                               hi3559DevWorkingManager.setCur_ev_value(effectiveValue);
                                               Log.d(TAG, "EC" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 9: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setAwb_params(params);
                                               hi3559DevWorkingManager.setCur_wb_value(effectiveValue);
                                               Log.d(TAG, "AWB" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 10: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setScene_params(params);
                                               hi3559DevWorkingManager.setCur_scene_value(effectiveValue);
                                               Log.d(TAG, "Scence" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 11: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setVideoLapse_timeLapse_params(params);
                                               hi3559DevWorkingManager.setCur_videoLapse_timeLapse_value(effectiveValue);
                                               Log.d(TAG, "TimeLapse" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 12: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setLens_Angle_params(params);
                                               hi3559DevWorkingManager.setCur_lensAngle_value(effectiveValue);
                                               Log.d(TAG, "Lens Angle" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 13: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setLight_Frequency_params(params);
                                               hi3559DevWorkingManager.setCur_lightfrequncy_value(effectiveValue);
                                               Log.d(TAG, "Light Frequency" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 14: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setRotate_params(params);
                                               hi3559DevWorkingManager.setCur_rotate_value(effectiveValue);
                                               Log.d(TAG, "Light Frequency" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 15: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setDate_Stamp_params(params);
                                               // The date-stamp entry is stored as the raw value
                                               // string from the reply. It is not parsed into a
                                               // flag here.
                                               hi3559DevWorkingManager.setCur_dateStampIsOpen(effectiveValue);
                                               Log.d(TAG, "Light Frequency" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 16: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setSelfTimer_params(params);
                                               hi3559DevWorkingManager.setCur_timerPhoto_selfTimer_value(effectiveValue);
                                               Log.d(TAG, "Self Timer Number" + " \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           case 17: {
                                               params = new ArrayList<>(Arrays.asList(dataMap.get("item").split(",")));
                                               effectiveValue = dataMap.get("value");
                                               hi3559ParamsManager.setBurstNumber_params(params);
                                               hi3559DevWorkingManager.setCur_burst_number_value(effectiveValue);
                                               Log.d(TAG, "连拍张数 \n" + "params:" + params.toString() + "\neffectiveValue:" + effectiveValue);
                                               break;
                                           }
                                           default:
                                               break;
                                       }
                                   }
                                   // Reached only when all 18 indices are processed without an
                                   // exception.
                                   loadingProcessCallback.completeLoading();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Failures after the retries, a zip error from any single request,
                                // and exceptions thrown while applying results all end here. The
                                // raw throwable goes to loadError, and the handled message is only
                                // logged.
                                String errorMsg = ApiException.handleException(throwable).getMessage();
                                Log.d(TAG, "Error：" + errorMsg);
                                loadingProcessCallback.loadError(throwable);
                            }

                        });
    }


    /**
     * 设置默认工作模式列表
     *
     * @param renderWorkModeListCallback
     * @param getWorkmodeStatusCallback
     */
    public void requestAllSupportWorkmode(final LoadMainMenuSupportParamListCallback loadMainMenuSupportParamListCallback,
                                          final RenderWorkModeListCallback renderWorkModeListCallback,
                                          final UpdateResolutionCallback updateResolutionCallback,
                                          final WorkmodeStatusCallback getWorkmodeStatusCallback) {
        // Each request retries on its own, and zip pairs the single reply of each.
        final Observable<ResponseBody> curWorkmodeObservable = requestWorkModeStatu();
        final Observable<ResponseBody> deviceAllWorkmodeObservable = requestAllWorkMode();
        deviceAllWorkmodeObservable.compose(RxSchedulersHelper.<ResponseBody>io_main());
        // begainTask is signalled before the chain is subscribed. Each later outcome ends in
        // taskComplete, loadWorkModeMenuParams or taskFailed.
        loadMainMenuSupportParamListCallback.begainTask();
        Observable.zip(deviceAllWorkmodeObservable, curWorkmodeObservable,
                new BiFunction<ResponseBody, ResponseBody, WorkmodeState>() {
                    @Override
                    public WorkmodeState apply(@NonNull ResponseBody allworkmodeResponse, @NonNull ResponseBody deivecStateResponse) throws Exception {
                        // Uses the same mode reordering as case 5 of isHisiNewAppApiProcessTask.
                        // For video [V0, V1] and photo [P0] it gives [V1, V0, P0], since the empty
                        // photo tail adds nothing.
                        WorkmodeState deviceState = new WorkmodeState();
                        /*所有工作模式*/
                        SurportAllWorkmode allWorkmodes
                                = Hi3559NetStringParser.parseResultToBean(allworkmodeResponse.string(), SurportAllWorkmode.class);
                        List<String> tempWorkmodeArray = new ArrayList<>();
                        List<String> videoArray = allWorkmodes.getVideo();
                        List<String> photoArray = allWorkmodes.getPhoto();
                        tempWorkmodeArray.addAll(allWorkmodes.getVideo().subList(1, videoArray.size()));
                        tempWorkmodeArray.add(videoArray.get(0));
                        tempWorkmodeArray.add(photoArray.get(0));
                        tempWorkmodeArray.addAll(photoArray.subList(1, photoArray.size()));

                        List<WorkMode> allWorkModeAlbum = new ArrayList<>();
                        for (String workModeValue : tempWorkmodeArray) {
                            WorkMode workModeItem = new WorkMode(
                                    workModeValue,
                                    false,
                                    Hi3559NewCGIManager.getInstance().getWorkModeAlias(workModeValue));
                            allWorkModeAlbum.add(workModeItem);

                        }
                        deviceState.setWorkModeList(allWorkModeAlbum);

                        /*当前模式*/
                        deviceState.setWorkState(
                                Hi3559NetStringParser.parseResultToBean(deivecStateResponse.string(), SystemWorkStateBean.class)
                        );
                        return deviceState;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<WorkmodeState>() {
                    // Runs on the main thread after observeOn. updateWorkMode has to run here,
                    // before the flatMap, because the takeWhile and the subscriber read the
                    // current mode it stores.
                    @Override
                    public void accept(WorkmodeState deviceState) {
                        //保存工作模式
                        hi3559ParamsManager.updateDevSupportWorkmode(deviceState.getWorkModeList());
                        //设置默认工作模式列表
                        renderWorkModeListCallback.renderWorkModeList(deviceState.getWorkModeList());
                        //更新设备工作模式状态
                        updateWorkMode(deviceState, getWorkmodeStatusCallback);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<WorkmodeState, ObservableSource<ResponseBody>>() {
                    // Asks for the menu items of the mode named in the state reply. This request
                    // has no retry and runs on the io scheduler chosen just above it.
                    @Override
                    public ObservableSource<ResponseBody> apply(@NonNull WorkmodeState deviceState) {
                        SystemWorkStateBean curWorkmodeBean = deviceState.getWorkState();
                        String curWorkmode = curWorkmodeBean.getMode();
                        Observable<ResponseBody> curWorkmodeSurportMenuObservable
                                = hi3559NewCGIService.getCurWorkmodeSurportMainMenu(devConnectManager.getDevHostIp(), curWorkmode);
                        return curWorkmodeSurportMenuObservable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody curWorkmodeSurportMenuResult) {
                        // parseSaveWorkmodeMainmenu stores each menu's current value for the
                        // current mode, then refreshes the resolution through
                        // updateResolutionCallback.
                        parseSaveWorkmodeMainmenu(curWorkmodeSurportMenuResult, updateResolutionCallback);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "获取工作状态下支持的主菜单失败：" + throwable.toString());
                        loadMainMenuSupportParamListCallback.taskFailed(throwable);
                    }
                })
                .takeWhile(new Predicate<ResponseBody>() {
                    // Picks cache or fresh load. If hi3559ParamsManager marks the current mode as
                    // loaded, its cached menu list is applied again, taskComplete fires, and
                    // returning false completes the stream without passing the item on. Otherwise
                    // the item reaches the subscriber, which asks the caller to load the
                    // parameters.
                    @Override
                    public boolean test(@NonNull ResponseBody deviceWorkModeResult) {
                        String workmodeCur = hi3559DevWorkingManager.getCur_work_mode();
                        if (hi3559ParamsManager.isLoadWorkModeMainMenuParams(workmodeCur)) {
                            hi3559ParamsManager.updateWorkModeSupportMenu(workmodeCur,
                                    hi3559ParamsManager.getWorkModeSupportMenuFromCache(workmodeCur)
                            );
                            loadMainMenuSupportParamListCallback.taskComplete();
                            return false;
                        }
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody deviceWorkModeResult) {
                        // loadWorkModeMenuParams gets the mode and its cached menu list.
                        // requestWorkModeMainMenuSupportParams marks a mode as loaded on success,
                        // and that flag sends later passes down the cache branch.
                        String workmodeCur = hi3559DevWorkingManager.getCur_work_mode();
                        loadMainMenuSupportParamListCallback.loadWorkModeMenuParams(workmodeCur, hi3559ParamsManager.getWorkModeSupportMenuFromCache(workmodeCur));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "requestAllSupportWorkmode Exception ：" + throwable.toString());
                        loadMainMenuSupportParamListCallback.taskFailed(throwable);
                    }
                });
    }

    /**
     * Loads the allowed and current values of each listed menu in one zipped batch. The queries
     * use the current mode held by hi3559DevWorkingManager, while results are filed under the
     * workMode argument. A null loadingProcessCallback is allowed, and each use of it is guarded.
     * With an empty menu list zipArray completes without emitting, so neither consumer runs.
     */
    public Disposable requestWorkModeMainMenuSupportParams(String workMode, List<String> workModeMainMenu, LoadingProcessCallback loadingProcessCallback) {

        if (loadingProcessCallback != null)
            loadingProcessCallback.begainLoading();
        Observable<ResponseBody>[] mainMenuEffectiveValueParamsObervables = getMenuSupportParamsObervableArray(workModeMainMenu);

        Disposable mainMenuEffectiveValueDisposable = Observable.zipArray(
                new Function<Object[], Boolean>() {//接收所有接口的回调
                    @Override
                    public Boolean apply(Object[] objects) throws Exception {
                        ResponseBody responseBody;
                        Boolean isHttpResultSuccess = false;
                        for (int i = 0; i < objects.length; i++) {
                            // workModeMainMenu.get(i) is a menu name, paired by index with
                            // objects[i] because getMenuSupportParamsObervableArray builds its
                            // sources in list order.
                            String loadWorkmode = workModeMainMenu.get(i);
                            responseBody = (ResponseBody) objects[i];
                            String responseBodyStr = responseBody.string();
                            HashMap<String, String> paramMap = new HashMap<>();
                            Hi3559NetStringParser.getKeyValueMap(responseBodyStr, paramMap);
                            // One empty response makes the whole batch report false. The success
                            // consumer then calls loadError instead of completeLoading.
                            if (TextUtils.isEmpty(responseBodyStr) || paramMap.isEmpty()) {
                                Log.i(TAG, "requestWorkModeMainMenuSupportParams Not Found Data");
                                return isHttpResultSuccess;
                            }

                            if (!paramMap.isEmpty() && !TextUtils.isEmpty(responseBodyStr)) {
                                Log.i(TAG, "menu:" + loadWorkmode +
                                        "\nnet_result_str:" + responseBodyStr);
                            }
                            // item gives the allowed values. A missing value is saved as an empty
                            // string, not null: item "a,b" with no value entry saves [a, b] and ""
                            // for that menu.
                            List tempitemArray = Arrays.asList(paramMap.get("item").split(","));
                            String tempvalueArray = paramMap.get("value");
                            if (TextUtils.isEmpty(tempvalueArray)) {
                                tempvalueArray = "";
                            }
                            Log.i(TAG, "requestWorkModeMainMenuSupportParams : " +
                                    "params: " + tempitemArray.toString());
                            // Each menu is saved as soon as it is parsed. An early false result
                            // keeps the menus saved before it, but the mode is not marked as
                            // loaded.
                            hi3559DevWorkingManager.saveMenuSupportParamsAndEffectiveValue(workMode, loadWorkmode,
                                    tempitemArray, tempvalueArray);
                        }
                        isHttpResultSuccess = true;
                        return isHttpResultSuccess;
                    }
                }, false, Observable.bufferSize(), mainMenuEffectiveValueParamsObervables
        )
                .compose(RxSchedulersHelper.<Boolean>io_main())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isHttpResultSuccess) {
                                Log.i(TAG, "获取" + workMode + "工作模式下的主菜单中的参数列表成功:" + String.valueOf(isHttpResultSuccess));
                                if (isHttpResultSuccess) {
                                    // Marking the mode as loaded is what lets the takeWhile checks
                                    // in requestAllSupportWorkmode and setCurWorkMode reuse the
                                    // cache instead of asking for another load.
                                    hi3559ParamsManager.updateIsLoadWorkModeMainMenuParams(workMode, true);
                                    hi3559ParamsManager.updateWorkModeSupportMenu(workMode, workModeMainMenu);
                                    if (loadingProcessCallback != null)
                                        loadingProcessCallback.completeLoading();
                                } else if (loadingProcessCallback != null) {
                                    // A false batch result is wrapped in a RuntimeException, so
                                    // loadError always receives a throwable.
                                    loadingProcessCallback.loadError(new RuntimeException("requestWorkModeMainMenuSupportParams Not Found Data"));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.i(TAG, "获取" + workMode + "工作模式下的主菜单中的参数列失败:" + throwable.toString());
                                if (loadingProcessCallback != null)
                                    loadingProcessCallback.loadError(throwable);
                            }
                        });

        // Disposing this before a result arrives means neither completeLoading nor loadError is
        // called.
        return mainMenuEffectiveValueDisposable;
    }

    /**
     * Applies a reported state: it stores the mode, picks callbacks by the mode type, and sends
     * the mode's display name. An empty pasttime counts as 0, "125" becomes 125, and a non-numeric
     * string makes Long.parseLong throw NumberFormatException. A null state or an empty mode
     * throws RuntimeException, which inside the Rx chains becomes the chain's error path.
     */
    protected void updateWorkMode(WorkmodeState deviceState, WorkmodeStatusCallback getWorkmodeStatusCallback) {
        SystemWorkStateBean systemWorkStateBean = deviceState.getWorkState();
        if (systemWorkStateBean != null) {
            String curWorkmode = systemWorkStateBean.getMode();

            if (!TextUtils.isEmpty(curWorkmode)) {
                String pasttimeStr = deviceState.getWorkState().getPasttime();
                long pastTime = !TextUtils.isEmpty(pasttimeStr) ? Long.parseLong(pasttimeStr) : 0;
                // The mode is stored before any callback fires, so a callback that reads the
                // current mode sees the new one.
                hi3559DevWorkingManager.setCur_work_mode(curWorkmode);
                // 0：录像类模式，1：拍照类模式
                int workmodeType = hi3559DevWorkingManager.isVideoOrPhotoWorkMode(curWorkmode);
                // Only types 0 and 1 fire extra callbacks. Type 0 reports isRecordingVideo with
                // the elapsed time and false, then startPlayer. Any other value goes straight to
                // updateWorkMode on the callback.
                switch (workmodeType) {
                    case 0:
                        getWorkmodeStatusCallback.isRecordingVideo(pastTime, false);
                        getWorkmodeStatusCallback.startPlayer();
                        break;
                    case 1:
                        getWorkmodeStatusCallback.onPhotoMode();
                        break;
                    default:
                        break;
                }
                getWorkmodeStatusCallback.updateWorkMode(getWorkModeAlias(curWorkmode));
            } else {
                throw new RuntimeException("updateWorkMode and systemWorkStateBean!=null,but curWorkmode is null");
            }
        } else {
            throw new RuntimeException("updateWorkMode and systemWorkStateBean==null");
        }
    }


    @Override
    public void setCurWorkMode(String workMode, LoadingProcessCallback loadingProcessCallback,
                               TaskLoadWorkmodeMenuSupportParams taskLoadWorkmodeMenuSupportParams,
                               UpdateResolutionCallback updateResolutionCallback,
                               WorkmodeStatusCallback getWorkmodeStatusCallback) {


        // Switches the mode, then reloads its menu. The set request has no retry. On acceptance
        // the local state is built from the requested mode with pasttime "0" instead of being read
        // back from the device. After continueLoading, the chain fetches the mode's menu and
        // either reuses cached parameters through completeLoading or passes the menu list to
        // taskLoadWorkmodeMenuSupportParams.doLoad.
        loadingProcessCallback.begainLoading();
        hi3559NewCGIService.setCurWorkMode(devConnectManager.getDevHostIp(), workMode)
                .compose(RxSchedulersHelper.<ResponseBody>io_main())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                    }
                })
                //模式设置异常，通知UI层
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingProcessCallback.loadError(throwable);
                    }
                })
                .compose(RxSchedulersHelper.<ResponseBody>io_main()).
                map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(@NonNull ResponseBody responseBody) throws Exception {
                        // A reply that parses to false is turned into an exception, so a rejected
                        // switch takes the error path and never runs updateWorkMode.
                        if (!Hi3559NetStringParser.parseStrToBoolean(responseBody.string())) {
                            throw new RuntimeException("setCurWorkMode rejected: " + workMode);
                        }
                        WorkmodeState deviceState = new WorkmodeState();
                        SystemWorkStateBean systemWorkStateBean = new SystemWorkStateBean();
                        systemWorkStateBean.setMode(workMode);
                        systemWorkStateBean.setPasttime("0");
                        deviceState.setWorkState(systemWorkStateBean);
                        // updateWorkMode stores the requested mode, which the takeWhile and
                        // subscriber below read. With pasttime "0", a video-type mode reports
                        // isRecordingVideo(0, false).
                        updateWorkMode(deviceState, getWorkmodeStatusCallback);
                        loadingProcessCallback.continueLoading();
                        return workMode;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(@NonNull String curWorkmode) {
                        // Queries the menu of the mode string returned by the map, which is the
                        // requested mode.
                        Observable<ResponseBody> curWorkmodeSurportMenuObservable
                                = hi3559NewCGIService.getCurWorkmodeSurportMainMenu(devConnectManager.getDevHostIp(), curWorkmode);
                        return curWorkmodeSurportMenuObservable;
                    }
                })
                .compose(RxSchedulersHelper.<ResponseBody>io_main())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody curWorkmodeSurportMenuResult) {
                        parseSaveWorkmodeMainmenu(curWorkmodeSurportMenuResult, updateResolutionCallback);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "获取工作状态下支持的主菜单失败：" + throwable.toString());
                        loadingProcessCallback.loadError(throwable);
                    }
                })
                .takeWhile(new Predicate<ResponseBody>() {
                    @Override
                    public boolean test(@NonNull ResponseBody deviceWorkModeResult) {
                        // Same cache check as in requestAllSupportWorkmode, but a cache hit is
                        // signalled with completeLoading instead of taskComplete.
                        String workmodeCur = hi3559DevWorkingManager.getCur_work_mode();
                        if (hi3559ParamsManager.isLoadWorkModeMainMenuParams(workmodeCur)) {
                            hi3559ParamsManager.updateWorkModeSupportMenu(workmodeCur,
                                    hi3559ParamsManager.getWorkModeSupportMenuFromCache(workmodeCur)
                            );
                            loadingProcessCallback.completeLoading();
                            return false;
                        }
                        return true;
                    }
                }).compose(RxSchedulersHelper.<ResponseBody>io_main()).
                subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody deviceWorkModeResult) {
                        String workmodeCur = hi3559DevWorkingManager.getCur_work_mode();
                        // doLoad gets the current mode and its cached menu list, and the parameter
                        // load is left to the implementer.
                        taskLoadWorkmodeMenuSupportParams.doLoad(workmodeCur, hi3559ParamsManager.getWorkModeSupportMenuFromCache(workmodeCur));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "requestAllSupportWorkmode Exception ：" + throwable.toString());
                        loadingProcessCallback.loadError(throwable);
                    }
                });
    }

    /**
     * Stores the current value of each main-menu item for the current mode, built from parallel
     * item and cur lists: item "a,b" and cur "1,2" give {a=1, b=2}. An empty map returns with no
     * change. A count mismatch skips both the store and updateResolution. A missing item or cur
     * key makes split throw, which inside the chains becomes their error path.
     */
    protected void parseSaveWorkmodeMainmenu(ResponseBody curWorkmodeSurportMenuResult, UpdateResolutionCallback updateResolutionCallback) {

        Log.d(TAG, "获取工作状态下支持的主菜单成功：" + curWorkmodeSurportMenuResult.toString());
        String result = null;
        // An IOException during the read is only printed, and result stays null when it reaches
        // the parser.
        try {
            result = curWorkmodeSurportMenuResult.string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        HashMap<String, String> dataMap = new HashMap<>();
        Hi3559NetStringParser.getKeyValueMap(result, dataMap);
        if (dataMap.isEmpty()) {
            return;
        }
        List tempitemArray = Arrays.asList(dataMap.get("item").split(","));
        List tempvalueArray = Arrays.asList(dataMap.get("cur").split(","));
        if (tempitemArray != null && tempvalueArray != null && tempitemArray.size() == tempvalueArray.size()) {
            HashMap<String, String> tempdataMap = new HashMap<>();
            for (int i = 0; i < tempitemArray.size(); i++) {
                tempdataMap.put((String) tempitemArray.get(i), (String) tempvalueArray.get(i));
            }
            Log.i(TAG, "获取当前工作模式下支持的主菜单项成功" +
                    "\ntempitemArray" + tempitemArray.toString() +
                    "\ntempvalueArray:" + tempvalueArray.toString() +
                    "\ndataMap:" + tempdataMap.toString());
            String curWorkmode = hi3559DevWorkingManager.getCur_work_mode();

            // The store runs before updateResolution, and both run only when the item and cur
            // counts match.
            hi3559DevWorkingManager.updateWorkModeMainMenuAndEffectiveValue(curWorkmode, tempitemArray, tempdataMap);
            hi3559DevWorkingManager.updateResolution(updateResolutionCallback);
        }
    }

    /**
     * 获取工作模式的显示名称
     */
    public String getWorkModeAlias(String workMode) {
        // Starts from the normal-photo name, so any mode name not listed below gets that name. A
        // null workMode throws NullPointerException, because a switch on a String calls hashCode.
        String resultAlias = LanguageHelper.getString(R.string.mode_normal_photo);
        switch (workMode) {
            case "NormalVideo":
                resultAlias = LanguageHelper.getString(R.string.mode_normalvideo);
                break;
            case "CarMode":
                resultAlias = LanguageHelper.getString(R.string.mode_carmode);
                break;
            case "TimerPhoto":
                resultAlias = LanguageHelper.getString(R.string.mode_timer_photo);
                break;
            case "NormalPhoto":
                resultAlias = LanguageHelper.getString(R.string.mode_normal_photo);
                break;
            case "Burst":
                resultAlias = LanguageHelper.getString(R.string.mode_burst_photo);
                break;
            case "SlowRec":
                resultAlias = LanguageHelper.getString(R.string.mode_SlowRec);
                break;
            case "VideoLapse":
                resultAlias = LanguageHelper.getString(R.string.mode_VideLapse);
                break;
        }

        return resultAlias;
    }


}
