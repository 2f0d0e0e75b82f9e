/*
 * Wraps the ApiService calls for accounts, region lookup, feedback, file signing and upload,
 * warranties, messages and push tokens behind IObtafenApi, as one shared instance. Most methods
 * read the app id from ThemeBuilder and take the current time in whole seconds. They then ask the
 * shared UserManager for a sign over that timestamp, and calls that need a session also read uid
 * and api token from the stored UserToken. Each request is retried through RetryWithDelay(3, 2),
 * and most also pass through RxSchedulersHelper.io_main(). Methods either return the Observable
 * for the caller to subscribe to, or take an HttpRequestCallback, subscribe at once, and return
 * the Disposable for cancelling.
 */
package com.obtafen.coreManager.serviceApi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.obtafen.serviceApi.ApiService;
import com.obtafen.serviceApi.ApplyWarrantyBody;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.FeedbackCommitBody;
import com.obtafen.serviceApi.FeedbackCommitBodyV2;
import com.obtafen.serviceApi.FeedbackFQAType;
import com.obtafen.serviceApi.FlagMessageReadBody;
import com.obtafen.serviceApi.GenerateFileDownloadSignBean;
import com.obtafen.serviceApi.GoogleTokenBean;
import com.obtafen.serviceApi.GoogleUserinfo;
import com.obtafen.serviceApi.IObtafenApi;
import com.obtafen.serviceApi.LoginBody;
import com.obtafen.serviceApi.LoginBodyV2;
import com.obtafen.serviceApi.LoginSendBody;
import com.obtafen.serviceApi.LoginVerifyBody;
import com.obtafen.serviceApi.MessageData;
import com.obtafen.serviceApi.OpenLoginUserInfoBody;
import com.obtafen.serviceApi.PasswdResetBody;
import com.obtafen.serviceApi.RegionNodeBaseUrlBean;
import com.obtafen.serviceApi.RegisterBody;
import com.obtafen.serviceApi.RegisterSendBody;
import com.obtafen.serviceApi.RegisterVerifyBody;
import com.obtafen.serviceApi.SupportProduct;
import com.obtafen.serviceApi.UnReadMsgNumBean;
import com.obtafen.serviceApi.UpdateUserinfoBody;
import com.obtafen.serviceApi.UploadPreFileSignBean;
import com.obtafen.serviceApi.UserInfo;
import com.obtafen.serviceApi.UserPutPushTokenBody;
import com.obtafen.serviceApi.UserPutPushTokenBodyV2;
import com.obtafen.serviceApi.UserToken;
import com.obtafen.serviceApi.WarrantyBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.utils.FileUtils;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.talbelia.fastdev.rx.RxSchedulersHelper;
import com.talbelia.fastdev.utils.AppInfoUtil;
import com.talbelia.rxhttp.ApiHelper;
import com.talbelia.rxhttp.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ServiceCoreApiManager implements IObtafenApi {

    private static String TAG = "ServiceCoreApiManager";
    /**
     * Read once, when the singleton is built, so ContextHolder must already hold a context by the
     * first getInstance() call. A context set in ContextHolder later is never picked up by this
     * field.
     */
    private Context context = ContextHolder.getContext();
    /**
     * Shared source of signs, the stored token and user, region node URLs, the warranty cache and
     * push state for the methods below. Like context, it is fixed when the instance is built.
     */
    private UserManager userManager = CameraUserManager.getDefault();

    /**
     * Initialization-on-demand holder. The JVM initializes this nested class, and so builds
     * INSTANCE, only on the first getInstance() call. Class initialization runs once, so every
     * caller shares one instance without explicit locking.
     */
    private static class ApiManagerHolder {
        private static final ServiceCoreApiManager INSTANCE = new ServiceCoreApiManager();
    }

    public static ServiceCoreApiManager getInstance() {
        return ApiManagerHolder.INSTANCE;
    }


    @Override
    public Observable<BaseResponse<UserToken>> refreshToken() {
        return null;
    }


    /**
     * Asks the server to send a registration code to email, with the device country code in
     * RegisterSendBody. It uses getSign with false, as does every method here that sends no uid or
     * api token. requesting() fires before the request is built. requestSuccess receives the
     * BaseResponse as parsed, because this method makes no code check of its own.
     */
    @Override
    public Disposable requestRegistEmailVerifyCode(String email, HttpRequestCallback<BaseResponse> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        httpRequestCallback.requesting();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        // Whole seconds since the epoch: 1700000000123 ms divided by 1000 gives "1700000000". The
        // same string is both sent and signed, so it is read once. Retries resend this same
        // timestamp and sign, because the arguments are fixed into the request Observable when it
        // is built.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s \n国家码country: %s", appid, timestamp, sign,
                country));
        RegisterSendBody registerSendBody = new RegisterSendBody(email, country);
        // retryWhen resubscribes after an error as RetryWithDelay(3, 2) allows, so requestError
        // sees only the failure left once retrying stops. compose(io_main()) comes before
        // subscribe, so it decides the threads the callbacks run on.
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .requestEmailVerifyCode(timestamp, appid, sign, registerSendBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess, throwable -> {
                    throwable.printStackTrace();
                    // handleException turns any throwable into the ApiException that requestError
                    // expects. printStackTrace above only logs the raw error.
                    httpRequestCallback.requestError(ApiException.handleException(throwable));
                });


    }


    /**
     * Checks a registration code for email. The body carries only the address and the code, and
     * country is computed here just for the debug log. The response is passed on without a code
     * check, as in the send call.
     */
    @Override
    public Disposable verifyRegisterEmailCode(String email, String registry_code, HttpRequestCallback<BaseResponse> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        httpRequestCallback.requesting();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s \n国家码country: %s", appid, timestamp, sign,
                country));
        RegisterVerifyBody registerVerifyBody = new RegisterVerifyBody(email, registry_code);
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .verifyRegisterEmailCode(timestamp, appid, sign, registerVerifyBody
                )
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess, throwable -> {
                    throwable.printStackTrace();
                    httpRequestCallback.requestError(ApiException.handleException(throwable));
                });

    }

    /**
     * Creates an account from account, password and registry_code, with the device country in
     * RegisterBody. The third RegisterBody argument is 1 on every call. The resulting
     * BaseResponse<UserToken> goes to the callback unchanged, and this method stores no token
     * itself, so any saving happens in the callback.
     */
    @Override
    public Disposable register(String account, String password, String registry_code, HttpRequestCallback<BaseResponse<UserToken>> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        httpRequestCallback.requesting();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s \n国家码country: %s", appid, timestamp, sign,
                country));
        RegisterBody body = new RegisterBody(account, password, 1, registry_code, country);

        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .register(timestamp,
                        appid,
                        sign,
                        body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess, throwable -> {
                    throwable.printStackTrace();
                    httpRequestCallback.requestError(ApiException.handleException(throwable));
                });


    }

    /**
     * Looks up the region node for the device country by calling the global host rather than a
     * regional one, passing the full URL to ApiService. On success the callback gets
     * response.getData(), not the wrapper. Callers therefore receive a RegionNodeBaseUrlBean
     * directly, unlike the open-login lookup.
     */
    @Override
    public Disposable requestBaseUrlByCountry(HttpRequestCallback<RegionNodeBaseUrlBean> overseasHttpCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        overseasHttpCallback.requesting();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s \n国家码country: %s", appid, timestamp, sign,
                country));
        // Rebuilt from ThemeBuilder on every call, so a change to the global host takes effect on
        // the next lookup.
        String testUrl = ThemeBuilder.Companion.getInstance().getGlobalBaseHost() + "account/country";
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .requestBaseUrlByCountry(testUrl, timestamp,
                        appid,
                        sign, country)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<BaseResponse<RegionNodeBaseUrlBean>>() {
                               @Override
                               public void accept(BaseResponse<RegionNodeBaseUrlBean> response) {
                                   // 1000 is the success code. Any other code reaches the callback
                                   // as requestError with the server's message and code, as in
                                   // requestBaseUrlByAccount.
                                   if (response.getCode() == 1000) {
                                       overseasHttpCallback.requestSuccess(response.getData());
                                   } else {
                                       // The server message becomes the Throwable text and the
                                       // server code becomes the ApiException code. The callback
                                       // can therefore tell a rejected lookup from a transport
                                       // failure, which goes through handleException instead.
                                       Throwable te = new Throwable(response.getMsg());
                                       overseasHttpCallback.requestError(new ApiException(te, response.getCode()));
                                   }

                               }
                           },
                        throwable -> {
                            throwable.printStackTrace();
                            overseasHttpCallback.requestError(ApiException.handleException(throwable));
                        });

    }

    /**
     * Same lookup as requestBaseUrlByCountry, but keyed by account as well as country, on the
     * get-baseurl path of the global host. Response handling matches: data on success, otherwise
     * an ApiException carrying the server message and code.
     */
    @Override
    public Disposable requestBaseUrlByAccount(String account, HttpRequestCallback<RegionNodeBaseUrlBean> overseasHttpCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        overseasHttpCallback.requesting();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s \n国家码country: %s", appid, timestamp, sign,
                country));
        String testUrl = ThemeBuilder.Companion.getInstance().getGlobalBaseHost() + "account/get-baseurl";
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .requestBaseUrlByAccount(testUrl, timestamp,
                        appid, sign, country, account)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<BaseResponse<RegionNodeBaseUrlBean>>() {
                               @Override
                               public void accept(BaseResponse<RegionNodeBaseUrlBean> response) {
                                   // The code is read once and reused for the check and for the
                                   // exception, so both see the same value.
                                   int code = response.getCode();
                                   if (code == 1000) {
                                       overseasHttpCallback.requestSuccess(response.getData());
                                   } else {
                                       Throwable te = new Throwable(response.getMsg());
                                       overseasHttpCallback.requestError(new ApiException(te, code));
                                   }

                               }
                           },
                        throwable -> {
                            throwable.printStackTrace();
                            overseasHttpCallback.requestError(ApiException.handleException(throwable));
                        });

    }

    /**
     * Callback form of the Observable overload below. requesting() fires first, and then building,
     * logging and signing happen inside that overload. The callback receives the whole
     * BaseResponse with no code check, unlike the other two base-URL lookups, which unwrap the
     * data and turn rejected codes into errors.
     */
    @Override
    public Disposable requestBaseUrlByOpenLoginType(String OpenId, String open_type, HttpRequestCallback<BaseResponse<RegionNodeBaseUrlBean>> overseasHttpCallback) {
        overseasHttpCallback.requesting();
        return requestBaseUrlByOpenLoginType(OpenId, open_type)
                .subscribe(overseasHttpCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            overseasHttpCallback.requestError(ApiException.handleException(throwable));
                        });
    }

    /**
     * Builds the lookup for an open-login identity (OpenId and open_type) plus country, on the
     * open/geturl path of the global host. Timestamp and sign are computed when this method runs,
     * not when the Observable is subscribed. A caller that holds the Observable before subscribing
     * therefore sends an older timestamp.
     */
    @Override
    public Observable<BaseResponse<RegionNodeBaseUrlBean>> requestBaseUrlByOpenLoginType(String OpenId, String open_type) {
        String country = SystemUtil.GetCountryZipCode(context);
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s \n国家码country: %s", appid, timestamp, sign,
                country));

        String testUrl = ThemeBuilder.Companion.getInstance().getGlobalBaseHost() + "open/geturl";
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .requestBaseUrlByOpenLoginType(testUrl, timestamp,
                        appid, sign, OpenId, open_type, country)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * Password login. The brand name picks the body. For one brand, LoginBodyV2 carries
     * getCurrentTimezoneF() as the zone; every other brand gets LoginBody with
     * getCurrentTimezone(). Both bodies also send country and the device UUID. Either Observable
     * then shares the same retry, scheduling and callback wiring below.
     */
    @Override
    public Disposable login(String account, String password, HttpRequestCallback<BaseResponse<UserToken>> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        httpRequestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        Observable<BaseResponse<UserToken>> observable;
        // The brand is read from ThemeBuilder on each call, so a brand change alters the endpoint
        // and body used by the next login.
        if(ThemeBuilder.Companion.getInstance().getBrandName().equals("Victure Colorlife")){
             LoginBodyV2 body = new LoginBodyV2(account,
                    password,country,SystemUtil.getCurrentTimezoneF(),uuid);
            observable = ApiHelper.getInstance().getAPIService(ApiService.class)
                    .loginV2(timestamp, appid, sign, body);
        } else {
            LoginBody body = new LoginBody(account,
                    password,country,zone,uuid);
            observable = ApiHelper.getInstance().getAPIService(ApiService.class)
                    .login(timestamp, appid, sign, body);
        }
        // Retry and scheduling are applied after the branch, so both login endpoints behave the
        // same on failure.
        return observable.retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            httpRequestCallback.requestError(ApiException.handleException(throwable));
                        });
    }

    /**
     * Fetches the signed-in user's profile. It uses getSign with true, the form taken by every
     * method here that also sends uid and api token. The stored token is cast to UserToken and
     * read before requesting(). Any exception from that read is therefore thrown to the caller
     * rather than passed to requestError.
     */
    @Override
    public Disposable getUserInfo(HttpRequestCallback<BaseResponse<UserInfo>> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        // uid and api_token come from the same stored token object and go as separate arguments
        // next to the sign.
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        httpRequestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .getUserInfo(timestamp, appid, sign, uid,
                        access_token)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            httpRequestCallback.requestError(ApiException.handleException(throwable));
                        });
    }

    /**
     * Same request as the callback version, without requesting() and without subscribing, for
     * callers that combine it with other streams. uuid, zone and country feed only the debug log.
     */
    @Override
    public Observable<BaseResponse<UserInfo>> getUserInfo() {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();

        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .getUserInfo(timestamp, appid, sign, uid,
                        access_token)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * Asks whether the signed-in user may submit feedback. It returns the raw BaseResponse, so the
     * caller interprets the code. Unlike the callback methods, it writes no debug log.
     */
    @Override
    public Observable<BaseResponse> getCheckUserCanCommitFeedbackObs() {
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .checkUserCanCommitFeedback(timestamp, appid, sign, uid, access_token)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * Fetches the supported product list for the signed-in user. Unlike the feedback calls around
     * it, this chain has no io_main() step, so the caller decides the threads for subscription and
     * delivery.
     */
    @Override
    public Observable<BaseResponse<List<SupportProduct>>> getSupportProductList() {
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .getSurportProductList(timestamp, appid, sign, uid,
                        access_token)
                .retryWhen(new RetryWithDelay(3, 2));
    }

    /**
     * Fetches the FAQ types for the signed-in user. Like getSupportProductList it has no io_main()
     * step, so threading is the caller's choice.
     */
    @Override
    public Observable<BaseResponse<List<FeedbackFQAType>>> getFeedbackFQAType() {
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .getFeedbackFQAType(timestamp, appid, sign, uid,
                        access_token)
                .retryWhen(new RetryWithDelay(3, 2));
    }

    /**
     * Posts the given FeedbackCommitBody as it is for the signed-in user, adding uid and api token
     * as separate arguments.
     */
    @Override
    public Observable<BaseResponse> commitFeedback(FeedbackCommitBody requestBody) {
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .commitFeedback(timestamp, appid, sign, uid,
                        access_token, requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * Same flow as commitFeedback but with FeedbackCommitBodyV2 on the commitFeedbackV2 endpoint.
     * The caller chooses between the two, not this class.
     */
    @Override
    public Observable<BaseResponse> commitFeedbackV2(FeedbackCommitBodyV2 requestBody) {
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .commitFeedbackV2(timestamp, appid, sign, uid,
                        access_token, requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }


    /**
     * Sends updateUserinfoBody unchanged for the signed-in user. Country, uuid and zone feed only
     * the debug log. The response goes to the callback as is, so this method leaves UserManager's
     * copy of the user untouched.
     */
    @Override
    public Disposable updateUserInfo(UpdateUserinfoBody updateUserinfoBody, HttpRequestCallback<BaseResponse> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        httpRequestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .updateUserInfo(timestamp, appid, sign, uid,
                        access_token, updateUserinfoBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            httpRequestCallback.requestError(ApiException.handleException(throwable));
                        });
    }

    /**
     * Verifies a code for account in the change-or-forgot-password flow. It reads no stored token
     * and signs with getSign(false), so a session is not needed.
     */
    @Override
    public Disposable verifyCodeForChangeOrForgetpasswd(String account, String code, HttpRequestCallback<BaseResponse> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        httpRequestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        LoginVerifyBody body = new LoginVerifyBody(account, code);
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .verifyCodeForChangeOrForgetpasswd(timestamp, appid, sign, body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            httpRequestCallback.requestError(ApiException.handleException(throwable));
                        });

    }

    /**
     * Requests a code for account, sending the device country with it. It reads no stored token,
     * so a session is not needed.
     */
    @Override
    public Disposable loginSend(String account, HttpRequestCallback<BaseResponse> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        httpRequestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        LoginSendBody body = new LoginSendBody(account, country);
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .loginSend(timestamp, appid, sign, body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            httpRequestCallback.requestError(ApiException.handleException(throwable));
                        });

    }

    /**
     * Submits a PasswdResetBody built by the caller, adding only the unauthenticated signing
     * fields.
     */
    @Override
    public Disposable passwdReset(PasswdResetBody body, HttpRequestCallback<BaseResponse> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        httpRequestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .passwdReset(timestamp, appid, sign, body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            httpRequestCallback.requestError(ApiException.handleException(throwable));
                        });

    }

    /**
     * Calls the server logout for the signed-in session. The stored token and user are not cleared
     * here, so any local sign-out belongs in the callback.
     */
    @Override
    public Disposable logout(HttpRequestCallback<BaseResponse> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        httpRequestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .logout(timestamp, appid, sign, uid,
                        access_token)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            httpRequestCallback.requestError(ApiException.handleException(throwable));
                        });
    }

    /**
     * Callback wrapper around the Observable overload below. Unlike most callback methods here, it
     * never calls requesting(), so a callback that shows progress from requesting() gets no such
     * signal.
     */
    @Override
    public Disposable openLoginTypeSubmitUserinfo(OpenLoginUserInfoBody body, HttpRequestCallback<BaseResponse<UserToken>> httpRequestCallback) {
        return openLoginTypeSubmitUserinfo(body)
                .subscribe(httpRequestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            httpRequestCallback.requestError(ApiException.handleException(throwable));
                        });

    }

    /**
     * Submits the details of an open login and receives a UserToken. It signs with getSign(false)
     * and sends no uid or api token.
     */
    @Override
    public Observable<BaseResponse<UserToken>> openLoginTypeSubmitUserinfo(OpenLoginUserInfoBody body) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, false);
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));

        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .openLoginTypeSubmitUserinfo(timestamp, appid, sign, body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * Forwards clientId, secret, code, redirect_uri and grantType unchanged to ApiService. No app
     * id, timestamp or sign is added here.
     */
    @Override
    public Observable<GoogleTokenBean> requestGoogleAccessToken(String clientId, String secret, String code, String redirect_uri, String grantType) {
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .requestGoogleAccessToken(clientId, secret, code, redirect_uri, grantType)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * Forwards authorize unchanged, with none of the signing fields the other calls add.
     */
    @Override
    public Observable<GoogleUserinfo> requestGoogleUserinfo(String authorize) {
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .requestGoogleUserinfo(authorize)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * Requests a presigned upload for the file at filePath. The endpoint is the S3 base URL of the
     * country's region node plus photoput_presignurl, and the size comes from the file on disk.
     * userId and uidTokon both hold the token's uid. requesting() fires first, so the size check
     * below throws after the callback has already been told a request is under way.
     */
    @Override
    public Disposable uploadPreFileSignBean(String filePath, String fileName, HttpRequestCallback<BaseResponse<UploadPreFileSignBean>> requestCallback) {
        requestCallback.requesting();
        String country = SystemUtil.GetCountryZipCode(context);
        SystemUtil.getUUID(context);
        SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        UserInfo user = (UserInfo) userManager.getUser();
        String userId = userToken.getUid();
        // The stored user's nickname followed by a fixed domain suffix.
        String username = user.getNickname() + "@vendor.example";
        String uidTokon = userToken.getUid();
        String access_token = userToken.getApi_token();
        userManager.getCountryNodeServerBaseWebUrl(country);
        // The path is appended straight to the node URL that UserManager returns for this country.
        String api = userManager.getCountryNodeServerBaseS3Url(country) + "photoput_presignurl";
        // A length of zero or less leaves realSizeLength at 0 and skips the conversion.
        long fileSize = FileUtils.getFileLength(new File(filePath));
        int realSizeLength = 0;
        if (fileSize > 0) {
            Long fileLength = new Long(fileSize);
            realSizeLength = fileLength.intValue();
        }
        // A size of 0 throws a RuntimeException from this method instead of calling requestError,
        // so the caller must catch it. Lengths above Integer.MAX_VALUE wrap in intValue(). For
        // example, 3,000,000,000 bytes becomes -1,294,967,296 and throws here, while 5,000,000,000
        // becomes 705,032,704 and is sent as that size.
        if (realSizeLength <= 0) {
            throw new RuntimeException("------------WTF----------------------");
        }
        // Only fileName and the int size are sent here, together with the signing and token
        // fields. No file bytes go in this request.
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .preFileSign(api, timestamp, appid, sign, uidTokon, access_token, userId, username, fileName, realSizeLength)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(requestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(throwable));
                        });

    }

    /**
     * Requests a presigned download for fileId from the country's region node S3 base URL plus
     * photoget_presignurl. It uses the same token fields as the upload sign but sends no username
     * or size.
     */
    @Override
    public Disposable generateFileDownloadSignUrl(String fileId, HttpRequestCallback<BaseResponse<GenerateFileDownloadSignBean>> requestCallback) {
        requestCallback.requesting();
        String country = SystemUtil.GetCountryZipCode(context);
        SystemUtil.getUUID(context);
        SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        UserInfo user = (UserInfo) userManager.getUser();
        String userId = userToken.getUid();
        user.getNickname();
        String uidTokon = userToken.getUid();
        String access_token = userToken.getApi_token();
        userManager.getCountryNodeServerBaseWebUrl(country);
        String api = userManager.getCountryNodeServerBaseS3Url(country) + "photoget_presignurl";
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .generateFileDownloadSignUrl(api, timestamp, appid, sign, uidTokon, access_token, userId, fileId)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(requestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(throwable));
                        });

    }

    /**
     * Observable form of the upload sign for callers that already know the size. realSizeLength is
     * sent as given, with none of the positive-size checks of the file-path overload.
     */
    @Override
    public Observable<BaseResponse<UploadPreFileSignBean>> uploadPreFileSignBean(String fileName, int realSizeLength) {
        String country = SystemUtil.GetCountryZipCode(context);
        SystemUtil.getUUID(context);
        SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        UserInfo user = (UserInfo) userManager.getUser();
        String userId = userToken.getUid();
        String username = user.getNickname() + "@vendor.example";
        String uidTokon = userToken.getUid();
        String access_token = userToken.getApi_token();
        userManager.getCountryNodeServerBaseWebUrl(country);
        String api = userManager.getCountryNodeServerBaseS3Url(country) + "photoput_presignurl";
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .preFileSign(api, timestamp, appid, sign, uidTokon, access_token, userId, username, fileName, realSizeLength)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * Uploads the local file at the path named fileId as the request body, with uploadefile as the
     * first argument to suploadFile. The body is labelled image/png and the fixed "AES256" value
     * is sent, whatever the file holds. There is no requesting() call and no signing field.
     */
    @Override
    public Disposable UploadFile(String fileId, String uploadefile, HttpRequestCallback<ResponseBody> responseBody) {
        UserInfo user = (UserInfo) userManager.getUser();
        // Argument of the form "username=" + nickname + the fixed domain suffix, built from the
        // stored user.
        String username = "username=" + user.getNickname() + "@vendor.example";
        Log.i(TAG, "uploadeFilepath:" + fileId);
        File file = new File(fileId);
        // RequestBody.create(MediaType, File) reads the file when the request is written, not
        // here. A missing file therefore fails during the request and reaches requestError, and
        // each retry reads the file again.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .suploadFile(uploadefile, username, "AES256", "image/png", requestFile)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(responseBody::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            responseBody.requestError(ApiException.handleException(throwable));
                        });
    }

    /**
     * Observable form of UploadFile with the same arguments and body. The file is read only when
     * the Observable is subscribed and the request is written.
     */
    @Override
    public Observable<ResponseBody> UploadFile(String fileId, String uploadefile) {
        UserInfo user = (UserInfo) userManager.getUser();
        String username = "username=" + user.getNickname() + "@vendor.example";
        Log.i(TAG, "uploadeFilepath:" + fileId);
        File file = new File(fileId);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .suploadFile(uploadefile, username, "AES256", "image/png", requestFile)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * Fetches the user's warranty list and caches it in UserManager. The callback may be null for
     * a refresh that only caches: every use of it is guarded, and caching happens either way.
     */
    @Override
    public Disposable getWarranty(HttpRequestCallback<BaseResponse<List<WarrantyBean>>> responseBody) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        // requesting() is skipped when no callback is given, since the token and sign are already
        // read at this point either way.
        if (responseBody != null) {
            responseBody.requesting();
        }
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));

        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .getWarranty(timestamp, appid, sign, uid, access_token).retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<BaseResponse<List<WarrantyBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<WarrantyBean>> response) {
                        // Only code 1000 caches and notifies success. Any other code reaches the
                        // callback as requestError with the server's message and code.
                        if (response.getCode() == 1000) {
                            // A null list on code 1000 skips caching, so this call leaves the
                            // cache as it was, but success is still reported.
                            List<WarrantyBean> data = response.getData();
                            if (data != null) {
                                userManager.cacheUserWarranty(data);
                            }
                            if (responseBody != null) {
                                responseBody.requestSuccess(response);
                            }
                        } else if (responseBody != null) {
                            // With a null callback, a rejected response is dropped and nothing is
                            // cached.
                            Throwable te = new Throwable(response.getMsg());
                            responseBody.requestError(new ApiException(te, response.getCode()));
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // handleException runs even with no callback, and the result is then
                    // discarded.
                    ApiException e = ApiException.handleException(throwable);
                    if (responseBody != null) {
                        responseBody.requestError(e);
                    }

                });
    }

    /**
     * Submits a warranty application from the arguments. The body gets the order id, product name,
     * area, email and phone, and its origin is set to 1 on every submission.
     */
    @Override
    public Disposable commitWarranty(String orderId, String productName, String area, String email, String phone, int purchase_app_product_id, HttpRequestCallback<BaseResponse> requestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        requestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        // The body is filled by setters after requesting(), and no field is checked for empty or
        // null values before sending.
        ApplyWarrantyBody body = new ApplyWarrantyBody();
        body.setAws_order_id(orderId);
        body.setProduct_name(productName);
        body.setArea(area);
        body.setEmail(email);
        body.setPhone(phone);
        body.setOrigin(1);
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .commitWarranty(timestamp, appid, sign,
                        uid, access_token, body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(requestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(throwable));
                        });
    }

    /**
     * Pages messages for the signed-in user. rows and time are passed through unchanged, and
     * messageType selects which ApiService overload is used.
     */
    @Override
    public Disposable getMessageList(int rows, int time, int messageType, HttpRequestCallback<BaseResponse<List<MessageData>>> requestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        requestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        // type 1 is requested without a type filter
        if (messageType == 1) {
            return ApiHelper.getInstance().getAPIService(ApiService.class)
                    .getMessageList(timestamp, appid, sign,
                            uid, access_token, rows, time)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(requestCallback::requestSuccess,
                            throwable -> {
                                throwable.printStackTrace();
                                requestCallback.requestError(ApiException.handleException(throwable));
                            });
        } else {
            // Every other messageType, including 0 and negative values, is passed as an extra
            // argument to the filtered getMessageList overload.
            return ApiHelper.getInstance().getAPIService(ApiService.class)
                    .getMessageList(timestamp, appid, sign,
                            uid, access_token, rows, time, messageType)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(requestCallback::requestSuccess,
                            throwable -> {
                                throwable.printStackTrace();
                                requestCallback.requestError(ApiException.handleException(throwable));
                            });
        }
    }

    /**
     * Fetches the unread count for groupType. The last argument to getMessageUnReadSize is null on
     * every call from here.
     */
    @Override
    public Disposable getMessageUnReadSize(int groupType, HttpRequestCallback<BaseResponse<UnReadMsgNumBean>> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        httpRequestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .getMessageUnReadSize(timestamp, appid, sign, uid, access_token, groupType, null)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpRequestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            httpRequestCallback.requestError(ApiException.handleException(throwable));
                        });
    }

    /**
     * Marks one message read by sending its id and type in a FlagMessageReadBody.
     */
    @Override
    public Disposable flagMessageReaded(String messageId, int messageType, HttpRequestCallback<BaseResponse> requestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        requestCallback.requesting();
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        FlagMessageReadBody body = new FlagMessageReadBody();
        body.setId(messageId);
        body.setType(messageType);
        return ApiHelper.getInstance().getAPIService(ApiService.class)
                .flagMessageReaded(timestamp, appid, sign,
                        uid, access_token, body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(requestCallback::requestSuccess,
                        throwable -> {
                            throwable.printStackTrace();
                            requestCallback.requestError(ApiException.handleException(throwable));
                        });

    }


    /**
     * Registers a push token with device and app details: country, UUID, app version name and
     * code, model, brand, OS release and screen size as width*height (for example "1080*2340"). It
     * also sends language, package name and the stored user's nickname and photo. The callback may
     * be null. As in login, the brand picks the body type and endpoint.
     */
    @Override
    public Disposable userPutPushToken(int pushType, String token, HttpRequestCallback<BaseResponse> httpRequestCallback) {
        String country = SystemUtil.GetCountryZipCode(context);
        String uuid = SystemUtil.getUUID(context);
        String zone = SystemUtil.getCurrentTimezone();
        String appid = ThemeBuilder.Companion.getInstance().getPlatformAppID();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String sign = userManager.getSign(timestamp, true);
        UserToken userToken = (UserToken) userManager.getUserToken();
        String uid = userToken.getUid();
        String access_token = userToken.getApi_token();
        if (httpRequestCallback != null) {
            httpRequestCallback.requesting();
        }
        Log.d(TAG, String.format("\nappid: %s \ntimestamp：%s \nsign：%s\n国家码country: %s \n手机唯一标识phone_code: %s \n时区zone: %s",
                appid, timestamp, sign, country, uuid, zone));
        // The stored user is read after requesting() has fired, for the nickname and photo fields
        // of both bodies.
        UserInfo user = (UserInfo) userManager.getUser();
        Observable<BaseResponse> observable;
        // For one brand, the V2 body carries device_type as the int 1 and zone from
        // getCurrentTimezoneF(). Every other brand gets device_type as the string "1" and zone
        // from getCurrentTimezone(). The remaining fields match.
        if(ThemeBuilder.Companion.getInstance().getBrandName().equals("Victure Colorlife")){
            UserPutPushTokenBodyV2 body = new UserPutPushTokenBodyV2();
            body.setZone(SystemUtil.getCurrentTimezoneF());
            body.setDevice_type(1);
            body.setPush_type(pushType);
            body.setPush_token(token);
            body.setPhone_code(uuid);
            body.setCountry(country);
            body.setApp_version(AppInfoUtil.getVerName(context));
            body.setPhone_model(Build.MODEL);
            body.setPhone_brand(Build.BRAND);
            body.setApp_version_code(String.valueOf(AppInfoUtil.getVerCode(context)));
            body.setPhone_version(Build.VERSION.RELEASE);
            // Width and height are joined with "*" and no spaces, for example "1080*2340".
            body.setPhone_screen(DisplayHelper.getScreenWidth(context) + "*" + DisplayHelper.getScreenHeight(context));
            body.setLanguage(LanguageHelper.getLocal(context).getLanguage());
            body.setPackage_name(AppInfoUtil.getPackageName(context));
            body.setNickname(user.getNickname());
            body.setPhoto(user.getPhoto());
            observable = ApiHelper.getInstance().getAPIService(ApiService.class)
                    .userPutPushTokenV2(timestamp, appid, sign, uid,
                            access_token, body)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxSchedulersHelper.io_main());
        } else {
            UserPutPushTokenBody body = new UserPutPushTokenBody();
            body.setDevice_type("1");
            body.setZone(zone);
            body.setPush_type(pushType);
            body.setPush_token(token);
            body.setPhone_code(uuid);
            body.setCountry(country);
            body.setApp_version(AppInfoUtil.getVerName(context));
            body.setPhone_model(Build.MODEL);
            body.setPhone_brand(Build.BRAND);
            body.setApp_version_code(String.valueOf(AppInfoUtil.getVerCode(context)));
            body.setPhone_version(Build.VERSION.RELEASE);
            body.setPhone_screen(DisplayHelper.getScreenWidth(context) + "*" + DisplayHelper.getScreenHeight(context));
            body.setLanguage(LanguageHelper.getLocal(context).getLanguage());
            body.setPackage_name(AppInfoUtil.getPackageName(context));
            body.setNickname(user.getNickname());
            body.setPhoto(user.getPhoto());
            observable = ApiHelper.getInstance().getAPIService(ApiService.class)
                    .userPutPushToken(timestamp, appid, sign, uid,
                            access_token, body)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxSchedulersHelper.io_main());
        }
        // The callback receives every parsed response, but only code 1000 marks the channel as
        // working. Any other code, and any failure after retries, marks it not working, so the
        // stored status follows the latest attempt.
        return observable.subscribe(response -> {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.requestSuccess(response);
                            }
                            Log.d(TAG, response.getCode() + " msg : " + response.getMsg());
                            if (response.getCode() == 1000) {
                                updatePushStatu(pushType, true);
                            } else {
                                updatePushStatu(pushType, false);
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            ApiException e = ApiException.handleException(throwable);
                            if (httpRequestCallback != null) {
                                httpRequestCallback.requestError(e);
                            }
                            updatePushStatu(pushType, false);
                        });
    }

    // push type 5 is Umeng, 2 is FCM
    private void updatePushStatu(int pushType, boolean isOK) {
        // Any pushType other than 5 or 2 changes nothing. A failure stores false but leaves the
        // effective channel as it was. A success overwrites the channel, so it names the last type
        // that succeeded. For example, pushType 2 with isOK true stores true in the FCM status and
        // sets the channel to "FCM".
        if (pushType == 5) {
            userManager.putUmengTokenStatu(isOK);
            if (isOK) {
                userManager.setEffectPushChannel("Umeng");
            }
        }
        if (pushType == 2) {
            userManager.putFCMTokenStatu(isOK);
            if (isOK) {
                userManager.setEffectPushChannel("FCM");
            }
        }
    }
}
