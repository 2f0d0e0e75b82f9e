/*
 * Signs a user in by one of three routes (email and password, Google, or Facebook) and stores the
 * resulting token, user record and region server address through the shared user manager. Email
 * login hashes the password with MD5 and uses the cached region base URL for the device's country,
 * or asks the server for one first, then logs in and fetches the user record. Google and Facebook
 * each fill an OpenLoginUserInfoBody from the provider's profile, then run a chained RxJava
 * sequence: region lookup, body submit, token and user save, then user record fetch. The base URL
 * lives on the process-wide RetrofitOkhttpClient, so every request after setBaseUrl goes to the
 * region server chosen last, and each request's subscription is handed to addDispose.
 */
package com.obtafen.actioncamera.ui.acount.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.contract.LoginVContract;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.GoogleTokenBean;
import com.obtafen.serviceApi.GoogleUserinfo;
import com.obtafen.serviceApi.OpenLoginUserInfoBody;
import com.obtafen.serviceApi.RegionNodeBaseUrlBean;
import com.obtafen.serviceApi.UserInfo;
import com.obtafen.serviceApi.UserToken;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.utils.MD5Util;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.rx.RxSchedulersHelper;
import com.talbelia.rxhttp.exception.ApiException;
import com.talbelia.rxhttp.retrofitOkhttp.RetrofitOkhttpClient;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Scope;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Presenter that the login view drives; results come back only through mContractView callbacks
 * such as showLoading, dismissLoading, loginSuccess, loginFailed and unHandleError.
 */
public class LoginPresenter extends BasePresenter<LoginVContract.Model,LoginVContract.View> implements LoginVContract.Model {
    /**
     * Request code to get an authorization code.
     */
    public static final int RC_GET_AUTH_CODE = 9003;
    /**
     * Rebuilt on every loginByGoogle call with that call's sign-in options.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Host screen used to launch the Google and Facebook sign-in flows.
     */
    private Activity activity;
    /**
     * Field initializers run in declaration order, so this must stay above countryZipCode, which
     * reads it during construction.
     */
    private Context context = ContextHolder.getContext();

    /**
     * Computed once per presenter and used as the key for the cached region base URL and as the
     * stored last country code; the open-login bodies read a fresh value instead.
     */
    private String countryZipCode= SystemUtil.GetCountryZipCode(context);
    private UserManager userManager= CameraUserManager.getDefault();
    /**
     * The activity must be a live screen, because loginByGoogle and loginByFacebook start their
     * flows from it.
     */
    public LoginPresenter(com.obtafen.coreManager.contract.LoginVContract.View contractView,Activity activity) {
        super(contractView);
        context= ContextHolder.getContext();
        this.activity=activity;

    }

    @Override
    public void start() {

    }

    /**
     * Second step of email login, run only after loginRequest has saved a token. It stores the
     * server's user record with the account and the MD5 hash from loginEmail attached (passwd here
     * receives md5passwd), and login type 0, against 1 for Google and 2 for Facebook.
     */
    private void syngGetUserInfoByEmailLoginType(String account,String passwd) {
        addDispose(ServiceCoreApiManager.getInstance().getUserInfo(new HttpRequestCallback<BaseResponse<UserInfo>>() {
            @Override
            public void requestSuccess(BaseResponse<UserInfo> response) {
                UserInfo  userInfo= response.getData();
                userInfo.setAccount(account);
                userInfo.setPasswd(passwd);
                userInfo.setLoginType(0);
                userManager.setUser(userInfo);
                // loginRequest already dismissed the spinner, so success only notifies the view.
                mContractView.loginSuccess();
            }

            @Override
            public void requesting() {

            }

            @Override
            public void requestDataEmpty() {
                // An empty reply only hides the spinner and reports no error to the view.
                mContractView.dismissLoading();
            }

            @Override
            public void requestError(ApiException apiException) {
                mContractView.dismissLoading();
                mContractView.unHandleError(apiException.getCode(), apiException.getMessage());

            }
        }));



    }

    /**
     * Posts the account and hash to whatever base URL is currently set on the shared client, so
     * callers must call setBaseUrl first, as loginByEmail and requestBaseUrlByAccount do.
     */
    private void loginRequest(String account, String md5passwd) {
        addDispose(ServiceCoreApiManager.getInstance().login(account, md5passwd, new HttpRequestCallback<BaseResponse<UserToken>>() {
            @Override
            public void requestSuccess(BaseResponse<UserToken> userTokenbaseResp) {
                // The spinner is hidden before the code is read, so the user info fetch started on
                // code 1000 runs with no spinner.
                mContractView.dismissLoading();
                int code= userTokenbaseResp.getCode();
                String msg= userTokenbaseResp.getMsg();

                // Only 1000 continues to the user info fetch; 1055, 1053 and 1052 go to their own
                // view callbacks, and any other code passes the server's code and message to
                // unHandleError.
                switch (code){
                case 1000:
                    UserToken userToken= userTokenbaseResp.getData();
                    userManager.saveUserToken(userToken);
                    // The country code is stored per uid, taken from the presenter's
                    // construction-time value.
                    userManager.saveUserLastCountryCode(userToken.getUid(),countryZipCode);
                    syngGetUserInfoByEmailLoginType(account,md5passwd);
                    break;
                case 1055:
                    mContractView.accountNotExist();
                    break;
                case 1053:
                    mContractView.loginPasswdError();
                    break;
                case 1052:
                    mContractView.accountFormatError();

                    break;
                default:
                    mContractView.unHandleError(code,msg);
                }

            }

            @Override
            public void requesting() {

            }

            @Override
            public void requestDataEmpty() {
                mContractView.dismissLoading();

            }


            @Override
            public void requestError(ApiException apiException) {
                mContractView.dismissLoading();
                mContractView.unHandleError(apiException.getCode(), apiException.getMessage());

            }
        }));

    }


    @Override
    public void loginByEmail(String account, String passwd) {
        // Loading is shown before any request; each reply path below dismisses it.
        mContractView.showLoading("");
        // Hashing once here means both the login request and the stored user record carry the
        // hash, never the typed password.
        String md5passwd= MD5Util.md5Encode(passwd);
        String countryBaseUrl= userManager.getCountryNodeServerBaseWebUrl(countryZipCode);

        // A cached URL skips the lookup; on a first login nothing is cached, so
        // requestBaseUrlByAccount fetches and caches one under countryZipCode, and the next login
        // for that country takes this branch.
        if(!TextUtils.isEmpty(countryBaseUrl)){
            RetrofitOkhttpClient.getInstance().setBaseUrl(countryBaseUrl);
            loginRequest(account, md5passwd);
        }else{
            requestBaseUrlByAccount(account,md5passwd);
        }

    }



    @Override
    public boolean onCheckGooglePlayServices(Activity activity) {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int result = googleApi.isGooglePlayServicesAvailable(context);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        googleApi.makeGooglePlayServicesAvailable(activity);

        if (googleApi.isUserResolvableError(result)) {
            // 200 is the request code the dialog reports back to the activity.
            googleApi.getErrorDialog(activity, result, 200).show();
        }
        return false;
    }

    @Override
    public void loginByGoogle() {
        GoogleSignInOptions gso;


        // Scope required to access Google Drive `appdata` folder.
        // Checking for valid server client ID.
        String serverClientId = context.getString(R.string.server_client_id);

        // The ID is trimmed before the suffix check, so trailing spaces in the resource pass; any
        // other mismatch is logged and thrown, ending the caller with a RuntimeException.
        if (!serverClientId.trim().endsWith(".apps.googleusercontent.com")) {
            String errorMessage = "Invalid server client ID in strings.xml, must end with "
                    + ".apps.googleusercontent.com";

            Log.e(TAG, errorMessage);
            throw new RuntimeException(errorMessage);
        }


        Scope scope3 = new Scope("https://www.googleapis.com/auth/drive.appdata");
        // requestServerAuthCode makes the sign-in result carry an auth code for that server client
        // ID, and requestEmail adds the email address to the granted data.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes( scope3)
                .requestServerAuthCode(serverClientId)
                .requestEmail()
                .build();


        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result arrives in the activity under RC_GET_AUTH_CODE.
        activity.  startActivityForResult(signInIntent, RC_GET_AUTH_CODE);

    }

    @Override
    public void loginByFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {

            Log.i("FACEBOOK", "isLoggedIn");
            getFacebookLoginInfo(accessToken);
        }
        else{

            // Read permissions requested from the Facebook login dialog.
            List<String> permissionNeeds = Arrays.asList("email", "user_likes", "user_gender", "user_age_range", "user_status", "user_photos", "user_birthday", "public_profile", "user_friends", "user_location");
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.logInWithReadPermissions(activity, permissionNeeds);


        }


    }

    /**
     * Shared error sink: ApiException.handleException turns any throwable into a code and message,
     * then loading is hidden and the pair is passed to unHandleError.
     */
    private void handleThrowble(Throwable throwable){
        final ApiException  apiException = ApiException.handleException(throwable);
        mContractView.dismissLoading();
        mContractView.unHandleError(apiException.getCode(), apiException.getMessage());
    }

    /**
     * Runs after an open-login submit returns 1000. It saves the token and country code, then
     * replaces the stored user with one built from the submitted body: the email becomes the
     * account, the avatar becomes the photo, and loginType is 1 or 2.
     */
    private void updateUserInfoAndTokenAfterSummitOpenuserInfo(final OpenLoginUserInfoBody openLoginUserInfoBody, BaseResponse<UserToken> response,int loginType) {
        UserToken userToken= response.getData();
        userManager.saveUserToken(userToken);
        userManager.saveUserLastCountryCode(userToken.getUid(),countryZipCode);

        UserInfo userInfo = new UserInfo();
        userInfo.setNickname(openLoginUserInfoBody.getNickname());
        userInfo.setAccount(openLoginUserInfoBody.getEmail());
        userInfo.setCountry(openLoginUserInfoBody.getCountry());
        userInfo.setPhoto(openLoginUserInfoBody.getAvatar());
        userInfo.setLoginType(loginType);

        // Open-login users have no password, so none is stored.
        userInfo.setPasswd(null);
        //next request all need body params are in userInfo.openLoginUserInfoBody;
        userInfo.setOpenLoginUserInfoBody(GsonHelper.toJsonString(openLoginUserInfoBody));
        userManager.setUser(userInfo);

    }

    /**
     * Exchanges the Google auth code for tokens, fetches the Google profile and logs in with it.
     * @param authCode
     */
    @Override
    public void requestGoogleAccessTokenForUserInfoThenCommit(String  authCode ){
        // Client ID, secret and redirect URI for the token exchange are read from string
        // resources.
        String clientId = context.getString(R.string.client_id);
        String clientSecret = context.getString(R.string.client_secret);
        String redirectUri = context.getString(R.string.redirect_uri);
        // Cold observable: no request is sent until subscribe at the end of the chain.
        Observable<GoogleTokenBean> observable=ServiceCoreApiManager.getInstance().requestGoogleAccessToken(clientId, clientSecret, authCode, redirectUri,
                "authorization_code");

        // One body per call, shared by the stages below: the token stage sets its token, the
        // profile stage fills the rest, and the region and submit stages read it.
        final OpenLoginUserInfoBody openLoginUserInfoBody=new OpenLoginUserInfoBody();
        mContractView.showLoading("");
        addDispose(observable.doOnNext(new Consumer<GoogleTokenBean>() {
            @Override
            public void accept(GoogleTokenBean bean) throws Exception {

            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleThrowble(throwable);
            }
        }).takeWhile(new Predicate<GoogleTokenBean>() {
            @Override
            public boolean test(GoogleTokenBean bean) throws Exception {
                String email = bean.getId_token();
                // An empty ID token stops the chain with code -1; otherwise the ID token becomes
                // the body's token.
                if(TextUtils.isEmpty(email)){
                    mContractView.dismissLoading();
                    mContractView.unHandleError(-1,"Empty IdToken");
                }else {
                    openLoginUserInfoBody.setToken(bean.getId_token());
                    return true;
                }
                return false;
            }
        }).flatMap(new Function<GoogleTokenBean, Observable<GoogleUserinfo>>() {
            @Override
            public Observable<GoogleUserinfo> apply(GoogleTokenBean bean) throws Exception {
                // The access token, not the ID token, authorizes the profile request.
                return ServiceCoreApiManager.getInstance().requestGoogleUserinfo(bean.getAccess_token());
            }
        }).doOnNext(new Consumer<GoogleUserinfo>() {
            @Override
            public void accept(GoogleUserinfo googleUserinfo) throws Exception {
                openLoginUserInfoBody.setOpen_id(googleUserinfo.getId());
                //1 google 2facebook
                openLoginUserInfoBody.setUser_type(String.valueOf(1));
                openLoginUserInfoBody.setAppid(ThemeBuilder.Companion.getInstance().getPlatformAppID());
                // The body's country is read fresh here, while the region cache key remains the
                // construction-time countryZipCode.
                String countryzipcode= SystemUtil.GetCountryZipCode(context);
                openLoginUserInfoBody.setCountry(countryzipcode);
                openLoginUserInfoBody.setEmail(googleUserinfo.getEmail());
                openLoginUserInfoBody.setNickname(googleUserinfo.getName());
                openLoginUserInfoBody.setAvatar(googleUserinfo.getPicture());
                openLoginUserInfoBody.setLocale(googleUserinfo.getLocale());
                openLoginUserInfoBody.setSignature(null);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleThrowble(throwable);
            }

        }).flatMap(new Function<GoogleUserinfo, Observable<BaseResponse<RegionNodeBaseUrlBean>>>() {
            @Override
            public Observable<BaseResponse<RegionNodeBaseUrlBean>> apply(GoogleUserinfo googleUserinfo) throws Exception {
                //get base url by google
                return ServiceCoreApiManager.getInstance().
                        requestBaseUrlByOpenLoginType(openLoginUserInfoBody.getOpen_id(), openLoginUserInfoBody.getUser_type());
            }
        }).doOnNext(new Consumer<BaseResponse<RegionNodeBaseUrlBean>>() {
            @Override
            public void accept(BaseResponse<RegionNodeBaseUrlBean> response) throws Exception {

            }

        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleThrowble(throwable);
            }
        }).takeWhile(new Predicate<BaseResponse<RegionNodeBaseUrlBean>>() {
            @Override
            public boolean test(BaseResponse<RegionNodeBaseUrlBean> response) throws Exception {
                int code= response.getCode();
                switch (code){
                // On 1000 the region JSON is cached under countryZipCode and the shared client is
                // repointed before the submit below runs, so the submit goes to that region's
                // server.
                case 1000:
                    RegionNodeBaseUrlBean regionNodeBaseUrlBean=response.getData();
                    userManager.saveCountryNodeServerBaseUrl(countryZipCode,
                            GsonHelper.toJsonString(regionNodeBaseUrlBean));
                    RetrofitOkhttpClient.getInstance().setBaseUrl(regionNodeBaseUrlBean.getWeb());

                    return true;

                default:
                    mContractView.unHandleError(code,response.getMsg());
                    break;

                }
                return false;
            }
        }).flatMap(new Function<BaseResponse<RegionNodeBaseUrlBean>, Observable<BaseResponse<UserToken>>>() {
            @Override
            public Observable<BaseResponse<UserToken>> apply(BaseResponse<RegionNodeBaseUrlBean> response) throws Exception {
                // Sends the completed body; the reply carries the token for this user.
                return ServiceCoreApiManager.getInstance().openLoginTypeSubmitUserinfo(openLoginUserInfoBody);
            }
        }).doOnNext(new Consumer<BaseResponse<UserToken>>() {
            @Override
            public void accept(BaseResponse<UserToken> response) throws Exception {
            }

        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleThrowble(throwable);
            }
        }).takeWhile(new Predicate<BaseResponse<UserToken>>() {
            @Override
            public boolean test(BaseResponse<UserToken> response) throws Exception {
                // The spinner is hidden here whatever the code, before the final user info request
                // starts.
                mContractView.dismissLoading();
                int code = response.getCode();
                switch (code){
                case 1000:
                    // 1 is the Google login type stored on the user record.
                    updateUserInfoAndTokenAfterSummitOpenuserInfo(openLoginUserInfoBody, response,1);
                    return true;
                default:
                    mContractView.unHandleError(code,response.getMsg());
                    break;
                }
                return false;
            }
        }).flatMap(new Function<BaseResponse<UserToken>, ObservableSource<BaseResponse<UserInfo>>>() {
            @Override
            public ObservableSource<BaseResponse<UserInfo>> apply(BaseResponse<UserToken> response) throws Exception {
                // Last request in the chain; its reply reaches the subscriber below.
                return ServiceCoreApiManager.getInstance().getUserInfo();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new Consumer<BaseResponse<UserInfo>>() {
            @Override
            public void accept(BaseResponse<UserInfo> response) throws Exception {
                int code= response.getCode();
                switch(code){
                case 1000:
                    // Only the register time from the server's record is merged into the locally
                    // built user before success is reported.
                    updateRegisterTime(response);
                    mContractView.loginSuccess();
                    mContractView.dismissLoading();

                    break;
                default:
                    mContractView.unHandleError(code,response.getMsg());
                    break;


                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleThrowble(throwable);
            }
        }));
    }

    @Override
    public void getFacebookLoginInfo(AccessToken token) {
        mContractView.showLoading("");

        GraphRequest request = GraphRequest.newMeRequest(token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        // A null object means the Graph request gave no profile, and the view is
                        // sent loginFailed.
                        if (object == null) {
                            mContractView.loginFailed();
                        }
                        else {
                            // optString returns an empty string for a missing field, so absent
                            // name, gender, email or locale become empty strings in the body.
                            String userid = object.optString("id");
                            String facebookName = object.optString("name");
                            String gender = object.optString("gender");
                            String email = object.optString("email");
                            // This picture URL is only logged; the stored avatar is built from the
                            // user ID below.
                            String facebookProfilePicURL = object.optJSONObject("picture").optJSONObject("data").optString("url");
                            String local = object.optString("locale");

                            Log.i("FACEBOOK", "id:" + userid + " name :" + facebookName + " gender:" + gender + " emali:" + email + " photo:" + facebookProfilePicURL + "  locale: " + local);
                            final OpenLoginUserInfoBody openLoginUserInfoBody=new OpenLoginUserInfoBody();
                            // Unlike the Google path, the token sent is the Facebook access token
                            // itself.
                            openLoginUserInfoBody.setToken(token.getToken());

                            //1 google 2facebook
                            openLoginUserInfoBody.setUser_type(String.valueOf(2));
                            openLoginUserInfoBody.setOpen_id(userid);
                            openLoginUserInfoBody.setAppid(ThemeBuilder.Companion.getInstance().getPlatformAppID());
                            String countryzipcode= SystemUtil.GetCountryZipCode(context);
                            openLoginUserInfoBody.setCountry(countryzipcode);
                            openLoginUserInfoBody.setEmail(email);
                            openLoginUserInfoBody.setNickname(facebookName);
                             // The avatar URL is derived from the user ID alone.
                             String avatar="http://graph.facebook.com/"+userid+"/picture?type=large";
                            openLoginUserInfoBody.setAvatar(avatar);
                            openLoginUserInfoBody.setLocale(local);
                            openLoginUserInfoBody.setGender(gender);
                            openLoginUserInfoBody.setSignature(null);





                            // Subscribed inside the Graph callback, so the chain starts only after
                            // the profile arrives; errors pass through each later doOnError as in
                            // the Google chain.
                            addDispose(ServiceCoreApiManager.getInstance()
                                    .requestBaseUrlByOpenLoginType(openLoginUserInfoBody.getOpen_id(), openLoginUserInfoBody.getUser_type()).doOnNext(new Consumer<BaseResponse<RegionNodeBaseUrlBean>>() {
                                        @Override
                                        public void accept(BaseResponse<RegionNodeBaseUrlBean> response) throws Exception {

                                        }

                                    }).doOnError(new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            handleThrowble(throwable);
                                        }
                                    }).takeWhile(new Predicate<BaseResponse<RegionNodeBaseUrlBean>>() {
                                        @Override
                                        public boolean test(BaseResponse<RegionNodeBaseUrlBean> response) throws Exception {
                                            int code= response.getCode();
                                            switch (code){
                                            // Same region handling as the Google chain: cache
                                            // under countryZipCode, repoint the shared client,
                                            // then continue to the submit.
                                            case 1000:
                                                RegionNodeBaseUrlBean regionNodeBaseUrlBean=response.getData();
                                                userManager.saveCountryNodeServerBaseUrl(countryZipCode,
                                                        GsonHelper.toJsonString(regionNodeBaseUrlBean));
                                                RetrofitOkhttpClient.getInstance().setBaseUrl(regionNodeBaseUrlBean.getWeb());

                                                return true;

                                            default:
                                                mContractView.unHandleError(code,response.getMsg());
                                                break;

                                            }
                                            return false;
                                        }
                                    }).flatMap(new Function<BaseResponse<RegionNodeBaseUrlBean>, Observable<BaseResponse<UserToken>>>() {
                                        @Override
                                        public Observable<BaseResponse<UserToken>> apply(BaseResponse<RegionNodeBaseUrlBean> response) throws Exception {

                                            return  ServiceCoreApiManager.getInstance().openLoginTypeSubmitUserinfo(openLoginUserInfoBody);
                                        }
                                    }).doOnNext(new Consumer<BaseResponse<UserToken>>() {
                                        @Override
                                        public void accept(BaseResponse<UserToken> response) throws Exception {

                                        }

                                    }).doOnError(new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            handleThrowble(throwable);
                                        }
                                    }).takeWhile(new Predicate<BaseResponse<UserToken>>() {
                                        @Override
                                        public boolean test(BaseResponse<UserToken> response) throws Exception {
                                            // The spinner is hidden before the code is checked,
                                            // whatever the outcome.
                                            mContractView.dismissLoading();
                                            int code = response.getCode();
                                            switch (code){
                                            case 1000:
                                                // 2 is the Facebook login type stored on the user
                                                // record.
                                                updateUserInfoAndTokenAfterSummitOpenuserInfo(openLoginUserInfoBody, response,2);
                                                return true;
                                            default:
                                                mContractView.unHandleError(code,response.getMsg());
                                                break;
                                            }

                                            return false;
                                        }
                                    }).flatMap(new Function<BaseResponse<UserToken>, ObservableSource<BaseResponse<UserInfo>>>() {
                                        @Override
                                        public ObservableSource<BaseResponse<UserInfo>> apply(BaseResponse<UserToken> userTokenBaseResponse) throws Exception {
                                            //the user have all need info;

                                            return ServiceCoreApiManager.getInstance().getUserInfo();
                                        }
                                    }).compose(RxSchedulersHelper.io_main()).subscribe(new Consumer<BaseResponse<UserInfo>>() {
                                        @Override
                                        public void accept(BaseResponse<UserInfo> response) throws Exception {

                                            int code= response.getCode();

                                            switch(code){
                                            case 1000:
                                                // Keeps the locally built user and copies in only
                                                // the server's register time.
                                                updateRegisterTime(response);

                                                mContractView.loginSuccess();
                                                mContractView.dismissLoading();

                                                break;
                                            default:
                                                mContractView.unHandleError(code,response.getMsg());
                                                break;


                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            handleThrowble(throwable);
                                        }
                                    }));



                        }



                    }
                });
        Bundle parameters = new Bundle();
        // Profile fields requested from the Graph API; the callback above reads id, name, gender,
        // email, picture and locale.
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        // Runs asynchronously, so this method returns with loading still shown until the callback
        // or chain hides it.
        request.executeAsync();

    }

    /**
     * Reads the user saved by updateUserInfoAndTokenAfterSummitOpenuserInfo, sets its
     * register_time from the server's record and saves it again, so the stored user must already
     * be a UserInfo.
     */
    private void updateRegisterTime(BaseResponse<UserInfo> response) {
        UserInfo info= response.getData();

        UserInfo localUserInfo= (UserInfo) userManager.getUser();
        localUserInfo.setRegister_time(info.getRegister_time());
        userManager.setUser(localUserInfo);
    }


    /**
     * Fallback for email login when no base URL is cached. It looks up the region by account,
     * caches it under the device's countryZipCode rather than the account, repoints the shared
     * client and then calls loginRequest.
     */
    private void requestBaseUrlByAccount(final String account, final String md5passwd) {
        addDispose(ServiceCoreApiManager.getInstance().requestBaseUrlByAccount(account, new HttpRequestCallback<RegionNodeBaseUrlBean>() {
            @Override
            public void requestSuccess(RegionNodeBaseUrlBean  nodeBaseUrlBean) {
                Log.i(TAG,nodeBaseUrlBean.toString());
                userManager.saveCountryNodeServerBaseUrl(countryZipCode,
                        GsonHelper.toJsonString(nodeBaseUrlBean));
                RetrofitOkhttpClient.getInstance().setBaseUrl(nodeBaseUrlBean.getWeb());
                // Called only after setBaseUrl, so the login goes to the region just returned.
                loginRequest(account, md5passwd);
            }
            @Override
            public void requesting() {

            }
            @Override
            public void requestDataEmpty() {
                // An empty reply only hides the spinner, so the view gets no error.
                mContractView.dismissLoading();

            }


            @Override
            public void requestError(ApiException apiException) {
                mContractView.dismissLoading();
                mContractView.unHandleError(apiException.getCode(),apiException.getMessage());

            }
        }));

    }



}
