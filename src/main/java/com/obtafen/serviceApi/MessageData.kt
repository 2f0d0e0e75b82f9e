package com.obtafen.serviceApi

import java.io.Serializable

/**
 * One entry of msg/sys-list. type picks the payload kind (1 system notification, 7 feedback reply,
 * 14 activity, 15 warranty review, 16 free trial) and msg is that payload as untyped JSON; status 0
 * unread, 1 read; time in seconds, also the paging cursor of the next request.
 */
class MessageData : Serializable {
    var id: Int = 0
    var type: Int = 0
    /**
     * Untyped until type is read; a type-14 entry maps to SystemActivityMsgJson.
     */
    var msg: Any? = null
    var status: Int = 0
    var time: Int = 0
}
