/*
 * Declares the app's REST calls as a Retrofit interface. Retrofit builds the implementation, and
 * each method returns an RxJava Observable that sends its request when subscribed. Relative paths
 * resolve against the Retrofit base URL, methods with an @Url parameter receive a full address at
 * call time, and the two Google calls use absolute URLs. Most calls carry timestamp, appid and
 * sign headers, and calls made for a signed-in user add uid and api-token. Server answers are
 * typed as BaseResponse, with or without a payload type, while the Google and upload calls return
 * their own raw types.
 */
package com.obtafen.serviceApi;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every header is a method parameter, so callers must supply timestamp, appid and sign on each
 * call, and Retrofit leaves a header out when its argument is null. refreshToken, the first call,
 * sends refresh_token where the later user calls send api-token.
 */
public interface ApiService {

    ///////User
    @POST("user/refresh")
        //请求刷新Token
    Observable<BaseResponse> refreshToken(@Header("timestamp") String timestamp,
                                          @Header("appid") String appid,
                                          @Header("sign") String sign,
                                          @Header("uid") String uid,
                                          @Header("refresh_token") String refreshToken);

    /**
     * A GET with no body; the user is identified only by the uid and api-token headers.
     */
    @GET("user/read")
        //获取用户资料
    Observable<BaseResponse<UserInfo>> getUserInfo(@Header("timestamp") String timestamp,
                                                   @Header("appid") String appid,
                                                   @Header("sign") String sign,
                                                   @Header("uid") String uid,
                                                   @Header("api-token") String apiToken);

    /**
     * Retrofit's configured converter serializes the body object; the response has no payload
     * type.
     */
    @POST("user/update")
        //更新用户信息
    Observable<BaseResponse> updateUserInfo(@Header("timestamp") String timestamp,
                                            @Header("appid") String appid,
                                            @Header("sign") String sign,
                                            @Header("uid") String uid,
                                            @Header("api-token") String apiToken,
                                            @Body UpdateUserinfoBody body);

    /**
     * The payload is the whole list in one response, since no paging query is sent.
     */
    @GET("warranty/list")
        //获取保修卡列表
    Observable<BaseResponse<List<WarrantyBean>>> getWarranty(@Header("timestamp") String timestamp,
                                                             @Header("appid") String appid,
                                                             @Header("sign") String sign,
                                                             @Header("uid") String uid,
                                                             @Header("api-token") String apiToken);


    /**
     * Sends an ApplyWarrantyBody; with an untyped response, the result is read from the
     * BaseResponse envelope alone.
     */
    @POST("warranty/create")
        //申请新的保修卡
    Observable<BaseResponse> commitWarranty(@Header("timestamp") String timestamp,
                                            @Header("appid") String appid,
                                            @Header("sign") String sign,
                                            @Header("uid") String uid,
                                            @Header("api-token") String apiToken,
                                            @Body ApplyWarrantyBody body);

    /**
     * The payload is typed as a String. userPutPushTokenV2 further down posts to the same user/put
     * path with a different body class.
     */
    @POST("user/put")
        //向服务器修改推送token
    Observable<BaseResponse<String>> userPutPushToken(@Header("timestamp") String timestamp,
                                                      @Header("appid") String appid,
                                                      @Header("sign") String sign,
                                                      @Header("uid") String uid,
                                                      @Header("api-token") String apiToken,
                                                      @Body UserPutPushTokenBody body);

    ///////Message
    @GET("msg/sys-list")
        //获取消息列表
    Observable<BaseResponse<List<MessageData>>> getMessageList(@Header("timestamp") String timestamp,
                                                               @Header("appid") String appid,
                                                               @Header("sign") String sign,
                                                               @Header("uid") String uid,
                                                               @Header("api-token") String apiToken,
                                                               @Query("rows") int rows,
                                                               @Query("time") int time);


    /**
     * Overload of the call above on the same msg/sys-list path. Retrofit appends rows, time and
     * type as query parameters, while the shorter overload sends no type at all. int arguments are
     * always written out, so a 0 is still sent.
     */
    @GET("msg/sys-list")
        //根据设备类型获取消息列表
    Observable<BaseResponse<List<MessageData>>> getMessageList(@Header("timestamp") String timestamp,
                                                               @Header("appid") String appid,
                                                               @Header("sign") String sign,
                                                               @Header("uid") String uid,
                                                               @Header("api-token") String apiToken,
                                                               @Query("rows") int rows,
                                                               @Query("time") int time,
                                                               @Query("type") int type);

    /**
     * The state that is applied travels in FlagMessageReadBody; the method name alone does not
     * limit it to the read state.
     */
    @POST("msg/status")
        //标记消息状态：已读已删除
    Observable<BaseResponse> flagMessageReaded(@Header("timestamp") String timestamp,
                                               @Header("appid") String appid,
                                               @Header("sign") String sign,
                                               @Header("uid") String uid,
                                               @Header("api-token") String apiToken,
                                               @Body FlagMessageReadBody body);


    /**
     * A lookup list with no query parameters, sent only with the five user headers.
     */
    @GET("feedback/type")
        //获取信息反馈类型：问题，投诉，意见等
    Observable<BaseResponse<List<FeedbackFQAType>>> getFeedbackFQAType(@Header("timestamp") String timestamp,
                                                                       @Header("appid") String appid,
                                                                       @Header("sign") String sign,
                                                                       @Header("uid") String uid,
                                                                       @Header("api-token") String apiToken);

    /**
     * commitFeedbackV2 further down posts to the same feedback/create path with
     * FeedbackCommitBodyV2; both methods stay available.
     */
    @POST("feedback/create")
        //提交反馈信息
    Observable<BaseResponse> commitFeedback(@Header("timestamp") String timestamp,
                                            @Header("appid") String appid,
                                            @Header("sign") String sign,
                                            @Header("uid") String uid,
                                            @Header("api-token") String apiToken,
                                            @Body FeedbackCommitBody body);


    /**
     * Returns the SupportProduct list with the same five headers as the other user calls.
     */
    @GET("feedback/product")
        //获取支持的产品型号
    Observable<BaseResponse<List<SupportProduct>>> getSurportProductList(@Header("timestamp") String timestamp,
                                                                         @Header("appid") String appid,
                                                                         @Header("sign") String sign,
                                                                         @Header("uid") String uid,
                                                                         @Header("api-token") String apiToken);

    //------------Login begin------------

    @POST("register/register")
        //注册
    Observable<BaseResponse<UserToken>> register(@Header("timestamp") String timestamp,
                                                 @Header("appid") String appid,
                                                 @Header("sign") String sign,
                                                 @Body RegisterBody body);

    /**
     * The registration calls carry only timestamp, appid and sign, with no uid or api-token.
     * register itself, just above, returns a UserToken payload.
     */
    @POST("register/send")
        //请求发送邮箱注册验证码
    Observable<BaseResponse> requestEmailVerifyCode(@Header("timestamp") String timestamp,
                                                    @Header("appid") String appid,
                                                    @Header("sign") String sign,
                                                    @Body RegisterSendBody body);

    /**
     * No payload comes back, only the BaseResponse envelope.
     */
    @POST("register/verify")
        //校验注册验证码
    Observable<BaseResponse> verifyRegisterEmailCode(@Header("timestamp") String timestamp,
                                                     @Header("appid") String appid,
                                                     @Header("sign") String sign,
                                                     @Body RegisterVerifyBody body);



    ////登录api
    @POST("login/login")
        //登录
    Observable<BaseResponse<UserToken>> login(@Header("timestamp") String timestamp,
                                              @Header("appid") String appid,
                                              @Header("sign") String sign,
                                              @Body LoginBody body);

    /**
     * Unlike the other calls in the login group, logout also sends the uid and api-token headers.
     */
    @POST("login/logout")
        //登出当前设备
    Observable<BaseResponse> logout(@Header("timestamp") String timestamp,
                                    @Header("appid") String appid,
                                    @Header("sign") String sign,
                                    @Header("uid") String uid,
                                    @Header("api-token") String apiToken);


    /**
     * Sends a LoginSendBody without any user headers.
     */
    @POST("login/send")
        //发送找回密码动态码
    Observable<BaseResponse> loginSend(@Header("timestamp") String timestamp,
                                       @Header("appid") String appid,
                                       @Header("sign") String sign,
                                       @Body LoginSendBody body);


    /**
     * Posts LoginVerifyBody to login/verify with only the three signing headers.
     */
    @POST("login/verify")
        //找回密码,校验动态码，修改密码
    Observable<BaseResponse> verifyCodeForChangeOrForgetpasswd(@Header("timestamp") String timestamp,
                                                               @Header("appid") String appid,
                                                               @Header("sign") String sign,
                                                               @Body LoginVerifyBody body);

    /**
     * passwdReset sends no uid or api-token header; the request carries only PasswdResetBody and
     * the signing headers.
     */
    @POST("login/reset")
        //修改密码
    Observable<BaseResponse> passwdReset(@Header("timestamp") String timestamp,
                                         @Header("appid") String appid,
                                         @Header("sign") String sign,
                                         @Body PasswdResetBody body);



    //----------Login end------------

    ////----------------云端三方对接-----------------

    //请求阿曼系统获取基站地址
    @GET
        //根据账号获取基站地址
    Observable<BaseResponse<RegionNodeBaseUrlBean>> requestBaseUrlByAccount(@Url String url,
                                                                            @Header("timestamp") String timestamp,
                                                                            @Header("appid") String appid,
                                                                            @Header("sign") String sign,
                                                                            @Query("country") String country,  //country
                                                                            @Query(value = "account", encoded = true) String account    //account 要使用url编码
    );

    @GET
        //根据国家获取基站地址
    Observable<BaseResponse<RegionNodeBaseUrlBean>> requestBaseUrlByCountry(@Url String url,
                                                                            @Header("timestamp") String timestamp,
                                                                            @Header("appid") String appid,
                                                                            @Header("sign") String sign,
                                                                            @Query("country") String country
    );

    @GET
        //根据第三方登录信息获取用户所在基站地址
    Observable<BaseResponse<RegionNodeBaseUrlBean>> requestBaseUrlByOpenLoginType(@Url String url,
                                                                                  @Header("timestamp") String timestamp,
                                                                                  @Header("appid") String appid,
                                                                                  @Header("sign") String sign,
                                                                                  @Query("open_id") String openId,
                                                                                  @Query("user_type") String userType,
                                                                                  @Query("country") String country
    );




    ////第三方登录接口

    @GET("https://www.googleapis.com/oauth2/v1/userinfo")
    Observable<GoogleUserinfo> requestGoogleUserinfo(@Query("access_token") String accessToken);

    @FormUrlEncoded
    @POST("https://www.googleapis.com/oauth2/v4/token")
    Observable<GoogleTokenBean> requestGoogleAccessToken(
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("code") String code,
            @Field("redirect_uri") String redirectUri,
            @Field("grant_type") String grantType
    );


    /**
     * Posts OpenLoginUserInfoBody without user headers and gets back a UserToken, the same payload
     * type that login and register return.
     */
    @POST("open/create")
        //第三方APP用户首次注册登录，新建用户信息，同时注册登录此用户
    Observable<BaseResponse<UserToken>> openLoginTypeSubmitUserinfo(  @Header("timestamp") String timestamp,
                                                                      @Header("appid") String appid,
                                                                      @Header("sign") String sign,
                                                                      @Body OpenLoginUserInfoBody body);

    /**
     * 公共接口
     */
    @Multipart
    @PUT
    Observable<ResponseBody> uploadFile(@Url() String url,
                                     @Header("x-amz-tagging") String amzTagging,        //"cdn=cn-dev",
                                     @Header("x-amz-server-side-encryption") String amzEncryption,  //"AES256",
                                     @retrofit2.http.Part MultipartBody.Part body);


    /**
     * Requests signing data for an upload. filesize is an int, so sizes above Integer.MAX_VALUE
     * bytes, about 2 GiB, cannot be expressed. The uploadFile call above sends a
     * MultipartBody.Part with PUT and returns a raw ResponseBody; it carries only the two x-amz
     * headers and none of the signing headers.
     */
    @GET
    Observable<BaseResponse<UploadPreFileSignBean>> preFileSign(@Url String url,
                                                                @Header("timestamp") String timestamp,
                                                                @Header("appid") String appid,
                                                                @Header("sign") String sign,
                                                                @Header("uid") String uid,
                                                                @Header("api-token") String token,
                                                                @Query("userid") String userid,
                                                                @Query("username") String userName,
                                                                @Query("filename") String filename,
                                                                @Query("filesize") int filesize
    );


    /**
     * 公共接口
     */
    @PUT
    Observable<ResponseBody> suploadFile(@Url() String url,
                                         @Header("x-amz-tagging") String amzTagging,        //"cdn=cn-dev",
                                         @Header("x-amz-server-side-encryption") String amzEncryption,  //"AES256",
                                         @Header("Content-Type") String contentType,     //"image/png",
                                         @Body RequestBody body);


    /**
     * The suploadFile call above differs from uploadFile: it sends a whole RequestBody with an
     * explicit Content-Type header instead of a multipart part. This call fetches
     * GenerateFileDownloadSignBean data for a userid and filename.
     */
    @GET
    Observable<BaseResponse<GenerateFileDownloadSignBean>> generateFileDownloadSignUrl(@Url String url,
                                                                                       @Header("timestamp") String timestamp,
                                                                                       @Header("appid") String appid,
                                                                                       @Header("sign") String sign,
                                                                                       @Header("uid") String uid,
                                                                                       @Header("api-token") String token,
                                                                                       @Query("userid") String userid,
                                                                                       @Query("filename") String filename
    );

    /**
     * Same path and headers as commitFeedback; only the body type differs, so the server receives
     * whichever shape the caller picks.
     */
    @POST("feedback/create")
        //提交反馈信息
    Observable<BaseResponse> commitFeedbackV2(@Header("timestamp") String timestamp,
                                              @Header("appid") String appid,
                                              @Header("sign") String sign,
                                              @Header("uid") String uid,
                                              @Header("api-token") String apiToken,
                                              @Body FeedbackCommitBodyV2 body);

    /**
     * A GET with no body or query, whose answer comes only through the untyped BaseResponse.
     */
    @GET("feedback/check")
        //检查用户是否可以提交反馈
    Observable<BaseResponse> checkUserCanCommitFeedback(@Header("timestamp") String timestamp,
                                                        @Header("appid") String appid,
                                                        @Header("sign") String sign,
                                                        @Header("uid") String uid,
                                                        @Header("api-token") String apiToken);

    @GET("msg/unread/{type}")
        //获取指定默认分区的消息未读数
    Observable<BaseResponse<UnReadMsgNumBean>> getMessageUnReadSize(
            @Header("timestamp") String timestamp,
            @Header("appid") String appid,
            @Header("sign") String sign,
            @Header("uid") String uid,
            @Header("api-token") String apiToken,
            @Path("type") int dtype,
            @Query("uuid") String uuid);

    /**
     * Same user/put endpoint as userPutPushToken; the only difference is UserPutPushTokenBodyV2 as
     * the body.
     */
    @POST("user/put")
        //向服务器修改推送token
    Observable<BaseResponse<String>> userPutPushTokenV2(
            @Header("timestamp") String timestamp,
            @Header("appid") String appid,
            @Header("sign") String sign,
            @Header("uid") String uid,
            @Header("api-token") String apiToken,
            @Body UserPutPushTokenBodyV2 body);


    /**
     * Same login/login endpoint as login, but with LoginBodyV2; both return UserToken.
     */
    @POST("login/login")
        //登录
    Observable<BaseResponse<UserToken>> loginV2(@Header("timestamp") String timestamp,
                                                @Header("appid") String appid,
                                                @Header("sign") String sign,
                                                @Body LoginBodyV2 body);

}
