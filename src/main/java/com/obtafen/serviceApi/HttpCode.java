/*
 * Groups integer result codes as public static final constants: 1000 success, 1001 network error,
 * 1006 token expired, 1051 to 1056 for login and account errors, and 1901 under feedback
 * submission.
 */
package com.obtafen.serviceApi;

public class HttpCode {

    public static final int Token_Expired = 1006;
    public static final int SUCCESS_CODE = 1000;
    public static final int NET_ERROR_CODE = 1001;

    //login 相关CODE
    public static final int VERIFY_CODE_ERROR= 1051; //校验码错误
    public static final int ACCOUNT_FORMAT_ERROR = 1052;//用户名（手机或者邮箱）格式错误
    public static final int LOGIN_PASSWD_ERROR= 1053; //密码错误
    public static final int ACCOUNT_EXISTED = 1054; //用户已存在
    public static final int ACCOUNT_NOT_EXISTED = 1055; //用户不存在
    public static final int ACCOUNT_LOGINED_OTHER_PLACE = 1056; //账号其他地方登录


    //feedback 提交相关
    public static final int Feedbacked_more_msg = 1901;


}
