package com.obtafen.serviceApi

/**
 * Payload of a type-1 (system notification) message.
 */
class SystemNotificationMsgJson {
    /**
     * Null when the payload has no content field.
     */
    var content: String? = null
}
