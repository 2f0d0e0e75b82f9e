package com.obtafen.serviceApi

/**
 * Payload of a type-14 (activity) message: the text and the page it opens.
 */
class SystemActivityMsgJson {
    var msg: String? = null
    /**
     * Null when the payload carries no url.
     */
    var url: String? = null
}
