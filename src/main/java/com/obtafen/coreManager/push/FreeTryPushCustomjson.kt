package com.obtafen.coreManager.push

import com.obtafen.serviceApi.PushGlobalStatuCode

class FreeTryPushCustomjson {

    /**
     * Defaults stay empty when a field is missing, so callers must check before use.
     */
    @PushGlobalStatuCode
    var code: String = ""
    var apply_id: String = ""
    var product_name: String = ""
    var status: String = ""
    var product_line: String = ""
    var user_account: String = ""
//user_account 用户账号
//    apply_id 申请编号
//    product_name 试用机型名称
//    status 申请状态
//    product_line 产品线名称

}
