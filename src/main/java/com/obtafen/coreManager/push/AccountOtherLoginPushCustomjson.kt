package com.obtafen.coreManager.push

import com.obtafen.serviceApi.DeviceType
import com.obtafen.serviceApi.PushGlobalStatuCode

/**
 * 功能描述：被动从app退出：

code
用户被挤掉code码

user_account
用户账号

account
被挤掉账号

login_time
被挤掉的时间

device_type
登录那个终端被挤掉

phone_brand
手机品牌

phone_model
手机型号

 */
class AccountOtherLoginPushCustomjson {
    /**
     * Zero means no time was received; empty strings likewise mark absent fields.
     */
    var login_time: Long = 0
    var account: String =""
    /**
     * The annotation only documents the expected code values; the compiler does not enforce them.
     */
    @PushGlobalStatuCode
    var code: String =""

    var user_account: String =""
    @DeviceType
    var device_type: String =""

    var phone_brand: String = ""
    var phone_model: String = ""
}
