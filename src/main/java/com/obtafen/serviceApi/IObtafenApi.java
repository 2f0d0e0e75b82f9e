/*
 * Declares the app's backend calls: base-URL lookup, third-party and account login, registration,
 * token refresh, password reset, logout, feedback, push-token upload, user info, warranty records,
 * messages, and signed file upload and download. Many calls come in two shapes. One returns an
 * Observable that the caller subscribes to and can chain. The other takes an HttpRequestCallback
 * and returns a Disposable; disposing it drops the pending result. Most payloads are wrapped in
 * BaseResponse. Int arguments marked @PushSupportType, @MessageType or @MessageReadStatus are
 * checked by lint against those source-only constant sets.
 */
package com.obtafen.serviceApi;

import com.talbelia.apemancore.net.callback.HttpRequestCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 业务接口方法api
 */
public interface IObtafenApi {


    // 登陆前提 获取
    Observable<BaseResponse<RegionNodeBaseUrlBean>> requestBaseUrlByOpenLoginType(String openLoginType, String openId);
    /**
     * Callback twin of the Observable lookup above; the caller keeps the returned Disposable to
     * cancel the request.
     */
    Disposable requestBaseUrlByOpenLoginType(String openLoginType, String openId, HttpRequestCallback<BaseResponse<RegionNodeBaseUrlBean>> subscriber);
    /**
     * Unlike the open-login lookup, this callback receives the RegionNodeBaseUrlBean directly
     * rather than inside a BaseResponse.
     */
    Disposable requestBaseUrlByCountry(HttpRequestCallback<RegionNodeBaseUrlBean> callback);
    /**
     * Same unwrapped result as the country lookup, but chosen by the given account string.
     */
    Disposable requestBaseUrlByAccount(String account, HttpRequestCallback<RegionNodeBaseUrlBean> callback);

    //第三方登陆信息获取
    Observable<GoogleTokenBean> requestGoogleAccessToken(String host,String clientId,String clientSecret,String code,String redirectUrl);
    /**
     * Like requestGoogleAccessToken, this returns its bean raw, with no BaseResponse wrapper.
     */
    Observable<GoogleUserinfo> requestGoogleUserinfo(String accessToken);

    /**
     * 注册邮箱验证码 发送
     *
     * @param email 邮箱
     */
    Disposable requestRegistEmailVerifyCode(String email, HttpRequestCallback<BaseResponse> callback);
    /**
     * 返回是否验证成功
     */
    Disposable verifyRegisterEmailCode(String email, String code, HttpRequestCallback<BaseResponse> callback);
    /**
     * 注册
     */
    Disposable register(String email , String password, String code, HttpRequestCallback<BaseResponse<UserToken>> callback);

    /**
     * 账号登录，支持 邮箱（email）/手机号
     *
     * @param account
     * @param password
     */
    Disposable login(String account, String password, HttpRequestCallback<BaseResponse<UserToken>> callback);

    /**
     * 第三方账号登录(包括邮箱、手机）
     */
    Observable<BaseResponse<UserToken>> openLoginTypeSubmitUserinfo( OpenLoginUserInfoBody object);
    /**
     * Callback form of the submission above, taking the same OpenLoginUserInfoBody.
     */
    Disposable openLoginTypeSubmitUserinfo( OpenLoginUserInfoBody object, HttpRequestCallback<BaseResponse<UserToken>> callback);
    /**
     * 刷新token
     *
     */
    Observable<BaseResponse<UserToken>> refreshToken();


    /**
     * 发送邮件（重置、修改操作、手机验证码）
     *
     */
    Disposable loginSend(String account, HttpRequestCallback<BaseResponse> callback);

    /**
     * 校验验证码（修改、重置操作使用）
     *
     */
    Disposable verifyCodeForChangeOrForgetpasswd(String account, String code, HttpRequestCallback<BaseResponse> callback);


    /**
     * @return 重置密码
     */
    Disposable passwdReset(PasswdResetBody object, HttpRequestCallback<BaseResponse> callback);

    /**
     * 注销登录（账号）
     *
     */
    Disposable logout(HttpRequestCallback<BaseResponse> callback);
    /**
     * 反馈提交
     *
     */
    Observable<BaseResponse> getCheckUserCanCommitFeedbackObs();
    /**
     * Submits feedback through one of two body types; the V2 call below takes FeedbackCommitBodyV2
     * instead.
     */
    Observable<BaseResponse> commitFeedback(FeedbackCommitBody object);
    Observable<BaseResponse> commitFeedbackV2(FeedbackCommitBodyV2 object);


    /**
     * 用户token推送
     * @param pushSupportType 推送类型
     * @param token token
     */
    Disposable userPutPushToken(@PushSupportType int pushSupportType, String token, HttpRequestCallback<BaseResponse> callback);

    /**
     * 获取用户信息
     *
     */
    Observable<BaseResponse<UserInfo>> getUserInfo();
    /**
     * Callback form of getUserInfo; the same BaseResponse<UserInfo> reaches the callback.
     */
    Disposable getUserInfo(HttpRequestCallback<BaseResponse<UserInfo>> callback);
    /**
     * 用户信息更新
     */
    Disposable updateUserInfo(UpdateUserinfoBody params, HttpRequestCallback<BaseResponse> callback);

    /**
     * 反馈类型列表
     * @return
     */
    Observable<BaseResponse<List<FeedbackFQAType>>> getFeedbackFQAType();
    /**
     * 获取支持的产品列表
     */
    Observable<BaseResponse<List<SupportProduct>>> getSupportProductList();

    /**
     * 质保信息上报
     *
     */
    Disposable commitWarranty(String sn , String model , String buyDate , String buyKey , String sampling , int warrantyType, HttpRequestCallback<BaseResponse> callback);

    /**
     * 质保信息查询
     *
     */
    Disposable getWarranty( HttpRequestCallback<BaseResponse<List<WarrantyBean>>> callback);

    /**
     * @param rows
     * @param time
     * @param messageType   消息类型
     * @return 消息list
     */
    Disposable getMessageList(int rows, int time, @MessageType int messageType, HttpRequestCallback<BaseResponse<List<MessageData>>> callback);

    /**
     * @return 消息未读消息数
     */
    Disposable getMessageUnReadSize(@MessageType int msgType, HttpRequestCallback<BaseResponse<UnReadMsgNumBean>> callback);
    /**
     * @return 推送消息已读
     */
    Disposable flagMessageReaded(String msgid, @MessageReadStatus int read, HttpRequestCallback<BaseResponse> callback);

    //---------------------file----------------


    /**
     * ---上传临时文件  获取到上传地址，直传cos
     */
    Observable<BaseResponse<UploadPreFileSignBean>> uploadPreFileSignBean(String contentType, int fileSize);
    /**
     * Not a plain twin of the Observable form: this overload takes a save path where that one
     * takes a file size.
     */
    Disposable uploadPreFileSignBean(String contentType, String savePath, HttpRequestCallback<BaseResponse<UploadPreFileSignBean>> callback);

    //---------------------file----------------

    /**
     * retrofit 方式上传
     */
    Observable<ResponseBody> UploadFile(String contentType, String imgUrl);
    /**
     * Callback form of the upload; the callback receives the raw ResponseBody, unwrapped.
     */
    Disposable UploadFile(String contentType, String imgUrl, HttpRequestCallback<ResponseBody> callback);

    /**
     * ---生成文件下载地址 type:保存媒资到csm
     * @param savePath 文件路径
     */
    Disposable generateFileDownloadSignUrl(String savePath, HttpRequestCallback<BaseResponse<GenerateFileDownloadSignBean>> callback);

}
