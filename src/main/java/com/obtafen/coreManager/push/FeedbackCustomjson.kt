package com.obtafen.coreManager.push

import com.obtafen.serviceApi.FeedbackStatus
import com.obtafen.serviceApi.PushGlobalStatuCode

class FeedbackCustomjson {

    /**
     * Empty string default lets a payload lacking code still deserialize.
     */
    @PushGlobalStatuCode
    var code: String=""
    /**
     * Minus one marks a status not yet received, since the annotation does not restrict values.
     */
    @FeedbackStatus
    var feedback_status:Int = -1
    var user_account: String = ""
    var content: String = ""
    var pro_model: String = ""
    var feed_type_name: String = ""
    var msg: String = ""

//    user_account
//    反馈用户账号
//
//    pro_model
//    产品型号名称
//
//    content
//    反馈内容
//
//    feed_type_name
//    意见类型
//
//    feedback_status
//    当前的反馈进度
//
//    msg
//    消息内容
}
