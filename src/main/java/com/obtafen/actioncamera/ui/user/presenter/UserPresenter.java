/*
 * Backs the user page: it pushes the login state, nickname, login type, avatar and unread-message
 * badge from the shared user manager into the view, and after authentication it starts warranty,
 * message-list, unread-count and push-registration work. Every ServiceCoreApiManager request takes
 * an HttpRequestCallback, and the returned Disposable is handed to addDispose. An uploaded avatar
 * is resolved in stages: a cached local crop file first; otherwise a signed URL is fetched and the
 * image is downloaded into that cache, or the URL is shown directly when storage permission is
 * missing.
 */
package com.obtafen.actioncamera.ui.user.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.callback.DownloadListener;
import com.obtafen.coreManager.contract.UserViewContract;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.fileDownloadManager.DownloadProgressHelper;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.permission.AppPermissions;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.GenerateFileDownloadSignBean;
import com.obtafen.serviceApi.MessageData;
import com.obtafen.serviceApi.UnReadMsgNumBean;
import com.obtafen.serviceApi.UserInfo;
import com.obtafen.serviceApi.WarrantyBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.utils.GlideHelper;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.rx.RxSchedulersHelper;
import com.talbelia.rxhttp.exception.ApiException;
import com.google.android.gms.common.GoogleApiAvailability;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * Serves as its own contract Model, and reports every result to the view through mContractView
 * from the base presenter.
 */
public class UserPresenter extends BasePresenter<UserViewContract.Model, UserViewContract.View> implements UserViewContract.Model {

    /**
     * Log tag shared by every callback in this presenter.
     */
    private String TAG = "UserPresenter";
    /**
     * Handle of the latest warranty request, kept so that a later getWarranty call can dispose of
     * it while it is still running.
     */
    private Disposable disposable_getWarranty;
    /**
     * Set to true only by the requesting callback and cleared by the success, error and empty
     * callbacks; getWarranty reads it to decide whether to cancel the previous request.
     */
    private boolean isGetingWarranty = false;

    private IDevManager devmanager = DevManager.getInstance();
    private Context context = ContextHolder.getContext();
    private UserManager userManager = CameraUserManager.getDefault();
    public UserPresenter(UserViewContract.View baseView) {
        super(baseView);
    }

    @Override
    public void start() {

    }

    @Override
    public void debug() {

    }

    @Override
    public void glideShowAvator(String imagePath, CircleImageView imageView, boolean isLocalPath) {
        // The same default avatar resource fills both resource arguments of GlideHelper.load.
        int resid = R.drawable.default_avatar;
        GlideHelper.load(context, imagePath, resid, resid, imageView);
    }

    @Override
    public void refreshUserInfo() {
        // The badge is refreshed before the login check, so a logged-out user still sees the
        // cached unread count.
        int unReadMessageSize  = userManager.getUnReadMessageSize();
        mContractView.refreshReadTipNumber(unReadMessageSize);

        UserInfo userInfo = (UserInfo)userManager.getUser();
        // notLogin ends the method here, so nickname, login type and avatar are pushed only for a
        // logged-in user.
        if(!userManager.isLogin()){
            mContractView.notLogin();
            return;
        }

        //is login
        if(userInfo != null){
            String nickname = userInfo.getNickname();
            mContractView.showUserNickname(nickname);

            int loginType = userInfo.getLoginType();
            mContractView.showLoginType(loginType);

            String photo = userInfo.getPhoto();

            // Only login type 0 goes through the uploaded-avatar steps below; any other type
            // passes photo straight to showAvator with the local flag set to false.
            if(loginType==0){
                //no avatar uploaded yet
                if(TextUtils.isEmpty(photo)||photo.equals("0")){
                    mContractView.notUploadAvator();
                }else {//had upload
                    // This is the same directory and file name that downloadAvator writes to, so
                    // after one finished download, later refreshes show the local copy without a
                    // network request.
                    final String localCropPath = userManager.getCropAvatorStoragePath() + "ObtafenCrop_croptemp.jpg";
                    boolean isExists = new File(localCropPath).exists();
                    if(isExists ){
                        mContractView.showAvator(localCropPath,true);
                    }else {
                        // No cached file exists, so a signed URL is requested;
                        // generateFileDownloadSignUrl then downloads it or shows it.
                        generateFileDownloadSignUrl(photo);
                    }
                }
            }else {//other login types
                mContractView.showAvator(photo, false);
            }
        }else {
            // A logged-in state with no user object is treated as a broken rule and crashes
            // instead of showing a half-filled page.
            throw new RuntimeException("after login but userinfo is empty!");
        }
    }

    @Override
    public void getWarranty(boolean isUserClick) {
        // A request still in flight is disposed, so only the newest one reports to the view; for
        // example, two quick taps leave only the second request's result.
        if(isGetingWarranty){
            disposable_getWarranty.dispose();
            isGetingWarranty = false;
        }

        disposable_getWarranty =
                ServiceCoreApiManager.getInstance().getWarranty(new HttpRequestCallback<BaseResponse<List<WarrantyBean>>>() {
                    @Override
                    public void requestSuccess(BaseResponse<List<WarrantyBean>> baseResponse) {
                        Log.i(TAG, baseResponse.toString());
                        boolean isFound = false;
                        List<WarrantyBean> datas = baseResponse.getData();
                        // Any non-null list counts as found, including an empty one; only a null
                        // data field reports false here.
                        if (null != datas) {
                            isFound = true;
                        }

                        // Background syncs (isUserClick false) still run the request, but they
                        // never notify the view.
                        if(isUserClick){
                            mContractView.isfoundWarranty(isFound);
                        }
                        isGetingWarranty = false;
                    }

                    @Override
                    public void requestError(ApiException e) {
                        if(isUserClick){
                            mContractView.isfoundWarranty(false);
                        }
                        isGetingWarranty = false;
                    }

                    @Override
                    public void requestDataEmpty() {
                        if(isUserClick){
                            mContractView.isfoundWarranty(false);
                        }
                        isGetingWarranty = false;
                    }

                    @Override
                    public void requesting() {
                            // This is the only place the flag is raised, so the cancellation in
                            // the next getWarranty call depends on the HTTP layer calling
                            // requesting.
                            isGetingWarranty = true;
                    }
                });
        addDispose(disposable_getWarranty);
    }

    @Override
    public void loadMessageList(int rows, int time, int messageType) {
        Disposable disposableLoadMessage;
        disposableLoadMessage =  ServiceCoreApiManager.getInstance().getMessageList(rows, time, messageType, new HttpRequestCallback<BaseResponse<List<MessageData>>>() {
            @Override
            public void requestSuccess(BaseResponse<List<MessageData>> listBaseResponse) {
                int code = listBaseResponse.getCode();
                String msg = listBaseResponse.getMsg();
                Log.i(TAG,"code:"+code+" msg:"+msg);
                // Only a response code of 1000 is acted on; any other code is just logged.
                if(code == 1000){
                    List<MessageData> newData = listBaseResponse.getData();
                    // The cache and the badge are updated only for a non-empty page; a null or
                    // empty list leaves both as they were.
                    if(null!=newData && newData.size()>0){
                        CameraUserManager.getDefault().updateCacheMessageDataList(newData);

                        // The badge count is recomputed by the manager after the merge rather than
                        // read from the response.
                        int unReadMessageSize  = userManager.getUnReadMessageSize();
                        mContractView.refreshReadTipNumber(unReadMessageSize);
                    }
                }
            }

            @Override
            public void requestError(ApiException e) {
                Log.i(TAG,String.valueOf(e.getMessage()));
            }

            @Override
            public void requestDataEmpty() {

            }

            @Override
            public void requesting() {

            }
        });
        addDispose(disposableLoadMessage);
    }

    @Override
    public void loadMessaeUnReadSize() {
        Disposable disposableUnReadMessage =  ServiceCoreApiManager.getInstance().getMessageUnReadSize(1 , new HttpRequestCallback<BaseResponse<UnReadMsgNumBean>>() {
            @Override
            public void requestSuccess(BaseResponse<UnReadMsgNumBean> unReadMsgNumBeanBaseResponse) {
                int code = unReadMsgNumBeanBaseResponse.getCode();
                // On code 1000 the server count is stored in the manager first, so later
                // refreshUserInfo calls show it too, and then it is pushed to the badge.
                if(code == 1000){
                    UnReadMsgNumBean data = unReadMsgNumBeanBaseResponse.getData();
                    int num = data.getNum();
                    CameraUserManager.getDefault().updateMessageUnReadSize(num);
                    mContractView.refreshReadTipNumber(num);
                }
            }

            @Override
            public void requestError(ApiException e) {

            }

            @Override
            public void requestDataEmpty() {

            }

            @Override
            public void requesting() {

            }
        });
        addDispose(disposableUnReadMessage);
    }

    @Override
    public void synchronizeUserAuthedProcess(boolean isUserClick) {
        // Starts four independent operations without waiting for any of them; both message calls
        // update the same badge, so whichever finishes last sets the number shown.
        getWarranty(isUserClick);
        loadMessageList(20, 0 , 1);
        loadMessaeUnReadSize();
        registerPush();
    }

    @Override
    public void registerPush() {
        // These three values are only logged, except country, which also drives the automatic
        // channel choice below.
        String country = SystemUtil.GetCountryZipCode(context);
        String phone_code = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        Log.i(TAG,"registerPush"+" country:"+ country+"  phone_code:"+phone_code+" zone:"+zone);
        String configurePushChannel = userManager.getConfigurePushChannel();
        // A configured channel overrides automatic selection; the method returns after the switch
        // even when the value matches neither case, so an unknown name registers nothing.
        if (!TextUtils.isEmpty(configurePushChannel)) {
            //UserSeletePushChannel
            switch (configurePushChannel) {
                case "FCM":
                    //register FCM
                    userManager.registerFCMPush(false, disposable -> {
                        if (disposable != null) {
                            addDispose(disposable);
                        }
                    }, null);
                    break;
                case "Umeng":
                    //register Umeng
                    userManager.registerUmengPush(false, null);
                    break;
                default:
                    break;
            }
            return;
        }

        //automatic judge
        switch (country) {
            case "86":
                //use Umeng push
                userManager.registerUmengPush(false, null);
                break;
            default:
                GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                int isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(context);
                //when variable value is zero, the current device is available
                if (isAvailable == 0) {
                    //use FCM push
                    userManager.registerFCMPush(false, disposable -> {
                        if (disposable != null) {
                            addDispose(disposable);
                        }
                    }, null);
                } else {
                    //use Umeng push
                    userManager.registerUmengPush(false, null);
                }
                break;
        }
    }

    /**
     * Turns the stored photo path into a signed download URL, then either caches the image or
     * shows the URL.
     */
    private void generateFileDownloadSignUrl(String path) {
        Disposable disposableGenerateSign =  ServiceCoreApiManager.getInstance().generateFileDownloadSignUrl(path , new HttpRequestCallback<BaseResponse<GenerateFileDownloadSignBean>>() {
            @Override

            public void requestSuccess(BaseResponse<GenerateFileDownloadSignBean> generateFileDownloadSignBeanBaseResponse) {
                Log.i(TAG,generateFileDownloadSignBeanBaseResponse.toString());
                String signUrl = generateFileDownloadSignBeanBaseResponse.getData().getUrl();
                //check permission
                boolean isHaveRWPerm = AppPermissions.haveRWPerm(context);
                if(isHaveRWPerm){
                    downloadAvator(signUrl);
                }else {
                    mContractView.showAvator(signUrl, true);
                }
            }

            @Override
            public void requestError(ApiException e) {

            }

            @Override
            public void requestDataEmpty() {

            }

            @Override
            public void requesting() {

            }
        });
        addDispose(disposableGenerateSign);
    }

    private void downloadAvator(String userDownloadSignUrl) {
        String downloadStorageDir = userManager.getCropAvatorStoragePath();
        DownloadProgressHelper downloadProgressHelper = new DownloadProgressHelper();
        // The fixed file name must match the one that refreshUserInfo checks for, or the cache
        // would never be found.
        downloadProgressHelper.downloadFile(downloadStorageDir, "ObtafenCrop_croptemp.jpg", userDownloadSignUrl, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                Log.i(TAG,"Length progress："+progress);
            }

            @Override
            public void onFinish(String filePath) {
                Log.i(TAG,"onFinish："+filePath);
                Log.i(TAG, filePath);
                // io_main delivers the path on the main thread, where the view is updated,
                // whatever thread the listener is called on.
                Observable.just(filePath).compose(RxSchedulersHelper.io_main())
                        .subscribe(s -> {
                            mContractView.showAvator(s, true);
                        });
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
