/*
 * Mutable holder for one feedback message; every field stays null until assigned.
 */
package com.obtafen.serviceApi

class FeedbackMsgJson {
    var content: String? = null
    var feedback_status: Int? = null
    var uid: String? = null
    var pro_model: String? = null
    var feed_type_name: String? = null
    var msg: String? = null
}
