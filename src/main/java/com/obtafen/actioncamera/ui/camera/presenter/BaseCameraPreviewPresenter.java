/*
 * Holds the shared presenter logic for a camera preview screen and drives a Hi3559-based device
 * through singleton managers and API services. start registers this object with the message
 * receiver and the connection manager, then launches the data tasks. Most operations branch on the
 * live device's solution type; only "3559" does any work, and it splits further between the new
 * and old CGI managers. Work-mode switches are kept one at a time by a flag plus one pending mode,
 * the record timer runs on an Rx interval, and stopAllTask and onDestroy tear everything down.
 */
package com.obtafen.actioncamera.ui.camera.presenter;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import com.obtafen.actioncamera.ui.camera.contract.BaseCameraContractView;
import com.obtafen.actioncamera.ui.camera.contract.BaseCameraModel;
import com.obtafen.actioncamera.ui.camera.contract.BaseIPresenter;
import com.obtafen.coreManager.callback.BatteryStatusCallback;
import com.obtafen.coreManager.callback.DeviceConnectStatusListener;
import com.obtafen.coreManager.callback.LoadingProcessCallback;
import com.obtafen.coreManager.callback.OnPhotoStatusCallback;
import com.obtafen.coreManager.callback.OnRecordStatusCallback;
import com.obtafen.coreManager.callback.OnRecordTimerTask;
import com.obtafen.coreManager.callback.RenderWorkModeListCallback;
import com.obtafen.coreManager.callback.SDCardStatusCallback;
import com.obtafen.coreManager.callback.TaskLoadWorkmodeMenuSupportParams;
import com.obtafen.coreManager.callback.UpdateResolutionCallback;
import com.obtafen.coreManager.callback.WifiLevelListenter;
import com.obtafen.coreManager.callback.WorkmodeStatusCallback;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.DeviceInfoBean;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.obtafen.coreManager.dataModel.WorkMode;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.hisi.Hi3559ComnCGIManager;
import com.obtafen.coreManager.hisi.Hi3559DevWorkingManager;
import com.obtafen.coreManager.hisi.Hi3559NewCGIManager;
import com.obtafen.coreManager.hisi.Hi3559OldCGIManager;
import com.obtafen.coreManager.hisi.Hi3559ParamsManager;
import com.obtafen.coreManager.hisi.HisiMessageReceiverManager;
import com.obtafen.coreManager.hisi.MessageServiceDataLisenter;
import com.obtafen.coreManager.hisi.RequestHiCGICallback;
import com.obtafen.coreManager.hisi.commCGI.Hi3559CommCGIService;
import com.obtafen.coreManager.hisi.newCGI.Hi3559NewCGIService;
import com.obtafen.coreManager.hisi.oldCGI.Hi3559OldCGIService;
import com.obtafen.hisiApi.bean.SyncStateMessage;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.rx.RxSchedulersHelper;
import com.talbelia.fastdev.threadpool.CachedThreadPool;
import com.talbelia.rxhttp.ApiHelper;
import com.talbelia.rxhttp.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * The class implements the many callback interfaces so that it can pass itself as several
 * callbacks in one manager call. Subclasses supply the view through the constructor.
 */
public abstract class BaseCameraPreviewPresenter<M extends BaseCameraModel, V extends BaseCameraContractView> extends BasePresenter<BaseCameraModel/*这里决定返回给view的是什么*/, BaseCameraContractView> implements BaseIPresenter<V>,
        LifecycleObserver, BaseCameraModel/*这里决定了P该怎么做*/, MessageServiceDataLisenter/*接收监听消息*/, WifiLevelListenter/*wifi状态*/,
        DeviceConnectStatusListener, UpdateResolutionCallback, WorkmodeStatusCallback, BatteryStatusCallback, SDCardStatusCallback, OnRecordStatusCallback, OnRecordTimerTask, OnPhotoStatusCallback, LoadingProcessCallback, RenderWorkModeListCallback<WorkMode> {

    private static String TAG = "BaseCameraPreviewPresenter";
    /**
     * These fields are filled at construction from getInstance singletons, so every presenter
     * instance works with the same managers.
     */
    protected Context context = ContextHolder.getContext();
    protected IDevManager deviceManager = DevManager.getInstance();
    protected HisiMessageReceiverManager hisiMessageReceiverManager = HisiMessageReceiverManager.getInstance();
    protected IDevConnectManager devConnectManager = DevConnectManager.Companion.getInstance();
    protected Hi3559ComnCGIManager hi3559ComnCGIManager = Hi3559ComnCGIManager.getInstance();
    protected Hi3559ParamsManager hi3559ParamsManager = Hi3559ParamsManager.Companion.getInstance();
    protected Hi3559NewCGIManager hi3559NewCGIManager = Hi3559NewCGIManager.getInstance();
    protected Hi3559OldCGIManager hi3559OldCGIManager = Hi3559OldCGIManager.getInstance();
    protected Hi3559DevWorkingManager hi3559DevWorkingManager = Hi3559DevWorkingManager.Companion.getInstance() ;

    protected Hi3559NewCGIService hi3559NewCGIService = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class);
    protected Hi3559CommCGIService hi3559CommCGIService = ApiHelper.getInstance().getAPIService(Hi3559CommCGIService.class);
    protected Hi3559OldCGIService hi3559OldCGIService = ApiHelper.getInstance().getAPIService(Hi3559OldCGIService.class);
    /**
     * stopAllTask cancels this request if it has run and is not already cancelled. The field is
     * protected, so subclasses may set it.
     */
    protected Call<ResponseBody> responseLedBodyCall;
    /**
     * Holds the running record timer. It is cleared rather than disposed, so it stays usable for
     * the next startRecordTimer.
     */
    protected CompositeDisposable recordTimerTaskDisposable = new CompositeDisposable() ;


    public BaseCameraPreviewPresenter(BaseCameraContractView pFragmentView) {
        super(pFragmentView);
    }

    @Override
    public void start() {
        //1.register msg receiver to received msg from device.
        hisiMessageReceiverManager.addMessageReceiver(this);
        //2.deivce wifi lisenter
        devConnectManager.addWifiLevelListenter(this);
        //3.device connect state lisenter
        devConnectManager.addDevConnectStatuListenter(this);
        // Listeners are registered before the data tasks start. onDestroy removes the message
        // receiver and the wifi listener.
        requestCameraDataMultTask();
    }

    @Override
    public void requestCameraDataMultTask() {
        // Only "3559" starts anything: one task from the new or old CGI manager, then the common
        // info task for both. Any other type starts nothing.
        switch (devConnectManager.getAliveDevSolutionType()) {
            case "3559":
                //init relative for 3559
                if (devConnectManager.isHi3559NewAppSolutionType()) {
                    hi3559NewCGIManager.isHisiNewAppApiProcessTask(this,
                            this,
                            this);
                } else {
                    hi3559OldCGIManager.isHisiOldAppApiProcessTask(this,
                            this,
                            this, this);
                }
                hi3559ComnCGIManager.hisiApiCommTask(this, this);//多任务获取相机的一般信息
                break;
            default:
                break;

        }
    }


    @Override
    public void startRecord() {

        // Without an SD card the view is told and no command is sent. Otherwise the common manager
        // gets "start", with this object as both callbacks.
        if (!DevManager.getInstance().haveSDCard()) {
            mContractView.remindNoSDCard();
            return;
        }
        hi3559ComnCGIManager.onRecord("start",this, this);
    }

    @Override
    public void stopRecord() {

        // Uses the same SD card guard as startRecord, so even stopping is refused when no card is
        // reported.
        if (!DevManager.getInstance().haveSDCard()) {
            mContractView.remindNoSDCard();
            return;
        }
        hi3559ComnCGIManager.onRecord("stop",this, this);
    }

    @Override
    public synchronized void onPhoto() {
        // synchronized makes concurrent calls run the card check and the dispatch one at a time on
        // this presenter's monitor.
        if (!DevManager.getInstance().haveSDCard()) {
            mContractView.remindNoSDCard();
            return;
        }
        hi3559ComnCGIManager.onPhoto(this);
    }

    /**
     * 更新设备信息
     */
    @Override
    public void updateDeviceInfo() {
        // The request goes to the current host IP and is kept through addDispose. On success the
        // info is saved as JSON as the last connected device; empty and error results change
        // nothing.
        addDispose(hi3559ComnCGIManager.getDevInfoCGI(devConnectManager.getDevHostIp(), new HttpRequestCallback<DeviceInfoBean>() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(DeviceInfoBean devInfo) {
                Log.i(TAG, "更新设备信息成功:" + devInfo.toString());
                devConnectManager.saveLastConnectedDeviceInfo(GsonHelper.toJsonString(devInfo));
            }

            @Override
            public void requestDataEmpty() {

            }

            @Override
            public void requestError(ApiException apiException) {

            }
        }));
    }


    @Override
    public void callbackDevMessageServiceData(SyncStateMessage msg) {
        // Incoming sync messages are only logged.
        Log.i(TAG, "receive syncStateMessage : " + msg.toString());
    }

    /**
     * 切换到其他模式拍摄时，需要先停止RTSP推流，等待回调成功后恢复RTSP推流。
     */
    private boolean setworkmodeing = false;
    /** The mode last chosen while a switch was still loading; it is set once that switch ends. */
    private String nextWorkMode;

    @Override
    public void setCurWorkMode(String workMode) {
        // During a switch only the latest request is kept. Picking B and then C while A loads
        // leaves C pending, and B is never sent.
        if (setworkmodeing) {
            nextWorkMode = workMode;
            return;
        }
        switch (devConnectManager.getAliveDevSolutionType()) {
            case "3559":
                if (devConnectManager.isHi3559NewAppSolutionType()) {
                    // On the new CGI path, loading begins by stopping the player and showing the
                    // loading view. Completion and error both restart the player and end the
                    // switch.
                    hi3559NewCGIManager.setCurWorkMode(workMode, new LoadingProcessCallback() {
                        @Override
                        public void begainLoading() {
                            setworkmodeing = true;
                            mContractView.stopPlay();
                            mContractView.showLoading("");
                        }

                        @Override
                        public void continueLoading() {
                            // Continuing keeps the flag raised but already hides the loading view.
                            setworkmodeing = true;
                            mContractView.dismissLoading();
                        }

                        @Override
                        public void completeLoading() {
                            mContractView.dismissLoading();
                          mContractView.startPlayer();
                            endSetWorkMode();
                        }

                        @Override
                        public void loadError(Throwable throwable) {
                            mContractView.dismissLoading();
                            mContractView.startPlayer();
                            endSetWorkMode();
                        }
                    }, new TaskLoadWorkmodeMenuSupportParams() {
                        @Override
                        public void doLoad(String workmodeName, List<String> param) {
                            // Loading the menu parameters also holds the switching flag, so a mode
                            // chosen meanwhile is set only once the parameters finish loading.
                            addDispose(hi3559NewCGIManager.requestWorkModeMainMenuSupportParams(workmodeName, param, new LoadingProcessCallback() {
                                @Override
                                public void begainLoading() {
                                    setworkmodeing = true;
                                }

                                @Override
                                public void continueLoading() {
                                    setworkmodeing = true;
                                }

                                @Override
                                public void completeLoading() {
                                    // A switch can end twice, once from the mode request and once
                                    // from this menu load. Each end lowers the flag, and the
                                    // second end finds nothing pending unless a new request came
                                    // in meanwhile.
                                    endSetWorkMode();
                                }

                                @Override
                                public void loadError(Throwable throwable) {
                                    endSetWorkMode();
                                }
                            }));
                        }
                    }, this, this);//加载指定工作模式的主菜单支持的参数
                }
                //旧的CGI 请求服务
                else {
                    // On the old CGI path, the loading view is shown and the flag raised when the
                    // request begins. Success, failure and error all hide the view and end the
                    // switch, without stopping or restarting the player.
                    hi3559OldCGIManager.setCurWorkMode(workMode, new RequestHiCGICallback<Boolean>() {
                        @Override
                        public void requesting() {
                            mContractView.showLoading("");
                            setworkmodeing = true;
                        }

                        @Override
                        public void requestSuccess(Boolean result) {
                            mContractView.dismissLoading();
                            endSetWorkMode();
                        }

                        @Override
                        public void requestFailed(int code) {
                            mContractView.dismissLoading();
                            endSetWorkMode();
                        }

                        // The error path here dismisses the loading view that was shown in
                        // requesting() and ends the switch.
                        @Override
                        public void requestError(ApiException apiException) {
                            mContractView.dismissLoading();
                            endSetWorkMode();
                        }
                    }, this, this);
                }

                break;
            default:
                break;

        }


    }

    /** Ends a switch of the work mode and starts the one chosen meanwhile, if it is another. */
    private void endSetWorkMode() {
        // The flag is lowered before the recursive call, so setCurWorkMode does not defer the
        // pending mode again. A pending mode equal to the current one is dropped: switching to A,
        // then picking B and then A, sends nothing more once A is current.
        setworkmodeing = false;
        String next = nextWorkMode;
        nextWorkMode = null;
        if (next != null && !next.equals(hi3559DevWorkingManager.getCur_work_mode())) {
            setCurWorkMode(next);
        }
    }

    @Override
    public void stopService() {
        // Only "3559" stops the message service; other types do nothing.
        switch (devConnectManager.getAliveDevSolutionType()) {
            case "3559":
                devConnectManager.isHi3559NewAppSolutionType();
                hi3559ComnCGIManager.stopMessageService();
                break;
        }
    }

    @Override
    public void startSyncTimer() {
        switch (devConnectManager.getAliveDevSolutionType()) {
            case "3559":
                devConnectManager.isHi3559NewAppSolutionType();
                // Starts the periodic sync for "3559" with this object as both callbacks.
                // stopSyncTimer below undoes it.
                hi3559ComnCGIManager.startSyncTimer(this, this);
                break;
        }

    }

    @Override
    public void stopSyncTimer() {
        switch (devConnectManager.getAliveDevSolutionType()) {
            case "3559":
                devConnectManager.isHi3559NewAppSolutionType();
                hi3559ComnCGIManager.stopSyncTimer();
                break;
        }


    }

    @Override
    public boolean updateResolution() {

        // Returns the working manager's result for "3559" and false for every other type.
        switch (devConnectManager.getAliveDevSolutionType()) {
            case "3559":
                devConnectManager.isHi3559NewAppSolutionType();
              return   hi3559DevWorkingManager.updateResolution(this) ;
            default:
              return  false ;
        }
    }

    @Override
    public void stopAllTask() {
        // The call is cancelled only if it has run and is not already cancelled, and it is nulled
        // only in that case. The record timer is not touched here.
        if (responseLedBodyCall !=null && responseLedBodyCall.isExecuted()) {
            if (!responseLedBodyCall.isCanceled()) {
                responseLedBodyCall.cancel();
                responseLedBodyCall = null;
            }
        }
        stopService();
        stopSyncTimer();
        // Cancels the tasks on the shared CachedThreadPool instance.
        CachedThreadPool.getInstance().cancelAllTask();
        unDispose();
    }


    @Override
    public void startRecordTimer(final long index) {
         // Stopping first keeps only one timer. interval(0, 1 s) emits 0 at once and then 1, 2 and
         // so on each second, so an index of 65 shows 65, 66, 67 and onward. Errors are ignored.
         stopRecordTimer() ;
         Observable<Long> timerTask = Observable.interval( 0,1, TimeUnit.SECONDS) ;
         recordTimerTaskDisposable.add(timerTask.compose(RxSchedulersHelper.io_main()).subscribe(time -> {
                showFormatRecordTimer(index + time) ;
            }, error->{
            }));
    }

    @Override
    public void stopRecordTimer() {
        if(recordTimerTaskDisposable!=null){
            if(!recordTimerTaskDisposable.isDisposed()){
                // clear disposes the running timer but leaves the container open. Calling dispose
                // instead would make any later add dispose the new timer at once.
                recordTimerTaskDisposable.clear()  ;
            }
        }
    }

    @Override
    public void onDestroy() {
        // After the base class teardown the two listeners are removed and stopAllTask runs. The
        // record timer, which stopAllTask does not stop, is stopped last.
        super.onDestroy();
        hisiMessageReceiverManager.removeMessageReceiver(this);
        devConnectManager.removeWifiLevelListenter(this) ;
        stopAllTask();
        stopRecordTimer() ;
    }
}
