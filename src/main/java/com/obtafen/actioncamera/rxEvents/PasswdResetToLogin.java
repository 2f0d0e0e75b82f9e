/*
 * Plain holder: the constructor stores the account and password strings as given in two public
 * fields.
 */
package com.obtafen.actioncamera.rxEvents;

/**
 * Description:发送重置密码通知，将账户和密码传回新的登录页面
 */
public class PasswdResetToLogin {
    public String account;
    public String pasaswd;
    public PasswdResetToLogin(String acc, String pw){
        account = acc;
        pasaswd = pw;
    }
}
