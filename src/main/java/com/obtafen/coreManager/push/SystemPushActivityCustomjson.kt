package com.obtafen.coreManager.push

import com.obtafen.serviceApi.PushGlobalStatuCode

class SystemPushActivityCustomjson {

// code
//    code码

//    msg
//    消息内容
//
//    title
//    标题

//    uri
//    H5跳转的路由

    @PushGlobalStatuCode
    var code: String=""
    /**
     * Empty uri means no route to open; callers should check it.
     */
    var uri: String = ""
    var msg: String = ""
    var title: String = ""
}
