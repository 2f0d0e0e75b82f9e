/*
 * Request body carrying a message id and a MessageReadStatus type.
 */
package com.obtafen.serviceApi

data class FlagMessageReadBody(
    /**
     * 消息ID
     */
    var id: String? = null,

    /**
     * 修改消息类型
     */
    @MessageReadStatus
    var type: Int? = null) : BaseRequest()
