/*
 * Holds a system notification push: its status code, the user account and the message text.
 */
package com.obtafen.coreManager.push

import com.obtafen.serviceApi.PushGlobalStatuCode

class SystemNotificationCustomjson {

    @PushGlobalStatuCode
    var code: String=""
    var user_account: String = ""
    var msg: String = ""


//    user_account
//    反馈用户账号
//    msg
//    消息内容
}
