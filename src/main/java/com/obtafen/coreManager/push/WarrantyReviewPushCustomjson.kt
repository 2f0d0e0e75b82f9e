package com.obtafen.coreManager.push

import com.obtafen.serviceApi.PushGlobalStatuCode

class WarrantyReviewPushCustomjson {

    /**
     * Same fields as the free trial payload, but kept as a separate class.
     */
    @PushGlobalStatuCode
    var code: String = ""
    var apply_id: String = ""
    var product_name: String = ""
    var status: String = ""
    var product_line: String = ""
    var user_account: String = ""
//user_account： 用户账号
//    apply_id 申请编号
//    product_name  产品型号名称
//    status  申请状态
//    product_line 产品线名称
}
